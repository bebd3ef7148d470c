package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;
import com.vivo.hybrid.sdk.Hybrid;
import com.vivo.mobilead.manager.GalbeTecHelper;

import java.util.Map;

/**
 * Quick-app (hybrid) facts that the ad reports carry.
 */
public final class HybridAdHelper {
    private HybridAdHelper() {
    }

    /** Puts under the key whether the phone's quick-app platform is installed ("1") or not ("0"). */
    public static void fillReportParams(String key, Map<String, String> params, AdInfo adInfo) {
        if (params != null) {
            params.put(key, Hybrid.isHybridPlatformInstalled(GalbeTecHelper.from().getContext()) ? "1" : "0");
        }
    }
}
