package com.vivo.mobilead.util;

import java.util.HashMap;
import java.util.Map;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Access to the Pangle ad SDK, which the app may or may not bundle.
 */
public class ParamUtil {
    public static TTAdManager getAdManager() {
        try {
            return TTAdSdk.getAdManager();
        } catch (Throwable t) {
            return null;
        }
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
