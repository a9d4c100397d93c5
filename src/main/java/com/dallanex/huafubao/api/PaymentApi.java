/*
 * Sends the app's JSON requests over one shared HttpClient that is built on first use. Each public
 * method turns its model object into a JSON string with OrderParams or RequestBuilder. It appends
 * an endpoint name to a fixed HTTPS base path and posts the string with content type
 * application/json. The reply is left to the caller's ResponseCallback. Every request goes through
 * getClient, so the first call of any method builds the client and its SSL socket factory.
 */
package com.dallanex.huafubao.api;

import android.content.Context;
import android.util.Log;

import com.dallanex.huafubao.common.tools.RequestBuilder;
import com.dallanex.huafubao.http.HttpClient;
import com.dallanex.huafubao.http.ResponseCallback;
import com.dallanex.huafubao.model.AppInfo;
import com.dallanex.huafubao.model.OrderParams;

import java.io.UnsupportedEncodingException;
import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;

public final class PaymentApi {
	/**
	 * Shared by every request; stays null until the first getClient call builds it.
	 */
	private static HttpClient client = null;

	/**
	 * Builds the client only once, and later calls return the same instance. Any exception during
	 * setup is logged under the tag huafubao rather than thrown.
	 */
	private static HttpClient getClient() {
		try {
			if (null == client) {
				client = new HttpClient();
				KeyStore trustStore = KeyStore.getInstance(KeyStore
						.getDefaultType());

				// A KeyStore must be loaded before use; a null stream and password initialise it
				// without reading any stored entries.
				trustStore.load(null, null);
				SSLSocketFactory sf = new KeyStoreSocketFactory(trustStore);
				sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
				client.setSslSocketFactory(sf);
			}
		} catch (Exception e) {
			Log.e("huafubao", e.toString());
		}
		return client;
	}

	/**
	 * Example: buildUrl("wxOrder.do") gives the base path followed directly by wxOrder.do, so api
	 * must not start with a slash.
	 */
	private static String buildUrl(String api) {
		return "https://payment.example/hfwebbusi/pay/" + api;
	}

	/**
	 * Cancels the shared client's requests tied to this context, passing true; calling it also
	 * forces the client to be built.
	 */
	public static void init(Context context) {
		getClient().cancelRequests(context, true);
	}

	/**
	 * 订单状态查询接口
	 * 
	 * @param context
	 * @param orderParam
	 * @param mode
	 * @param handler
	 */
	public static void queryOrder(Context context, OrderParams orderParam,
			int mode, ResponseCallback handler) {
		String json = orderParam.toQueryJson();
		// Unlike the other calls, this forwards the caller's mode to post.
		getClient().post(context,buildUrl("wxQueryOrder.do"), 
					json, "application/json", handler, mode);
	}

	/**
	 * 充值订单提交接口
	 * 
	 * @param context
	 * @param orderParam
	 * @param handler
	 */
	public static void placeOrder(Context context, OrderParams orderParam,
			ResponseCallback handler) {
		String json = orderParam.toOrderJson(context);
		getClient().post(context, buildUrl("wxOrder.do"), json,
				"application/json", handler);
	}

	/**
	 * 版本更新接口
	 * 
	 * @param context
	 * @param appInfo
	 * @param channel
	 * @param handler
	 */
	public static void upgradeVersion(Context context, AppInfo appInfo,
			String channel, ResponseCallback handler) {
		String json = RequestBuilder.buildVersionUpdateJson(appInfo, channel);
		// The JSON is wrapped in a UTF-8 StringEntity here, while queryOrder, placeOrder,
		// submitRecharge and sendSms post the raw string.
		StringEntity params = null;
		try {
			params = new StringEntity(json, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		getClient().post(context, buildUrl("wxVersionUpdate.do"), 
						params, "application/json", handler);
	}

	/**
	 * 用户信息获取接口
	 * 
	 * @param context
	 * @param imei
	 * @param handler
	 */
	public static void fetchUser(Context context, String imei,
			ResponseCallback handler) {
		String json = RequestBuilder.buildUserJson(context, imei);
		StringEntity params = null;
		try {
			params = new StringEntity(json, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		getClient().post(context, buildUrl("wxUser.do"), params,
				"application/json", handler);
	}

	/**
	 * 订单状态查询接口
	 * 
	 * @param context
	 * @param orderParam
	 * @param handler
	 */
	public static void queryOrderStatus(Context context, OrderParams orderParam,
			ResponseCallback handler) {
		// Fixes mode at 2 and otherwise behaves as queryOrder.
		queryOrder(context, orderParam, 2, handler);
	}

	/**
	 * 充值订单提交接口
	 * 
	 * @param context
	 * @param orderParam
	 * @param handler
	 */
	public static void submitRecharge(Context context,OrderParams orderParam,ResponseCallback handler) {
		// Any exception from building the JSON or starting the post is printed and swallowed, so
		// this method makes no call to the handler in that case.
		try {
			String json = orderParam.toRechargeJson();
			getClient()
					.post(context, buildUrl("wxHforder.do"), 
							json, "application/json", handler);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 发送短信接口
	 * 
	 * @param context
	 * @param orderParam
	 * @param handler
	 */
	public static void sendSms(Context context, OrderParams orderParam,
			ResponseCallback handler) {
		// Uses the same print-and-swallow handling as submitRecharge.
		try {
			String json = orderParam.toSmsJson();
			getClient().post(context, buildUrl("wxSms.do"), 
						 json, "application/json", handler);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
