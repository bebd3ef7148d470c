package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/**
 * Whether an ad promotes an app (ad types 3 and 6), so that its app details are shown.
 */
public final class AdAvailabilityChecker {
    private AdAvailabilityChecker() {
    }

    public static boolean isAvailable(AdInfo adInfo) {
        // A null ad, or any type but 3 and 6, is not available.
        return adInfo != null && (adInfo.getAdType() == 3 || adInfo.getAdType() == 6);
    }
}
