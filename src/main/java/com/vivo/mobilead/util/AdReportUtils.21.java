package com.vivo.mobilead.util;

import stringguard.runtime.codec.decoders.impl.AltStringDecoder;
import stringguard.runtime.codec.decoders.impl.StringDecoder;

import android.text.TextUtils;

import com.ae.ads.watch.AdWatchers;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdBrandInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.Article;
import com.vivo.mobilead.database.AdTrackInfo;
import com.vivo.mobilead.parser.ResponseParser;

import java.util.HashMap;
import java.util.Map;

public class AdReportUtils {

    public static void reportAppUsage(String packageName, int eventCode) {
        reportAppUsage(packageName, eventCode, 2);
    }

    public static void reportAppUsage(String packageName, int eventCode,
            int watcherType) {
        try {
            final Map<String, String> params = new HashMap<>();

            params.put(StringDecoder.decode(new byte[]{}, 73),
                    AltStringDecoder.decode(new byte[]{}, 160));
            params.put(AltStringDecoder.decode(new byte[]{}, 49), packageName);
            params.put(StringDecoder.decode(new byte[]{}, 74),
                    AdWatchers.getInstance().getInitWatcher(watcherType).getAppId());
            params.put(AltStringDecoder.decode(new byte[]{}, 23), String.valueOf(eventCode));
            params.put(AltStringDecoder.decode(new byte[]{}, 61),
                    AdWatchers.getInstance().getInitWatcher(watcherType).getPackageName());
            params.put(StringDecoder.decode(new byte[]{}, 84),
                    AdWatchers.getInstance().getInitWatcher(watcherType).getVersionName());
            params.put(AltStringDecoder.decode(new byte[]{}, 2),
                    AdWatchers.getInstance().getInitWatcher(watcherType).getVersionCode());
            params.put(AltStringDecoder.decode(new byte[]{}, 176), String.valueOf(watcherType));

            String finalUrl = AdTrackInfo.fillReportUrl(AltStringDecoder.decode(new byte[]{}, 49), params);

            AdTrackInfo aini = new AdTrackInfo(finalUrl, StringDecoder.decode(new byte[]{}, 173));

            submitReport(aini);
        } catch (Exception e) {
            // ignore
        }
    }

    public static void reportAdClick(AdInfo adInfo) {

        if (adInfo == null) {
            return;
        }

        final Map<String, String> params = new HashMap<>();

        params.put(AltStringDecoder.decode(new byte[]{}, 207),
                AltStringDecoder.decode(new byte[]{}, 208));
        String adType = adInfo.getMediaType();
        params.put(AltStringDecoder.decode(new byte[]{}, 168), adType);

        String posId = adInfo.getSummary();
        params.put(AltStringDecoder.decode(new byte[]{}, 146), posId);
        String dplinkurl = adInfo.getSource();
        params.put(AltStringDecoder.decode(new byte[]{}, 62), dplinkurl);
        String duration = String.valueOf(adInfo.getDuration());
        params.put(StringDecoder.decode(new byte[]{}, 13), duration);
        AdAppInfo endcardInfo = adInfo.getEndcardInfo();
        AdBrandInfo videoconfig = adInfo.getVideoConfig();
        String name = "";
        // 优先取brandinfo
        if (videoconfig != null) {
            name = videoconfig.getBrandName();
        } else if (endcardInfo != null) {
            name = endcardInfo.getAppName();
        }

        params.put(StringDecoder.decode(new byte[]{}, 4), name);

        Article feedAd = adInfo.getFeedAd();
        if (feedAd != null) {
            if (!TextUtils.isEmpty(feedAd.getAuthor())) {
                String source = feedAd.getAuthor();
                params.put(StringDecoder.decode(new byte[]{}, 48), source);
            }

            String postTime = String.valueOf(feedAd.getTime());
            params.put(StringDecoder.decode(new byte[]{}, 230), postTime);
        }
        sendReport(adInfo.getSettingsText(), adInfo.getAdName(), null, null, params);
    }

