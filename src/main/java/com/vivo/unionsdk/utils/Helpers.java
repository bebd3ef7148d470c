package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.view.WindowManager;

import com.vivo.unionsdk.client.loader.PluginClassLoader;

/**
 * Small helpers about the device, the installed apps and this process.
 */
public class Helpers {
    /**
     * A match on either field counts, ignoring case.
     */
    public static boolean isVivoMobile() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    /** True when the SDK runs inside an ordinary (non-system) app. */
    public static boolean isThirdApp() {
        Application app = currentApplication();
        // When the application can't be found, the app is counted as third-party.
        return app == null || (app.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    /** True when these classes were loaded from a downloaded plugin. */
    public static boolean isDynamicEnv() {
        return Helpers.class.getClassLoader() instanceof PluginClassLoader;
    }

    /**
     * Reads ActivityThread.currentApplication by reflection. Gives null when the call fails or no
     * application exists yet.
     */
    public static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gives -1 when the package isn't installed or the lookup fails.
     */
    public static int getAppVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Gives "" on the same failures.
     */
    public static String getAppVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** "versionName_versionCode" of the app the SDK runs in. */
    public static String formatPackageVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Example: name "1.2.0" and code 120 give "1.2.0_120". A null versionName shows as
            // "null_120".
            return info.versionName + "_" + info.versionCode;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCurrentProcessNameNew(Context context) {
        // API 28 has the static Application.getProcessName. Older releases search the running
        // processes for this pid.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
                if (p.pid == Process.myPid()) {
                    return p.processName;
                }
            }
        }
        // Falls back to the package name when no running process matches.
        return context.getPackageName();
    }

    public static boolean isFullScreen(Activity activity) {
        // Only the window's FLAG_FULLSCREEN is checked.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public static void openByBrowser(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A missing browser is logged rather than thrown.
            activity.startActivity(intent);
        } catch (Exception e) {
            LOG.e("Helpers", "no browser for " + url, e);
        }
    }

    /** SHA-256 (hex) of the first signing certificate of an APK file, "" when it can't be read. */
    public static String getSignatureSha256(String apkPath) {
        try {
            // A null application, an unreadable APK or an unsigned one all throw inside the try
            // and give "".
            PackageInfo info = currentApplication().getPackageManager()
                .getPackageArchiveInfo(apkPath, android.content.pm.PackageManager.GET_SIGNATURES);
            // Only the first certificate is hashed.
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean stringToBoolean(String value, boolean defValue) {
        if (value == null) {
            return defValue;
        }
        // parseBoolean accepts only "true" in any case. Every other non-null text gives false, not
        // defValue. Example: " TRUE " gives true.
        return Boolean.parseBoolean(value.trim());
    }

    public static int stringToInt(String value, int defValue) {
        try {
            // A null value throws here and gives defValue, like unparseable text. " 42 " gives 42.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }
}
