/*
 * Receives WeChat SDK callbacks for this package. It passes each result to AppActivity's static
 * myHandler as a Message, then closes and brings AppActivity forward. onCreate builds the IWXAPI
 * and has it decode the launching Intent, which calls onResp here; onReq ignores requests.
 */
package com.synelia.sk.bd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.synelia.danjiddz.baidu.AppActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	//APP_ID 替换为你的应用从官方网站申请到的合法appID
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	//IWXAPI,第三方app和微信通信的openApi接口
	private IWXAPI api;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
    	api = WXAPIFactory.createWXAPI(this,APP_ID, true);

    	//处理微信传入的Intent
        api.handleIntent(this.getIntent(), this);

        super.onCreate(savedInstanceState);
    }
    

	@Override
	public void onReq(BaseReq req) {
	}
	
	@Override
	public void onResp(final BaseResp baseResp) {
		//微信回复后得到的response后要进行的操作
		String result = "";
        // 10708 表示带回了授权code，10700 为其他结果
        int what = 10700;
        // Every branch sets result, so the empty start value is never sent. An error code not
        // named here falls to default and is sent as "errcode_unknown" with what 10700.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "errcode_cancel";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "errcode_deny";
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Only an auth response carries a code: ERR_OK with a SendAuth.Resp sends 10708
                // and that code, while any other success sends 10700 with "errcode_success".
                if (baseResp instanceof SendAuth.Resp) {
                    what = 10708;
                    result = ((SendAuth.Resp) baseResp).code;
                } else {
                    result = "errcode_success";
                }
                break;
            default:
                result = "errcode_unknown";
                break;
        }
        //将结果发送到AppActivity的Handler
        Message msg = new Message();
        msg.what = what;
        msg.obj = result;
		// sendMessage only queues the message, so AppActivity handles it later on the handler's
		// own thread.
		AppActivity.myHandler.sendMessage(msg);
		finish();
		// finish() does not stop this method, so this still runs. The flags bring an existing
		// AppActivity to the front instead of stacking a new one.
		Intent intent = new Intent(WXEntryActivity.this,AppActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
		| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

}
