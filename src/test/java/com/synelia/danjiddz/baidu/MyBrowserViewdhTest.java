/*
 * Checks MyBrowserViewdh, the exchange page. A url ending in |PORTRAIT loads without that suffix
 * and turns the screen upright, while a plain url loads as given with no orientation requested.
 * Links leave the WebView only for other hosts.
 */
package com.synelia.danjiddz.baidu;

import static com.synelia.danjiddz.baidu.GameSide.js;
import static com.synelia.danjiddz.baidu.GameSide.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyBrowserViewdhTest {

	private static MyBrowserViewdh open(String url) {
		return Robolectric.buildActivity(MyBrowserViewdh.class, page(MyBrowserViewdh.class, url, 0, 0)).setup().get();
	}

	@Test
	public void portraitHintTurnsThePageAndTheUrlLoads() throws Exception {
		// Its constructor sets AppActivity.myHandler, which onBuy sends to; the object itself is
		// not kept.
		new GameSide.GameHandler();
		AppActivity.setPlayerDataForWeb("u7", "1500", "12", "3", "Tom", "9", "420");
		MyBrowserViewdh page = open("http://exchange.example/a|PORTRAIT");
		WebView webView = page.findViewById(R.id.webViewDH);
		assertEquals("http://exchange.example/a", shadowOf(webView).getLastLoadedUrl());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());

		Object android = shadowOf(webView).getJavascriptInterface("android");
		assertEquals("420", js(android, "getExp"));
		// onBuy is expected to close the page after handing the data on.
		js(android, "onBuy", "{\"card\":1}");
		assertTrue(page.isFinishing());

		page = open("http://exchange.example/b");
		assertEquals("http://exchange.example/b", shadowOf((WebView) page.findViewById(R.id.webViewDH)).getLastLoadedUrl());
		// UNSPECIFIED is the activity's default, so without the hint the page requests no
		// orientation.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, page.getRequestedOrientation());
	}

	@Test
	public void linksStayOnTheExchangesOwnSite() {
		WebView webView = open("http://exchange.example/a|PORTRAIT").findViewById(R.id.webViewDH);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		assertFalse(client.shouldOverrideUrlLoading(webView, "http://exchange.example/c"));
		assertTrue(client.shouldOverrideUrlLoading(webView, "http://elsewhere.example/a"));
	}
}
