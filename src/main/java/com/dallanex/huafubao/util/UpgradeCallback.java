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

    @Override
    public void onFailure(Throwable error, String content) {
        new StringBuilder("wxVersionUpdate-err:").append(error.toString()).append(":").append(content);
    }

    @Override
    public void onSuccess(JSONObject response) {
        new StringBuilder("wxVersionUpdate-resp:").append(response.toString());
        UpdateInfo info = new UpdateInfo();
        info.retCode = AppUtils.getJsonString(response, "retCode");
        info.updateInfo = AppUtils.getJsonString(response, "updateInfo");
        info.downloadUrl = AppUtils.getJsonString(response, "URL");
        boolean version = "1".equals(info.retCode) && !TextUtils.isEmpty(info.downloadUrl);

        if (version) {
            AppUtils.showUpgradeNotification(context, info);
        } 
    }
}
