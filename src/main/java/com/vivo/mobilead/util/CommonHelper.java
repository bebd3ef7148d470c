/*
 * Static helpers for the SDK. isAppInstalled and getInt query the PackageManager and fall back to
 * false or 0 on any miss. openDeepLink starts an ACTION_VIEW activity in a new task through the
 * SDK's stored context, and onCountdownFinish calls it with the ad's own deep link.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Small checks shared across the SDK.
 */
public final class CommonHelper {
    private CommonHelper() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // A null context or an empty package name counts as not installed, without asking the
        // PackageManager.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flags 0: only whether the package exists matters, so no extra package details are
            // requested.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The int that the app's manifest gives under the meta-data key; 0 when there is none. */
    public static int getInt(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // A missing key, or a value stored under another type, yields 0.
            return info.metaData == null ? 0 : info.metaData.getInt(key, 0);
        } catch (Exception e) {
            return 0;
        }
    }
    /** Opens the deep link (the ad's app) that a confirm dialog asked for; nothing when no app takes it. */
    public static void openDeepLink(String deepLink, com.vivo.ad.model.AdInfo adInfo, boolean start) { if (TextUtils.isEmpty(deepLink)) return; try { android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(deepLink)); intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK); com.vivo.mobilead.manager.GalbeTecHelper.from().getContext().startActivity(intent); } catch (Exception e) { VADLog.w("CommonHelper", "no app opens " + deepLink, e); } }
    /** When a countdown popup runs out, the ad's app is opened through the ad's deep link. */
    public static void onCountdownFinish(String posId, com.vivo.ad.model.AdInfo adInfo, boolean autoDismiss) { openDeepLink(adInfo != null ? adInfo.getDeepLink() : null, adInfo, autoDismiss); }
}
