/*
 * Collects device, screen and app facts for reporting, and caches most of them in static fields.
 * init fills the screen sides, density, diagonal inches, ppi and package name, and through
 * AppInstallInfo.refreshPackageInfo also the version and install times; the getters then return
 * the cached values. Lookups that take no Context use GalbeTecHelper.from().getContext() and fall
 * back to fixed defaults when it is null or a lookup fails. Other helpers read battery level, a
 * system setting, view positions, shell command output and a reflected value, each catching its
 * own exceptions.
 */
package com.vivo.mobilead.util;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.GalbeTecHelper;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class StatHelper {

    /**
     * Diagonal in inches from computeScreenInches, written only by init; set to 5 when init
     * throws.
     */
    private static double screenInches;
    /**
     * Long and short sides in pixels, ordered by size rather than by orientation, so
     * screenLongSide >= screenShortSide.
     */
    private static int screenLongSide;
    /**
     * Diagonal pixels divided by screenInches, rounded; stays 0 until init reaches that step.
     */
    private static long ppi;
    private static int screenShortSide;
    private static float screenDensity;
    /**
     * Set true only when the measured sides and density are all positive; nothing sets it back to
     * false.
     */
    private static boolean screenInfoReady;
    private static String packageName = "";
    /**
     * -1 until refreshPackageInfo or setVersionCode stores a value.
     */
    private static int versionCode = -1;
    private static String versionName = "0";

    public static int getVersionCode() {
        return versionCode;
    }

    /**
     * Returns the stored value so a caller can assign and use it in one expression.
     */
    public static int setVersionCode(int v) {
        versionCode = v;
        return versionCode;
    }

    /**
     * Calls a public no-argument method, found by class and method name, on obj (null for a static
     * method). A missing class or method, a failed call, or a method that returns null all give
     * null, so callers cannot tell these cases apart.
     */
    private static Object invokeReflective(@Nullable Object obj, String clazz, String method) {
        try {
            Class<?> targetClass = Class.forName(clazz);
            Method targetMethod = targetClass.getMethod(method);
            if (targetMethod != null) {
                targetMethod.setAccessible(true);
                return targetMethod.invoke(obj);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * From API 21 it asks BatteryManager for property 4, which the platform defines as
     * BATTERY_PROPERTY_CAPACITY (remaining charge in percent), so 57% gives "57". It gives "-1"
     * when the service is null, and the ByteDecoder string on older releases or on an exception.
     */
    public static String getBatteryLevel(Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                BatteryManager batteryManager = (BatteryManager) context.getSystemService(StringDecryptor.decryptToString(new byte[]{}, 125));
                int intPro = batteryManager == null ? -1 : batteryManager.getIntProperty(4);
                return String.valueOf(intPro);
            } catch (Exception e4) {
                String erro = "" + e4.getMessage();
                VADLog.w(StringDecryptor.decryptToString(new byte[]{}, 4), erro);
            }
        }
        return ByteDecoder.decode(new byte[]{}, 171);
    }

    public static String setVersionName(String v) {
        versionName = v;
        return versionName;
    }

    /**
     * Reads a boolean for the activity by reflection, by a different path per SDK level. From 30
     * it calls a named method on the window and then a second named method on the returned object.
     * At 28–29 it casts a reflected result to boolean, and below 28 it compares an int result with
     * 2. Every failure leaves false, and the result is logged before returning.
     */
    public static boolean checkActivityFeature(Activity activity) {
        boolean ret = false;

        try {
            if (Build.VERSION.SDK_INT >= 30) {
                Window window = activity.getWindow();

                Method method = null;

                Class<? extends Window> windowClz = window.getClass();
                // getDeclaredMethods on the superclass sees only methods declared in that class,
                // not those of the concrete window class or of further ancestors.
                if (windowClz != null && null != windowClz.getSuperclass()) {
                    Method[] winMethodArray = windowClz.getSuperclass().getDeclaredMethods();

                    // When several declared methods share the name, the last one in array order is
                    // kept.
                    for (Method m : winMethodArray) {
                        if (m == null) continue;

                        if (ByteDecoder.decode(new byte[]{}, 2).equals(m.getName())) {
                            method = m;
                        }
                    }
                }

                if (method == null) {
                    VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 5), StringDecryptor.decryptToString(new byte[]{}, 214));
                } else {
                    Object obj = method.invoke(window);
                    ret = false;
                    if (obj != null) {

                        // stays the window's method when the object declares no match
                        Method m2 = method;

                        Method[] winMethodArray2 = obj.getClass().getDeclaredMethods();

                        for (Method m : winMethodArray2) {
                            if (m == null) continue;

                            if (ByteDecoder.decode(new byte[]{}, 74).equals(m.getName())) {
                                m2 = m;
                            }
                        }

                        // A null or non-Boolean result throws during unboxing or casting; the
                        // catch below then leaves ret false.
                        ret = (boolean) m2.invoke(obj);
                    }
                }
            } else if (Build.VERSION.SDK_INT >= 28) {
                Object obj = invokeReflective(activity, StringDecryptor.decryptToString(new byte[]{}, 157), StringDecryptor.decryptToString(new byte[]{}, 251));

                if (obj != null) {
                    // A non-Boolean result throws ClassCastException, which is caught below, so
                    // ret stays false.
                    ret = (boolean) obj;
                }
            } else {
                Object obj = invokeReflective(activity, ByteDecoder.decode(new byte[]{}, 236), StringDecryptor.decryptToString(new byte[]{}, 68));
                if (obj != null) {
                    // For example, a result of 2 gives true and 1 gives false.
                    ret = ((int) obj == 2);
                }
            }
        } catch (Exception e) {
            // Exceptions are logged; Errors such as a missing-method linkage error fall to the
            // Throwable catch and are dropped silently.
            VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 221), StringDecryptor.decryptToString(new byte[]{}, 191), e);
        } catch (Throwable ignored) {
        }

        String log = StringDecryptor.decryptToString(new byte[]{}, 155) + ret;
        VADLog.d(ByteDecoder.decode(new byte[]{}, 129), log);

        return ret;
    }

    /**
     * Holds x then y of the view's top-left corner in screen coordinates.
     */
    public static int[] getLocationOnScreen(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        return location;
    }

    /**
     * Width of the screen as held in portrait. Orientation 2 is
     * Configuration.ORIENTATION_LANDSCAPE, and in that case the height is returned. For example,
     * landscape metrics of 2400x1080 give 1080. A null context, resources, metrics or
     * configuration gives dip2px of 1080.
     */
    public static int getCurrentScreenWidth(Context context) {
        if (context == null) {
            return DensityUtils.dip2px(context, 1080.0F);
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return DensityUtils.dip2px(context, 1080.0F);
        }
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (displayMetrics == null) {
            return DensityUtils.dip2px(context, 1080.0F);
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return DensityUtils.dip2px(context, 1080.0F);
        }
        int orientation = configuration.orientation;
        if (orientation == 2) { // 横屏
            return displayMetrics.heightPixels;
        } else {
            return displayMetrics.widthPixels;
        }
    }

    public static String getVersionName() {
        return versionName;
    }

    /**
     * The boolean returned by getGlobalVisibleRect is ignored, so the caller gets whatever
     * rectangle it filled, in window-global coordinates.
     */
    public static int[] getVisibleRightBottom(View v) {
        Rect rect = new Rect();
        v.getGlobalVisibleRect(rect);
        return new int[]{rect.right, rect.bottom};
    }

    /**
     * Same fallbacks as getCurrentScreenWidth, but it returns widthPixels for whatever orientation
     * is current, so the landscape example above gives 2400.
     */
    public static int getDisplayWidth(Context context) {
        if (context == null) {
            return DensityUtils.dip2px(context, 1080.0F);
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return DensityUtils.dip2px(context, 1080.0F);
        }
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (displayMetrics == null) {
            return DensityUtils.dip2px(context, 1080.0F);
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return DensityUtils.dip2px(context, 1080.0F);
        }
        return displayMetrics.widthPixels;
    }

    public static int getScreenY(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * Milliseconds since boot, including deep sleep; a change to the wall clock does not affect
     * it.
     */
    public static long getElapsedRealtimeMillis() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Measures lazily. Without a global context initScreenMetrics sets density 3 but leaves
     * screenInfoReady false, so every call measures again until a real measurement succeeds.
     */
    public static float getScreenDensity() {
        if (screenDensity <= 0 || !screenInfoReady)
            initScreenMetrics();
        return screenDensity;
    }

    /**
     * Gives -1 when the named setting is missing or reading it throws. getContentResolver runs
     * outside the try, so context must be non-null.
     */
    public static int getSystemSettingInt(Context context) {
        int value = -1;
        ContentResolver cr = context.getContentResolver();
        try {
            value = Settings.System.getInt(cr, ByteDecoder.decode(new byte[]{}, 22));
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * Height from DensityUtils, using the global context.
     */
    public static int getScreenHeight() {
        return DensityUtils.getScreenHeight(GalbeTecHelper.from().getContext());
    }

    /**
     * Same logic as getDisplayWidth: current widthPixels, or dip2px of 1080 on any null.
     */
    public static int getResourcesWidth(Context context) {
        if (context == null) {
            return DensityUtils.dip2px(context, 1080.0F);
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return DensityUtils.dip2px(context, 1080.0F);
        }
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (displayMetrics == null) {
            return DensityUtils.dip2px(context, 1080.0F);
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return DensityUtils.dip2px(context, 1080.0F);
        }
        return displayMetrics.widthPixels;
    }

    public static int getScreenWidth() {
        return DensityUtils.getScreenWidth(GalbeTecHelper.from().getContext());
    }

    /**
     * Order matters: initScreenMetrics must fill the sides before ppi uses them. For example,
     * 1080x2400 at 6.5 inches gives sqrt(6926400) ≈ 2631.8 / 6.5 ≈ 404.9, which rounds to 405. Any
     * exception, such as a null context reaching refreshPackageInfo, sets screenInches to 5 and
     * leaves ppi and packageName as they were.
     */
    public static void init(Context context) {
        try {
            initScreenMetrics();
            screenInches = computeScreenInches();
            ppi = Math.round(Math.sqrt(Math.pow(screenShortSide, 2) + Math.pow(screenLongSide, 2)) / screenInches);
            String manufacturer = Build.MANUFACTURER;
            AppInstallInfo.refreshPackageInfo(context);
            packageName = context.getPackageName();
        } catch (Exception e) {

            VADLog.e(ByteDecoder.decode(new byte[]{}, 142), ByteDecoder.decode(new byte[]{}, 66), e);
            screenInches = 5d;
        }
    }

    /** Reads the app's version and install times again (init reads them once). */
    public static void refresh() {
        // Does nothing while the global context is null.
        Context context = GalbeTecHelper.from().getContext();
        if (context != null) {
            AppInstallInfo.refreshPackageInfo(context);
        }
    }

    public static long getPpi() {
        return ppi;
    }

    /**
     * True only for Configuration.ORIENTATION_LANDSCAPE; a null context, resources or
     * configuration, or any other orientation value, gives false.
     */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return false;
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return false;
        }
        int orientation = configuration.orientation;
        if (orientation == 2) { // 横屏
            return true;
        }
        return false;
    }

    /**
     * Fills the name lazily, first from DeviceInfo and then from the context itself. With no
     * global context it stays "" and the lookup runs again on the next call.
     */
    public static String getPackageName() {
        if (TextUtils.isEmpty(packageName)) {
            Context context = GalbeTecHelper.from().getContext();
            if (context != null) {
                DeviceInfo tmp = DeviceInfo.getInstance(context);
                packageName = tmp.getPackageName();

                if (TextUtils.isEmpty(packageName))
                    packageName = context.getPackageName();
            }
        }
        return packageName;
    }

    /**
     * Divides the real pixel size on each axis, including system bars, by that axis's physical
     * dpi, then takes the hypotenuse. For example, 1080/400 = 2.7 and 2400/400 = 6.0, and
     * sqrt(7.29 + 36) ≈ 6.58. Below API 17, with no context, or on any exception, it gives 5.
     */
    private static double computeScreenInches() {
        if (Build.VERSION.SDK_INT >= 17) {
            Context context = GalbeTecHelper.from().getContext();
            if (context == null)
                return 5d;
            try {
                WindowManager windowManager = (WindowManager) context.getSystemService(StringDecryptor.decryptToString(new byte[]{}, 245));

                Point point = new Point();
                windowManager.getDefaultDisplay().getRealSize(point);
                return Math.sqrt(Math.pow(
                        point.x / context.getResources().getDisplayMetrics().xdpi, 2)
                        + Math.pow(point.y / context.getResources().getDisplayMetrics().ydpi, 2));
            } catch (Exception e4) {
                String erro = "" + e4.getMessage();
                VADLog.w(StringDecryptor.decryptToString(new byte[]{}, 225), erro);
                return 5d;
            }
        }
        return 5d;
    }

    /**
     * Only on phones that SystemUtils.isVivoPhone accepts; it concatenates the first output lines
     * of two commands, command two first. If a command prints nothing, readLine returns null,
     * which the concatenation renders as the text "null".
     */
    public static String getVivoCommandOutput() {
        if (SystemUtils.isVivoPhone()) {
            return readCommandOutputTwo() + readCommandOutputOne();
        }
        return "";
    }

    @Nullable
    private static String readCommandOutputOne() {
        String ret = "";
        BufferedReader reader = null;
        try {
            // Keeps only the first line of the process's standard output, read through a 1024-char
            // buffer.
            Process p = Runtime.getRuntime().exec(StringDecryptor.decryptToString(new byte[]{}, 95));
            reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            ret = reader.readLine();
            // Closing here and then nulling reader means finally closes it only when an exception
            // occurred before this point.
            reader.close();
            reader = null;
        } catch (Exception ignore) {
            ret = "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // A close failure in finally also discards the line already read.
                    ret = "";
                }
            }
        }
        return ret;
    }

    @Nullable
    private static String readCommandOutputTwo() {
        String ret = "";
        BufferedReader reader = null;
        try {
            Process p = Runtime.getRuntime().exec(ByteDecoder.decode(new byte[]{}, 227));
            reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            ret = reader.readLine();
            reader.close();
            reader = null;
        } catch (Exception ignore) {
            ret = "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    ret = "";
                }
            }
        }
        return ret;
    }

    /**
     * volatile, so a value stored by one thread is seen by other threads. Empty means not yet
     * fetched, so two threads calling for the first time may both run the lookup.
     */
    private static volatile String cachedIdentifier = "";

    /**
     * Loads a class by name, gets a method that takes two Strings, and invokes it with two fixed
     * arguments. A non-empty result is cached. A null or empty result, or any Throwable (logged as
     * a warning), leaves the cache empty, so the next call tries again; the failure path returns
     * "".
     */
    public static String getIdentifierFromReflection() {
        if (!TextUtils.isEmpty(cachedIdentifier)) {
            return cachedIdentifier;
        }
        try {
            Class<?> c = Class.forName(StringDecryptor.decryptToString(new byte[]{}, 119));
            Method get = c.getMethod(StringDecryptor.decryptToString(new byte[]{}, 226), String.class, String.class);
            return cachedIdentifier = (String) get.invoke(c, ByteDecoder.decode(new byte[]{}, 196), ByteDecoder.decode(new byte[]{}, 127));
        } catch (Throwable t) {
            String erro = ByteDecoder.decode(new byte[]{}, 141) + t.getMessage();
            VADLog.w(ByteDecoder.decode(new byte[]{}, 90), erro);
        }
        return "";
    }

    /**
     * With no global context, or on an exception, it falls back to 1080x1920 at density 3 without
     * setting screenInfoReady. Every outcome is logged at debug level.
     */
    private static void initScreenMetrics() {
        try {
            if (GalbeTecHelper.from().getContext() == null) {
                screenLongSide = 1920;
                screenShortSide = 1080;
                screenDensity = 3;
                return;
            }
            int screenWidth = GalbeTecHelper.from().getContext().getResources().getDisplayMetrics().widthPixels;
            int screenHeight = GalbeTecHelper.from().getContext().getResources().getDisplayMetrics().heightPixels;
            // Landscape metrics of 2400x1080 swap to short side 1080 and long side 2400.
            if (screenHeight < screenWidth) {
                int screenTemp = screenHeight;
                screenHeight = screenWidth;
                screenWidth = screenTemp;
            }
            screenLongSide = screenHeight;
            screenShortSide = screenWidth;
            screenDensity = GalbeTecHelper.from().getContext().getResources().getDisplayMetrics().density;

            if ((screenShortSide > 0) && (screenLongSide > 0) && (screenDensity > 0.0f))
                screenInfoReady = true;
        } catch (Exception e) {
            VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 167), StringDecryptor.decryptToString(new byte[]{}, 180), e);
            screenLongSide = 1920;
            screenShortSide = 1080;
            screenDensity = 3;
        }
        String log = StringDecryptor.decryptToString(new byte[]{}, 239) + screenShortSide + ByteDecoder.decode(new byte[]{}, 127) + screenLongSide + ByteDecoder.decode(new byte[]{}, 160) + screenDensity;
        VADLog.d(StringDecryptor.decryptToString(new byte[]{}, 44), log);
    }

    public static class AppInstallInfo {
        /**
         * Millisecond timestamps from PackageInfo; they stay 0 until refreshPackageInfo succeeds.
         */
        private static volatile long lastUpdateTime, firstInstallTime;

        public static long getFirstInstallTime() {
            return firstInstallTime;
        }

        /**
         * Looks up this app's own package with flags 0 and, when info is returned, stores all four
         * values. A lookup failure is logged at debug level and keeps the earlier values.
         * getPackageManager runs outside the try, so context must be non-null.
         */
        public static void refreshPackageInfo(Context context) {
            PackageManager pm = context.getPackageManager();
            if (pm == null)
                return;

            try {
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    StatHelper.setVersionCode(packageInfo.versionCode);
                    StatHelper.setVersionName(packageInfo.versionName);
                    firstInstallTime = packageInfo.firstInstallTime;
                    lastUpdateTime = packageInfo.lastUpdateTime;
                }
            } catch (Exception exc) {
                String log = ByteDecoder.decode(new byte[]{}, 164) + exc;
                VADLog.d(ByteDecoder.decode(new byte[]{}, 133), log);
            }
        }

        public static long getLastUpdateTime() {
            return lastUpdateTime;
        }

        /**
         * Delegates to the outer class, so the version can be read from either class.
         */
        public static int getVersionCode() {
            return StatHelper.getVersionCode();
        }

        public static String getVersionName() {
            return StatHelper.getVersionName();
        }
    }
}
