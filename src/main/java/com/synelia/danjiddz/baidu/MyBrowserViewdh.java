/*
 * Activity that opens the intent's url in a fixed WebView layout, which a suffix can lock to
 * portrait. It exposes an "android" JavaScript bridge that reads player data from AppActivity and
 * forwards purchases. Links that leave the start url's host are not loaded.
 */
package com.synelia.danjiddz.baidu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

public class MyBrowserViewdh extends Activity {
	private WebView webView;
	private ImageButton closeButton;
	public static Context context = null;

	
	
	private class JavaScriptInterface {
		@JavascriptInterface
		public void onMyClose() { 
			finish();
		}
		
		@JavascriptInterface
		public void onBuy(String data) {			
			AppActivity.obBuy(data);
			finish();
		}
	
		@JavascriptInterface
		public String getUserid() {
			return AppActivity.getobUseridForWeb();
		}
		
		@JavascriptInterface
		public String getobCoin() {
			return AppActivity.getobCoinForWeb();
		}
		
		@JavascriptInterface
		public String getobCoupon() {
			return AppActivity.getobCouponForWeb();
		}
		
		@JavascriptInterface
		public String getobDuihuanCar() {
			return AppActivity.getNDuihuanCarForWeb();
		}
		
		@JavascriptInterface
		public String getExp() {		
			return AppActivity.getExp();
		}
		
		@JavascriptInterface
		public String getLevel() {
			return AppActivity.getLevel();
		}	
	}
	
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		setContentView(R.layout.webviewdh);
			
		Bundle bundle = getIntent().getExtras();
		String httpUrl = bundle.getString("url");
		
		
		// Assigned once on each branch, so it stays effectively final for the WebViewClient below
		// to capture.
		String strurl;
		// The url may carry an orientation hint after '|'
		String[] arrary = httpUrl.split("\\|");
		if(arrary.length>1){
			strurl = arrary[0];
			if(arrary[1].equals("PORTRAIT")){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}else{
			// With no bar, or a bar with nothing after it ("u|" splits to one element because
			// trailing empty strings are dropped), the whole string, bar included, is used as the
			// url.
			strurl = httpUrl;
		}
		
		
		webView = (WebView) findViewById(R.id.webViewDH);
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);		
		
		
		// No cache mode is set here, so the WebView default applies.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The bridge is for the page's own site: links to other sites don't load here
				return !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(strurl).getHost());
			}
		});	
		webView.loadUrl(strurl);
		webView.addJavascriptInterface(new JavaScriptInterface(), "android");		
		
		context = this;
	}
	

	@Override
	protected void onDestroy() {
		// Leaves the static reference alone if a newer instance already holds it.
		if (context == this) {
			context = null;
		}
		webView.destroy();
		super.onDestroy();
	}
	
	
	
	public int getFrameSize_x(){
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		int W = mDisplayMetrics.widthPixels;
		return W;
	}
	
	
	public int getFrameSize_y(){
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		int H = mDisplayMetrics.heightPixels;
		return H;
	}
	
}