    public static void reportAdClickWithCode(AdInfo adInfo, int code) {
        if (adInfo == null) {
            return;
        }

        final Map<String, String> params = new HashMap<>();

        params.put(StringDecoder.decode(new byte[]{}, 125),
                AltStringDecoder.decode(new byte[]{}, 40));
        String adType = adInfo.getMediaType();
        params.put(AltStringDecoder.decode(new byte[]{}, 253), adType);

        String posId = adInfo.getSummary();
        params.put(StringDecoder.decode(new byte[]{}, 217), posId);
        String dplinkurl = adInfo.getSource();
        params.put(StringDecoder.decode(new byte[]{}, 32), dplinkurl);
        String duration = String.valueOf(adInfo.getDuration());
        params.put(AltStringDecoder.decode(new byte[]{}, 220), duration);
        AdAppInfo endcardInfo = adInfo.getEndcardInfo();
        AdBrandInfo videoconfig = adInfo.getVideoConfig();
        String name = "";
        // 优先取brandinfo
        if (videoconfig != null) {
            name = videoconfig.getBrandName();
        } else if (endcardInfo != null) {
            name = endcardInfo.getAppName();
        }

        params.put(AltStringDecoder.decode(new byte[]{}, 92), name);

        Article feedAd = adInfo.getFeedAd();
        if (feedAd != null) {
            if (!TextUtils.isEmpty(feedAd.getAuthor())) {
                String source = feedAd.getAuthor();
                params.put(StringDecoder.decode(new byte[]{}, 12), source);
            }

            String postTime = String.valueOf(feedAd.getTime());
            params.put(StringDecoder.decode(new byte[]{}, 168), postTime);
        }
        params.put(StringDecoder.decode(new byte[]{}, 61), String.valueOf(code));
        sendReport(adInfo.getSettingsText(), adInfo.getAdName(), null, null, params);
    }

    public static void reportAdEvent2(AdInfo adInfo, String materialId) {
        reportAdStatusWithCode(adInfo, materialId, -1);
    }

    public static void reportAdFailure(AdInfo adInfo, String materialId, String eventTime, String status) {

        if (adInfo == null) {
            return;
        }

        final Map<String, String> params = new HashMap<>();

        params.put(StringDecoder.decode(new byte[]{}, 209),
                AltStringDecoder.decode(new byte[]{}, 145));
        String adType = adInfo.getMediaType();
        params.put(StringDecoder.decode(new byte[]{}, 65), adType);

        String posId = adInfo.getSummary();
        params.put(AltStringDecoder.decode(new byte[]{}, 254), posId);
        String dplinkurl = adInfo.getSource();
        params.put(StringDecoder.decode(new byte[]{}, 82), dplinkurl);
        String duration = String.valueOf(adInfo.getDuration());
        params.put(StringDecoder.decode(new byte[]{}, 237), duration);
        AdAppInfo endcardInfo = adInfo.getEndcardInfo();
        AdBrandInfo videoconfig = adInfo.getVideoConfig();
        String name = "";
        // 优先取brandinfo
        if (videoconfig != null) {
            name = videoconfig.getBrandName();
        } else if (endcardInfo != null) {
            name = endcardInfo.getAppName();
        }

        params.put(AltStringDecoder.decode(new byte[]{}, 73), name);

        String requestId = String.valueOf(
                ResponseParser.AdConfig.configValue);
        params.put(AltStringDecoder.decode(new byte[]{}, 107), requestId);

        params.put(AltStringDecoder.decode(new byte[]{}, 225), materialId);
        params.put(AltStringDecoder.decode(new byte[]{}, 21), eventTime);
        params.put(AltStringDecoder.decode(new byte[]{}, 168), status);
        sendReport(adInfo.getSettingsText(), adInfo.getAdName(), null, null, params);
    }

    public static void reportAppInstall(String packageName, int eventCode) {
        reportAppInstall(packageName, eventCode, 2);
    }

