/*
 * Maps an ad to a failure code by taking the first matching case in a fixed order.
 */
package ad.render.container.util;

import ad.render.blur.BlurCallback;
import ads.bidding.helper.AdInfoChecker;
import ad.render.interstitial.manager.InterstitialManager;
import ads.bidding.model.AdData;
import ad.render.model.AdTypeChecker;
import ads.bidding.core.sdk.internal.model.AdType;

public class AdErrorMapper {

    /**
     * Only the full-screen interstitial and reward video types return true, each after obtaining
     * its manager singleton; null or any other type returns false.
     */
    public static boolean requiresFullscreen(AdType adType) {
        if (adType == null) return false;
        switch (adType) {
            case UNIFIED_INTERSTITIAL_FULLSCREEN:
                InterstitialManager.getInstance();
                return true;
            case REWARDVIDEOAD:
                BlurCallback.getInstance();
                return true;
            default:
                return false;
        }
    }

    /**
     * Expiry wins over every other case, then full-screen type, valid ad info and supported type,
     * with 96 as the fallback; adData may be null only when isExpired is true, since the later
     * checks read it.
     */
    public static int getFailureCode(AdData adData, boolean isExpired) {
        if (isExpired) {
            return 8;
        } else if (requiresFullscreen(adData.getAdType())) {
            return 147;
        } else if (AdInfoChecker.isAdInfoValid(adData)) {
            return 120;
        } else if (AdTypeChecker.isSupported(adData)) {
            return 105;
        }
        return 96;
    }
}
