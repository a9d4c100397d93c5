/*
 * Checks MyBrowserView, which the game opens for several in-game pages. The mytag extra picks its
 * WebView and mystyle its cache mode. Its android bridge reads the player data and forwards buy
 * and chat requests to the game's handler. Links only stay in the WebView for the same host.
 */
package com.synelia.danjiddz.baidu;

import static com.synelia.danjiddz.baidu.GameSide.js;
import static com.synelia.danjiddz.baidu.GameSide.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Message;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyBrowserViewTest {

	private GameSide.GameHandler game;

	@Before
	public void gameIsRunning() {
		game = new GameSide.GameHandler();
		// The bridge's getters are expected to return exactly these values below.
		AppActivity.setPlayerDataForWeb("u7", "1500", "12", "3", "Tom", "9", "420");
	}

	private static MyBrowserView open(int mytag, int mystyle) {
		return Robolectric.buildActivity(MyBrowserView.class,
				page(MyBrowserView.class, "http://pages.example/" + mytag, mytag, mystyle)).setup().get();
	}

	@Test
	public void eachTagShowsItsPageWithTheStylesCacheMode() {
		// A fresh WebView's cache mode is the default, which style 0 is expected to leave alone.
		int untouched = new WebView(RuntimeEnvironment.getApplication()).getSettings().getCacheMode();
		// Each row holds tag, WebView id, style and expected cache mode: style 1 is cache only, 2
		// is no cache, 3 is cache else network, and tag 5 shows in the plain webView.
		int[][] tagWebViewStyleMode = {
				{1, R.id.webViewDH, 1, WebSettings.LOAD_CACHE_ONLY},
				{2, R.id.webViewexchange, 2, WebSettings.LOAD_NO_CACHE},
				{3, R.id.webViewegonggao, 3, WebSettings.LOAD_CACHE_ELSE_NETWORK},
				{4, R.id.webViewehuodong, 0, untouched},
				{6, R.id.webViewebind, 0, untouched},
				{5, R.id.webView, 0, untouched}};
		for (int[] row : tagWebViewStyleMode) {
			WebView webView = open(row[0], row[2]).findViewById(row[1]);
			assertEquals("http://pages.example/" + row[0], shadowOf(webView).getLastLoadedUrl());
			assertEquals(row[3], webView.getSettings().getCacheMode());
		}
	}

	@Test
	public void bridgeReadsThePlayerAndHandsRequestsToTheGame() throws Exception {
		MyBrowserView page = open(1, 0);
		Object android = shadowOf((WebView) page.findViewById(R.id.webViewDH)).getJavascriptInterface("android");
		assertEquals("u7", js(android, "getUserid"));
		assertEquals("1500", js(android, "getobCoin"));
		assertEquals("12", js(android, "getobCoupon"));
		assertEquals("3", js(android, "getobDuihuanCar"));
		assertEquals("Tom", js(android, "getNickname"));
		assertEquals("9", js(android, "getLevel"));

		// onBuy hands the raw JSON string to the game as the Message's obj under MSG_BUY, then
		// closes the page.
		js(android, "onBuy", "{\"item\":5}");
		Message buy = game.last();
		assertEquals(AppActivity.MSG_BUY, buy.what);
		assertEquals("{\"item\":5}", buy.obj);
		assertTrue(page.isFinishing());

		page = open(2, 0);
		js(shadowOf((WebView) page.findViewById(R.id.webViewexchange)).getJavascriptInterface("android"), "beginchat");
		Message chat = game.last();
		assertEquals(AppActivity.MSG_CHAT, chat.what);
		// beginchat sends no payload.
		assertNull(chat.obj);
		assertTrue(page.isFinishing());
	}

	@Test
	public void linksStayOnThePagesOwnSite() {
		WebView webView = open(4, 0).findViewById(R.id.webViewehuodong);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// A path with a query on the same host still stays in the WebView.
		assertFalse(client.shouldOverrideUrlLoading(webView, "http://pages.example/next?id=2"));
		assertTrue(client.shouldOverrideUrlLoading(webView, "http://elsewhere.example/4"));
	}

	@Test
	public void bridgeAndCloseButtonClose() throws Exception {
		MyBrowserView page = open(3, 0);
		assertFalse(page.isFinishing());
		js(shadowOf((WebView) page.findViewById(R.id.webViewegonggao)).getJavascriptInterface("android"), "onMyClose");
		assertTrue(page.isFinishing());

		// Tag 0 is opened only to reach widget81, the close button.
		page = open(0, 0);
		page.findViewById(R.id.widget81).performClick();
		assertTrue(page.isFinishing());
	}
}
