package com.synelia.danjiddz.baidu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/*
 * The game's screen. The game engine runs inside it and is not part of this project: it hands in
 * myHandler and the player's data; the in-game pages and WeChat's results reach the game through
 * them.
 */
public class AppActivity extends Activity {

	// what codes of the Messages on myHandler, beside WeChat's 10700 and 10708
	public static final int MSG_BUY = 10701;
	public static final int MSG_CHAT = 10702;

	private static final String CHANNEL = "baidu";

	public static AppActivity that = null;
	public static Handler myHandler = null;

	private static String obUserid = "";
	private static String obCoin = "";
	private static String obCoupon = "";
	private static String nDuihuanCar = "";
	private static String nickname = "";
	private static String level = "";
	private static String exp = "";
	private static String productId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		that = this;
	}

	// The game hands in the player's data that the in-game pages read
	public static void setPlayerDataForWeb(String userid, String coin, String coupon,
			String duihuanCar, String name, String lv, String ex) {
		obUserid = userid;
		obCoin = coin;
		obCoupon = coupon;
		nDuihuanCar = duihuanCar;
		nickname = name;
		level = lv;
		exp = ex;
	}

	public static String getobUseridForWeb() {
		return obUserid;
	}

	public static String getobCoinForWeb() {
		return obCoin;
	}

	public static String getobCouponForWeb() {
		return obCoupon;
	}

	public static String getNDuihuanCarForWeb() {
		return nDuihuanCar;
	}

	public static String getNicknameForWeb() {
		return nickname;
	}

	public static String getLevel() {
		return level;
	}

	public static String getExp() {
		return exp;
	}

	public static String getChannelForWeb() {
		return CHANNEL;
	}

	public static String getonProductIdFoeWeb() {
		return productId;
	}

	public static void OpenUrlByBrowserViewH5Pay(String u, String p, String o) {
		productId = p;
		Intent intent = new Intent(that, MyBrowserViewHFPay.class);
		intent.putExtra("url", u);
		that.startActivity(intent);
	}

	public static void obBuy(String data) {
		Message msg = new Message();
		msg.what = MSG_BUY;
		msg.obj = data;
		myHandler.sendMessage(msg);
	}

	public static void beginchat() {
		Message msg = new Message();
		msg.what = MSG_CHAT;
		myHandler.sendMessage(msg);
	}
}
