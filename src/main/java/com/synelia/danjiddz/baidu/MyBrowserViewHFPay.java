/*
 * Payment activity that loads the intent's url into a fixed WebView with a transparent background
 * and exposes a JavaScript bridge named "apay". Through the bridge the page reads the user,
 * channel and product ids, and it closes the activity on success, cancel or failure. Links with
 * the payment app schemes go to an installed app through an ACTION_VIEW intent, and "close:" links
 * end the activity.
 */
package com.synelia.danjiddz.baidu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

public class MyBrowserViewHFPay extends Activity {
	private WebView webView;
	private ImageButton closeButton;
	public static Context context = null;
	
	
	private class JavaScriptInterface {
		@JavascriptInterface
		public void onMyClose() { 
			finish();
		}
		
		@JavascriptInterface
		public void onBuySuccess(String data) {
			finish();
		}
		
		@JavascriptInterface
		public void onBuyCancel(String data) {
			finish();
		}

		@JavascriptInterface
		public void onBuyFailed(String data) {
			finish();
		}
		@JavascriptInterface
		public String onGetUserId() {
			return AppActivity.getobUseridForWeb();
		}
		
		@JavascriptInterface
		public String onGetChannelId() {
			return AppActivity.getChannelForWeb();
		}

		
		@JavascriptInterface
		public String onGetProductId() {
			return AppActivity.getonProductIdFoeWeb();
		}
		
	
	}
	
	@JavascriptInterface
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);			
				
		Bundle bundle = getIntent().getExtras();
		String strurl;
		strurl=bundle.getString("url");
		int mytag;  
		mytag=bundle.getInt("mytag");

		setContentView(R.layout.webviewdhfpay);
		webView = (WebView) findViewById(R.id.webViewHFPay);

		int mystyle;
		mystyle=bundle.getInt("mystyle");
		
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);	
		
		// mystyle 1 to 3 select a cache mode; other values keep the default.
		if(mystyle==1)
		{
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
		}
		if(mystyle==2)
		{
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		}
		if(mystyle==3)
		{
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		webView.setWebViewClient(new WebViewClient() {
	       @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    	   boolean ret = false;
				// Payment app schemes are handed to the installed client app
				if (url.startsWith("weixin:") || url.startsWith("alipayqr:")  || url.startsWith("alipays:") ) { 
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						finish();
						// Returning false leaves the WebView to handle the url itself while the
						// activity finishes.
						ret = false;
					} catch (ActivityNotFoundException e) {
						finish();
						// The toast takes AppActivity.that as its context rather than this
						// finishing activity.
						Toast.makeText(AppActivity.that, "请检查是否安装客户端", Toast.LENGTH_SHORT).show();
						ret = false;
					}
				} else if (url.startsWith("close:")) {
					finish();
					// true tells the WebView not to load the close: url.
					ret = true;
				} else {
					// Other urls get the base WebViewClient's answer.
					ret = super.shouldOverrideUrlLoading(view, url);
				}
	    	   return ret;
	        }
	        
	        @Override
	        public void onPageStarted(WebView view, String url, Bitmap favicon) {
	        }

	        @Override
	        public void onPageFinished(WebView view, String url) {
	        }
	        
	        @Override
	        public void onReceivedError(WebView view, int errorCode,
	                String description, String failingUrl) {
	        }

		});	
		webView.loadUrl(strurl);
		webView.addJavascriptInterface(new JavaScriptInterface(), "apay");		
		
		// Transparent, so whatever lies behind the WebView in the layout shows until the page
		// paints.
		webView.setBackgroundColor(Color.TRANSPARENT);
     		
		closeButton = (ImageButton) findViewById(R.id.widget92);
		if(closeButton!=null){
		
			closeButton.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					MyBrowserViewHFPay.this.finish();
				}
				
				 
			});	
		}
		context = this;

	}
	

	@Override
	protected void onDestroy() {
		// Clears the static reference only if no newer instance has replaced it.
		if (context == this) {
			context = null;
		}
		webView.destroy();
		super.onDestroy();
	}
	
	
	
	/**
	 * Display width in pixels, read on each call.
	 */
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
