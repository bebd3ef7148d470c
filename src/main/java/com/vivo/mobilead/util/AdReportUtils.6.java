package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;
import android.util.Base64;
import com.vivo.ad.model.ActionItem;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.Article;
import com.vivo.ad.model.MetricConfig;
import com.vivo.ad.model.SlotConfig;
import com.vivo.mobilead.manager.AdLimitManager;
import com.vivo.mobilead.manager.AdStrategyManager;
import com.vivo.mobilead.manager.GalbeTecHelper;

import java.util.HashMap;
import java.util.Map;

// Builds the parameter maps for ad events, statuses and actions and passes them on to the reporting helpers.
public class AdReportUtils {


    public static void reportAdEvent(AdInfo adInfo, AdItem item, int ad_from, String settingsText, String from, String bidExt,
                                     int eventCode, int subCode, MetricConfig config, int adIndex, String adTag, int adType,
                                     int adFallbackToDsp, Map<String, String> paramExtMap) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> paramMap = new HashMap<>();

        if (paramExtMap != null && !paramExtMap.isEmpty()) {
            paramMap.putAll(paramExtMap);
        }

        paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 212), StringDecryptor.decryptToString(new byte[]{}, 137));
        paramMap.putAll(AdUtils.getPluginInfoMap());
        paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 186), from);
        String mediaType1 = adInfo.getSource();
        paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 39), mediaType1);
        String mediaType = adInfo.getSummary();
        paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 154), mediaType);
        if (config != null) {
            paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 188), StringDecryptor.decryptToString(new byte[]{}, 68));
        }
        String eventCodeValue = String.valueOf(eventCode);
        paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 10), eventCodeValue);
        if (subCode != -999) {
            String subCodeValue = String.valueOf(subCode);
            paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 254), subCodeValue);
        }
        String videoId;
        String videoIdKey;
        if (adInfo.getVideoConfig() != null) {
            videoId = adInfo.getVideoConfig().getVideoId();
            videoIdKey = StringDecryptor.decryptToString(new byte[]{}, 235);
            paramMap.put(videoIdKey, videoId);
            videoId = String.valueOf(1);
            videoIdKey = ByteDecoder.decryptToString(new byte[]{}, 231);
            paramMap.put(videoIdKey, videoId);
        } else if (adInfo.getEndcardInfo() != null) {
            videoId = adInfo.getEndcardInfo().getId();
            videoIdKey = StringDecryptor.decryptToString(new byte[]{}, 164);
            paramMap.put(videoIdKey, videoId);

        }
        String ifJumpValue;
        String ifJumpKey;
        if (adInfo.isSkipped()) {
            ifJumpValue = String.valueOf(bidExt);
            ifJumpKey = StringDecryptor.decryptToString(new byte[]{}, 244);
        } else {
            ifJumpValue = String.valueOf(bidExt);
            ifJumpKey = StringDecryptor.decryptToString(new byte[]{}, 205);
        }
        paramMap.put(ifJumpKey, ifJumpValue);

        String mSlotType = String.valueOf(adInfo.getSettings() == null ? -1 : adInfo.getSettings().getType());
        paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 68), mSlotType);
        String adId = String.valueOf(adInfo.getDuration());
        paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 238), adId);
        String mAdPosition = String.valueOf(ad_from);
        paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 157), mAdPosition);
        if (adInfo.getVersion() == 9) {
            String atomElements = String.valueOf(adInfo.getSubType());
            paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 148), atomElements);
            String imageElements = String.valueOf(adInfo.getPlayerState());
            paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 17), imageElements);
        }
        String modelCount = String.valueOf(AdActionUtils.getCardStyle(adInfo));
        paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 83), modelCount);

        String titleValue = "";
        if (item != null && item.isValid()) {
            titleValue = item.getTitle();
        }
        AdItem splashAd = adInfo.getSplashAd();
        if (splashAd != null && splashAd.isValid()) {
            if (TextUtils.isEmpty(titleValue)) {
                titleValue = splashAd.getTitle();
            } else {
                titleValue = titleValue + StringDecryptor.decryptToString(new byte[]{}, 148)+ splashAd.getTitle();
            }
        }
        if (!TextUtils.isEmpty(titleValue)) {
            titleValue = Base64.encodeToString(titleValue.getBytes(), Base64.NO_WRAP);
            paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 161), titleValue);
        }
        // Banner types 1 and 2 are reported as 2 and 3; anything else is reported as 1.
        int typeValue = 1;
        if (adInfo.getPolicy() != null && adInfo.getPolicy().getBannerConfig() != null) {
            typeValue = adInfo.getPolicy().getBannerConfig().getType();
            if (typeValue == 1 || typeValue == 2) {
                typeValue += 1;
            } else {
                typeValue = 1;
            }
        }
        String typeKey = String.valueOf(typeValue);
        paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 194), typeKey);

        if (adInfo.getVersion() == 9) {
            SlotConfig slotConfig = adInfo.getSlotConfig();
            if (slotConfig != null && slotConfig.hasSwitch()) {
                String type = slotConfig.isSwitchOn() ? String.valueOf(1) : String.valueOf(0);
                paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 246), type);
            }
        }
        String timeDiffValue = String.valueOf(System.currentTimeMillis() - adInfo.getLoadTime());
        paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 239), timeDiffValue);

        String currentTimeMillis = String.valueOf(System.currentTimeMillis() - parseFirstLong(adInfo.getSettingsText()));
        paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 232), currentTimeMillis);
        AdConfig adConfig = adInfo.getPolicy();
        Article articles = adInfo.getDownloadInfo();
        if (adConfig != null && articles != null) {
            String policyDelayValue = String.valueOf(adConfig.getSplashDelay());
            paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 150), policyDelayValue);
            String policyTimeValue = String.valueOf(adConfig.getRetryLimit());
            paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 9), policyTimeValue);
            String hasInstallCount = String.valueOf(AdStrategyManager.getInstance().getCount(articles.getAuthor()));
            paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 7), hasInstallCount);
        }
        if (articles != null) {
            String hasInstallValue = String.valueOf(AdLimitManager.getInstance().getValue(articles.getAuthor()));
            paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 55), hasInstallValue);
        }
        if (adConfig != null) {
            String policyLoadValue = String.valueOf(adInfo.isVisible() ? (System.currentTimeMillis() - adInfo.getLastRequest()) : adConfig.getLoadTimeout());
            paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 39), policyLoadValue);
            String typeValue1 = String.valueOf(adConfig.getMaxSize());
            paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 164), typeValue1);
            String codeValue = String.valueOf(adConfig.getState());
            paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 66), codeValue);
        }
        if (articles != null && adInfo.isLinkType()) {
            String configValue = CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(), articles.getAuthor()) ? StringDecryptor.decryptToString(new byte[]{}, 114) : StringDecryptor.decryptToString(new byte[]{}, 180);
            paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 61), configValue);
        }
        AdBadgeUtils.putBadgeInfo(adInfo, paramMap);
        AdActionUtils.fillEventParams(adInfo, paramMap);
        ClientIdentity.putIdentifiers(paramMap);
        com.vivo.mobilead.smallcard.NativeSmallCardAd.putCardExtras(adInfo, paramMap);
        if (adIndex != -1) {
            String adIndexValue = String.valueOf(adIndex);
            paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 192), adIndexValue);
        }
        if (!TextUtils.isEmpty(adTag)) {
            String adTagValue = "";
            AdItem nativeAd = adInfo.getNativeAd();
            if (nativeAd != null && nativeAd.isValid()) {
                adTagValue = StringDecryptor.decryptToString(new byte[]{}, 246);
            }
            AdItem splashAd2 = adInfo.getSplashAd();
            if (splashAd2 != null && splashAd2.isValid()) {
                if (TextUtils.isEmpty(adTagValue)) {
                    adTagValue = StringDecryptor.decryptToString(new byte[]{}, 200);
                } else {
                    adTagValue = adTagValue + ByteDecoder.decryptToString(new byte[]{}, 77);
                }
            }
            paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 209), adTagValue);
        }
        if (adType != -1) {
            String adTypeValue = String.valueOf(adType);
            paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 79), adTypeValue);
        }
        String fallbackValue = String.valueOf(AdUtils.mapTemplateType(adFallbackToDsp));
        paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 199), fallbackValue);
        paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 204), adInfo.isTrackable() ? StringDecryptor.decryptToString(new byte[]{}, 136) : StringDecryptor.decryptToString(new byte[]{}, 151));

        HybridAdHelper.fillReportParams(StringDecryptor.decryptToString(new byte[]{}, 80), paramMap, adInfo);

        AdParamsFiller.putAdPriceExtras(adInfo, paramMap);

        sendReport(adInfo.getSettingsText(), adInfo.getAdName(), settingsText, null, paramMap);
    }

    public static void reportAdStatus(AdInfo adInfo, AdItem item, String settingsText, int eventCode, int reason) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> paramMap = new HashMap<>();

        paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 225), ByteDecoder.decryptToString(new byte[]{}, 100));
        String mediaType = adInfo.getMediaType();
        paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 144), mediaType);
        String summary = adInfo.getSummary();
        paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 71), summary);
        String source = adInfo.getSource();
        paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 160), source);
        String extraValue = String.valueOf(eventCode);
        paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 70), extraValue);
        String rptFrom = String.valueOf(reason);
        paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 240), rptFrom);
        String slotId;
        String slotIdKey;
        SlotConfig slotConfig = adInfo.getSlotConfig();
        if (slotConfig != null) {
            slotId = slotConfig.getSlotId();
            slotIdKey = ByteDecoder.decryptToString(new byte[]{}, 41);
            paramMap.put(slotIdKey, slotId);
        } else if (adInfo.getInteractInfo() != null) {
            slotId = adInfo.getInteractInfo().getId();
            slotIdKey = ByteDecoder.decryptToString(new byte[]{}, 205);
            paramMap.put(slotIdKey, slotId);
        }
        if (reason == 3 && item != null) {
            if (!TextUtils.isEmpty(item.getTitle())) {
                String titleValue = item.getTitle();
                paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 57), titleValue);
            }
        }
        String timeDiffValue = String.valueOf(adInfo.getDuration());
        paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 185), timeDiffValue);
        String typeValue = String.valueOf(adInfo.getSettings() == null ? -1 : adInfo.getSettings().getType());
        paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 212), typeValue);
        if (adInfo.getVideoConfig() != null) {
            String videoConfig = adInfo.getVideoConfig().getVideoId();
            String videoConfigKey = StringDecryptor.decryptToString(new byte[]{}, 68);
            paramMap.put(videoConfigKey, videoConfig);
        } else if (adInfo.getEndcardInfo() != null) {
            String endInfoId = adInfo.getEndcardInfo().getId();
            String endInfoIdKey = StringDecryptor.decryptToString(new byte[]{}, 222);
            paramMap.put(endInfoIdKey, endInfoId);
        }
        sendReport(adInfo.getSettingsText(), adInfo.getAdName(), settingsText, null, paramMap);
    }

    public static void reportAdAction(AdInfo adInfo, ActionItem item, int action) {
        if (adInfo == null || item == null) {
            return;
        }
        Map<String, String> paramMap = new HashMap<>();

        paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 0), ByteDecoder.decryptToString(new byte[]{}, 191));
        String mediaType = adInfo.getMediaType();
        paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 249), mediaType);
        String source = adInfo.getSource();
        paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 202), source);
        String summary = adInfo.getSummary();
        paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 134), summary);
        String typeValue = String.valueOf(adInfo.getSettings() == null ? -1 : adInfo.getSettings().getType());
        paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 127), typeValue);
        String slotId;
        String slotIdKey;
        if (adInfo.getVideoConfig() != null) {
            slotId = adInfo.getVideoConfig().getVideoId();
            slotIdKey = ByteDecoder.decryptToString(new byte[]{}, 242);
            paramMap.put(slotIdKey, slotId);
        } else if (adInfo.getEndcardInfo() != null) {
            slotId = adInfo.getEndcardInfo().getId();
            slotIdKey = ByteDecoder.decryptToString(new byte[]{}, 166);
            paramMap.put(slotIdKey, slotId);
        }
        String eventCode = String.valueOf(adInfo.getDuration());
        paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 147), eventCode);
        String eventCodeKey;
        String eventCodeValue;
        if (item.getType() == 1 || item.getType() == 2) {
            eventCodeKey = StringDecryptor.decryptToString(new byte[]{}, 174);
            eventCodeValue = StringDecryptor.decryptToString(new byte[]{}, 33);
            paramMap.put(eventCodeKey, eventCodeValue);
        } else if (item.getType() == 3 || item.getType() == 4) {
            eventCodeKey = StringDecryptor.decryptToString(new byte[]{}, 154);
            eventCodeValue = StringDecryptor.decryptToString(new byte[]{}, 34);
            paramMap.put(eventCodeKey, eventCodeValue);
        } else if (item.getType() == 5 || item.getType() == 6) {
            eventCodeKey = ByteDecoder.decryptToString(new byte[]{}, 231);
            eventCodeValue = StringDecryptor.decryptToString(new byte[]{}, 157);
            paramMap.put(eventCodeKey, eventCodeValue);
        }

        String titleValue = item.getTitle();
        paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 249), titleValue);
        String pressValue = String.valueOf(action);
        paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 3), pressValue);
        String modeKey = ByteDecoder.decryptToString(new byte[]{}, 227);
        String modeValue = StringDecryptor.decryptToString(new byte[]{}, 178);
        paramMap.put(modeKey, modeValue);
        String modeValue1 = String.valueOf(item.getMode());
        paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 232), modeValue1);

        sendReport(adInfo.getSettingsText(), adInfo.getAdName(), "", null, paramMap);
    }

}
