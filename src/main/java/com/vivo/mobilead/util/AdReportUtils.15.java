package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.ThreadManager;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.mobilead.cache.AdCacheManager;
import com.vivo.mobilead.database.AdTrackInfo;
import com.vivo.mobilead.entity.AdCacheEntry;
import com.vivo.mobilead.manager.AdConfigManager;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdReportUtils {

    public static void reportWithExtra(String ex1, String ex2) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 4), ByteDecoder.decryptToString(new byte[]{}, 73));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 224), ex2);
        sendReport(null, null, null, null, params);
    }

    public static void reportPlayEvent(final String ex1, final String ex2, final String ex3, final int ex4, final int ex5, final int ex6, final int ex7, final int ex8, final int ex9, final boolean ex10) {
        ThreadManager.executeOnTaskPool(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(ByteDecoder.decryptToString(new byte[]{}, 29), StringDecryptor.decryptToString(new byte[]{}, 103));
                params.putAll(AdUtils.getPluginInfoMap());
                params.put(ByteDecoder.decryptToString(new byte[]{}, 56), ex3);
                params.put(StringDecryptor.decryptToString(new byte[]{}, 178), String.valueOf(ex4));
                params.put(ByteDecoder.decryptToString(new byte[]{}, 222), String.valueOf(ex6));
                params.put(StringDecryptor.decryptToString(new byte[]{}, 93), String.valueOf(ex5));
                if (ex10) {
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 105), String.valueOf(ex7));
                } else {
                    params.put(ByteDecoder.decryptToString(new byte[]{}, 77), String.valueOf(ex7));
                }
                params.put(StringDecryptor.decryptToString(new byte[]{}, 85), String.valueOf(ex8));
                // Privacy fields are optional; stop adding them at the first failure
                try {
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 226), PrivacyInfoManager.getInstance().getImeiFromController());
                    params.put(ByteDecoder.decryptToString(new byte[]{}, 36), PrivacyInfoManager.getInstance().getOaidFromController());
                    params.put(ByteDecoder.decryptToString(new byte[]{}, 208), PrivacyInfoManager.getInstance().getLatLng());
                } catch (Exception ignored) {
                }
                String time = String.valueOf(System.currentTimeMillis() - AdReportUtils.parseFirstLong(ex2));
                params.put(ByteDecoder.decryptToString(new byte[]{}, 219), time);
                AdTrackInfo info = new AdTrackInfo(AdTrackInfo.fillReportUrl(ByteDecoder.decryptToString(new byte[]{}, 100), params), StringDecryptor.decryptToString(new byte[]{}, 17));
                info.setAdTitle(ex1);
                info.setCategory(ex2);
                info.setPlacementId(ex3);
                AdReportUtils.send(info);
            }
        });
    }

    public static void reportPlayStatus(final String ex1, final String ex2, final String ex3, final int ex4, final int ex5, final int ex6, final int ex7, final int ex8, final boolean ex9) {
        ThreadManager.executeOnTaskPool(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringDecryptor.decryptToString(new byte[]{}, 123), ByteDecoder.decryptToString(new byte[]{}, 8));
                params.putAll(AdUtils.getPluginInfoMap());
                params.put(ByteDecoder.decryptToString(new byte[]{}, 38), ex3);
                params.put(ByteDecoder.decryptToString(new byte[]{}, 37), String.valueOf(ex4));
                params.put(StringDecryptor.decryptToString(new byte[]{}, 176), String.valueOf(ex6));
                params.put(StringDecryptor.decryptToString(new byte[]{}, 159), String.valueOf(ex5));
                if (ex9) {
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 13), String.valueOf(ex7));
                } else {
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 165), String.valueOf(ex7));
                }
                params.put(StringDecryptor.decryptToString(new byte[]{}, 66), String.valueOf(ex8));
                params.put(ByteDecoder.decryptToString(new byte[]{}, 248), String.valueOf(System.currentTimeMillis() - AdReportUtils.parseFirstLong(ex2)));
                // Privacy fields are optional; stop adding them at the first failure
                try {
                    params.put(ByteDecoder.decryptToString(new byte[]{}, 27), PrivacyInfoManager.getInstance().getImeiFromController());
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 165), PrivacyInfoManager.getInstance().getOaidFromController());
                    params.put(ByteDecoder.decryptToString(new byte[]{}, 103), PrivacyInfoManager.getInstance().getLatLng());
                } catch (Exception ignored) {
                }
                AdTrackInfo info = new AdTrackInfo(AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 171), params), StringDecryptor.decryptToString(new byte[]{}, 137));
                info.setAdTitle(ex1);
                info.setCategory(ex2);
                info.setPlacementId(ex3);
                AdReportUtils.send(info);
            }
        });
    }

    public static void reportAdRequest(String adTitle, String category, String placementId, int adCount, String adType, String extra1, String extra2, String startTime, String errorCode, boolean flag) {
        reportAdResult(adTitle, category, placementId, String.valueOf(adCount), adType, extra1, extra2, startTime, errorCode, -999, 1, flag);
    }

    public static void reportRequestResult(final String ex1, final String ex2, final String ex3, final String ex4, final int ex5, final int ex6, final int ex7, final int ex8, final int ex9, final int ex10, final int ex11, final int ex12, final boolean ex13) {
        ThreadManager.executeOnTaskPool(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringDecryptor.decryptToString(new byte[]{}, 26), ByteDecoder.decryptToString(new byte[]{}, 106));
                params.putAll(AdUtils.getPluginInfoMap());
                params.put(StringDecryptor.decryptToString(new byte[]{}, 123), ex1);
                params.put(ByteDecoder.decryptToString(new byte[]{}, 219), String.valueOf(ex8));
                params.put(StringDecryptor.decryptToString(new byte[]{}, 38), String.valueOf(ex7));
                params.put(ByteDecoder.decryptToString(new byte[]{}, 231), String.valueOf(ex6));
                params.put(ByteDecoder.decryptToString(new byte[]{}, 197), String.valueOf(ex9));
                if (ex13) {
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 32), String.valueOf(ex12));
                } else {
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 54), String.valueOf(ex12));
                }
                params.put(ByteDecoder.decryptToString(new byte[]{}, 6), String.valueOf(ex10));
                if (ex11 != -1) {
                    params.put(ByteDecoder.decryptToString(new byte[]{}, 82), String.valueOf(ex11));
                }
                // Privacy fields are optional; stop adding them at the first failure
                try {
                    params.put(ByteDecoder.decryptToString(new byte[]{}, 34), PrivacyInfoManager.getInstance().getImeiFromController());
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 214), PrivacyInfoManager.getInstance().getOaidFromController());
                    params.put(ByteDecoder.decryptToString(new byte[]{}, 63), PrivacyInfoManager.getInstance().getLatLng());
                } catch (Exception ignored) {
                }
                params.put(ByteDecoder.decryptToString(new byte[]{}, 108), String.valueOf(System.currentTimeMillis() - AdReportUtils.parseFirstLong(ex2)));
                AdReportUtils.sendAdEventData(ex2, ex3, ex4, null, params);
            }
        });
    }

    public static void reportAdDisplay(String adTitle, String category, String placementId, String adType, int adCount, int clickArea, int producetType, int extraCode, String extraInfo, int index, boolean flag) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ByteDecoder.decryptToString(new byte[]{}, 136), StringDecryptor.decryptToString(new byte[]{}, 74));
        params.putAll(AdUtils.getPluginInfoMap());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 91), placementId);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 232), adType);
        params.put(ByteDecoder.decryptToString(new byte[]{}, 186), String.valueOf(adCount));
        params.put(ByteDecoder.decryptToString(new byte[]{}, 19), String.valueOf(clickArea));
        params.put(ByteDecoder.decryptToString(new byte[]{}, 119), String.valueOf(producetType));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 32), String.valueOf(extraCode));
        params.put(ByteDecoder.decryptToString(new byte[]{}, 128), extraInfo);
        if (flag) {
            params.put(StringDecryptor.decryptToString(new byte[]{98, 119, 90, 105, 77, 86, 85, 43, 10}, 13), String.valueOf(index));
        } else {
            params.put(StringDecryptor.decryptToString(new byte[]{81, 83, 86, 54, 67, 87, 48, 71, 10}, 32), String.valueOf(index));
        }
        params.put(StringDecryptor.decryptToString(new byte[]{}, 117), String.valueOf(System.currentTimeMillis() - AdReportUtils.parseFirstLong(category)));
        params.put(ByteDecoder.decryptToString(new byte[]{}, 240), String.valueOf(AdReportUtils.lookupDuration(placementId)));
        HybridAdHelper.fillReportParams(ByteDecoder.decryptToString(new byte[]{}, 2), params, null);
        AdTrackInfo info = new AdTrackInfo(AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 225), params), ByteDecoder.decryptToString(new byte[]{}, 212));
        info.setAdTitle(adTitle);
        info.setCategory(category);
        info.setPlacementId(placementId);
        AdReportUtils.submitReport(info);
    }

    public static void reportSimpleEvent(String adId, String group, String adType, String extraInfo, int selfRender, String detail) {
        AdReportUtils.reportAdEvent(adId, group, adType, extraInfo, selfRender, detail, false, null);
    }

    public static void reportMultiEvent(String adId, String group, String adType, String extraInfo, int selfRender, String detail, String subject, String msg, List<Long> startTime, String appId) {
        AdReportUtils.reportAdInfo(adId, group, adType, extraInfo, selfRender, detail, subject, msg, startTime, appId, null);
    }

    public static void reportAdInfo(String ex1, String ex2, String ex3, String ex4, int ex5, String ex6, String ex7, String ex8, List<Long> ex9, String ex10, String ex11) {
        Map<String, String> params = new HashMap<String, String>();
        if (ex9 != null && ex9.size() > 0) {
            long sum = 0;
            for (Long time : ex9) {
                sum += time;
            }
            params.put(StringDecryptor.decryptToString(new byte[]{}, 193), String.valueOf(sum));
            params.put(ByteDecoder.decryptToString(new byte[]{}, 29), String.valueOf(ex9.size()));
        }
        if (!TextUtils.isEmpty(ex1)) {
            AdCacheEntry cacheInfo = AdCacheManager.getInstance().getCacheEntry(ex1);
            if (cacheInfo != null) {
                boolean useCache = AdConfigManager.getInstance().isCacheEnabled() && !TextUtils.isEmpty(AdCacheManager.getInstance().getCacheKey(ex1));
                params.put(ByteDecoder.decryptToString(new byte[]{}, 87), String.valueOf(useCache ? 1 : 0));
                params.put(StringDecryptor.decryptToString(new byte[]{}, 211), String.valueOf(cacheInfo.count));
                params.put(StringDecryptor.decryptToString(new byte[]{}, 34), String.valueOf(cacheInfo.loadState));
                params.put(ByteDecoder.decryptToString(new byte[]{}, 159), cacheInfo.sourceName);
            }
        }
        params.put(StringDecryptor.decryptToString(new byte[]{}, 12), StringDecryptor.decryptToString(new byte[]{}, 237));
        params.put(ByteDecoder.decryptToString(new byte[]{}, 63), ex1);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 171), ex2);
        params.put(ByteDecoder.decryptToString(new byte[]{}, 222), ex3);
        params.put(ByteDecoder.decryptToString(new byte[]{}, 131), ex4);
        params.put(ByteDecoder.decryptToString(new byte[]{}, 84), String.valueOf(ex5));
        params.put(ByteDecoder.decryptToString(new byte[]{}, 76), ex6);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 245), String.valueOf(AppConfig.getInstance().getPlatformCode()));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 32), ex10);
        if (!TextUtils.isEmpty(ex11)) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 173), ex11);
        }
        AdReportUtils.sendReport(ex8, ex7, null, null, params);
    }

}
