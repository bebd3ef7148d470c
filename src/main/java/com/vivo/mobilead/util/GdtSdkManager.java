/*
 * Initializes the GDT ad SDK, records whether its asynchronous start succeeded, and builds a
 * string map describing the SDK for callers. initSdk registers a conversion-optimization map, then
 * calls initWithoutStart and start. The start listener sets the shared flag through
 * setInitialized, so isInitialized reads false until a callback has run. The privacy and
 * app-install switches pass straight to GlobalSetting, while buildSdkInfo fills its map in a fixed
 * order.
 */
package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.vivo.mobilead.manager.PluginManager;

import java.util.HashMap;
import java.util.Map;

public class GdtSdkManager {
    /**
     * Volatile so a value written inside the start callbacks is seen by any thread that later
     * calls isInitialized.
     */
    private volatile static boolean isInit = false;

    public static void initSdk(final Context context, String appId) {
        // A null context or an empty appId returns without touching the SDK, so the flag keeps its
        // previous value.
        if (context == null || TextUtils.isEmpty(appId))
            return;
        final long startTime = System.currentTimeMillis();
        Map<String, Boolean> map = new HashMap<String, Boolean>();
        map.put(ByteDecoder.decode(new byte[]{}, 147), false);
        // The map holds a single key mapped to false and is handed to GlobalSetting before
        // initWithoutStart and start run.
        GlobalSetting.setConvOptimizeInfo(map);
        GDTAdSdk.initWithoutStart(context, appId);//初始化参数
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                setInitialized(true);
                // Appends the elapsed milliseconds since initSdk began; for example, a start at
                // 1000 and success at 1450 logs 450.
                StringBuilder builder = new StringBuilder(StringDecryptor.decryptToString(new byte[]{}, 38)).append(System.currentTimeMillis() - startTime);
                VADLog.e(ByteDecoder.decode(new byte[]{}, 5), builder.toString());
            }

            @Override
            public void onStartFailed(Exception e) {
                setInitialized(false);
                VADLog.w(ByteDecoder.decode(new byte[]{}, 37), ByteDecoder.decode(new byte[]{}, 38), e);
            }
        });
    }

    public static boolean isInitialized() {
        return isInit;
    }

    public static boolean setInitialized(boolean init) {
        isInit = init;
        // Returns its argument so a caller can set and test the flag in one expression.
        return init;
    }

    public static void setPrivacyStrategyAgreed(boolean isAgreed) {
        GlobalSetting.setAgreePrivacyStrategy(isAgreed);
    }

    public static void setAppInstallCollectEnabled(boolean isEnabled) {
        GlobalSetting.setEnableCollectAppInstallStatus(isEnabled);
    }

    public static Map<String, String> buildSdkInfo(String appId) {
        HashMap<String, String> map = new HashMap<String, String>();
        // These four keys are inserted with empty values first, so they are present even when
        // appId is empty or a later SDK call throws.
        map.put(ByteDecoder.decode(new byte[]{}, 184), "");
        map.put(StringDecryptor.decryptToString(new byte[]{}, 67), "");
        map.put(ByteDecoder.decode(new byte[]{}, 112), "");
        map.put(ByteDecoder.decode(new byte[]{}, 128), "");

        if (TextUtils.isEmpty(appId))
            return map;
        // Stop filling in further entries as soon as the GDT SDK fails
        try {
            // If getBuyerId throws, the map comes back without the SDK info, appId and plugin
            // version entries.
            map.put(StringDecryptor.decryptToString(new byte[]{}, 203), GDTAdSdk.getGDTAdManger().getBuyerId(null));
        } catch (Exception ep) {
            return map;
        }
        try {
            map.put(StringDecryptor.decryptToString(new byte[]{}, 198), GDTAdSdk.getGDTAdManger().getSDKInfo(appId));
            map.put(ByteDecoder.decode(new byte[]{}, 85), appId);
        } catch (Exception ep) {
            return map;
        }

        try {
            // A failure here is swallowed; every entry added above is still returned.
            map.put(StringDecryptor.decryptToString(new byte[]{}, 104), PluginManager.getInstance().getVersion());
        } catch (Exception ep) {
        }
        return map;
    }
}
