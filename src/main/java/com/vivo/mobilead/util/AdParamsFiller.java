package com.vivo.mobilead.util;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdErrorInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdModel;

import java.util.Map;

/**
 * The bid facts of an ad that its reports carry: the bid floor and bid type of the ad's policy,
 * and the code and message of its bid answer.
 */
public final class AdParamsFiller {
    private AdParamsFiller() {
    }

    /** Puts the bid floor and bid type of the ad's policy; nothing when the ad has no policy. */
    public static void putAdPriceExtras(AdInfo adInfo, Map<String, String> params) {
        // A null ad, a missing policy or a null map all leave the map untouched.
        AdConfig policy = adInfo == null ? null : adInfo.getPolicy();
        if (policy == null || params == null) {
            return;
        }
        // Any earlier bid_floor and bid_type entries in the map are overwritten.
        params.put("bid_floor", String.valueOf(policy.getBidFloor()));
        params.put("bid_type", String.valueOf(policy.getBidType()));
    }

    /** Puts the price facts and the code and message of the ad's bid answer (the click model adds none). */
    public static void putAdCodeExtras(AdInfo adInfo, AdModel adModel, Map<String, String> params) {
        // The price facts go in first, even when the ad has no bid answer.
        putAdPriceExtras(adInfo, params);
        AdErrorInfo bidInfo = adInfo == null ? null : adInfo.getBidInfo();
        if (bidInfo == null || params == null) {
            return;
        }
        params.put("bid_code", String.valueOf(bidInfo.getCode()));
        // The message goes in as it is, null included.
        params.put("bid_msg", bidInfo.getMessage());
    }
}
