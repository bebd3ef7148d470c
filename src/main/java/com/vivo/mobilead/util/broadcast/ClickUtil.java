package com.vivo.mobilead.util.broadcast;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.JumpUtil;

/**
 * Ties a clicked ad to the ad broadcasts about its app (BroadcastDispatcher keys them by package
 * name), and answers one: when the advertised app's broadcast comes while the ad's activity is
 * there, the app is opened by the ad's deep link.
 */
public class ClickUtil {
    public static void register(AdInfo adInfo, BroadcastListener listener) {
        if (adInfo == null || TextUtils.isEmpty(adInfo.getPackageName())) {
            return;
        }
        BroadcastDispatcher dispatcher = BroadcastDispatcher.getInstance();
        if (!dispatcher.hasListener(adInfo.getPackageName(), listener)) {
            dispatcher.addListener(adInfo.getPackageName(), listener);
        }
        dispatcher.ensureRegistered(adInfo.getPackageName());
    }

    public static void unregister(AdInfo adInfo) {
        if (adInfo != null) {
            BroadcastDispatcher.getInstance().removeKey(adInfo.getPackageName());
        }
    }

    public static void handleBroadcast(BroadcastData data, AdInfo adInfo, Activity activity) {
        if (data == null || adInfo == null || activity == null || activity.isFinishing()
                || !TextUtils.equals(data.getData(), adInfo.getPackageName())) {
            return;
        }
        JumpUtil.open(activity, adInfo.getDeepLink());
    }
}
