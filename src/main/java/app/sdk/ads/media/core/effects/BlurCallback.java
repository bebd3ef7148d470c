package app.sdk.ads.media.core.effects;

import java.util.Map;
import java.util.WeakHashMap;

import ads.bidding.model.AdData;

/** Which ads' videos get the blurred cover: apply turns it on for an ad, create sets an ad up without it unless applied. */
public class BlurCallback {
    /**
     * Weak keys let ads be collected; their entries vanish with them.
     */
    private static final Map<AdData, Boolean> BLURRED = new WeakHashMap<>();

    public static synchronized void apply(AdData ad) {
        BLURRED.put(ad, true);
    }

    public static synchronized void create(AdData ad) {
        // Never overrides an earlier apply.
        BLURRED.putIfAbsent(ad, false);
    }
}
