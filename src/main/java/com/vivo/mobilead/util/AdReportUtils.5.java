package com.vivo.mobilead.util;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.Article;
import com.vivo.ad.model.MetricConfig;
import com.vivo.ad.model.SlotConfig;
import com.vivo.mobilead.manager.AdLimitManager;
import com.vivo.mobilead.manager.AdStrategyManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.smallcard.NativeSmallCardAd;

import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

public class AdReportUtils {

    public static void fillReportParams(AdInfo adInfo, AdItem adItem, int adType, String dspType, String traceId,
                                        String errorCode, int duration, int groupId, MetricConfig metricConfig, int distance, String text, int adStyle) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> adParams = new HashMap<>();
        adParams.put(StringDecryptor.decryptToString(new byte[]{}, 225), StringDecryptor.decryptToString(new byte[]{}, 245));
        adParams.putAll(AdUtils.getPluginInfoMap());
        adParams.put(StringDecryptor.decryptToString(new byte[]{}, 147), traceId);
        String adSource = adInfo.getSource();
        adParams.put(ByteDecoder.decrypt(new byte[]{}, 133), adSource);
        String summary = adInfo.getSummary();
        adParams.put(ByteDecoder.decrypt(new byte[]{}, 232), summary);
        if (null != metricConfig) {
            adParams.put(StringDecryptor.decryptToString(new byte[]{}, 38), ByteDecoder.decrypt(new byte[]{}, 82));
        }
        String style = String.valueOf(duration);
        adParams.put(ByteDecoder.decrypt(new byte[]{}, 147), style);
        if (groupId != -999) {
            String cacheByStr = String.valueOf(groupId);
            adParams.put(StringDecryptor.decryptToString(new byte[]{}, 234), cacheByStr);
        }
        if (adInfo.getVideoConfig() != null) {
            String videoType = adInfo.getVideoConfig().getType();
            adParams.put(ByteDecoder.decrypt(new byte[]{}, 134), videoType);
            String videoCached = String.valueOf(1);
            adParams.put(StringDecryptor.decryptToString(new byte[]{}, 41), videoCached);
        } else if (adInfo.getEndcardInfo() != null) {
            String endcardType = adInfo.getEndcardInfo().getType();
            adParams.put(ByteDecoder.decrypt(new byte[]{}, 59), endcardType);
        }
        if (adInfo.isSkipped()) {
            String skipClick = String.valueOf(errorCode);
            adParams.put(ByteDecoder.decrypt(new byte[]{}, 166), skipClick);
        } else {
            String skip = String.valueOf(errorCode);
            adParams.put(ByteDecoder.decrypt(new byte[]{}, 228), skip);
        }
        int parallelSetting = adInfo.getSettings() == null ? -1 : adInfo.getSettings().getValue();
        String param = String.valueOf(parallelSetting);
        adParams.put(StringDecryptor.decryptToString(new byte[]{}, 182), param);
        String dl = String.valueOf(adInfo.getDuration());
        adParams.put(ByteDecoder.decrypt(new byte[]{}, 17), dl);
        String widgetType = String.valueOf(adType);
        adParams.put(StringDecryptor.decryptToString(new byte[]{}, 152), widgetType);
        if (adInfo.getType() == 9) {
            String subdivideType = String.valueOf(adInfo.getSubType());
            adParams.put(StringDecryptor.decryptToString(new byte[]{}, 50), subdivideType);
            String smallVideoPreloadSwitchValue =  String.valueOf(adInfo.getPlayerState());
            adParams.put(ByteDecoder.decrypt(new byte[]{}, 169), smallVideoPreloadSwitchValue);
        }
        String title = "";
        if (adItem != null && adItem.isValid()) {
            title = adItem.getTitle();
        }
        SlotConfig slotConfig = adInfo.getSlotConfig();
        AdItem slotBackupAd = adItem;
        if (slotConfig != null) {
            slotBackupAd = slotConfig.getBackupAd();
        }
        if (slotBackupAd != null && slotBackupAd.isValid()) {
            if (TextUtils.isEmpty(title)) {
                title = slotBackupAd.getTitle();
            } else {
                title = title + ByteDecoder.decrypt(new byte[]{}, 21) + slotBackupAd.getTitle();
            }
        }
        if (!TextUtils.isEmpty(title)) {
            String encodedTitle = Base64.encodeToString(title.getBytes(), Base64.NO_WRAP);
            adParams.put(StringDecryptor.decryptToString(new byte[]{}, 24), encodedTitle);
        }
        AdConfig policy = adInfo.getPolicy();
        int displayAdTemplateType = 1;
        if (policy != null && policy.getBannerConfig() != null) {
            displayAdTemplateType = policy.getBannerConfig().getTemplateType();
            // Template types 1 and 2 are reported shifted by one; any other value reports 1.
            if (displayAdTemplateType == 1
                    || displayAdTemplateType == 2) {
                displayAdTemplateType++;
            } else {
                displayAdTemplateType = 1;
            }
        }
        String bannerValue = String.valueOf(displayAdTemplateType);
        adParams.put(ByteDecoder.decrypt(new byte[]{}, 182), bannerValue);
        if (adInfo.getType() == 9 && slotConfig != null) {
            if (slotConfig.isReported()) {
                adParams.put(StringDecryptor.decryptToString(new byte[]{}, 104),
                        slotConfig.isVisible() ? String.valueOf(1) : String.valueOf(0));
            }
        }
        String wadl = String.valueOf(System.currentTimeMillis() - adInfo.getLoadTime());
        adParams.put(ByteDecoder.decrypt(new byte[]{}, 108), wadl);

