/*
 * Reports the SDK version number and version name, caching each in a static field after its first
 * successful lookup. In plugin mode each value is read by reflection from a static field of a
 * class loaded through the host interface's class loader. Otherwise a fixed value is used. Any
 * Throwable yields 0 or an empty string.
 */
package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.bridge.AppModule;

public class SdkVersionHelper {
    private static int sdkVersion;
    private static String versionName;

    public static int getSdkVersion() {
        try {
            // Zero means not yet looked up, so a genuine version of 0 would be fetched again on
            // every call.
            if (sdkVersion == 0) {
                if (AppModule.creeteHostInterface().isPluginMode()) {
                    sdkVersion = AppModule.creeteHostInterface().getClass().getClassLoader()
                            .loadClass(ByteDecoder.decode(new byte[]{}, 205))
                            .getField(ByteDecoder.decode(new byte[]{}, 81)).getInt(null);
                    //插件方式获取版本号
                } else {
                    sdkVersion = 6280; //宿主获取版本号
                }
            }
            return sdkVersion;
        } catch (Throwable e) {
            // The cache is left unset, so the next call retries the lookup.
            return 0;
        }
    }

    public static String getVersionName() {
        try {
            // An empty name counts as unset, just like null.
            if (TextUtils.isEmpty(versionName)) {
                if (AppModule.creeteHostInterface().isPluginMode()) {
                    versionName = (String) AppModule.creeteHostInterface().getClass().getClassLoader()
                            .loadClass(ByteDecoder.decode(new byte[]{}, 153))
                            .getField(ByteDecoder.decode(new byte[]{}, 97)).get(null);
                    //插件方式获取版本号
                } else {
                    versionName = ByteDecoder.decode(new byte[]{}, 14); //宿主获取版本号
                }
            }
            return versionName;
        } catch (Throwable e) {
            return "";
        }
    }
}
