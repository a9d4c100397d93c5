/*
 * Stand-in for the DK game SDK's entry point (not served by any registry; an ad, billing and
 * sign-in SDK, so it is not rebuilt). It lets the app's start-up and launch code run: init
 * answers at once with function_code 5001, "init finished".
 */
package com.bridetra.platform.single;

import android.app.Activity;
import android.content.Context;

import com.bridetra.platform.single.callback.IDKSDKCallBack;

public class DKPlatform {

	private static final DKPlatform INSTANCE = new DKPlatform();

	public static DKPlatform getInstance() {
		return INSTANCE;
	}

	public void invokeBDInitApplication(Context application) {
	}

	public void init(Activity activity, boolean flag, DKPlatformSettings.SdkMode mode,
			IDKSDKCallBack callback) {
		callback.onResponse("{\"function_code\":5001}");
	}
}
