/*
 * Sorts the running device into brand groups by comparing Build.MANUFACTURER, Build.BRAND and, in
 * one case, Build.DISPLAY against decoded constants, and reads system properties by reflection
 * through getSystemProperty. Several checks reuse getSystemProperty to test only whether a
 * property is set. Every method is static and keeps no state, so the checks can be called in any
 * order. A failed reflective read is logged through DebugLog.logDebug and becomes an empty string,
 * which the property-based checks treat as false.
 */
package com.vivo.mobilead.device;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class DeviceUtils {

    /**
     * 获取SystemProperty
     */
    public static String getSystemProperty(String key, String defaultValue) {
        // Looks up a class by a decoded name and calls its two-String method, also found by a
        // decoded name, passing key and defaultValue. Any Throwable, including a missing class or
        // method, is caught and logged. A null result becomes "", so callers never get null and
        // can rely on TextUtils.isEmpty to mean "not set or unreadable".
        String value = null;

        Class c = null;
        try {
            c = Class.forName(StringDecryptor.decryptToString(new byte[]{}, 164));
            Method get = c.getMethod(ByteDecoder.decryptToString(new byte[]{}, 87),
                    String.class, String.class);
            value = (String) (get.invoke(c, key, defaultValue));
        } catch (Throwable e) {
            DebugLog.logDebug(StringDecryptor.decryptToString(new byte[]{}, 142) + e);
        }

        return value == null ? "" : value;
    }

    /**
     * 判断是否属于A类标签
     */
    public static boolean isBrandGroupA() {
        // Each brand-group check is a case-insensitive equality test, so a manufacturer reported
        // in any letter case still matches; one match in the OR chain is enough.
        return Build.MANUFACTURER.equalsIgnoreCase(ByteDecoder.decryptToString(new byte[]{}, 168))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decryptToString(new byte[]{}, 35));

    }

    /**
     * 判断是否属于B类标签
     */
    public static boolean isBrandGroupB() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decryptToString(new byte[]{}, 62))
                || Build.BRAND.equalsIgnoreCase(ByteDecoder.decryptToString(new byte[]{}, 65));

    }

    /**
     * 判断是否有C类系统属性
     */
    @SuppressWarnings({"WeakerAccess"})
    public static boolean hasPropertyFlagC() {
        // Only presence matters: any non-empty property value gives true, and a missing or
        // unreadable property gives "" and so false.
        String value = getSystemProperty(StringDecryptor.decryptToString(new byte[]{}, 173), "");
        return !TextUtils.isEmpty(value);
    }

    /**
     * 判断是否属于D类标签
     */
    public static boolean isBrandGroupD() {
        return
                Build.MANUFACTURER.equalsIgnoreCase(ByteDecoder.decryptToString(new byte[]{}, 162))
                        || Build.BRAND.equalsIgnoreCase(ByteDecoder.decryptToString(new byte[]{}, 61))
                        || Build.BRAND.equalsIgnoreCase(StringDecryptor.decryptToString(new byte[]{}, 97));

    }

    /**
     * 判断是否属于E类标签
     */
    public static boolean isBrandGroupE() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decryptToString(new byte[]{}, 66))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decryptToString(new byte[]{}, 20))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decryptToString(new byte[]{}, 126));
    }

    /**
     * 判断是否属于F类标签
     */
    public static boolean isBrandGroupF() {
        // A device joins this group on either identity field or on its display build string.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decryptToString(new byte[]{}, 149))
                || Build.BRAND.equalsIgnoreCase(ByteDecoder.decryptToString(new byte[]{}, 48))
                || Build.DISPLAY.toUpperCase().contains(StringDecryptor.decryptToString(new byte[]{}, 221));
    }

    /**
     * 判断是否有G类系统属性
     */
    public static boolean hasPropertyFlagG() {
        String value = getSystemProperty(ByteDecoder.decryptToString(new byte[]{}, 4), "");
        return !TextUtils.isEmpty(value);
    }

    /**
     * 判断是否属于H类标签
     */
    public static boolean isBrandGroupH() {
        return Build.MANUFACTURER.equalsIgnoreCase(ByteDecoder.decryptToString(new byte[]{}, 71))
                || Build.BRAND.equalsIgnoreCase(ByteDecoder.decryptToString(new byte[]{}, 114));
    }

    /**
     * 判断是否属于I类标签
     */
    public static boolean isBrandGroupI() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decryptToString(new byte[]{}, 241))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decryptToString(new byte[]{}, 246));
    }

    /**
     * 判断是否属于J类标签
     */
    public static boolean isBrandGroupJ() {
        return Build.MANUFACTURER.equalsIgnoreCase(ByteDecoder.decryptToString(new byte[]{}, 12))
                || Build.BRAND.equalsIgnoreCase(ByteDecoder.decryptToString(new byte[]{}, 201));
    }

    /**
     * 判断是否属于K类标签
     */
    public static boolean isBrandGroupK() {
        // Unlike the purely name-based groups, this one also passes when a system property is set.
        // For example, a device with a non-matching brand but a non-empty value for that property
        // still returns true.
        return Build.MANUFACTURER.equalsIgnoreCase(ByteDecoder.decryptToString(new byte[]{}, 88))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decryptToString(new byte[]{}, 125))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decryptToString(new byte[]{}, 97))
                || !TextUtils.isEmpty(getSystemProperty(ByteDecoder.decryptToString(new byte[]{}, 252), ""));

    }

    /**
     * 判断是否属于L类标签
     */
    public static boolean isBrandGroupL() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decryptToString(new byte[]{}, 194))
                || Build.BRAND.equalsIgnoreCase(ByteDecoder.decryptToString(new byte[]{}, 185));
    }

    public static boolean isManufacturerMatch() {
        String manufacturer = Build.MANUFACTURER;
        // An empty or null manufacturer returns false here, before toLowerCase could be called on
        // it.
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        // Both tests use the lower-cased manufacturer, so they match only if the decoded tokens
        // are lower-case; the first accepts the token anywhere, the second only as a prefix.
        return manufacturer.toLowerCase().contains(StringDecryptor.decryptToString(new byte[]{}, 118))
                || manufacturer.toLowerCase().startsWith(ByteDecoder.decryptToString(new byte[]{}, 206));
    }

    public static boolean isBrandGroupN() {
        return Build.MANUFACTURER.equalsIgnoreCase(ByteDecoder.decryptToString(new byte[]{}, 175))
                || Build.BRAND.equalsIgnoreCase(ByteDecoder.decryptToString(new byte[]{}, 145))
                || Build.BRAND.equalsIgnoreCase(ByteDecoder.decryptToString(new byte[]{}, 94));
    }

}
