package ad.render.model;

import ads.bidding.model.AdData;

/** Whether the renderer knows an ad's format. */
public class AdTypeChecker {
    /**
     * Null data, or data without a type, counts as unsupported; nothing else is checked.
     */
    public static boolean isSupported(AdData adData) {
        return adData != null && adData.getAdType() != null;
    }
}
