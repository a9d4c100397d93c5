/*
 * Collects static helpers for the app: resource lookups by name, device and network queries, JSON
 * reads that fall back to defaults, checks for phone numbers and dates, text highlighting and the
 * upgrade flow. For upgrades, checkVersion posts a version request through PaymentApi, and
 * UpgradeCallback reads the reply. showUpgradeNotification then posts a notification whose tap
 * starts AppUpgradeService with the download URL. All the resource helpers share getResourceId,
 * which yields 0 when a name can't be resolved.
 */
package com.dallanex.huafubao.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.dallanex.huafubao.api.PaymentApi;
import com.dallanex.huafubao.common.tools.RequestBuilder;
import com.dallanex.huafubao.model.AppInfo;
import com.dallanex.huafubao.model.UpdateInfo;
import com.dallanex.huafubao.service.AppUpgradeService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppUtils {
    public static String smsSendAction = "SMS_SEND_ACTION";
    public static String smsDeliveredAction = "SMS_DELIVERED_ACTION";

    public static int getDrawableId(Context context, String resourceName) {
        return getResourceId(context, resourceName, "drawable");
    }

    /**
     * Looks the name up in the app's own package resources. getIdentifier returns 0 for an unknown
     * name, and a NameNotFoundException also leaves 0, so callers must treat 0 as not found.
     */
    private static int getResourceId(Context context, String name, String type) {
		int resId = 0;
		PackageManager pm = context.getPackageManager();
		try {
			Resources resourcesForApplication = pm
					.getResourcesForApplication(context.getPackageName());
			resId = resourcesForApplication.getIdentifier(name, type,
					context.getPackageName());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return resId;
	}

    /**
     * @param context
     * @return
     */
    public static String getImei(Context context) {
        // Tries the device ID first, then the subscriber ID, then a fixed literal, so the result
        // is never empty.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        if (TextUtils.isEmpty(imei))
        {
            imei = tm.getSubscriberId();
        }
        if (TextUtils.isEmpty(imei))
        {
            imei = "1234567890";
        }
        return imei;
    }

    /**
     * Returns an empty string when the key is missing or can't be read as a string; the exception
     * is printed, not thrown.
     */
    public static String getJsonString(JSONObject jsobj, String item) {
        String result = "";
		try {
			result = jsobj.getString(item);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return result;
    }

    /*
     * send upgrade notification
     */
    public static void showUpgradeNotification(Context ctx, UpdateInfo info) {
        NotificationManager manager =
                (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notify = new Notification();

        notify.icon = getDrawableId(ctx, "hfb_application");
        notify.tickerText = info.updateInfo;
        notify.defaults = Notification.DEFAULT_SOUND;
        // FLAG_AUTO_CANCEL removes the notification when it is tapped; FLAG_NO_CLEAR keeps it when
        // the user clears all notifications.
        notify.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_NO_CLEAR;
        Intent intent = new Intent(ctx, AppUpgradeService.class);

        intent.putExtra("downloadUrl", info.downloadUrl);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so the newest downloadUrl wins.
        PendingIntent pintent = PendingIntent.getService(ctx, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        String title =
                ctx.getString(getStringId(ctx, "hfb_app_name")) + "更新";
        notify.setLatestEventInfo(ctx, title, info.updateInfo,
                pintent);
        // The fixed id 1 makes each new upgrade notification replace the previous one.
        manager.notify(1, notify);
    }

    /**
     * @param ctx
     * @param info
     * @param internalUrl
     */
    public static void checkVersion(Context ctx, AppInfo info, String internalUrl) {
        // internalUrl is passed through as the channel argument of upgradeVersion.
        PaymentApi.upgradeVersion(ctx, info, internalUrl, new UpgradeCallback(ctx));
    }

    /**
     * @param phone
     * @return
     */
    public static boolean isValidPhone(String phone) {
        boolean flag = false;
        // The length check is only a quick filter. The pattern itself requires a three-digit
        // prefix plus eight digits, so exactly 11 characters; for example, "13812345678" matches
        // with prefix 138.
        if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
            String regex = "^(13[4-9]|15[0-2,7-9]|18[2,3,7,8]|147)\\d{8}$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(phone);
            flag = m.matches();
        }
        return flag;
    }

    /**
     * @param date
     * @param pattern
     * @return
     */
    public static boolean isValidDate(String date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            return false;
        }
        // Formatting the parsed date back and comparing it rejects text that only parses
        // leniently. For example, day 30 of February rolls into March and formats differently, and
        // an unpadded "1" differs where the pattern expects "01".
        return date.equals(sdf.format(d));
    }

    /**
     * @param context
     * @param name
     * @return
     */
    public static int getIdResourceId(Context context, String name) {
        return getResourceId(context, name, "id");
    }

    /**
     * @param json
     * @param key
     * @return
     */
    public static int getJsonInt(JSONObject json, String key) {
        // Returns 0 for a missing or non-integer key, so that case can't be told apart from a real
        // zero.
        int retValue = 0;
        try {
            retValue = json.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retValue;
    }

    public static SpannableStringBuilder highlightText(String allText, String partText) {
        // Only the first occurrence is coloured. partText must occur in allText; otherwise start
        // is -1 and setSpan throws.
        int start = allText.indexOf(partText);  
        int length = partText.length();  
        SpannableStringBuilder spanText = new SpannableStringBuilder(allText);  
        // EXCLUSIVE_INCLUSIVE makes text inserted at the end of the span red too.
        spanText.setSpan(new ForegroundColorSpan(Color.RED), start,
        		start + length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanText;
    }

    /**
     * NetWork is available
     * 
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as unavailable.
        return info != null ? info.isAvailable() : false;
    }

    public static int getLayoutId(Context context, String name) {
        return getResourceId(context, name, "layout");
    }

	public static boolean isPayAppMissing(Context context) {
		boolean isServiceAvailable = RequestBuilder.isEnabled("PAYCHNL");
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> pinfo = pm.getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		// True when the package named here is not installed, or when RequestBuilder reports the
		// PAYCHNL switch as enabled.
		boolean isMissing = !pName.contains("com.dallanex.huafubao")
				|| isServiceAvailable;
		return isMissing;
	}

    public static int getStringId(Context context, String name) {
        return getResourceId(context, name, "string");
    }

    public static String getString(Context context, String name) {
        int res = getResourceId(context, name, "string");
        // The name must exist, because an id of 0 makes getString throw
        // Resources.NotFoundException.
        return context.getString(res);
    }

	/**
	 * @param ctx
	 * @param internalUrl
	 */
	public static void checkUpdate(Context ctx, String internalUrl) {
		// Skips the request entirely when offline; internalUrl is sent as the imei argument of
		// fetchUser.
		if (isNetworkAvailable(ctx)) {
			PaymentApi.fetchUser(ctx, internalUrl, new DefaultCallback());
		}
	}
}
