package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.Article;
import com.vivo.mobilead.cachedata.AdCacheEntry;
import com.vivo.mobilead.database.AdRecordStore;
import com.vivo.mobilead.database.AdTrackInfo;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.smallcard.NativeSmallCardAd;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadManager;
import com.vivo.mobilead.videocache.AdCacheManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdReportUtils {

    private static final int IS_JUMP = 1;

    public static void reportAdInfoAsync(final AdInfo adInfo, final String id, final int errorCode) {
        if (adInfo == null) {
            return;
        }

        ThreadManager.getInstance().execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Map<String, String> params = new HashMap<>(8);

                params.put(ByteDecoder.decode(new byte[]{}, 128), StringDecryptor.decryptToString(new byte[]{}, 183));
                String source = adInfo.getMediaType();
                params.put(ByteDecoder.decode(new byte[]{}, 121), source);

                String summary = adInfo.getSource();
                params.put(ByteDecoder.decode(new byte[]{}, 249), summary);

                String ritId = adInfo.getSummary();
                params.put(ByteDecoder.decode(new byte[]{}, 170), ritId);

                String videoQuality = String.valueOf(adInfo.getDuration());
                params.put(ByteDecoder.decode(new byte[]{}, 147), videoQuality);

                if (adInfo.getVideoConfig() != null) {
                    String videoUrl = adInfo.getVideoConfig().getUrl();
                    params.put(ByteDecoder.decode(new byte[]{}, 217), videoUrl);
                } else if (adInfo.getEndcardInfo() != null) {
                    String endCard = adInfo.getEndcardInfo().getUrl();
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 33), endCard);
                }

                String style = String.valueOf(adInfo.getSettings() == null ? -1 : adInfo.getSettings().getSettingType());
                params.put(ByteDecoder.decode(new byte[]{}, 171), style);

                String adContent = String.valueOf(adInfo.getMaxCount());
                params.put(StringDecryptor.decryptToString(new byte[]{}, 161), adContent);

                String configVersion = String.valueOf(ResponseParser.ConfigInfo.configVersion);
                params.put(ByteDecoder.decode(new byte[]{}, 83), configVersion);

                String responseCode = String.valueOf(errorCode);
                params.put(ByteDecoder.decode(new byte[]{}, 193), responseCode);

                params.put(ByteDecoder.decode(new byte[]{}, 35), AdReportHelper.defaultIfEmpty(String.valueOf(adInfo.getAdType())));

                long serverTime = parseFirstLong(adInfo.getRequestId());
                long regTime = System.currentTimeMillis() - serverTime;
                params.put(ByteDecoder.decode(new byte[]{}, 70), String.valueOf(regTime));

                AdReportUtils.sendAdEventData(adInfo.getRequestId(), adInfo.getAdName(), id, null, params);
            }
        });
    }

    public static void reportAdTrack(AdInfo adInfo, String ritId, int firstExtra, int secondExtra) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteDecoder.decode(new byte[]{}, 56), StringDecryptor.decryptToString(new byte[]{}, 241));

        String mediaType = adInfo.getMediaType();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 156), mediaType);

        String summary = adInfo.getSummary();
        params.put(ByteDecoder.decode(new byte[]{}, 66), summary);

        String source = adInfo.getSource();
        params.put(ByteDecoder.decode(new byte[]{}, 122), source);

        String duration = String.valueOf(adInfo.getDuration());
        params.put(ByteDecoder.decode(new byte[]{}, 90), duration);

        if (adInfo.getVideoConfig() != null) {
            String videoUrl = adInfo.getVideoConfig().getUrl();
            params.put(StringDecryptor.decryptToString(new byte[]{}, 112), videoUrl);
        } else if (adInfo.getEndcardInfo() != null) {
            String endCard = adInfo.getEndcardInfo().getUrl();
            params.put(StringDecryptor.decryptToString(new byte[]{}, 120), endCard);
        }

        String style = String.valueOf(adInfo.getSettings() == null ? -1 : adInfo.getSettings().getSettingType());
        params.put(ByteDecoder.decode(new byte[]{}, 249), style);

        // -1 means the value is left out of the report
        if (firstExtra != -1) {
            params.put(ByteDecoder.decode(new byte[]{}, 63), String.valueOf(firstExtra));
        }
        if (secondExtra != -1) {
            params.put(ByteDecoder.decode(new byte[]{}, 28), String.valueOf(secondExtra));
        }

        AdTrackInfo adTrackInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 50), params),
                ByteDecoder.decode(new byte[]{}, 120));
        adTrackInfo.setRequestId(adInfo.getRequestId());
        adTrackInfo.setRitId(ritId);
        adTrackInfo.setAdName(adInfo.getAdName());
        AdRecordStore.getInstance().insert(adTrackInfo);
        ReportManager.getInstance().report(adTrackInfo);
    }

    /**
     * 状态上报
     */
    public static void reportAdShowState(AdInfo adInfo, String ritId, int visibleSize, boolean isDisposable) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 18), ByteDecoder.decode(new byte[]{}, 68));

        // 填入播放器状态参数
        String playerState = String.valueOf(adInfo.getPlayerState());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 157), playerState);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 3), String.valueOf(visibleSize));

        if (isDisposable && adInfo.getPlayerState() > 0) {
            int showStat = AdActionUtils.getCardStyle(adInfo);
            params.put(StringDecryptor.decryptToString(new byte[]{}, 205), String.valueOf(showStat));
        } else {
            params.put(ByteDecoder.decode(new byte[]{}, 213), StringDecryptor.decryptToString(new byte[]{}, 100));
        }

        sendReport(adInfo.getRequestId(), adInfo.getAdName(), ritId, null, params);
    }

    public static void reportAdStatus(AdInfo adInfo, String isSucc, String ritId) {
        if (adInfo == null || TextUtils.isEmpty(isSucc)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 176), ByteDecoder.decode(new byte[]{}, 155));

        String mediaType = adInfo.getMediaType();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 60), mediaType);

        String summary = adInfo.getSummary();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 116), summary);

        String source = adInfo.getSource();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 36), source);

        String duration = String.valueOf(adInfo.getDuration());
        params.put(ByteDecoder.decode(new byte[]{}, 34), duration);

        params.put(ByteDecoder.decode(new byte[]{}, 55), isSucc);

        int style = adInfo.getSettings() == null ? -1 : adInfo.getSettings().getSettingType();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 209), String.valueOf(style));

        if (adInfo.getVideoConfig() != null) {
            String videoUrl = adInfo.getVideoConfig().getUrl();
            params.put(ByteDecoder.decode(new byte[]{}, 235), videoUrl);
        } else if (adInfo.getEndcardInfo() != null) {
            String endCard = adInfo.getEndcardInfo().getUrl();
            params.put(StringDecryptor.decryptToString(new byte[]{}, 89), endCard);
        }

        sendReport(adInfo.getRequestId(), adInfo.getAdName(), ritId, null, params);
    }

    public static void reportAdLoad(AdInfo adInfo, String ritId, String sourceType,
                                    int videoLoadType, int cacheCount, int finish) {
        reportAdLoad(adInfo, ritId, sourceType, videoLoadType, cacheCount, finish, "", null);
    }

    public static void reportAdEvent(AdInfo adInfo, String eventType, String landingType, int isJump,
                                     int adAction, int videoPausePos, int jumpType, long duration, int type) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 144), StringDecryptor.decryptToString(new byte[]{}, 109));
        params.putAll(AdUtils.getPluginInfoMap());

        params.put(ByteDecoder.decode(new byte[]{}, 33), landingType);

        params.put(StringDecryptor.decryptToString(new byte[]{}, 34), String.valueOf(isJump));

        if (adInfo.isSkipped()) {
            params.put(ByteDecoder.decode(new byte[]{}, 75), String.valueOf(adAction));
        } else {
            params.put(ByteDecoder.decode(new byte[]{}, 98), String.valueOf(adAction));
        }

        params.put(ByteDecoder.decode(new byte[]{}, 211), String.valueOf(videoPausePos));

        params.put(ByteDecoder.decode(new byte[]{}, 121), String.valueOf(jumpType));

        params.put(ByteDecoder.decode(new byte[]{}, 87), eventType);

        params.put(ByteDecoder.decode(new byte[]{}, 37), String.valueOf(duration));

        AdConfig adConfig = adInfo.getPolicy();
        if (adConfig != null) {
            long requestTime;
            if (adInfo.isVisible()) {
                requestTime = System.currentTimeMillis() - adInfo.getLastRequest();
            } else {
                requestTime = adConfig.getLoadTimeout();
            }
            params.put(ByteDecoder.decode(new byte[]{}, 44), String.valueOf(requestTime));
        }
        Article download = adInfo.getDownloadInfo();
        // 安装跳转需要填入安装状态埋点
        if (download != null && adInfo.isLinkType()) {
            boolean install = CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(), download.getAuthor());
            String installStatus = install ? ByteDecoder.decode(new byte[]{}, 54) : StringDecryptor.decryptToString(new byte[]{}, 39);
            params.put(StringDecryptor.decryptToString(new byte[]{}, 238), installStatus);
        }

        ClientIdentity.putIdentifiers(params);
        NativeSmallCardAd.putAdExtras(adInfo, params);

        String eventTemplateType = String.valueOf(AdUtils.mapTemplateType(type));
        params.put(ByteDecoder.decode(new byte[]{}, 139), eventTemplateType);

        String marketDownload = adInfo.isDirectDownload() ? StringDecryptor.decryptToString(new byte[]{}, 17) : StringDecryptor.decryptToString(new byte[]{}, 6);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 138), marketDownload);

        HybridAdHelper.fillReportParams(ByteDecoder.decode(new byte[]{}, 39), params, adInfo);
        AdParamsFiller.putAdPriceExtras(adInfo, params);

        AdTrackInfo adTrackInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 13), params),
                StringDecryptor.decryptToString(new byte[]{}, 22));
        adTrackInfo.setPlacementId(landingType);
        submitReport(adTrackInfo);
    }

    public static void reportAdLoad(final AdInfo adInfo, final String ritId, final String sourceType,
                                    int videoLoadType, int cacheCount, int finish, String status, int loadState,
                                    List<Long> videoSize) {

        if (adInfo == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        if (videoSize != null && videoSize.size() > 0) {
            long size = 0;
            for (long videoItemSize : videoSize) {
                size += videoItemSize;
            }
            params.put(StringDecryptor.decryptToString(new byte[]{}, 227), String.valueOf(size));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 89), String.valueOf(videoSize.size()));
        }
        params.put(StringDecryptor.decryptToString(new byte[]{}, 129), StringDecryptor.decryptToString(new byte[]{}, 239));

        if (adInfo.getVersion() == 9) {
            if (adInfo.getVideoConfig() != null && !TextUtils.isEmpty(adInfo.getVideoConfig().getCacheKey())) {
                String videoKey = adInfo.getVideoConfig().getCacheKey();
                AdCacheEntry adCacheEntry = AdCacheManager.getInstance().getEntry(videoKey);
                if (adCacheEntry != null) {
                    String isCache = (AdConfigManager.getInstance().isCacheEnabled() &&
                            !TextUtils.isEmpty(AdCacheManager.getInstance().getCachePath(videoKey))) ?
                            "1" : "0";
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 167), isCache);
                    params.put(ByteDecoder.decode(new byte[]{}, 172), String.valueOf(adCacheEntry.size));
                    params.put(ByteDecoder.decode(new byte[]{}, 47), String.valueOf(adCacheEntry.count));
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 192), adCacheEntry.path);
                }
            }
        }

        params.put(ByteDecoder.decode(new byte[]{}, 201), sourceType);

        String source = adInfo.getSource();
        params.put(ByteDecoder.decode(new byte[]{}, 21), source);

        String summary = adInfo.getSummary();
        params.put(ByteDecoder.decode(new byte[]{}, 99), summary);

        int style = adInfo.getSettings() == null ? -1 : adInfo.getSettings().getSettingType();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 196), String.valueOf(style));

        params.put(StringDecryptor.decryptToString(new byte[]{}, 55), String.valueOf(loadState));

        int adType = adInfo.getSubType();
        params.put(ByteDecoder.decode(new byte[]{}, 93), String.valueOf(adType));

        int adContent = adInfo.getMaxCount();
        params.put(ByteDecoder.decode(new byte[]{}, 30), String.valueOf(adContent));

        if (adInfo.getVideoConfig() != null) {
            String usePre;
            String usePreType;
            if (TextUtils.isEmpty(status) ? videoLoadType == IS_JUMP : StringDecryptor.decryptToString(new byte[]{}, 21).equals(status)) {
                params.put(ByteDecoder.decode(new byte[]{}, 150), String.valueOf(cacheCount));
                usePre = ByteDecoder.decode(new byte[]{}, 111);
                usePreType = ByteDecoder.decode(new byte[]{}, 115);
            } else {
                usePre = ByteDecoder.decode(new byte[]{}, 148);
                usePreType = ByteDecoder.decode(new byte[]{}, 255);
            }
            params.put(usePre, usePreType);

            params.put(ByteDecoder.decode(new byte[]{}, 227), String.valueOf(videoLoadType));

            String videoUrl = adInfo.getVideoConfig().getUrl();
            params.put(StringDecryptor.decryptToString(new byte[]{}, 161), videoUrl);
        } else if (adInfo.getEndcardInfo() != null) {
            String endCard = adInfo.getEndcardInfo().getUrl();
            params.put(ByteDecoder.decode(new byte[]{}, 154), endCard);
        }

        String videoQuality = String.valueOf(adInfo.getDuration());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 166), videoQuality);

        params.put(StringDecryptor.decryptToString(new byte[]{}, 63), String.valueOf(finish));

        long loadCost = System.currentTimeMillis() - adInfo.getLoadTime();
        params.put(ByteDecoder.decode(new byte[]{}, 211), String.valueOf(loadCost));

        long serverTime = parseFirstLong(adInfo.getRequestId());
        long regTime = System.currentTimeMillis() - serverTime;
        params.put(ByteDecoder.decode(new byte[]{}, 180), String.valueOf(regTime));

        AdActionUtils.fillActionParams(adInfo, params);

        sendReport(adInfo.getRequestId(), adInfo.getAdName(), ritId, null, params);
    }

}
