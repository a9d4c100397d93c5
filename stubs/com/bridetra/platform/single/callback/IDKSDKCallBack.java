/*
 * Stand-in for the DK game SDK's callback type (not served by any registry): the SDK answers
 * with a JSON string.
 */
package com.bridetra.platform.single.callback;

public interface IDKSDKCallBack {

	void onResponse(String response);
}
