package com.vivo.mobilead.unified.exitFloat;

/**
 * Keeps whether the server has an exit floating ad to show.
 */
public class UnifiedVivoExitFloadAdManager {
    private static final UnifiedVivoExitFloadAdManager INSTANCE = new UnifiedVivoExitFloadAdManager();
    /**
     * volatile so a write from one thread is seen by readers on others; true until an answer says
     * otherwise.
     */
    private volatile boolean hasAd = true;

    public static UnifiedVivoExitFloadAdManager from() {
        return INSTANCE;
    }

    /** The exit float list comes with the ad answers (AdListParser sets hasAd): no request of its own is known. */
    public void loadAd() {
    }

    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }
}
