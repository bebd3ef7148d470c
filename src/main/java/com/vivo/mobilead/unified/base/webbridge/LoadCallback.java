package com.vivo.mobilead.unified.base.webbridge;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;

import java.util.List;

/**
 * Result of an ad request to the ad server: the ads with the time left to prepare them, or the
 * error.
 */
public interface LoadCallback {
    /**
     * remainTime is what is left of the load time limit for preparing these ads.
     */
    void onAdListLoaded(List<AdInfo> ads, long remainTime);

    void onAdFailed(AdError error);
}
