/*
 * Handles the version-update reply: on success it copies the reply fields into an UpdateInfo and
 * shows the upgrade notification only when an update is offered.
 */
package com.dallanex.huafubao.util;

import android.content.Context;
import android.text.TextUtils;

import com.dallanex.huafubao.http.JsonResponseHandler;
import com.dallanex.huafubao.model.UpdateInfo;

import org.json.JSONObject;

final class UpgradeCallback extends JsonResponseHandler {

    private final Context context;

    UpgradeCallback(Context context) {
        super();
        this.context = context;
    }

    /**
     * Failures are ignored, so a failed check shows nothing.
     */
    @Override
    public void onFailure(Throwable error, String content) {
    }

    @Override
    public void onSuccess(JSONObject response) {
        UpdateInfo info = new UpdateInfo();
        info.retCode = AppUtils.getJsonString(response, "retCode");
        info.updateInfo = AppUtils.getJsonString(response, "updateInfo");
        info.downloadUrl = AppUtils.getJsonString(response, "URL");
        // Missing fields come back as empty strings, so a notification needs retCode "1" and a
        // non-empty URL field.
        if ("1".equals(info.retCode) && !TextUtils.isEmpty(info.downloadUrl)) {
            AppUtils.showUpgradeNotification(context, info);
        } 
    }
}
