package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;
import android.util.Base64;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdSpec;
import com.vivo.ad.model.Article;
import com.vivo.ad.model.MetricConfig;
import com.vivo.ad.model.SlotConfig;
import com.vivo.mobilead.config.constant.AdConfig;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.AdEventType;
import com.vivo.mobilead.model.AdPositionListener;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.smallcard.NativeSmallCardAd;
import com.vivo.mobilead.database.AdRecordStore;
import com.vivo.mobilead.database.AdTrackInfo;

import java.util.HashMap;
import java.util.Map;

// Overloads that assemble report parameter maps for ad events and hand them to the reporting layers.
public class AdReportUtils {

    public static void reportAd(AdInfo adInfo, AdModel model, String reason) {
        reportAdResult(adInfo, model, AdConfig.DEFAULT_TYPE, reason);
    }

    public static void reportAdDetails(AdInfo adInfo, final AdModel model, String posId, String posType, String adSdkCode,
                                       int exposureResult, String reportId, Map<String, String> reportExtras, MetricConfig metricConfig) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> extras = new HashMap<>();
        if (reportExtras != null) {
            extras.putAll(reportExtras);
        }

        extras.put(StringDecryptor.decryptToString(new byte[]{}, 109), StringDecryptor.decryptToString(new byte[]{}, 173));
        extras.putAll(CommonParams2.getPluginInfoMap());

        String adEvents = adInfo.getSource();
        extras.put(StringDecryptor.decryptToString(new byte[]{}, 252), adEvents);

        if (metricConfig != null) {
            extras.put(StringDecryptor.decryptToString(new byte[]{}, 45), ByteDecoder.decryptToString(new byte[]{}, 47));
        }


        if (adInfo.getVideoConfig() != null) {
            String id = adInfo.getVideoConfig().getId();
            extras.put(ByteDecoder.decryptToString(new byte[]{}, 138), id);
        }
        String adType = adInfo.getSummary();
        extras.put(ByteDecoder.decryptToString(new byte[]{}, 206), adType);
        String duration = String.valueOf(adInfo.getDuration());
        extras.put(StringDecryptor.decryptToString(new byte[]{}, 117), duration);
        String version = StringHelper.defaultIfEmpty(String.valueOf(adInfo.getAdType()));
        extras.put(StringDecryptor.decryptToString(new byte[]{}, 74), version);

        if (model != null) {
            String bucketId = model.bucketId;
            extras.put(StringDecryptor.decryptToString(new byte[]{}, 54), bucketId);
            String requestScene = String.valueOf(model.requestScene);
            extras.put(ByteDecoder.decryptToString(new byte[]{}, 211), requestScene);
            String loadCount = String.valueOf(model.loadCount);
            extras.put(ByteDecoder.decryptToString(new byte[]{}, 191), loadCount);
            String loadTimeout = String.valueOf(model.loadTimeout);
            extras.put(ByteDecoder.decryptToString(new byte[]{}, 178), loadTimeout);
            String fetchMode = String.valueOf(model.fetchMode);
            extras.put(StringDecryptor.decryptToString(new byte[]{}, 124), fetchMode);
            String retryCount = String.valueOf(model.retryCount);
            extras.put(StringDecryptor.decryptToString(new byte[]{}, 129), retryCount);
            String reportHost = String.valueOf(model.reportHost);
            extras.put(StringDecryptor.decryptToString(new byte[]{}, 124), reportHost);
            String sourceType = String.valueOf(model.sourceType);
            extras.put(StringDecryptor.decryptToString(new byte[]{}, 193), sourceType);

            if (adInfo.getVersion() == 9) {
                String renderType = String.valueOf(model.renderType);
                extras.put(StringDecryptor.decryptToString(new byte[]{}, 8), renderType);
            }
            String requestSize = String.valueOf(model.getRequestSize());
            extras.put(ByteDecoder.decryptToString(new byte[]{}, 201), requestSize);
        }
        String traceTypeValue = String.valueOf(adInfo.getIndex());
        extras.put(ByteDecoder.decryptToString(new byte[]{}, 219), traceTypeValue);

        String adText = String.valueOf(adInfo.getPosition());
        extras.put(ByteDecoder.decryptToString(new byte[]{}, 105), adText);

        if (!TextUtils.isEmpty(adInfo.getIconUrl())) {
            String adDesc = adInfo.getIconUrl();
            extras.put(ByteDecoder.decryptToString(new byte[]{}, 180), adDesc);
        }

