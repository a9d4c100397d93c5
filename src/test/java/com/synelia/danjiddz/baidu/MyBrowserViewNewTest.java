/*
 * Checks the shop page MyBrowserViewNew: which WebView each mytag fills with the URL, that only
 * links to other hosts are taken from the WebView, how the welcome toast shortens nicknames, and
 * what its android bridge does. Building GameSide.GameHandler puts it in AppActivity.myHandler, so
 * each test starts with the game's handler ready to take Messages.
 */
package com.synelia.danjiddz.baidu;

import static com.synelia.danjiddz.baidu.GameSide.js;
import static com.synelia.danjiddz.baidu.GameSide.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyBrowserViewNewTest {

	private GameSide.GameHandler game;

	@Before
	public void gameIsRunning() {
		game = new GameSide.GameHandler();
	}

	private static MyBrowserViewNew open(int mytag, String nickname) {
		// The welcome toast shows the nickname set here, so the player data must be in place
		// before the activity is built.
		AppActivity.setPlayerDataForWeb("u7", "1500", "12", "3", nickname, "9", "420");
		return Robolectric.buildActivity(MyBrowserViewNew.class,
				page(MyBrowserViewNew.class, "http://shop.example/" + mytag, mytag, 2)).setup().get();
	}

	@Test
	public void eachTagShowsItsShopPage() {
		// Tag 7 is expected on webViewHF as well, like tag 1.
		int[][] tagToWebView = {{1, R.id.webViewHF}, {2, R.id.webViewHF_B}, {3, R.id.webViewHF_R}, {7, R.id.webViewHF}};
		for (int[] pair : tagToWebView) {
			WebView webView = open(pair[0], "Tom").findViewById(pair[1]);
			assertEquals("http://shop.example/" + pair[0], shadowOf(webView).getLastLoadedUrl());
		}
	}

	@Test
	public void linksStayOnTheShopsOwnSite() {
		WebView webView = open(1, "Tom").findViewById(R.id.webViewHF);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		assertFalse(client.shouldOverrideUrlLoading(webView, "http://shop.example/item/5"));
		// A link on the same host stays in the WebView (false); one to another host is taken over
		// by the client (true).
		assertTrue(client.shouldOverrideUrlLoading(webView, "http://elsewhere.example/1"));
	}

	@Test
	public void welcomeShortensNamesWiderThanTwelveColumns() {
		// Each char up to U+0100 counts one column and each above it two; past twelve columns the
		// name keeps three chars at each end around an ellipsis. E.g. abcdefghijklm is 13 columns,
		// giving abc...klm; seven Han chars make 14 columns and are cut, while seven U+0100 make 7
		// and are kept.
		String[][] nameToShown = {
				{"abcdefghijkl", "abcdefghijkl"},
				{"abcdefghijklm", "abc...klm"},
				{"六个汉字名字", "六个汉字名字"},
				{"七个汉字的名字", "七个汉...的名字"},
				// U+0100 itself counts one column, what lies above it two
				{"\u0100\u0100\u0100\u0100\u0100\u0100\u0100", "\u0100\u0100\u0100\u0100\u0100\u0100\u0100"},
				{"\u0101\u0101\u0101\u0101\u0101\u0101\u0101", "\u0101\u0101\u0101...\u0101\u0101\u0101"}};
		for (String[] pair : nameToShown) {
			open(1, pair[0]);
			assertEquals("欢迎，" + pair[1], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void bridgeBuysThroughThePayPageAndClosesChatsAndReads() throws Exception {
		// The shop's onBuy goes through AppActivity.OpenUrlByBrowserViewH5Pay, which starts from
		// AppActivity.that, so a game screen must exist first.
		AppActivity gameScreen = Robolectric.buildActivity(AppActivity.class).setup().get();
		MyBrowserViewNew shop = open(1, "Tom");
		Object android = shadowOf((WebView) shop.findViewById(R.id.webViewHF)).getJavascriptInterface("android");
		assertEquals("420", js(android, "getExp"));
		assertEquals("u7", js(android, "getUserid"));

		// onBuy takes the pay URL, product id and order id; the pay page is then built from the
		// intent the game screen started.
		js(android, "onBuy", "http://pay.example/h5", "p42", "o9");
		Intent pay = shadowOf(gameScreen).getNextStartedActivity();
		assertEquals(MyBrowserViewHFPay.class.getName(), pay.getComponent().getClassName());
		MyBrowserViewHFPay payPage = Robolectric.buildActivity(MyBrowserViewHFPay.class, pay).setup().get();
		WebView payView = payPage.findViewById(R.id.webViewHFPay);
		assertEquals("http://pay.example/h5", shadowOf(payView).getLastLoadedUrl());
		assertEquals("p42", js(shadowOf(payView).getJavascriptInterface("apay"), "onGetProductId"));

		// beginchat posts MSG_CHAT to the game's handler and closes the shop; last() runs the
		// looper so the Message arrives.
		js(android, "beginchat");
		assertEquals(AppActivity.MSG_CHAT, game.last().what);
		assertTrue(shop.isFinishing());

		shop = open(2, "Tom");
		js(shadowOf((WebView) shop.findViewById(R.id.webViewHF_B)).getJavascriptInterface("android"), "onMyClose");
		assertTrue(shop.isFinishing());
		shop = open(3, "Tom");
		shop.findViewById(R.id.widget81).performClick();
		assertTrue(shop.isFinishing());
	}
}
