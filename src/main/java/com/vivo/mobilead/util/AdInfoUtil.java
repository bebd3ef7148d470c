/*
 * Static helpers read display and routing values from an AdInfo. Most of them check the video
 * config first and fall back to the end-card info. When the ad or the needed parts are absent,
 * they return an empty string, -1, false or null. getDeepLink feeds isDeepLinkCached, which asks
 * the page cache singleton about that link. The helpers hold no shared state.
 */
package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdBrandInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache2.PageCache;

import android.content.Context;
import android.text.TextUtils;

public class AdInfoUtil {
    public static String getAdLabel(AdInfo adInfo) {
        return AdActionUtils.getDownloadUrl(adInfo);
    }

    public static String getAdText(Context context, AdInfo adInfo) {
        return AdActionUtils.getButtonLabel(context, adInfo);
    }

    public static String getFullTitle(AdInfo adInfo) {
        if (adInfo != null) {
            if (adInfo.getVideoConfig() != null) {
                return adInfo.getVideoConfig().getBrandName();
            }
            if (adInfo.getEndcardInfo() != null) {
                return adInfo.getEndcardInfo().getAppName();
            }
        }
        return "";
    }

    public static String getShortTitle(AdInfo adInfo) {
        // This is the same priority chain as getFullTitle, written as a nested ternary: brand name
        // first, then app name, then "".
        String title = adInfo != null ? adInfo.getVideoConfig() != null ? adInfo.getVideoConfig().getBrandName() : adInfo.getEndcardInfo() != null ? adInfo.getEndcardInfo().getAppName() : "" : "";
        // A title longer than ten characters keeps characters 0 to 9 and gets a decoded suffix.
        // For example, a 12-character title is cut to its first 10. A title of exactly 10
        // characters is left unchanged.
        if (!TextUtils.isEmpty(title) && title.length() > 10) {
            title = title.substring(0, 10) + ByteDecoder.decodeToString(new byte[0], 198);
        }
        return title;
    }

    public static boolean hasPositiveSize(AdInfo adInfo) {
        // This is true for any nonzero size, negative values included. A null ad gives false.
        return (adInfo == null || adInfo.getSize() == 0) ? false : true;
    }

    /**
     * The brand action URL wins over the end-card package name, even if it is empty.
     */
    public static String getAdIdentifier(AdInfo adInfo) {
        if (adInfo != null) {
            if (adInfo.getVideoConfig() != null) {
                return adInfo.getVideoConfig().getActionUrl();
            }
            if (adInfo.getEndcardInfo() != null) {
                return adInfo.getEndcardInfo().getPackageName();
            }
        }
        return "";
    }

    public static String getFirstImageUrl(AdInfo adInfo) {
        if (adInfo == null) {
            return "";
        }
        AdBrandInfo brandInfo = adInfo.getVideoConfig();
        // A brand icon is used only when it is non-empty. Otherwise the code moves on to the end
        // card.
        if (brandInfo != null && !TextUtils.isEmpty(brandInfo.getBrandIcon())) {
            return brandInfo.getBrandIcon();
        }
        if (adInfo.getEndcardInfo() != null && adInfo.getEndcardInfo().getPrivacyList() != null && !adInfo.getEndcardInfo().getPrivacyList().isEmpty()) {
            // The first privacy-list entry is cast to String, so the list is expected to hold
            // strings.
            return (String) adInfo.getEndcardInfo().getPrivacyList().get(0);
        }
        return "";
    }

    public static int getMaterialType(AdInfo adInfo) {
        if (adInfo != null) {
            AdBrandInfo brandInfo = adInfo.getVideoConfig();
            // Return codes: 4 means a non-empty brand icon, 1 means more than two end-card list
            // entries, 2 or 3 come from the parsed md5 field, and -1 means nothing matched.
            if (brandInfo != null && !TextUtils.isEmpty(brandInfo.getBrandIcon())) {
                return 4;
            }
            if (adInfo.getEndcardInfo() != null && adInfo.getEndcardInfo().getPrivacyList() != null && adInfo.getEndcardInfo().getPrivacyList().size() > 0) {
                if (adInfo.getEndcardInfo().getPrivacyList().size() > 2) {
                    return 1;
                }
                // This branch runs only with one or two list entries. The md5 field must contain
                // the first decoded marker, or the method falls through to -1.
                if (!TextUtils.isEmpty(adInfo.getEndcardInfo().getMd5()) && adInfo.getEndcardInfo().getMd5().contains(ByteDecoder.decodeToString(new byte[0], 75))) {
                    // The text before the first match of a second decoded split pattern is parsed.
                    // A value above 240 gives 2; for example, 300 gives 2 and 240 gives 3.
                    return TextLengthUtil.parseInt(adInfo.getEndcardInfo().getMd5().split(ByteDecoder.decodeToString(new byte[0], 54))[0]) > 240 ? 2 : 3;
                }
            }
        }
        return -1;
    }

    public static String getButtonText(AdInfo adInfo) {
        if (adInfo != null && adInfo.getDownloadInfo() != null) {
            AdDetailInfo detailInfo = adInfo.getDownloadInfo();
            // Download-type ads show the summary; all other ads show the description.
            return adInfo.isDownloadType() ? detailInfo.getSummary() : detailInfo.getDescription();
        }
        return "";
    }

    public static String getDeepLink(AdInfo adInfo) {
        // This returns null unless a policy exists, deep linking is enabled and the URL is
        // non-empty.
        return (adInfo == null || adInfo.getPolicy() == null || !adInfo.getPolicy().isDeepLinkEnabled() || TextUtils.isEmpty(adInfo.getPolicy().getUrl())) ? null : adInfo.getPolicy().getUrl();
    }

    public static boolean isSupportedType(AdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        int adType = adInfo.getAdType();
        // Types 2, 3 and 4 are rejected. Every other value, unknown ones included, is accepted.
        return (adType == 2 || adType == 3 || adType == 4) ? false : true;
    }

    public static boolean isSpecialType(AdInfo adInfo) {
        return adInfo != null && (adInfo.getAdType() == 52 || adInfo.getAdType() == 53);
    }

    public static boolean isDeepLinkCached(AdInfo adInfo) {
        // The getDeepLink result, including null when there is no usable link, goes straight to
        // the cache lookup.
        return PageCache.getInstance().hasSecondary(getDeepLink(adInfo));
    }
}