        if (adInfo.getDownloadInfo() != null) {
            String label = adInfo.getDownloadInfo().getLabel();
            extras.put(ByteDecoder.decryptToString(new byte[]{}, 208), label);
        }
        SlotConfig slotConfig = adInfo.isPreloadedFlag();
        if (slotConfig != null) {
            if (slotConfig.isReported() && slotConfig.isVisible()) {
                if (!TextUtils.isEmpty(posId)) {
                    extras.put(ByteDecoder.decryptToString(new byte[]{}, 12), posId);
                }
                if (exposureResult != -1) {
                    String result = String.valueOf(exposureResult);
                    extras.put(ByteDecoder.decryptToString(new byte[]{}, 176), result);
                }
                String slotTitle = slotConfig.getTitle();
                extras.put(ByteDecoder.decryptToString(new byte[]{}, 240), slotTitle);
                String slotDesc = slotConfig.getDescription();
                extras.put(StringDecryptor.decryptToString(new byte[]{}, 12), slotDesc);
                String preloadMode = String.valueOf(slotConfig.getMode());
                extras.put(ByteDecoder.decryptToString(new byte[]{}, 76), preloadMode);
            }
            if (adInfo.getVersion() == 9) {
                extras.put(ByteDecoder.decryptToString(new byte[]{}, 52),
                        slotConfig.isVisible() ? String.valueOf(1) : String.valueOf(0));
            }
        }

        extras.put(StringDecryptor.decryptToString(new byte[]{}, 225), posType);

        if (adInfo.getDownloadInfo() != null && !TextUtils.isEmpty(adInfo.getDownloadInfo().getPackageName())) {
            String mode = String.valueOf(adInfo.getPlayMode());
            extras.put(StringDecryptor.decryptToString(new byte[]{}, 97), mode);
        }

        int adShowType = adInfo.getSettings() == null ? -1 : adInfo.getSettings().getShowType();
        String adLogoShow = String.valueOf(adShowType);
        extras.put(StringDecryptor.decryptToString(new byte[]{}, 121), adLogoShow);

        if(adInfo.getVersion() == 9) {
            String mType = String.valueOf(adInfo.getSubType());
            extras.put(StringDecryptor.decryptToString(new byte[]{}, 192), mType);
            String filledCount = String.valueOf(adInfo.getPlayerState());
            extras.put(ByteDecoder.decryptToString(new byte[]{}, 13), filledCount);

            if (model != null && (model.adStyle == 1002 || model.adStyle == 1001)) {
                String cardType = String.valueOf(AdActionUtils.getCardStyle(adInfo));
                extras.put(ByteDecoder.decryptToString(new byte[]{}, 69), cardType);
            } else {
                extras.put(StringDecryptor.decryptToString(new byte[]{}, 141), StringDecryptor.decryptToString(new byte[]{}, 105));
            }
        }

