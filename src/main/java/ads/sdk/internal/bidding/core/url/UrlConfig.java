package ads.sdk.internal.bidding.core.url;

import ads.bidding.core.sdk.internal.runtime.AppCacheHolder;

/** The ad server's configured domains. */
public class UrlConfig {
    /**
     * Null until primary_url is stored as a String; there is no built-in default.
     */
    public static String getPrimaryUrl() {
        return AppCacheHolder.getInstance().getConfig().getString("primary_url", null);
    }

    public static String getSecondaryUrl() {
        return AppCacheHolder.getInstance().getConfig().getString("secondary_url", null);
    }
}