        String dis = String.valueOf(System.currentTimeMillis() - parseFirstLong(adInfo.getSettingsText()));
        adParams.put(StringDecryptor.decryptToString(new byte[]{}, 47), dis);
        Article articleInfo = adInfo.getDownloadInfo();
        if (policy != null && articleInfo != null) {
            String timeout = String.valueOf(policy.getSplashDelay());
            adParams.put(StringDecryptor.decryptToString(new byte[]{}, 32), timeout);
            String count = String.valueOf(policy.getRetryLimit());
            adParams.put(StringDecryptor.decryptToString(new byte[]{}, 39), count);
            String singleStrategy = String.valueOf(AdStrategyManager.getInstance().getStrategy(articleInfo.getAuthor()));
            adParams.put(StringDecryptor.decryptToString(new byte[]{}, 40), singleStrategy);
        }
        if (articleInfo != null) {
            String merge = String.valueOf(AdLimitManager.getInstance().getLimit(articleInfo.getAuthor()));
            adParams.put(ByteDecoder.decrypt(new byte[]{}, 8), merge);
        }
        if (policy != null) {
            String loadTimeout = String.valueOf(adInfo.isVisible()
                    ? System.currentTimeMillis() - adInfo.getLastRequest() : policy.getLoadTimeout());
            adParams.put(ByteDecoder.decrypt(new byte[]{}, 77), loadTimeout);
            String width = String.valueOf(policy.getMaxSize());
            adParams.put(ByteDecoder.decrypt(new byte[]{}, 33), width);
            String closeWidgetShow = String.valueOf(policy.getState());
            adParams.put(ByteDecoder.decrypt(new byte[]{}, 67), closeWidgetShow);
        }
        if (articleInfo != null && adInfo.isLinkType()) {
            adParams.put(StringDecryptor.decryptToString(new byte[]{}, 78),
                    CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(), articleInfo.getAuthor()) ? ByteDecoder.decrypt(new byte[]{}, 24) : StringDecryptor.decryptToString(new byte[]{}, 242));
        }

        AdBadgeUtils.putBadgeInfo(adInfo, adParams);
        AdActionUtils.fillEventParams(adInfo, adParams);
        ClientIdentity.putIdentifiers(adParams);
        NativeSmallCardAd.putAdExtras(adInfo, adParams);
        if (distance != -1) {
            String distanceValue = String.valueOf(distance);
            adParams.put(StringDecryptor.decryptToString(new byte[]{}, 177), distanceValue);
        }

        if (!TextUtils.isEmpty(text) && slotConfig != null) {
            String slotAd = "";
            AdItem errSlotBackup = slotConfig.getFallbackAd();
            if (errSlotBackup != null && errSlotBackup.isValid()) {
                slotAd = StringDecryptor.decryptToString(new byte[]{}, 154);
            }
            AdItem backup = slotConfig.getBackupAd();
            if (backup != null && backup.isValid()) {
                if (TextUtils.isEmpty(slotAd)) {
                    slotAd = StringDecryptor.decryptToString(new byte[]{}, 35);
                } else {
                    slotAd = slotAd + ByteDecoder.decrypt(new byte[]{}, 185);
                }
            }
            adParams.put(ByteDecoder.decrypt(new byte[]{}, 216), slotAd);
        }
        String templateType = String.valueOf(AdUtils.mapTemplateType(adStyle));
        adParams.put(ByteDecoder.decrypt(new byte[]{}, 6), templateType);
        adParams.put(StringDecryptor.decryptToString(new byte[]{}, 144),
                adInfo.isEnabled() ? ByteDecoder.decrypt(new byte[]{}, 118) : ByteDecoder.decrypt(new byte[]{}, 148));
        HybridAdHelper.fillReportParams(ByteDecoder.decrypt(new byte[]{}, 242), adParams, adInfo);
        AdParamsFiller.putAdPriceExtras(adInfo, adParams);

        sendReport(adInfo.getSettingsText(), adInfo.getAdName(), dspType, null, adParams);

    }

    public static void fillReportParamsWithStart(AdInfo adInfo, AdItem adItem, int type, String dspType, String traceId, String msg, int duration, int groupId, MetricConfig metricConfig, int fst, String text, int err, int adStyle) {
        if (adInfo == null) {
            return;
        }
        adInfo.setStartTime(System.currentTimeMillis());
        Map<String, String> adParams = new HashMap<>();
        adParams.put(StringDecryptor.decryptToString(new byte[]{}, 194), StringDecryptor.decryptToString(new byte[]{}, 32));
        adParams.putAll(AdUtils.getPluginInfoMap());
        adParams.put(ByteDecoder.decrypt(new byte[]{}, 12), traceId);
        String adSource = adInfo.getSource();
        adParams.put(StringDecryptor.decryptToString(new byte[]{}, 200), adSource);
        String summary = adInfo.getSummary();
        adParams.put(StringDecryptor.decryptToString(new byte[]{}, 71), summary);
        if (null != metricConfig) {
            adParams.put(StringDecryptor.decryptToString(new byte[]{}, 171), ByteDecoder.decrypt(new byte[]{}, 53));
        }
        String style = String.valueOf(duration);
        adParams.put(ByteDecoder.decrypt(new byte[]{}, 31), style);
        if (groupId != -999) {
            String cacheByStr = String.valueOf(groupId);
            adParams.put(ByteDecoder.decrypt(new byte[]{}, 230), cacheByStr);
        }
        if (adInfo.getVideoConfig() != null) {
            String videoType = adInfo.getVideoConfig().getType();
            adParams.put(StringDecryptor.decryptToString(new byte[]{}, 250), videoType);
            String videoCached = String.valueOf(1);
            adParams.put(StringDecryptor.decryptToString(new byte[]{}, 25), videoCached);
        } else if (adInfo.getEndcardInfo() != null) {
            String endcardType = adInfo.getEndcardInfo().getType();
            adParams.put(StringDecryptor.decryptToString(new byte[]{}, 106), endcardType);
        }
        if (adInfo.isSkipped()) {
            String skipClick = String.valueOf(msg);
            adParams.put(StringDecryptor.decryptToString(new byte[]{}, 109), skipClick);
        } else {
            String skip = String.valueOf(msg);
            adParams.put(StringDecryptor.decryptToString(new byte[]{}, 124), skip);
        }
        int parallelSetting = adInfo.getSettings() == null ? -1 : adInfo.getSettings().getValue();
        String param = String.valueOf(parallelSetting);
        adParams.put(ByteDecoder.decrypt(new byte[]{}, 103), param);
        String dl = String.valueOf(adInfo.getDuration());
        adParams.put(StringDecryptor.decryptToString(new byte[]{}, 193), dl);
        String widgetType = String.valueOf(type);
        adParams.put(StringDecryptor.decryptToString(new byte[]{}, 32), widgetType);
        if (adInfo.getType() == 9) {
            String subdivideType = String.valueOf(adInfo.getSubType());
            adParams.put(StringDecryptor.decryptToString(new byte[]{}, 224), subdivideType);
            String smallVideoPreloadSwitchValue =  String.valueOf(adInfo.getPlayerState());
            adParams.put(StringDecryptor.decryptToString(new byte[]{}, 23), smallVideoPreloadSwitchValue);
        }
        String title = "";
        if (adItem != null && adItem.isValid()) {
            title = adItem.getTitle();
        }
        AdItem splashAd = adInfo.getSplashAd();
        if (splashAd != null && splashAd.isValid()) {
            if (TextUtils.isEmpty(title)) {
                title = splashAd.getTitle();
            } else {
                title = title + ByteDecoder.decrypt(new byte[]{}, 62) + splashAd.getTitle();
            }
        }
        if (!TextUtils.isEmpty(title)) {
            String encodedTitle = Base64.encodeToString(title.getBytes(), Base64.NO_WRAP);
            adParams.put(StringDecryptor.decryptToString(new byte[]{}, 18), encodedTitle);
        }
        AdConfig policy = adInfo.getPolicy();
        Article articleInfo = adInfo.getDownloadInfo();
        if (policy != null && articleInfo != null) {
            String timeout = String.valueOf(policy.getSplashDelay());
            adParams.put(StringDecryptor.decryptToString(new byte[]{}, 49), timeout);
            String count = String.valueOf(policy.getRetryLimit());
            adParams.put(StringDecryptor.decryptToString(new byte[]{}, 59), count);
            String singleStrategy = String.valueOf(AdStrategyManager.getInstance().getStrategy(articleInfo.getAuthor()));
            adParams.put(StringDecryptor.decryptToString(new byte[]{}, 205), singleStrategy);
        }
        int displayAdTemplateType = 1;
        if (adInfo.getPolicy() != null && adInfo.getPolicy().getBannerConfig() != null) {
            displayAdTemplateType = adInfo.getPolicy().getBannerConfig().getTemplateType();
            // Template types 1 and 2 are reported shifted by one; any other value reports 1.
            if (displayAdTemplateType == 1
                    || displayAdTemplateType == 2) {
                displayAdTemplateType++;
            } else {
                displayAdTemplateType = 1;
            }
        }
        String bannerValue = String.valueOf(displayAdTemplateType);
        adParams.put(StringDecryptor.decryptToString(new byte[]{}, 242), bannerValue);
        if (adInfo.getType() == 9) {
            SlotConfig slotConfig = adInfo.getSlotConfig();
            if (slotConfig != null) {
                if (slotConfig.isReported()) {
                    adParams.put(StringDecryptor.decryptToString(new byte[]{}, 221),
                            slotConfig.isVisible() ? String.valueOf(1) : String.valueOf(0));
                }
            }
        }
        String wadl = String.valueOf(System.currentTimeMillis() - adInfo.getLoadTime());
        adParams.put(ByteDecoder.decrypt(new byte[]{}, 92), wadl);

        String dis = String.valueOf(System.currentTimeMillis() - parseFirstLong(adInfo.getSettingsText()));
        adParams.put(StringDecryptor.decryptToString(new byte[]{}, 111), dis);
        AdBadgeUtils.putBadgeInfo(adInfo, adParams);
        if (fst != -1) {
            String fstValue = String.valueOf(fst);
            adParams.put(StringDecryptor.decryptToString(new byte[]{}, 159), fstValue);
        }
        ClientIdentity.putIdentifiers(adParams);
        if (!TextUtils.isEmpty(text)) {
            String slotAd = "";
            AdItem backup = adInfo.getBackupAd();
            if (backup != null && backup.isValid()) {
                slotAd = ByteDecoder.decrypt(new byte[]{}, 4);
            }
            AdItem errSlotBackup = adInfo.getSplashAd();
            if (errSlotBackup != null && errSlotBackup.isValid()) {
                if (TextUtils.isEmpty(slotAd)) {
                    slotAd = StringDecryptor.decryptToString(new byte[]{}, 212);
                } else {
                    slotAd = slotAd + StringDecryptor.decryptToString(new byte[]{}, 30);
                }
            }
            adParams.put(StringDecryptor.decryptToString(new byte[]{}, 39), slotAd);
        }
        if (err != -1) {
            String errCode = String.valueOf(err);
            adParams.put(ByteDecoder.decrypt(new byte[]{}, 239), errCode);
        }
        String templateType = String.valueOf(AdUtils.mapTemplateType(adStyle));
        adParams.put(ByteDecoder.decrypt(new byte[]{}, 202), templateType);
        HybridAdHelper.fillReportParams(StringDecryptor.decryptToString(new byte[]{}, 154), adParams, adInfo);
        AdParamsFiller.putAdPriceExtras(adInfo, adParams);
        sendReport(adInfo.getSettingsText(), adInfo.getAdName(), dspType, null, adParams);
    }
}
