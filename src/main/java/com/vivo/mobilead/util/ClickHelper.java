package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;

/** What a click on an ad opens: its deep link or its landing page, where the ad has one. */
public class ClickHelper {
    /** Whether a click opens the ad's deep link. */
    public static boolean checkDeepLinkFlag(AdInfo adInfo) {
        // A null or empty link means no deep link; the link is not checked against installed apps.
        return adInfo != null && !TextUtils.isEmpty(adInfo.getDeepLink());
    }

    /** Whether a click opens the ad's landing page. */
    public static boolean checkLandingFlag(AdInfo adInfo) {
        // The same rule applies to the landing page.
        return adInfo != null && !TextUtils.isEmpty(adInfo.getLandingPage());
    }
}