    public static void reportAppInstall(String packageName, int eventCode, int watcherType) {
        try {
            final Map<String, String> params = new HashMap<>();

            params.put(AltStringDecoder.decode(new byte[]{}, 66),
                    StringDecoder.decode(new byte[]{}, 77));
            params.put(AltStringDecoder.decode(new byte[]{}, 172), packageName);
            params.put(StringDecoder.decode(new byte[]{}, 200),
                    AdWatchers.getInstance().getInitWatcher(watcherType).getAppId());
            params.put(StringDecoder.decode(new byte[]{}, 153), String.valueOf(eventCode));
            params.put(AltStringDecoder.decode(new byte[]{}, 145),
                    AdWatchers.getInstance().getInitWatcher(watcherType).getPackageName());
            params.put(StringDecoder.decode(new byte[]{}, 192),
                    AdWatchers.getInstance().getInitWatcher(watcherType).getVersionName());
            params.put(StringDecoder.decode(new byte[]{}, 240),
                    AdWatchers.getInstance().getInitWatcher(watcherType).getVersionCode());
            params.put(StringDecoder.decode(new byte[]{}, 57), String.valueOf(watcherType));

            String finalUrl = AdTrackInfo.fillReportUrl(AltStringDecoder.decode(new byte[]{}, 107), params);
            AdTrackInfo aini = new AdTrackInfo(finalUrl, StringDecoder.decode(new byte[]{}, 116));
            submitReport(aini);
        } catch (Exception e) {
            // ignore
        }
    }

