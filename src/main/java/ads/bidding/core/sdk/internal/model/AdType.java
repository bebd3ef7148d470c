package ads.bidding.core.sdk.internal.model;

/** The ad formats that the helpers tell apart. */
public enum AdType {
    NATIVEEXPRESSAD("nativeexpress"),
    NATIVEUNIFIEDAD("nativeunified"),
    UNIFIED_BANNER("unifiedbanner"),
    UNIFIED_INTERSTITIAL("unifiedinterstitial"),
    UNIFIED_INTERSTITIAL_FULLSCREEN("unifiedinterstitialfullscreen"),
    REWARDVIDEOAD("rewardvideo");

    private final String name;

    AdType(String name) {
        this.name = name;
    }

    /**
     * The code is the declaration position, so reordering or inserting constants changes every
     * code.
     */
    public int getCode() {
        return ordinal();
    }

    public String getName() {
        return name;
    }
}
