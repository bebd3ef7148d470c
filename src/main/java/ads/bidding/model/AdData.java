package ads.bidding.model;

import ads.bidding.core.sdk.internal.model.AdType;
import ads.sdk.internal.bidding.core.data.AdConfig;

/** One ad as the helpers see it: ids, type, app, image and timing. */
public class AdData {
    /**
     * Plain public fields with no checks; any may be null or 0, and the getters return them as
     * they stand.
     */
    public String adId;
    public AdType adType;
    public AdConfig adConfig;
    public AppInfo appInfo;
    public long timestamp;
    public int displayType;
    public int creativeType;
    public String serviceKey;
    public boolean requestEnabled;
    public String imageUrl;
    public String cacheKey;

    public String getAdId() {
        return adId;
    }

    public AdType getAdType() {
        return adType;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * Having app info is what makes an ad an app ad; nothing else is checked.
     */
    public boolean isAppAd() {
        return appInfo != null;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 0 or a negative value means no timestamp was set.
     */
    public boolean hasTimestamp() {
        return timestamp > 0;
    }

    public int getDisplayType() {
        return displayType;
    }

    public int getCreativeType() {
        return creativeType;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public boolean isRequestEnabled() {
        return requestEnabled;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    /** The app that an app ad promotes. */
    public static class AppInfo {
        public String appName;
        public String packageName;

        public String getPackageName() {
            return packageName;
        }
    }
    /**
     * These fields default to null or false when unset; getRenderOptions can return null, so check
     * it before isCustomRender.
     */
    public app.sdk.ads.media.core.container.NativeInfo nativeInfo; public app.sdk.ads.media.core.container.NativeInfo getNativeInfo() { return nativeInfo; }
    public boolean expireEnabled; public boolean isExpireEnabled() { return expireEnabled; }
    public boolean videoAd; public boolean isVideoAd() { return videoAd; }
    public ad.render.model.RenderOptions renderOptions; public ad.render.model.RenderOptions getRenderOptions() { return renderOptions; }
}
