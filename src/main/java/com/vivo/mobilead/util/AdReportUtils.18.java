package com.vivo.mobilead.util;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.StringTable;

import android.text.TextUtils;
import android.util.Base64;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdBrandInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.Article;
import com.vivo.ad.model.Insets;
import com.vivo.mobilead.database.AdTrackInfo;
import com.vivo.mobilead.manager.AdConfigManager2;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.smallcard.NativeSmallCardAd;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdReportUtils {

    public static void reportAdEvent(List<AdInfo> adInfo, String event, String info, int duration, int code, int id, int link, int reportLevel, boolean isDownload) {
        if (adInfo == null || adInfo.isEmpty()) {
            return;
        }

        AdInfo ad = adInfo.get(0);
        if (ad == null) {
            return;
        }
        String appName = "";
        String subTitle = "";
        String title = "";
        String title2 = "";
        int displayType = 0;
        if (ad != null) {
            title = ad.getAdId();
            AdAppInfo appInfo = ad.getAppInfo();
            AdBrandInfo brandInfo = ad.getBrandInfo();
            if (appInfo != null) {
                appName = appInfo.getName();
            } else {
                appName = title;
            }
            if (brandInfo != null) {
                appName = brandInfo.getName();
            }
            displayType = ad.getDisplayType();
            title2 = ad.getRequestId();
            subTitle = ad.getSubTitle();
        }
        String log = StringTable.decode(new byte[]{}, 191) + title;
        VADLog.d(StringDecryptor.decryptToString(new byte[]{}, 93), log);
        Map<String, String> reportParams = new HashMap<>();

        reportParams.put(StringTable.decode(new byte[]{}, 242), StringTable.decode(new byte[]{}, 80));

        Map<String,String> pluginMap = CommonParams2.getPluginInfoMap();
        reportParams.putAll(pluginMap);

        reportParams.put(StringTable.decode(new byte[]{}, 169), String.valueOf(id));
        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 221), event);
        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 41), String.valueOf(1));
        reportParams.put(StringTable.decode(new byte[]{}, 202), title);
        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 51), appName);
        reportParams.put(StringTable.decode(new byte[]{}, 112), subTitle);
        reportParams.put(StringTable.decode(new byte[]{}, 80), String.valueOf(code));
        reportParams.put(StringTable.decode(new byte[]{}, 29), String.valueOf(ad.getMaterialType()));

        if (ad.getAdConfig() == null || ad.getAdConfig().getExperimentInfo() == null) {
            reportParams.put(StringTable.decode(new byte[]{}, 39), StringDecryptor.decryptToString(new byte[]{}, 39));
        } else {
            reportParams.put(StringTable.decode(new byte[]{}, 101), StringDecryptor.decryptToString(new byte[]{}, 102));
            reportParams.put(StringTable.decode(new byte[]{}, 7), String.valueOf(ad.getAdConfig().getExperimentInfo()));
        }

        int adType;
        if (ad.getStyleInfo() == null) {
            adType = -1;
        } else {
            adType = ad.getStyleInfo().getValue();
        }

        reportParams.put(StringTable.decode(new byte[]{}, 8), String.valueOf(adType));

        if (adType == 41) {
            reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 166), AdInfoUtil.getDeepLink(ad) != null
                    ? StringDecryptor.decryptToString(new byte[]{}, 49) : StringDecryptor.decryptToString(new byte[]{}, 149));
            String jumpKey;
            String jumpType;
            if (ad.getAdConfig() != null && ad.getAdConfig().isDirectJump()) {
                jumpKey = StringTable.decode(new byte[]{}, 85);
                jumpType = StringDecryptor.decryptToString(new byte[]{}, 171);
            } else {
                jumpKey = StringTable.decode(new byte[]{}, 247);
                jumpType = StringTable.decode(new byte[]{}, 113);
            }
            reportParams.put(jumpKey, jumpType);
        }

        // the key for the link value depends on the flag
        String linkValue = String.valueOf(link);
        byte[] keyBytes = new byte[6];
        String linkKey;
        if (isDownload) {
            keyBytes[0] = -97;
            keyBytes[1] = -10;
            keyBytes[2] = -110;
            keyBytes[3] = -63;
            keyBytes[4] = -91;
            keyBytes[5] = -50;
            linkKey = StringTable.decode(keyBytes, 253);
        } else {
            keyBytes[0] = 51;
            keyBytes[1] = 87;
            keyBytes[2] = 8;
            keyBytes[3] = 123;
            keyBytes[4] = 31;
            keyBytes[5] = 116;
            linkKey = StringTable.decode(keyBytes, 82);
        }
        reportParams.put(linkKey, linkValue);
        reportParams.put(StringTable.decode(new byte[]{}, 192), String.valueOf(reportLevel));

        if (ad.getAdStyle() == 4) {
            reportParams.put(StringTable.decode(new byte[]{}, 80), String.valueOf(ad.getBrandInfo() == null ? "1" : "2"));
        }

        if (ad.getAdStyle() == 9) {
            reportParams.put(StringTable.decode(new byte[]{}, 225), String.valueOf(ad.getVideoStatus()));
        }
        if (StringDecryptor.decryptToString(new byte[]{}, 22).equals(event) || StringTable.decode(new byte[]{}, 191).equals(event)) {
            reportParams.put(StringTable.decode(new byte[]{}, 51), String.valueOf(getTplByStyle(ad)));
        }
        if (ad != null) {
            reportParams.put(StringTable.decode(new byte[]{}, 12), String.valueOf(displayType));
        }
        if (9 == ad.getAdStyle()){
            reportParams.put(StringTable.decode(new byte[]{}, 83), String.valueOf(ad.getSmallVideoStyle()));
        }

        String multipleImgUrls = "";

        AdItem cubeItem = ad.getCubeItem();

        if (cubeItem != null && cubeItem.isValid()) {
            multipleImgUrls = cubeItem.getUrl();
        }
        AdItem videoItem = ad.getVideoItem();
        if (videoItem != null && videoItem.isValid()) {
            if (TextUtils.isEmpty(multipleImgUrls)) {
                multipleImgUrls = videoItem.getUrl();
            } else {
                multipleImgUrls += StringDecryptor.decryptToString(new byte[]{}, 183) + videoItem.getUrl();
            }
        }
        if (!TextUtils.isEmpty(multipleImgUrls)) {
            reportParams.put(StringTable.decode(new byte[]{}, 45), Base64.encodeToString(multipleImgUrls.getBytes(), Base64.NO_WRAP));
        }

        AdItem iconItem = ad.getIconItem();

        if (iconItem != null && iconItem.isValid()) {
            reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 42), Base64.encodeToString(iconItem.getUrl().getBytes(), Base64.NO_WRAP));

        }
        if (ad.getAdStyle() == 9 || ad.getAdStyle() == 4) {
            multipleImgUrls = "";
            cubeItem = ad.getCubeItem();
            if (cubeItem != null && cubeItem.isValid()) {
                multipleImgUrls = StringTable.decode(new byte[]{}, 190);
            }
            videoItem = ad.getVideoItem();
            if (videoItem != null && videoItem.isValid()) {
                if (TextUtils.isEmpty(multipleImgUrls)) {
                    multipleImgUrls = StringTable.decode(new byte[]{}, 181);
                } else {
                    multipleImgUrls += StringTable.decode(new byte[]{}, 18);
                }
            }
            reportParams.put(StringTable.decode(new byte[]{}, 67), multipleImgUrls);
        }

        int templateType = 1;
        if (ad.getAdConfig() != null && ad.getAdConfig().getTemplateInfo() != null) {
            int size = ad.getAdConfig().getTemplateInfo().getValue();
            switch (size) {
                case 1:
                case 2:
                    templateType = size + 1;
                    break;
                default:
                    templateType = 1;
                    break;
            }

        }

        reportParams.put(StringTable.decode(new byte[]{}, 152), String.valueOf(templateType));

        long dis = System.currentTimeMillis() - parseFirstLong(title2);
        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 229), String.valueOf(dis));

        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 246), String.valueOf(lookupDuration(event)));

        int reloadInterval = 0;
        if (ad.getAdConfig() != null) {
            reloadInterval = ad.getAdConfig().getRefreshInterval();
        }
        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 67), String.valueOf(reloadInterval));

        AdBadgeUtils.putBadgeInfo(ad, reportParams);

        AdConfig adConfig = ad.getAdConfig();

        if (null != adConfig) {
            reportParams.put(StringTable.decode(new byte[]{}, 54), String.valueOf(adConfig.getPreloadFlag()));
            reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 208), String.valueOf(adConfig.getPreloadParams()));
            Insets insets = adConfig.getInsets();
            if (null != insets) {
                reportParams.put(StringTable.decode(new byte[]{}, 158), String.valueOf(insets.getRight()));
                reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 9), String.valueOf(insets.getTop()));
                reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 249), String.valueOf(insets.getLeft()));
                reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 115), String.valueOf(insets.getBottom()));
                Article articalInfo = ad.getArticle();
                if (articalInfo != null) {
                    int fileType = AdConfigManager2.getInstance().getStatus(articalInfo.getPackageName());
                    reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 115), String.valueOf(fileType));
                }
            }
        }

        Article card = ad.getArticle();
        if (card != null&&ad.isAppAd()) {
            boolean installState = CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(), card.getPackageName());
            reportParams.put(StringTable.decode(new byte[]{}, 139), installState
                    ? StringDecryptor.decryptToString(new byte[]{}, 34) : StringTable.decode(new byte[]{}, 115));
        }

        NativeSmallCardAd.putCardExtras(ad, reportParams);

        AdEventSender.fillReportParams(StringTable.decode(new byte[]{}, 250), reportParams, ad);

        com.vivo.mobilead.database.EventReport report = new com.vivo.mobilead.database.EventReport();
        report.setEventType(StringDecryptor.decryptToString(new byte[]{}, 2));
        report.setExtra(String.valueOf(-99));
        report.setEventTime(String.valueOf(1));
        report.setReason("");
        String ad_id = ad.getPositionId();
        String json = report.toJson();

        sendReport(title2, ad_id, info, json, reportParams);
    }

    public static void sendReportAsync(final Map<String, String> reportParams) {
        ThreadManager.getInstance().execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Map map = reportParams;
                String url = AdTrackInfo.fillReportUrl(StringTable.decode(new byte[]{}, 112), map);
                String label = StringTable.decode(new byte[]{}, 155);
                AdTrackInfo info = new AdTrackInfo(url, label);
                reportAdClickSend(info);
            }
        });
    }

    public static void fillParams(Map reportParams, AdInfo adInfo,
                                   int reportType) {
        fillAdParams(reportParams, adInfo, reportType);
    }

    public static void reportSdkStatus() {
        Map<String, String> reportParams = new HashMap<String, String>();

        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 71), StringDecryptor.decryptToString(new byte[]{}, 43));
        String version = String.valueOf(StatHelper.AppInstallInfo.getVersionName());
        reportParams.put(StringTable.decode(new byte[]{}, 34), version);

        GalbeTecHelper.from().getContext();

        sendReport(null, null, null, null, reportParams);
    }

    public static void reportAsync(final AdInfo adInfo, final int event) {
        if (adInfo == null) {
            return;
        }

        ThreadManager.getInstance().execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Map map = new HashMap<>();
                map.put(StringTable.decode(new byte[]{}, 121), StringTable.decode(new byte[]{}, 206));
                fillParams(map, adInfo, event);
            }
        });
    }

    public static void reportAdAction(AdInfo adInfo, int event, int index, int id, String link,
                                      String ad_id) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put(StringTable.decode(new byte[]{}, 193), StringTable.decode(new byte[]{}, 215));
        map.put(StringDecryptor.decryptToString(new byte[]{}, 255), ad_id);

        String category = adInfo.getAdId();
        map.put(StringTable.decode(new byte[]{}, 192), category);

        String adSubTitle = adInfo.getSubTitle();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 63), adSubTitle);

        String adSubText = AdActionUtils.getAppDescription(adInfo);
        map.put(StringTable.decode(new byte[]{}, 55), adSubText);

        int limit = adInfo.getDisplayType();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 221), String.valueOf(limit));

        map.put(StringDecryptor.decryptToString(new byte[]{}, 6), String.valueOf(event));

        if (index > 0) {
            map.put(StringDecryptor.decryptToString(new byte[]{}, 191), String.valueOf(index));
        }

        int adStyle = adInfo.getStyleInfo() == null ? -1 : adInfo.getStyleInfo().getValue();

        map.put(StringDecryptor.decryptToString(new byte[]{}, 248), String.valueOf(adStyle));

        map.put(StringTable.decode(new byte[]{}, 232), String.valueOf(id));

        String category2 = StringDecryptor.decryptToString(new byte[]{}, 208);
        AdTrackInfo adTrackInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(category2, map), StringTable.decode(new byte[]{}, 79));
        adTrackInfo.setCategory(adInfo.getPositionId());
        adTrackInfo.setAdTitle(adInfo.getRequestId());
        adTrackInfo.setLandingUrl(link);
        adTrackInfo.setPlacementId(ad_id);

        submitReport(adTrackInfo);

    }

    public static void reportAdStatus2(AdInfo adInfo, int event, int progress, String traceid) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put(StringTable.decode(new byte[]{}, 40), StringDecryptor.decryptToString(new byte[]{}, 123));

        String mediaType = adInfo.getMediaType();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 39), mediaType);

        String subTitle = adInfo.getSubTitle();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 246), subTitle);

        String category = adInfo.getAdId();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 85), category);

        int limit = adInfo.getDisplayType();
        map.put(StringTable.decode(new byte[]{}, 116), String.valueOf(limit));

        String appName = "";

        AdAppInfo gameInfo = adInfo.getAppInfo();
        AdBrandInfo album = adInfo.getBrandInfo();
        if (album != null) {
            appName = album.getName();
        } else if (gameInfo != null) {
            appName = gameInfo.getName();
        }

        map.put(StringDecryptor.decryptToString(new byte[]{}, 192), appName);

        Article video = adInfo.getArticle();
        if (video != null) {
            if (!TextUtils.isEmpty(video.getPackageName())) {
                map.put(StringTable.decode(new byte[]{}, 161), video.getPackageName());
            }

            map.put(StringTable.decode(new byte[]{}, 38), String.valueOf(video.getVersionCode()));
        }

        map.put(StringTable.decode(new byte[]{}, 10), String.valueOf(event));

        map.put(StringDecryptor.decryptToString(new byte[]{}, 225), String.valueOf(progress));

        map.put(StringTable.decode(new byte[]{}, 45), traceid);


        sendReport(adInfo.getRequestId(), adInfo.getPositionId(), null, null, map);

    }

}