    public static void reportAdDetail(AdInfo adInfo, int type) {
        if (adInfo == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();

        params.put(AltStringDecoder.decode(new byte[]{}, 239),
                StringDecoder.decode(new byte[]{}, 177));
        String posId = adInfo.getSummary();
        params.put(AltStringDecoder.decode(new byte[]{}, 147), posId);
        String type1 = adInfo.getMediaType();
        params.put(AltStringDecoder.decode(new byte[]{}, 215), type1);
        String dplinkurl = adInfo.getSource();
        params.put(AltStringDecoder.decode(new byte[]{}, 227), dplinkurl);
        String duration = String.valueOf(adInfo.getDuration());
        params.put(AltStringDecoder.decode(new byte[]{}, 81), duration);

        if (adInfo.getVideoConfig() != null) {
            String dsc = adInfo.getVideoConfig().getBrandName();
            params.put(StringDecoder.decode(new byte[]{}, 105), dsc);
        } else if (adInfo.getEndcardInfo() != null) {
            String dsc = adInfo.getEndcardInfo().getAppName();
            params.put(StringDecoder.decode(new byte[]{}, 44), dsc);
        }

        Article feedAd = adInfo.getFeedAd();
        if (feedAd != null) {
            String postTime = String.valueOf(feedAd.getTime());
            params.put(AltStringDecoder.decode(new byte[]{}, 93), postTime);

            String source = feedAd.getAuthor();
            params.put(StringDecoder.decode(new byte[]{}, 172), source);
        }
        String result = String.valueOf(type);
        params.put(AltStringDecoder.decode(new byte[]{}, 183), result);

        AdTrackInfo aini = new AdTrackInfo(AdTrackInfo.fillReportUrl(AltStringDecoder.decode(new byte[]{}, 100),
                params), StringDecoder.decode(new byte[]{}, 59));
        aini.setCategory(adInfo.getAdName());
        aini.setAdTitle(adInfo.getSettingsText());
        aini.setPlacementId(adInfo.getMediaType());
        submitReport(aini);
    }

    public static void reportAppStart(String packageName, int eventCode) {
        reportInitResult(packageName, eventCode, 3);
    }

    public static void reportAdExposure(AdInfo adInfo, int adStatus) {

        if (adInfo == null) {
            return;
        }

        final Map<String, String> params = new HashMap<>();

        params.put(AltStringDecoder.decode(new byte[]{}, 160), AltStringDecoder.decode(new byte[]{}, 61));
        String adType = adInfo.getMediaType();
        params.put(AltStringDecoder.decode(new byte[]{}, 8), adType);

        String posId = adInfo.getSummary();
        params.put(StringDecoder.decode(new byte[]{}, 235), posId);
        String dplinkurl = adInfo.getSource();
        params.put(AltStringDecoder.decode(new byte[]{}, 145), dplinkurl);
        String duration = String.valueOf(adInfo.getDuration());
        params.put(AltStringDecoder.decode(new byte[]{}, 26), duration);
        AdAppInfo endcardInfo = adInfo.getEndcardInfo();
        AdBrandInfo videoconfig = adInfo.getVideoConfig();
        String name = "";
        // 优先取brandinfo
        if (videoconfig != null) {
            name = videoconfig.getBrandName();
        } else if (endcardInfo != null) {
            name = endcardInfo.getAppName();
        }

        params.put(AltStringDecoder.decode(new byte[]{}, 236), name);

        Article feedAd = adInfo.getFeedAd();
        if (feedAd != null) {
            if (!TextUtils.isEmpty(feedAd.getAuthor())) {
                String source = feedAd.getAuthor();
                params.put(AltStringDecoder.decode(new byte[]{}, 126), source);
            }

            String postTime = String.valueOf(feedAd.getTime());
            params.put(StringDecoder.decode(new byte[]{}, 234), postTime);
        }
        String resultCode = String.valueOf(adStatus);
        params.put(StringDecoder.decode(new byte[]{}, 15), resultCode);

        sendReport(adInfo.getSettingsText(), adInfo.getAdName(), null, null, params);
    }

    public static void reportAppExit(String packageName, int eventCode) {
        reportAppInfo(packageName, eventCode, 3);
    }

    public static void reportAdDownload(AdInfo adInfo, int eventId) {
        if (adInfo == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();

        params.put(StringDecoder.decode(new byte[]{}, 28),
                AltStringDecoder.decode(new byte[]{}, 177));
        String adType = adInfo.getMediaType();
        params.put(AltStringDecoder.decode(new byte[]{}, 194), adType);
        String dplinkurl = adInfo.getSource();
        params.put(StringDecoder.decode(new byte[]{}, 214), dplinkurl);
        String posId = adInfo.getSummary();
        params.put(StringDecoder.decode(new byte[]{}, 54), posId);

        if (adInfo.getVideoConfig() != null) {
            String dsc = adInfo.getVideoConfig().getBrandName();
            params.put(StringDecoder.decode(new byte[]{}, 196), dsc);
        } else if (adInfo.getEndcardInfo() != null) {
            String dsc = adInfo.getEndcardInfo().getAppName();
            params.put(StringDecoder.decode(new byte[]{}, 166), dsc);
        }

        String req = String.valueOf(adInfo.getAdInfo().getAdId());
        params.put(StringDecoder.decode(new byte[]{}, 135), req);
        String spd = String.valueOf(adInfo.getLoadTime());
        params.put(AltStringDecoder.decode(new byte[]{}, 35), spd);
        String dc = String.valueOf(adInfo.getDuration());
        params.put(StringDecoder.decode(new byte[]{}, 63), dc);
        String status = String.valueOf(eventId);
        params.put(StringDecoder.decode(new byte[]{}, 94), status);

        AdTrackInfo aini = new AdTrackInfo(AdTrackInfo.fillReportUrl(AltStringDecoder.decode(new byte[]{}, 221), params),
                AltStringDecoder.decode(new byte[]{}, 73));
        aini.setAdTitle(adInfo.getSettingsText());
        submitReport(aini);
    }

    public static void reportAppError(String packageName, int eventCode) {
        reportAppUsage(packageName, eventCode, 3);
    }

    public static void reportAppUpdate(String packageName, int eventCode) {
        reportAppInstall(packageName, eventCode, 3);
    }

    public static void reportAppUsageLevelOne(String packageName, int eventCode) {
        reportInitResult(packageName, eventCode, 1);
    }

    public static void reportAppEventLevelOne(String packageName, int eventCode) {
        reportAppInfo(packageName, eventCode, 1);
    }

    public static void reportAppStatusLevelOne(String packageName, int eventCode) {
        reportAppUsage(packageName, eventCode, 1);
    }

    public static void reportAppInstallLevelOne(String packageName, int eventCode) {
        reportAppInstall(packageName, eventCode, 1);
    }

}
