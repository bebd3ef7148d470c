package ads.sdk.internal.bidding.core.loader;

import ads.bidding.core.sdk.internal.model.AdType;
import ads.bidding.helper.Logger;
import ads.sdk.internal.bidding.core.data.AdConfig;

/** Asks for an ad; the ad networks answer through their own callbacks. */
public class AdLoader {
    /**
     * Only logs the request and always returns 0; config is not read.
     */
    public static int load(AdType type, String adId, AdConfig config) {
        Logger.logFormatted("AdLoader", "load %s %s", type, adId);
        return 0;
    }
}
