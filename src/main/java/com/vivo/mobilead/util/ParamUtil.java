package com.vivo.mobilead.util;

import java.util.HashMap;
import java.util.Map;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Access to the Pangle ad SDK, which the app may or may not bundle.
 */
public class ParamUtil {
    private static TTAdManager adManager;

    public static TTAdManager getAdManager() {
        try {
            if (adManager == null) {
                adManager = TTAdSdk.getAdManager();
            }
            return adManager;
        } catch (Throwable t) {
            return null;
        }
    }

    /** Forgets the Pangle manager read before: the next call reads it again (PrivacyInfoManager, after the data policy is applied). */
    public static void clearCache() {
        adManager = null;
    }

    public static boolean isInitialized() {
        return getAdManager() != null;
    }

    /**
     * The Pangle SDK's entries of an ad request. Their keys are hidden strings that no file gives
     * (GdtSdkManager.buildSdkInfo shows the form for GDT), so the request carries none.
     */
    public static Map<String, String> getExtraParams(String appId, int version) {
        return new HashMap<>();
    }
}
