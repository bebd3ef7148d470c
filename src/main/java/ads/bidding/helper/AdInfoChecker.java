/*
 * Checks that ad data carries app info with both a non-empty app name and a non-empty package
 * name, short-circuiting on the first null.
 */
package ads.bidding.helper;

import android.text.TextUtils;

import ads.bidding.model.AdData;

public class AdInfoChecker {
    public static boolean isAdInfoValid(AdData adInfo) {
        return adInfo != null && adInfo.getAppInfo() != null && !TextUtils.isEmpty(adInfo.getAppInfo().appName) && !TextUtils.isEmpty(adInfo.getAppInfo().packageName);
    }
}
