package com.vivo.mobilead.util;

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
}
