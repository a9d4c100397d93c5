/*
 * Stand-in for the DK game SDK's settings (not served by any registry): the SDK mode that
 * WelcomeActivity passes to DKPlatform.init.
 */
package com.bridetra.platform.single;

public class DKPlatformSettings {

	public enum SdkMode {
		SDK_PAY
	}
}
