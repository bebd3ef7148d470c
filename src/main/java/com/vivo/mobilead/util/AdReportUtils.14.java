package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;
import android.util.Base64;

import com.ae.internal.kit.AdWatchers;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.Article;
import com.vivo.ad.model.SlotConfig;
import com.vivo.mobilead.manager.AdStrategyManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.smallcard.NativeSmallCardAd;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.database.AdTrackInfo;
import com.vivo.mobilead.unified.base.AdParams;

import java.util.HashMap;
import java.util.Map;

public class AdReportUtils {

    public static void reportAd(AdModel adModel, AdInfo adInfo, final int originalIndex, final int secondaryIndex,
                                String sourceAppend, String eventId, int countdown, long showTime, String clickReason, int endcardShowTime) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(ByteDecoder.decode(new byte[]{}, 50), ByteDecoder.decode(new byte[]{}, 25));
        reportParams.putAll(AdUtils.getPluginInfoMap());
        if (adInfo.getPlanDuration() == 1) {
            reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 189), StringDecryptor.decryptToString(new byte[]{}, 217));
        }
        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 207), eventId);
        reportParams.put(ByteDecoder.decode(new byte[]{}, 171), adInfo.getSource());
        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 45), adInfo.getSummary());
        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 198), String.valueOf(showTime));
        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 151), String.valueOf(endcardShowTime));
        // 点击原因的键取决于广告类型
        String reasonKey;
        if (adInfo.useAltReasonKey()) {
            reasonKey = StringDecryptor.decryptToString(new byte[]{}, 238);
        } else {
            reasonKey = StringDecryptor.decryptToString(new byte[]{}, 203);
        }
        reportParams.put(reasonKey, String.valueOf(clickReason));
        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 31), String.valueOf(adInfo.getSettings().getMode()));
        if (adInfo.getVideoConfig() != null) {
            reportParams.put(ByteDecoder.decode(new byte[]{}, 225), String.valueOf(1));
            reportParams.put(ByteDecoder.decode(new byte[]{}, 71), adInfo.getVideoConfig().getUrl());
        } else if (adInfo.getEndcardInfo() != null) {
            reportParams.put(ByteDecoder.decode(new byte[]{}, 19), adInfo.getEndcardInfo().getUrl());
        }
        if (adInfo.getVersion() == 2) {
            reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 209), String.valueOf(originalIndex));
            if (originalIndex == 2) {
                reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 175), String.valueOf(secondaryIndex));
            }
            reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 103),
                    adModel != null && adModel.getAdItem() != null ? String.valueOf(2) : String.valueOf(1));
        }
        // 添加广告标题
        if (adModel != null) {
            AdItem adItem = adModel.getAdItem();
            if (adItem != null && adItem.isValid()) {
                String title = Base64.encodeToString(adItem.getTitle().getBytes(), Base64.NO_WRAP);
                reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 249), title);
            }
        }
        AdConfig config = adInfo.getPolicy();
        Article articleData = adInfo.getDownloadInfo();
        if (config != null && articleData != null) {
            reportParams.put(ByteDecoder.decode(new byte[]{}, 169), String.valueOf(config.getSplashDelay()));
            reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 132), String.valueOf(config.getRetryLimit()));
            reportParams.put(ByteDecoder.decode(new byte[]{}, 164), String.valueOf(AdStrategyManager.getInstance().getPriority(articleData.getAuthor())));
        }

        if (articleData != null) {
            if (adInfo.isLinkType()) {
                reportParams.put(ByteDecoder.decode(new byte[]{}, 245), (CommonHelper.matches(GalbeTecHelper.from().getHostInfo(), articleData.getAuthor()) ? ByteDecoder.decode(new byte[]{}, 71) : StringDecryptor.decryptToString(new byte[]{}, 157)));
            }
        }

        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 221), String.valueOf(adInfo.getDuration()));
        reportParams.put(ByteDecoder.decode(new byte[]{}, 143), String.valueOf(mapSourceType(adInfo)));
        long nowTime = System.currentTimeMillis();
        reportParams.put(ByteDecoder.decode(new byte[]{}, 212), String.valueOf(nowTime - parseFirstLong(adInfo.getSettingsText())));
        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 109), String.valueOf(nowTime - adInfo.getLoadTime()));
        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 19), String.valueOf(adInfo.isVisible() ?
                (System.currentTimeMillis() - adInfo.getLastRequest()) : adInfo.getPolicy().getShowDuration()));
        AdBadgeUtils.putBadgeInfo(adInfo, reportParams);
        AdActionUtils.fillEventParams(adInfo, reportParams);
        ClientIdentity.putIdentifiers(reportParams);
        NativeSmallCardAd.putAdExtras(adInfo, reportParams);
        reportParams.put(ByteDecoder.decode(new byte[]{}, 251),
                adInfo.isRewardType() ? StringDecryptor.decryptToString(new byte[]{}, 181) : ByteDecoder.decode(new byte[]{}, 9));
        HybridAdHelper.fillReportParams(ByteDecoder.decode(new byte[]{}, 8), reportParams, adInfo);
        AdParamsFiller.putAdPriceExtras(adInfo, reportParams);

        String url = AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 176), reportParams);

        AdTrackInfo info = new AdTrackInfo(url, StringDecryptor.decryptToString(new byte[]{}, 234));
        info.setCategory(adInfo.getAdName());
        info.setSettingsText(adInfo.getSettingsText());
        info.setLandingUrl(sourceAppend);
        info.setPlacementId(eventId);
        submitReport(info);
    }

    public static void reportAd(AdModel adModel, AdInfo adInfo, AdParams adParams, final int originalIndex, final int secondaryIndex,
                                String eventId, long showTime, String clickReason, int endcardShowTime) {
        if (adParams == null) {
            return;
        }
        reportAd(adModel, adInfo, originalIndex, secondaryIndex, adParams.getSourceAppend(), eventId,
                adParams.getSplashOrientation(), showTime, clickReason, endcardShowTime);
    }

    /**
     * 初始化上报
     */
    public static void reportInit(String path, int resultSource) {
        reportInitResult(path, resultSource, 2);
    }

    /**
     * 初始化上报
     */
    public static void reportInitResult(String configParams, final int resultSource, int reportPathSize) {
        try {
            Map<String, String> reportParams = new HashMap<>();
            reportParams.put(ByteDecoder.decode(new byte[]{}, 38), ByteDecoder.decode(new byte[]{}, 166));
            reportParams.put(ByteDecoder.decode(new byte[]{}, 231), configParams);
            reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 112), AdWatchers.getInstance().getInitWatcher(reportPathSize).getAppId());
            reportParams.put(ByteDecoder.decode(new byte[]{}, 92), AdWatchers.getInstance().getInitWatcher(reportPathSize).getPackageName());
            reportParams.put(ByteDecoder.decode(new byte[]{}, 140), AdWatchers.getInstance().getInitWatcher(reportPathSize).getVersionName());
            reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 46), AdWatchers.getInstance().getInitWatcher(reportPathSize).getVersionCode());
            reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 80), String.valueOf(reportPathSize));
            reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 109), String.valueOf(resultSource));

            String url = AdTrackInfo.fillReportUrl(ByteDecoder.decode(new byte[]{}, 58), reportParams);
            AdTrackInfo info = new AdTrackInfo(url, StringDecryptor.decryptToString(new byte[]{}, 84));
            submitReport(info);
        } catch (Exception e) {
            // 上报失败时忽略
        }
    }

    public static void reportAdInfo(String adName, AdInfo adInfo) {
        final Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 145), ByteDecoder.decode(new byte[]{}, 104));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 119), adName);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 92), adInfo.getSummary());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 127), adInfo.getSource());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 61), String.valueOf(adInfo.getDuration()));
        if (adInfo.getVideoConfig() != null) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 183), adInfo.getVideoConfig().getUrl());
        } else if (adInfo.getEndcardInfo() != null) {
            params.put(ByteDecoder.decode(new byte[]{}, 138), adInfo.getEndcardInfo().getUrl());
        }
        params.put(ByteDecoder.decode(new byte[]{}, 114), String.valueOf(adInfo.getSettings() == null ? -1 : adInfo.getSettings().getMode()));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 207), String.valueOf(adInfo.getMaxCount()));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 78), String.valueOf(ResponseParser.defaultValue));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 253), ByteDecoder.decode(new byte[]{}, 218));

        final String reportUrl = adInfo.getSettingsText();
        sendReport(reportUrl, adInfo.getAdName(), null, null, params);
    }

    public static void reportAdResult(String adName, AdInfo adInfo, int reason, int resultCode, String errMsg) {
        if (adInfo != null) {
            Map<String, String> params = new HashMap<>();
            params.put(ByteDecoder.decode(new byte[]{}, 59), StringDecryptor.decryptToString(new byte[]{}, 189));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 172), adName);
            params.put(StringDecryptor.decryptToString(new byte[]{}, 96), adInfo.getSummary());
            params.put(ByteDecoder.decode(new byte[]{}, 22), adInfo.getSource());
            params.put(ByteDecoder.decode(new byte[]{}, 159), String.valueOf(reason));
            if (reason == 0) {
                params.put(StringDecryptor.decryptToString(new byte[]{}, 161), errMsg);
                params.put(ByteDecoder.decode(new byte[]{}, 188), String.valueOf(resultCode));
            }
            SlotConfig flag = adInfo.isPreloadedFlag();
            if (flag != null) {
                params.put(StringDecryptor.decryptToString(new byte[]{}, 113), flag.getTitle());
                params.put(StringDecryptor.decryptToString(new byte[]{}, 113), flag.getDescription());
                params.put(ByteDecoder.decode(new byte[]{}, 188), String.valueOf(flag.getMode()));
            }
            String reportUrl = StringDecryptor.decryptToString(new byte[]{}, 89);
            AdTrackInfo info = new AdTrackInfo(AdTrackInfo.fillReportUrl(reportUrl, params), ByteDecoder.decode(new byte[]{}, 84));
            info.setCategory(adInfo.getAdName());
            info.setSettingsText(adInfo.getSettingsText());
            info.setPlacementId(adName);
            submitReport(info);
        }
    }

    public static void reportAdClick(String adName, AdInfo adInfo, String clickTime, long loadTime, int clickType) {
        reportAdClick(adName, adInfo, clickTime, loadTime, clickType, null, 0L);
    }

    public static void reportAdClick(String adName, AdInfo adInfo, String clickTime, long loadTime,
                                     int clickType, String extraInfo, long extraTime) {
        if (adInfo != null) {
            Map<String, String> params = new HashMap<>();
            params.put(StringDecryptor.decryptToString(new byte[]{}, 230), StringDecryptor.decryptToString(new byte[]{}, 240));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 150), adName);
            params.put(ByteDecoder.decode(new byte[]{}, 70), adInfo.getSummary());
            params.put(ByteDecoder.decode(new byte[]{}, 17), adInfo.getSource());
            params.put(StringDecryptor.decryptToString(new byte[]{}, 150), String.valueOf(clickType));
            long currentTime = System.currentTimeMillis();
            String clickInterval = String.valueOf(currentTime - loadTime);
            params.put(StringDecryptor.decryptToString(new byte[]{}, 123), clickInterval);
            if (TextUtils.isEmpty(extraInfo)) {
                params.put(StringDecryptor.decryptToString(new byte[]{}, 40), ByteDecoder.decode(new byte[]{}, 162));
                if (!adInfo.isClosed()) {
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 210), String.valueOf(adInfo.getExpireTime()));
                    params.put(ByteDecoder.decode(new byte[]{}, 117), StringDecryptor.decryptToString(new byte[]{}, 95));
                } else {
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 236), ByteDecoder.decode(new byte[]{}, 28));
                }
            } else {
                params.put(ByteDecoder.decode(new byte[]{}, 216), ByteDecoder.decode(new byte[]{}, 238));
                String lpUrl = Base64.encodeToString(extraInfo.getBytes(), Base64.NO_WRAP);
                params.put(ByteDecoder.decode(new byte[]{}, 79), lpUrl);
                if (extraTime > 0) {
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 24), StringDecryptor.decryptToString(new byte[]{}, 59));
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 133), String.valueOf(extraTime));
                } else {
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 236), ByteDecoder.decode(new byte[]{}, 28));
                }
            }
            long touchTime2 = parseFirstLong(clickTime);
            params.put(ByteDecoder.decode(new byte[]{}, 231), String.valueOf(currentTime - touchTime2));
            AdActionUtils.fillEventParams(adInfo, params);
            String url = AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 88), params);
            AdTrackInfo info = new AdTrackInfo(url, ByteDecoder.decode(new byte[]{}, 128));
            info.setCategory(adInfo.getAdName());
            info.setSettingsText(adInfo.getSettingsText());
            info.setPlacementId(adName);
            submitReport(info);
        }
    }
}
