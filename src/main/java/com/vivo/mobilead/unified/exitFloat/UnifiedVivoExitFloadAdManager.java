package com.vivo.mobilead.unified.exitFloat;

/**
 * Keeps whether the server has an exit floating ad to show.
 */
public class UnifiedVivoExitFloadAdManager {
    private static final UnifiedVivoExitFloadAdManager INSTANCE = new UnifiedVivoExitFloadAdManager();
    private volatile boolean hasAd = true;
    private volatile boolean loadRequested;

    public static UnifiedVivoExitFloadAdManager from() {
        return INSTANCE;
    }

    /** The exit float list comes with the next ad answer; none is asked for once the server said it has none. */
    public void loadAd() {
        loadRequested = hasAd;
    }

    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }
}
