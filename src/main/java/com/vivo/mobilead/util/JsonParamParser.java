package com.vivo.mobilead.util;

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
}
