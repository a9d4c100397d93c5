/*
 * Activity that greets the player by a shortened nickname and shows the intent's url in a WebView.
 * It chooses among three layouts by "mytag" and a cache mode by "mystyle". Its "android"
 * JavaScript bridge returns player data from AppActivity, starts chat and then closes, and passes
 * buy requests to AppActivity.OpenUrlByBrowserViewH5Pay without closing. Navigation is held to the
 * start url's host.
 */
package com.synelia.danjiddz.baidu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

public class MyBrowserViewNew extends Activity {
	private WebView webView;
	private ImageButton closeButton;
	public static Context context = null;
	
	
	private class JavaScriptInterface {
		@JavascriptInterface
		public void onMyClose() { 
			finish();
		}
		
		@JavascriptInterface
		public void onBuy(String u,String p,String o) {			
			// Does not call finish, so this page stays open after the buy request.
			AppActivity.OpenUrlByBrowserViewH5Pay(u,p,o);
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
		public String getNickname() {
			return AppActivity.getNicknameForWeb();
		}

		@JavascriptInterface
		public String getExp() {		
			return AppActivity.getExp();
		}
		
		
		@JavascriptInterface
		public String getLevel() {		
			return AppActivity.getLevel();
		}
		
		@JavascriptInterface
		public void beginchat() {			
			AppActivity.beginchat();
			finish();
		}
	
	}
	
	@JavascriptInterface
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		// The intent must carry extras, or getExtras returns null and the next line throws.
		Bundle bundle = getIntent().getExtras();
		String strurl;
		strurl=bundle.getString("url");
		int mytag;  
		mytag=bundle.getInt("mytag");
		int mystyle;
		mystyle=bundle.getInt("mystyle");
		// Tags 2 and 3 select the _b and _r layouts; 1 and every other value, including a missing
		// extra read as 0, use webviewhf.
		if(mytag==1)
		{
		
			setContentView(R.layout.webviewhf);

			webView = (WebView) findViewById(R.id.webViewHF);
		}
		else
		if(mytag==2)
		{
		
			setContentView(R.layout.webviewhf_b);

			webView = (WebView) findViewById(R.id.webViewHF_B);
		}
		else
			if(mytag==3)
			{		
				setContentView(R.layout.webviewhf_r);

				webView = (WebView) findViewById(R.id.webViewHF_R);
			}
		else
		{
			
			setContentView(R.layout.webviewhf);

			webView = (WebView) findViewById(R.id.webViewHF);
		}
		
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);	
		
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
		
		
		// A true return cancels the load: links off the start url's host are not opened, and
		// same-host links load here.
		webView.setWebViewClient(new WebViewClient() {
	       @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    	   // The bridge is for the page's own site: links to other sites don't load here
	    	   return !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(strurl).getHost());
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
		 // Shown before the url is loaded; the name shown comes from getMyNickName.
		 Toast.makeText(this,"欢迎，"  + getMyNickName(),Toast.LENGTH_LONG).show();
		 webView.loadUrl(strurl);
		webView.addJavascriptInterface(new JavaScriptInterface(), "android");	
		
				
		closeButton = (ImageButton) findViewById(R.id.widget81);
		if(closeButton!=null){
		
			closeButton.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					MyBrowserViewNew.this.finish();
				}
				
				 
			});	
		}
		context = this;
		
	}
	
	
	
	/**
	 * Shortens the AppActivity nickname by display length: 10 ASCII letters count 10 and pass
	 * unchanged, while 8 CJK characters count 16, exceed 12, and become the first 3 characters,
	 * "...", and the last 3.
	 */
	public  String getMyNickName()
	{
		String theback = AppActivity.getNicknameForWeb();
		int thelen = 0;
		String ret = "";
		thelen = getMyNickNameLenth(theback);
		// Shorten long names to head...tail
		if( thelen > 12)
		{
			// A display length over 12 means at least 7 chars, so both 3-char substrings stay in
			// range.
			String head	= theback.substring(0, 3);
			int tlen = theback.length();
			String tail = theback.substring(tlen-3,tlen);
			ret = head +  "..." + tail;
		}
		else
		{
			ret = theback;
		}

		return ret;
		
	}
	
	// Display length: characters above U+0100 count as two
	public int getMyNickNameLenth(String s)
	{
		// s must be non-null; an empty string gives 0.
		int len = 0;

		char chars[] = s.toCharArray();
	
		if(chars.length > s.length())
		{
				return s.length();
		}
		else
		{
			int index = 0;
			while(index<chars.length)
			{
				// Example: "ab" followed by one CJK character adds 1 + 1 + 2 = 4.
				if(chars[index]>256)
						len=len+2;
							else
						len=len+1;
				index++;
			}
		}

		return len;	
	}
	

	@Override
	protected void onDestroy() {
		// Clears the static reference only when it still points at this instance.
		if (context == this) {
			context = null;
		}
		webView.destroy();
		super.onDestroy();
	}
	
	
	
	/**
	 * Display width in pixels, recomputed on each call.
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
	
	
	/**
	 * Ignores its argument and returns 0 for every input.
	 */
	public static int produceorderIdResult(String obj)
	{
		return 0;
	}
	
}
