/*
 * Receives WeChat Open SDK results and relays them to AppActivity. onCreate builds an IWXAPI and
 * passes the launching intent to it with this activity as handler, and the SDK calls back onResp.
 * onResp turns the error code into a Message sent to AppActivity.myHandler, finishes, and brings
 * AppActivity forward; onReq ignores requests.
 */
package com.synelia.sky.bd.wxapi;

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

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	  
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";  
	private IWXAPI api;
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
    	
    	api = WXAPIFactory.createWXAPI(this, APP_ID, true);  
    	api.handleIntent(getIntent(), this);
        super.onCreate(savedInstanceState);  
    }  
    @Override  
    public void onReq(BaseReq req) { 
    	
    }  
    @Override  
    public void onResp(BaseResp resp) { 
    	// 10700 stays the code for every outcome except a successful auth response.
    	int what = 10700;
    	String str = ""; 
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				str = "errcode_deny";
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				str = "errcode_cancel";
				break;
			case BaseResp.ErrCode.ERR_OK:
				// A successful SendAuth response switches the code to 10708 and carries the auth
				// code as obj; other successful responses send "errcode_success".
				if (resp instanceof SendAuth.Resp) {
					 what = 10708;
					 SendAuth.Resp sendResp = (SendAuth.Resp) resp;
				     str = sendResp.code;
				} else {
					str = "errcode_success";
				}
				break;
			// Any other error code is reported as "errcode_unknown".
			default:
				str = "errcode_unknown";
				break;
		}
		  Message m = new Message();
		  m.what = what;
		  m.obj = str;
		  // myHandler is a static field on AppActivity and must be non-null when a response
		  // arrives.
		  AppActivity.myHandler.sendMessage(m);
	      finish();
	      Intent intent = new Intent(this,AppActivity.class);
          // REORDER_TO_FRONT moves an existing AppActivity forward instead of stacking a new one,
          // and SINGLE_TOP reuses it when it is already on top.
          intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
          startActivity(intent);
    }
    
}
