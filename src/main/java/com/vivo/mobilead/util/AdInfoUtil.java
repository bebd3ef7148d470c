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
                return adInfo.getVideoConfig().getTitle();
            }
            if (adInfo.getMaterial() != null) {
                return adInfo.getMaterial().getTitle();
            }
        }
        return "";
    }

    public static String getShortTitle(AdInfo adInfo) {
        String title = adInfo != null ? adInfo.getVideoConfig() != null ? adInfo.getVideoConfig().getTitle() : adInfo.getMaterial() != null ? adInfo.getMaterial().getTitle() : "" : "";
        if (!TextUtils.isEmpty(title) && title.length() > 10) {
            title = title.substring(0, 10) + ByteDecoder.decodeToString(new byte[0], 198);
        }
        return title;
    }

    public static boolean hasPositiveSize(AdInfo adInfo) {
        return (adInfo == null || adInfo.getSizeInfo() == null || adInfo.getSizeInfo().getSize() == 0) ? false : true;
    }

    public static String getAdIdentifier(AdInfo adInfo) {
        if (adInfo != null) {
            if (adInfo.getVideoConfig() != null) {
                return adInfo.getVideoConfig().getIdentifier();
            }
            if (adInfo.getMaterial() != null) {
                return adInfo.getMaterial().getIdentifier();
            }
        }
        return "";
    }

    public static String getFirstImageUrl(AdInfo adInfo) {
        if (adInfo == null) {
            return "";
        }
        AdBrandInfo brandInfo = adInfo.getVideoConfig();
        if (brandInfo != null && !TextUtils.isEmpty(brandInfo.getMediaUrl())) {
            return brandInfo.getCoverUrl();
        }
        if (adInfo.getMaterial() != null && adInfo.getMaterial().getImageUrls() != null && !adInfo.getMaterial().getImageUrls().isEmpty()) {
            return (String) adInfo.getMaterial().getImageUrls().get(0);
        }
        return "";
    }

    public static int getMaterialType(AdInfo adInfo) {
        if (adInfo != null) {
            AdBrandInfo brandInfo = adInfo.getVideoConfig();
            if (brandInfo != null && !TextUtils.isEmpty(brandInfo.getMediaUrl())) {
                return 4;
            }
            if (adInfo.getMaterial() != null && adInfo.getMaterial().getImageUrls() != null && adInfo.getMaterial().getImageUrls().size() > 0) {
                if (adInfo.getMaterial().getImageUrls().size() > 2) {
                    return 1;
                }
                if (!TextUtils.isEmpty(adInfo.getMaterial().getSizeSpec()) && adInfo.getMaterial().getSizeSpec().contains(ByteDecoder.decodeToString(new byte[0], 75))) {
                    return TextLengthUtil.parseNumber(adInfo.getMaterial().getSizeSpec().split(ByteDecoder.decodeToString(new byte[0], 54))[0]) > 240 ? 2 : 3;
                }
            }
        }
        return -1;
    }

    public static String getButtonText(AdInfo adInfo) {
        if (adInfo != null && adInfo.getDownloadInfo() != null) {
            AdDetailInfo detailInfo = adInfo.getDownloadInfo();
            return adInfo.useSecondaryText() ? detailInfo.getSecondaryText() : detailInfo.getPrimaryText();
        }
        return "";
    }

    public static String getDeepLink(AdInfo adInfo) {
        return (adInfo == null || adInfo.getPolicy() == null || adInfo.getPolicy().getDeepLinkInfo() == null || !adInfo.getPolicy().getDeepLinkInfo().isEnabled() || TextUtils.isEmpty(adInfo.getPolicy().getDeepLinkInfo().getUrl())) ? null : adInfo.getPolicy().getDeepLinkInfo().getUrl();
    }

    public static boolean isSupportedType(AdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        int adType = adInfo.getAdType();
        return (adType == 2 || adType == 3 || adType == 4) ? false : true;
    }

    public static boolean isSpecialType(AdInfo adInfo) {
        return adInfo != null && (adInfo.getAdType() == 52 || adInfo.getAdType() == 53);
    }

    public static boolean isDeepLinkCached(AdInfo adInfo) {
        return PageCache.getInstance().hasSecondary(getDeepLink(adInfo));
    }
}
