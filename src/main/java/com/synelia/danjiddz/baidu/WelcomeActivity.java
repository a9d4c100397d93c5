/*
 * Launch activity that starts the platform SDK in pay mode. When the SDK's callback reports that
 * init is complete, it opens the main game activity and closes itself.
 */
package com.synelia.danjiddz.baidu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.callback.IDKSDKCallBack;

import org.json.JSONObject;

public class WelcomeActivity extends Activity {

	private void initSDK()
	{
		IDKSDKCallBack initcompletelistener = new IDKSDKCallBack() {
			
			@Override
			public void onResponse(final String response) {

				Log.d("GameMainActivity", response);
				
				try {
					JSONObject json = new JSONObject(response);
					// A response without an integer function_code throws, gets printed, and leaves
					// this screen open.
					int code = json.getInt("function_code");
					// 5001: SDK init finished, go on to the game
					if (code == 5001){
						Intent intent = new Intent(WelcomeActivity.this, AppActivity .class);
						startActivity(intent);
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
		};
		// Called once from onCreate; response codes other than 5001 are logged and ignored.
		DKPlatform.getInstance().init(this, false, DKPlatformSettings.SdkMode.SDK_PAY, initcompletelistener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSDK();
	}

}
