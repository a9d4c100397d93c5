/*
 * Checks each game package's WXEntryActivity against the results WeChat sends back. Each must post
 * a Message to AppActivity.myHandler, finish, and bring the game screen to the front. fromWeChat
 * builds the result intent with the WeChat SDK's MMessageActV2, so the bundle is shaped as the SDK
 * itself shapes it.
 */
package com.synelia.danjiddz.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	/**
	 * Package tails under com.synelia; each has its own wxapi.WXEntryActivity, loaded by name
	 * below.
	 */
	private static final String[] GAMES = {"danjifish.baidu", "danjiwsgdw.baidu", "dda.bd", "pdk.bd",
			"scmj.bd", "sj.bd", "sk.bd", "sky.bd", "xzddmj.bd", "zjmj.bd"};

	/** The intent WeChat sends back with a result, made by the WeChat SDK's own sender. */
	private static Intent fromWeChat(String entryClass, BaseResp resp) {
		Application app = RuntimeEnvironment.getApplication();
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.targetClassName = entryClass;
		args.bundle = bundle;
		// send starts the target activity from app; Robolectric records that intent instead of
		// running it, and getNextStartedActivity hands it back.
		MMessageActV2.send(app, args);
		return shadowOf(app).getNextStartedActivity();
	}

	private static SendAuth.Resp auth(int errCode, String code) {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = errCode;
		resp.code = code;
		return resp;
	}

	@SuppressWarnings("unchecked")
	@Test
	public void everyResultReachesTheGameAndBringsItToTheFront() throws Exception {
		GameSide.GameHandler game = new GameSide.GameHandler();
		SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
		shared.errCode = BaseResp.ErrCode.ERR_OK;
		// Each row holds the response, the expected what and the expected obj. A sign-in with
		// ERR_OK gives 10708 with the code. Every other result gives 10700 with a word for its
		// errCode, and a share with ERR_OK counts as success.
		Object[][] respWhatObj = {
				{auth(BaseResp.ErrCode.ERR_OK, "c0de"), 10708, "c0de"},
				{auth(BaseResp.ErrCode.ERR_USER_CANCEL, null), 10700, "errcode_cancel"},
				{auth(BaseResp.ErrCode.ERR_AUTH_DENIED, null), 10700, "errcode_deny"},
				{shared, 10700, "errcode_success"},
				{auth(BaseResp.ErrCode.ERR_SENT_FAILED, null), 10700, "errcode_unknown"}};
		for (String pkg : GAMES) {
			String entryClass = "com.synelia." + pkg + ".wxapi.WXEntryActivity";
			Class<? extends Activity> entry = (Class<? extends Activity>) Class.forName(entryClass);
			for (Object[] row : respWhatObj) {
				Activity activity = Robolectric.buildActivity(entry, fromWeChat(entryClass, (BaseResp) row[0])).setup().get();
				// last() runs the main looper, so the Message posted during creation has arrived.
				Message msg = game.last();
				// The entry class name is the assertion message, so a failure names the game.
				assertEquals(entryClass, row[1], msg.what);
				assertEquals(entryClass, row[2], msg.obj);
				assertTrue(activity.isFinishing());
				Intent front = shadowOf(activity).getNextStartedActivity();
				assertEquals(AppActivity.class.getName(), front.getComponent().getClassName());
				// REORDER_TO_FRONT brings the running game screen forward instead of stacking a
				// new one, and SINGLE_TOP keeps it from being recreated when it is already on top.
				assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP,
						front.getFlags());
			}
		}
	}
}
