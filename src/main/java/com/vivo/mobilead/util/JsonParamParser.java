package com.vivo.mobilead.util;

import java.util.HashMap;
import java.util.Map;

import com.kwad.sdk.api.KsAdSDK;

/**
 * Access to the Kuaishou ad SDK, which the app may or may not bundle.
 */
public class JsonParamParser {
    public static boolean isKsSdkAvailable() {
        try {
            return KsAdSDK.getLoadManager() != null;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * The Kuaishou SDK's entries of an ad request. Their keys are hidden strings that no file gives
     * (GdtSdkManager.buildSdkInfo shows the form for GDT), so the request carries none.
     */
    public static Map<String, String> getExtraParams(String appId) {
        return new HashMap<>();
    }
}
