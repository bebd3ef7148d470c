package com.vivo.mobilead.unified.base;

/**
 * What a loader needs to spread one ad request over its sources: the ad type and whether the
 * position takes several ads.
 */
public class AdResponse {
    /**
     * Public and changeable, while multiAd is fixed. getTimeoutConfig reads the value current at
     * the call.
     */
    public int adType;
    private final boolean multiAd;

    public AdResponse(int adType, boolean multiAd) {
        this.adType = adType;
        this.multiAd = multiAd;
    }

    /** The position type whose timeout applies (AdStrategyUtils.getTimeoutMillis). */
    public int getTimeoutConfig() {
        return adType;
    }

    public boolean isMultiAd() {
        return multiAd;
    }
}
