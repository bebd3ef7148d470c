package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.Article;
import com.vivo.ad.model.ScoredLabel;
import com.vivo.mobilead.model.AdModel;

import android.text.TextUtils;
import android.util.Base64;
import com.vivo.mobilead.manager.GalbeTecHelper;

import java.util.HashMap;
import java.util.Map;

public class AdReportUtils {

    public static void reportEvent(AdInfo adInfo, ScoredLabel label, int disLikescore) {
        if (adInfo == null || label == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();

        params.put(ByteDecoder.decode(new byte[]{}, 95)
                , ByteDecoder.decode(new byte[]{}, 241));
        String adType = adInfo.getMediaType();
        params.put(ByteDecoder.decode(new byte[]{}, 129), adType);
        String source = adInfo.getSource();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 208), source);
        String summary = adInfo.getSummary();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 148)
                , summary);
        String srcAdType;
        if (adInfo.getSettings() == null) {
            srcAdType = String.valueOf(-1);
        } else {
            srcAdType = String.valueOf(adInfo.getSettings().getSrcAdType());
        }
        params.put(StringDecryptor.decryptToString(new byte[]{}, 68)
                , srcAdType);
        if (adInfo.getVideoConfig() != null) {
            String videoUrl = adInfo.getVideoConfig().getVideoUrl();
            params.put(ByteDecoder.decode(new byte[]{}, 168)
                    , videoUrl);
        } else if (adInfo.getEndcardInfo() != null) {
            String endcardImageUrl = adInfo.getEndcardInfo().getImageUrl();
            params.put(StringDecryptor.decryptToString(new byte[]{}, 136)
                    , endcardImageUrl);
        }
        String videoDuration = String.valueOf(adInfo.getDuration());
        params.put(ByteDecoder.decode(new byte[]{}, 255)
                , videoDuration);
        if (label.getId() == 1 || label.getId() == 2) {
            params.put(ByteDecoder.decode(new byte[]{}, 34)
                    , ByteDecoder.decode(new byte[]{}, 136));
        } else if (label.getId() == 3 || label.getId() == 4) {
            params.put(ByteDecoder.decode(new byte[]{}, 28)
                    , StringDecryptor.decryptToString(new byte[]{}, 14));
        } else if (label.getId() == 5 || label.getId() == 6) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 161)
                    , ByteDecoder.decode(new byte[]{}, 247));
        }
        params.put(StringDecryptor.decryptToString(new byte[]{}, 1)
                , StringDecryptor.decryptToString(new byte[]{}, 202));
        String labelName = label.getLabel();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 254), labelName);
        String disLikeType = String.valueOf(disLikescore);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 111)
                , disLikeType);
        sendReport(adInfo.getSettingsText(), adInfo.getAdName(), "", null, params);
    }

    public static void buildReportParams(AdInfo adInfo, AdModel adModel) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 0)
                , StringDecryptor.decryptToString(new byte[]{}, 55));
        params.putAll(AdUtils.getPluginInfoMap());
        String source = adInfo.getSource();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 157), source);
        if (adInfo.getVideoConfig() != null) {
            String videoUrl = adInfo.getVideoConfig().getVideoUrl();
            params.put(StringDecryptor.decryptToString(new byte[]{}, 143)
                    , videoUrl);
        } else if (adInfo.getEndcardInfo() != null) {
            String endcardImageUrl = adInfo.getEndcardInfo().getImageUrl();
            params.put(ByteDecoder.decode(new byte[]{}, 161)
                    , endcardImageUrl);
        }
        String summary = adInfo.getSummary();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 48)
                , summary);
        int srcAdType1 = adInfo.getSettings() == null ? -1 : adInfo.getSettings().getSrcAdType();
        String srcAdType = String.valueOf(srcAdType1);
        params.put(ByteDecoder.decode(new byte[]{}, 18), srcAdType);
        String videoDuration = String.valueOf(adInfo.getDuration());
        params.put(ByteDecoder.decode(new byte[]{}, 203)
                , videoDuration);
        String adType = AdReportHelper.defaultIfEmpty(String.valueOf(adInfo.getAdType()));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 110), adType);
        String videoCoverUrl = "";
        if (adModel != null) {
            String videoPeriod = String.valueOf(adModel.videoPeriod);
            params.put(ByteDecoder.decode(new byte[]{}, 163)
                    , videoPeriod);
            String videoPeriodWifi = String.valueOf(adModel.videoPeriodWifi);
            params.put(ByteDecoder.decode(new byte[]{}, 32)
                    , videoPeriodWifi);
            String videoShowTime = String.valueOf(adModel.videoShowTime);
            params.put(ByteDecoder.decode(new byte[]{}, 215)
                    , videoShowTime);
            String videoShowTimeWifi = String.valueOf(adModel.videoShowTimeWifi);
            params.put(ByteDecoder.decode(new byte[]{}, 106)
                    , videoShowTimeWifi);
            String priceLevel = String.valueOf(adModel.priceLevel);
            params.put(StringDecryptor.decryptToString(new byte[]{}, 226), priceLevel);
            String jsFlag = "";
            if (adModel.jsFlag) {
                jsFlag = String.valueOf(2);
            } else {
                jsFlag = String.valueOf(1);
            }
            params.put(ByteDecoder.decode(new byte[]{}, 104)
                    , jsFlag);
            String intentJump = String.valueOf(adModel.intentJump);
            params.put(ByteDecoder.decode(new byte[]{}, 15), intentJump);
            String vendorSource = String.valueOf(adModel.vendorSource);
            params.put(ByteDecoder.decode(new byte[]{}, 143), vendorSource);
            String videoCoverUrl1 = adModel.coverUrl;
            params.put(StringDecryptor.decryptToString(new byte[]{}, 65), videoCoverUrl1);
            videoCoverUrl = adModel.videoCoverUrl;
            if (adInfo.getVersion() == 9) {
                String pkgName = String.valueOf(adModel.pkgName);
                params.put(StringDecryptor.decryptToString(new byte[]{}, 136),
                        pkgName);
            }

            String hasContacts = String.valueOf(adModel.hasContacts());
            params.put(ByteDecoder.decode(new byte[]{}, 171)
                    , hasContacts);
        }
        Article downloadInfo = adInfo.getDownloadInfo();
        if (downloadInfo != null && adInfo.isLinkType()) {
            params.put(ByteDecoder.decode(new byte[]{}, 5)
                    , CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(), downloadInfo.getPackageName())
                            ? StringDecryptor.decryptToString(new byte[]{}, 12)
                            : StringDecryptor.decryptToString(new byte[]{}, 206));
        }
        String position = String.valueOf(adInfo.getIndex());
        params.put(ByteDecoder.decode(new byte[]{}, 132), position);

        String absPosition = String.valueOf(adInfo.getPosition());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 86), absPosition);

        if (!TextUtils.isEmpty(adInfo.getIconUrl())) {
            String logoUrl = adInfo.getIconUrl();
            params.put(StringDecryptor.decryptToString(new byte[]{}, 40), logoUrl);
        }
        if (adInfo.getDownloadInfo() != null) {
            String PkgName = adInfo.getDownloadInfo().getReportPackage();
            params.put(StringDecryptor.decryptToString(new byte[]{}, 93), PkgName);
        }

        if (adInfo.getPolicy() == null || adInfo.getPolicy().getExtraConfig() == null) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 248)
                    , StringDecryptor.decryptToString(new byte[]{}, 103));
        } else {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 185)
                    , ByteDecoder.decode(new byte[]{}, 44));
            if (adModel != null) {
                String type = "";
                if (adModel.isStoreDownload()) {
                    type = ByteDecoder.decode(new byte[]{}, 226);
                } else {
                    type = ByteDecoder.decode(new byte[]{}, 253);
                }
                params.put(ByteDecoder.decode(new byte[]{}, 252)
                        , type);
            }
        }
        if (srcAdType1 == 41) {
            String key = StringDecryptor.decryptToString(new byte[]{}, 254);
            String value = StringDecryptor.decryptToString(new byte[]{}, 152);
            if (adInfo.getPolicy() != null && adInfo.getPolicy().isFeedsPolicy()) {
                value = ByteDecoder.decode(new byte[]{}, 71);
                key = StringDecryptor.decryptToString(new byte[]{}, 96);
            }
            params.put(key, value);
        }
        String adConfig = String.valueOf(com.vivo.mobilead.parser.ResponseParser.AdConfig.reportValue);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 139)
                , adConfig);
        String maxCount = String.valueOf(adInfo.getMaxCount());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 2)
                , maxCount);
        if (adInfo.getVersion() == 2) {
            // 1：无轮播项，2：有轮播项
            String isCarouselAd = String.valueOf(1);
            if (adModel != null && adModel.getCarouselItem() != null) {
                isCarouselAd = String.valueOf(2);
            }
            params.put(ByteDecoder.decode(new byte[]{}, 70)
                    , isCarouselAd);
        }

        if (adModel != null) {
            AdItem adCarousel = adModel.getCarouselItem();
            if (adCarousel != null && adCarousel.hasShortUrl()) {
                String shortUrl = Base64.encodeToString(adCarousel.getShortUrl().getBytes(), Base64.NO_WRAP);
                params.put(StringDecryptor.decryptToString(new byte[]{}, 118), shortUrl);
            }

            boolean isAdstyle5 = adCarousel != null && adCarousel.getAdStyle() == 5;
            String adstyleType = isAdstyle5
                    ? StringDecryptor.decryptToString(new byte[]{78, 81, 61, 61, 10}, 4)
                    : StringDecryptor.decryptToString(new byte[]{56, 103, 61, 61, 10}, 194);
            params.put(ByteDecoder.decode(new byte[]{}, 238)
                    , adstyleType);
            params.put(StringDecryptor.decryptToString(new byte[]{}, 228)
                    , adModel.isPreloaded() ? StringDecryptor.decryptToString(new byte[]{}, 68)
                            : StringDecryptor.decryptToString(new byte[]{}, 216));
        }
        if (adInfo.getDownloadInfo() != null && !TextUtils.isEmpty(adInfo.getDownloadInfo().getPackageName())) {
            String itemRadio = String.valueOf(adInfo.getPlayMode());
            params.put(StringDecryptor.decryptToString(new byte[]{}, 121), itemRadio);
        }

        int versionNumber = 1;
        if (adInfo.getPolicy() != null && adInfo.getPolicy().getReportPolicy() != null) {
            // 策略版本为1或2时，上报的版本号为策略版本加1
            int policyV2 = adInfo.getPolicy().getReportPolicy().getPolicyVersion();
            if (policyV2 == 1 || policyV2 == 2) {
                versionNumber = 1 + policyV2;
            }
        }
        params.put(StringDecryptor.decryptToString(new byte[]{}, 29),
                String.valueOf(versionNumber));
        long currentTimeMillis = System.currentTimeMillis();
        long duration = currentTimeMillis - parseFirstLong(adInfo.getSettingsText());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 91), String.valueOf(duration));

        AdBadgeUtils.putBadgeInfo(adInfo, params);
        AdActionUtils.fillEventParams(adInfo, params);
        ClientIdentity.putIdentifiers(params);
        com.vivo.mobilead.smallcard.NativeSmallCardAd.putAdTypeInfo(adInfo, params);
        AdEventSender.fillReportParams(ByteDecoder.decode(new byte[]{}, 34), params, adInfo);
        AdExtraParams.putAdCodeExtras(adInfo, adModel, params);

        sendReport(adInfo.getSettingsText(), adInfo.getAdName(), videoCoverUrl, null, params);
    }

    public static void reportWithType(AdInfo adInfo, AdModel adModel, int reason) {
        reportWithType(adInfo, adModel, reason, "");
    }
}
