package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.vivo.mobilead.manager.GalbeTecHelper;

/**
 * The screen, the host app and the build that the ad views and reports read.
 */
public final class DeviceInfoUtils2 {
    private DeviceInfoUtils2() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getResourcesWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPpi() {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }

    public static boolean isLandscape(Context context) {
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The host app's package, or "" before the SDK has a context. */
    public static String getPackageName() {
        Context context = GalbeTecHelper.from().getContext();
        return context == null ? "" : context.getPackageName();
    }

    public static int[] getLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /** Right and bottom of the part of the view that shows on screen. */
    public static int[] getVisibleRightBottom(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return new int[]{rect.right, rect.bottom};
    }

    /** The build's signing tags. */
    public static String getDeviceTag() {
        return Build.TAGS == null ? "" : Build.TAGS;
    }

    /** 1 on a build signed with test keys, else 0. */
    public static int getDeviceFlag() {
        return Build.TAGS != null && Build.TAGS.contains("test-keys") ? 1 : 0;
    }

    /** The host app's install. */
    public static final class AppInstallInfo {
        private AppInstallInfo() {
        }

        public static int getVersionCode() {
            Context context = GalbeTecHelper.from().getContext();
            return context == null ? 0 : DeviceInfo.getInstance(context).getVersionCode();
        }
    }
}
