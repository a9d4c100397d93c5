/*
 * Checks the payment page that AppActivity.OpenUrlByBrowserViewH5Pay opens: where its
 * WebViewClient sends links, what its apay bridge answers, and that each outcome closes it. Each
 * test first builds an AppActivity so that the static AppActivity.that is set, because the page is
 * started from it. It also fills in the player data the bridge reads.
 */
package com.synelia.danjiddz.baidu;

import static com.synelia.danjiddz.baidu.GameSide.js;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyBrowserViewHFPayTest {

	private AppActivity game;

	@Before
	public void gameIsRunning() {
		Application app = RuntimeEnvironment.getApplication();
		// With this on, starting an activity the manifest does not declare throws
		// ActivityNotFoundException, so the pages the game opens must be registered.
		shadowOf(app).checkActivities(true);
		game = Robolectric.buildActivity(AppActivity.class).setup().get();
		AppActivity.setPlayerDataForWeb("u7", "1500", "12", "3", "Tom", "9", "420");
	}

	/** The shop page's buy, as MyBrowserViewNew hands it to AppActivity. */
	private MyBrowserViewHFPay openPayPage() {
		AppActivity.OpenUrlByBrowserViewH5Pay("http://pay.example/h5", "p42", "o9");
		// The pay page is built from the intent AppActivity started, as the system would deliver
		// it.
		return Robolectric.buildActivity(MyBrowserViewHFPay.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	/**
	 * Registers an app that handles ACTION_VIEW for the scheme, so a payment link with that scheme
	 * resolves to an activity.
	 */
	private static void installPaymentApp(String scheme) {
		ComponentName payApp = new ComponentName("pay.app." + scheme, "pay.app.Entry");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme(scheme);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(payApp);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(payApp, filter);
	}

	private static boolean follow(MyBrowserViewHFPay page, String url) {
		WebView webView = page.findViewById(R.id.webViewHFPay);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		return client.shouldOverrideUrlLoading(webView, url);
	}

	@Test
	public void paymentLinksGoToTheInstalledAppAndClose() {
		// For each scheme, shouldOverrideUrlLoading is expected to return false while the page
		// starts the matching app with the same URI and closes.
		for (String scheme : new String[] {"weixin", "alipayqr", "alipays"}) {
			installPaymentApp(scheme);
			MyBrowserViewHFPay page = openPayPage();
			String url = scheme + "://pay?order=o9";
			assertFalse(follow(page, url));
			Intent started = shadowOf(page).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals(Uri.parse(url), started.getData());
			assertTrue(page.isFinishing());
		}
	}

	@Test
	public void paymentLinkWithoutTheAppAsksToInstallItAndCloses() {
		MyBrowserViewHFPay page = openPayPage();
		assertFalse(follow(page, "weixin://pay?order=o9"));
		// No app for weixin is registered, so nothing is started; the page only shows the toast
		// and closes.
		assertNull(shadowOf(page).getNextStartedActivity());
		assertEquals("请检查是否安装客户端", ShadowToast.getTextOfLatestToast());
		assertTrue(page.isFinishing());
	}

	@Test
	public void otherLinksLoadAndCloseLinksStopAndClose() {
		MyBrowserViewHFPay page = openPayPage();
		// An ordinary http link returns false, so the WebView loads it and the page stays; a close
		// link returns true and ends the page.
		assertFalse(follow(page, "http://pay.example/next"));
		assertFalse(page.isFinishing());
		assertTrue(follow(page, "close://now"));
		assertTrue(page.isFinishing());
	}

	@Test
	public void apayBridgeAnswersAndEveryOutcomeCloses() throws Exception {
		MyBrowserViewHFPay page = openPayPage();
		// Robolectric's shadow keeps each object added with addJavascriptInterface under its
		// JavaScript name.
		Object apay = shadowOf((WebView) page.findViewById(R.id.webViewHFPay)).getJavascriptInterface("apay");
		assertEquals("u7", js(apay, "onGetUserId"));
		assertEquals(AppActivity.getChannelForWeb(), js(apay, "onGetChannelId"));
		// The product id is the p argument OpenUrlByBrowserViewH5Pay stored, p42 here.
		assertEquals("p42", js(apay, "onGetProductId"));

		for (String outcome : new String[] {"onBuySuccess", "onBuyCancel", "onBuyFailed"}) {
			js(apay, outcome, "{}");
			assertTrue(page.isFinishing());
			// A finished page is not reused, so each outcome gets a fresh page and its own bridge.
			page = openPayPage();
			apay = shadowOf((WebView) page.findViewById(R.id.webViewHFPay)).getJavascriptInterface("apay");
		}
		js(apay, "onMyClose");
		assertTrue(page.isFinishing());
		page = openPayPage();
		page.findViewById(R.id.widget92).performClick();
		assertTrue(page.isFinishing());
	}
}