        Article article = adInfo.getDownloadInfo();
        if (article != null && adInfo.isLinkType()) {
            String isDeeplinkAvailable = CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(),
                    article.getPackageName()) ? ByteDecoder.decryptToString(new byte[]{}, 145) : ByteDecoder.decryptToString(new byte[]{}, 42);
            extras.put(StringDecryptor.decryptToString(new byte[]{}, 226), isDeeplinkAvailable);
        }

        if (!TextUtils.isEmpty(adSdkCode)) {
            extras.put(StringDecryptor.decryptToString(new byte[]{}, 126), adSdkCode);
        }

        if (model != null) {
            AdItem adItem = model.getAdItem();
            if (adItem != null && adItem.isValid()) {
                String adTitle = adItem.getTitle();
                String adTitleEncoded = Base64.encodeToString(adTitle.getBytes(), 2);
                extras.put(StringDecryptor.decryptToString(new byte[]{}, 65), adTitleEncoded);
            }
            String hasImprToken = model.hasImprToken() ? StringDecryptor.decryptToString(new byte[]{}, 187)
                    : StringDecryptor.decryptToString(new byte[]{}, 69);
            extras.put(StringDecryptor.decryptToString(new byte[]{}, 103), hasImprToken);
            boolean longTerm = adItem != null && adItem.getMaxCount() == 5;
            String isLongtermAd = longTerm ? ByteDecoder.decryptToString(new byte[]{}, 229) : ByteDecoder.decryptToString(new byte[]{}, 139);
            extras.put(StringDecryptor.decryptToString(new byte[]{}, 23), isLongtermAd);
            String shakeEnabled = model.isShakeEnabled() ? StringDecryptor.decryptToString(new byte[]{}, 201)
                    : StringDecryptor.decryptToString(new byte[]{}, 222);
            extras.put(StringDecryptor.decryptToString(new byte[]{}, 40), shakeEnabled);
        }
        int netType = 1;
        if (adInfo.getPolicy() != null && adInfo.getPolicy().getDownloadPolicy() != null) {
            int downloadPolicyNet = adInfo.getPolicy().getDownloadPolicy().getNetType();
            if (downloadPolicyNet == 1 || downloadPolicyNet == 2) {
                netType = 1 + downloadPolicyNet;
            }
        }
        String dt = String.valueOf(netType);
        extras.put(StringDecryptor.decryptToString(new byte[]{}, 78), dt);
        String rt = String.valueOf(System.currentTimeMillis() - parseFirstLong(adInfo.getSettingsText()));
        extras.put(ByteDecoder.decryptToString(new byte[]{}, 107), rt);
        ReportExtrasHelper.putExtras(adInfo, extras);
        AdActionUtils.fillEventParams(adInfo, extras);
        ClientIdentity.putIdentifiers(extras);
        NativeSmallCardAd.putAdTypeInfo(adInfo, extras);
        HybridAdHelper.fillReportParams(ByteDecoder.decryptToString(new byte[]{},
                254), extras, adInfo);
        AdParamsFiller.putAdCodeExtras(adInfo, model, extras);
        String reportText = adInfo.getSettingsText();
        String reportName = adInfo.getAdName();
        String reportTitle = "";
        sendReport(reportText, reportName, reportTitle, null, extras);
    }

   public static void reportAdWithFlag(AdInfo adInfo, final AdModel model, boolean flag) {
       reportAdWithFlags(adInfo, model, flag, false);
   }

    public static void reportAdWithFlags(AdInfo adInfo, final AdModel model, boolean flag, boolean fromDetailPage) {
        reportAdEventDetailed(adInfo, model, null, flag, fromDetailPage, "", -1, null);
    }

    public static void reportAdPosition(AdInfo adInfo, AdEventType eventType, int x, int y, int downloadX, int downloadY,
                                        int width, int height, int clickTimeValue, int clickTimeCount, String videoClickType,
                                        ClickConfig clickConfig, String tagInfo) {
        reportAdWithAction(adInfo, eventType, x, y, downloadX, downloadY, null, width, height, clickTimeValue, clickTimeCount, videoClickType, clickConfig, tagInfo);
    }

    public static void reportAdWithAction(AdInfo adInfo, AdEventType eventType, int x, int y, int downloadX, int downloadY, AdSpec spec,
                                          int width, int height, int clickTimeValue, int clickTimeCount, String videoClickPosition,
                                          ClickConfig clickConfig, String tagInfo) {
        AdReportDispatcher.dispatch(adInfo, eventType, x, y, downloadX, downloadY, spec, width, height, clickTimeValue, clickTimeCount, videoClickPosition,
                0, "", "", "", "", "", "", clickConfig, tagInfo);
    }

    public static void reportAdWithListener(AdInfo adInfo, AdEventType eventType, int x, int y, int downloadX, int downloadY, AdSpec spec,
                                            int width, int height, int clickTimeValue, int clickTimeCount, String videoClickPosition,
                                            ClickConfig clickConfig, String tagInfo, final AdPositionListener adPositionListener) {
        AdReportDispatcher.dispatchWithListener(adInfo, eventType, x, y, downloadX, downloadY, spec, width, height, clickTimeValue, clickTimeCount, videoClickPosition,
                0, "", "", "", "", "", "", clickConfig, tagInfo, adPositionListener);
    }

    // -999 marks coordinates and values that are not available for this event
    public static void reportAdWithCodes(AdInfo adInfo, AdEventType eventType, int clickCode, int clickResponse, int interactionResult, int hybridCode, String clickCodeMsg, String adVideoPosition) {
        AdReportDispatcher.dispatchEvent(adInfo, eventType, -999, -999, -999, -999, clickCode, clickResponse, interactionResult, hybridCode,
                clickCodeMsg, null, adVideoPosition);
    }

    public static void reportAdWithText(AdInfo adInfo, AdEventType eventType, String videoPlayTime, String videoProgress) {
        AdReportDispatcher.dispatchEvent(adInfo, eventType, -999, -999, -999, -999,
                -999, -999, -999, -999, videoPlayTime, null, videoProgress);
    }

    public static void reportAdEvent(AdInfo adInfo, String eventType) {
        Map<String, String> extras = new HashMap<>();

        extras.put(StringDecryptor.decryptToString(new byte[]{}, 243), StringDecryptor.decryptToString(new byte[]{}, 103));
        String clickId = adInfo.getMediaType();
        extras.put(StringDecryptor.decryptToString(new byte[]{}, 42), clickId);
        String posId = adInfo.getSummary();
        extras.put(StringDecryptor.decryptToString(new byte[]{}, 166), posId);
        String systemTypes = adInfo.getSource();
        extras.put(StringDecryptor.decryptToString(new byte[]{}, 226), systemTypes);
        String sdkMinVersion = String.valueOf(adInfo.getDuration());
        extras.put(StringDecryptor.decryptToString(new byte[]{}, 161), sdkMinVersion);
        if (adInfo.getVideoConfig() != null) {
            String value = adInfo.getVideoConfig().getId();
            extras.put(StringDecryptor.decryptToString(new byte[]{}, 17), value);
        } else if (adInfo.getEndcardInfo() != null) {
            String value = adInfo.getEndcardInfo().getId();
            extras.put(ByteDecoder.decryptToString(new byte[]{}, 209), value);
        }

        Article article = adInfo.getDownloadInfo();
        if (article != null) {
            String queryTimeout = String.valueOf(article.getAppVersion());
            extras.put(StringDecryptor.decryptToString(new byte[]{}, 82), queryTimeout);
            String queryRetryStrategy = article.getPackageName();
            extras.put(ByteDecoder.decryptToString(new byte[]{}, 111), queryRetryStrategy);
        }

        extras.put(ByteDecoder.decryptToString(new byte[]{}, 139), eventType);

        AdTrackInfo adTrackInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(ByteDecoder.decryptToString(new byte[]{}, 147), extras), ByteDecoder.decryptToString(new byte[]{}, 50));
        adTrackInfo.setCategory(adInfo.getAdName());
        adTrackInfo.setAdTitle(adInfo.getSettingsText());
        adTrackInfo.setPlacementId(adInfo.getMediaType());
        submitReport(adTrackInfo);
    }

    public static void reportAdLocation(AdInfo adInfo, String midName, double latitude, double longitude, double accuracy) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> extras = new HashMap<>();

        extras.put(StringDecryptor.decryptToString(new byte[]{}, 228), StringDecryptor.decryptToString(new byte[]{}, 77));
        String clickId = adInfo.getMediaType();
        extras.put(ByteDecoder.decryptToString(new byte[]{}, 126), clickId);
        String posId = adInfo.getSummary();
        extras.put(ByteDecoder.decryptToString(new byte[]{}, 228), posId);
        String systemTypes = adInfo.getSource();
        extras.put(StringDecryptor.decryptToString(new byte[]{}, 194), systemTypes);
        String sdkMinVersion = String.valueOf(adInfo.getDuration());
        extras.put(StringDecryptor.decryptToString(new byte[]{}, 244), sdkMinVersion);
        if (adInfo.getVideoConfig() != null) {
            String value = adInfo.getVideoConfig().getId();
            extras.put(ByteDecoder.decryptToString(new byte[]{}, 129), value);
        } else if (adInfo.getEndcardInfo() != null) {
            String value = adInfo.getEndcardInfo().getId();
            extras.put(ByteDecoder.decryptToString(new byte[]{}, 107), value);
        }

        String queryTimeout = String.valueOf(adInfo.getSettings().getShowType());
        extras.put(StringDecryptor.decryptToString(new byte[]{}, 52), queryTimeout);
        String queryRetryStrategy = String.valueOf(AdConfig.DEFAULT_TYPE);
        extras.put(ByteDecoder.decryptToString(new byte[]{}, 212), queryRetryStrategy);

        extras.put(ByteDecoder.decryptToString(new byte[]{}, 237), adInfo.isVerified() ? String.valueOf(2) : String.valueOf(1));
        if (adInfo.isVerified()) {
            AdItem adItem = adInfo.getNativeAd();
            if (adItem != null && adItem.isValid()) {
                String originTitle = adItem.getTitle();
                String encodeStr = Base64.encodeToString(originTitle.getBytes(), 2);
                extras.put(StringDecryptor.decryptToString(new byte[]{}, 96), encodeStr);
            }
            String toRequestADCallBackUrl = String.valueOf(accuracy);
            extras.put(ByteDecoder.decryptToString(new byte[]{}, 15), toRequestADCallBackUrl);

            String toServerInfo = String.valueOf(latitude);
            extras.put(StringDecryptor.decryptToString(new byte[]{}, 102), toServerInfo);

            String token = String.valueOf(longitude);
            extras.put(StringDecryptor.decryptToString(new byte[]{}, 197), token);
        }

        AdTrackInfo adTrackInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(ByteDecoder.decryptToString(new byte[]{}, 39), extras), StringDecryptor.decryptToString(new byte[]{}, 204));
        adTrackInfo.setAdTitle(adInfo.getSettingsText());
        adTrackInfo.setLandingUrl(midName);
        adTrackInfo.setCategory(adInfo.getAdName());
        AdRecordStore.getInstance().insertRecord(adTrackInfo);
        ReportManager.getInstance().enqueueReport(adTrackInfo);
    }

}
