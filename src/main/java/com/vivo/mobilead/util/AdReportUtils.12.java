package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdBrandInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.TagInfo;
import com.vivo.mobilead.cache.AdCacheManager;
import com.vivo.mobilead.cachemodel.AdCacheEntry;
import com.vivo.mobilead.database.AdRecordStore;
import com.vivo.mobilead.database.AdTrackInfo;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.util.broadcast.ClickUtil;
import com.vivo.mobilead.util.ReportTypeHelper;

import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

public class AdReportUtils {

    public static void reportAdEvent(AdInfo adInfo, String type, String token, String category, String positionId) {
        if (adInfo == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        
        if (!TextUtils.isEmpty(positionId)) {
            AdCacheEntry cacheEntry = AdCacheManager.getInstance().getCacheEntry(positionId);
            if (cacheEntry != null) {
                boolean isHaveCache = AdConfigManager.getInstance().isCacheEnabled()
                        && !TextUtils.isEmpty(AdCacheManager.getInstance().getCachedData(positionId));
                params.put(StringDecryptor.decryptToString(
                        new byte[]{}, 221), isHaveCache ? "1" : "0");
                params.put(StringDecryptor.decryptToString(
                        new byte[]{}, 37), "" + cacheEntry.cacheCount);
                params.put(ByteDecoder.decode(
                        new byte[]{}, 136), "" + cacheEntry.cacheStatus);
            }
        }
        
        params.put(StringDecryptor.decryptToString(new byte[]{}, 89),
                ByteDecoder.decode(new byte[]{}, 159));
        params.put(ByteDecoder.decode(new byte[]{}, 219), token);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 15), adInfo.getSource());
        params.put(ByteDecoder.decode(new byte[]{}, 84), adInfo.getSummary());
        
        String brandName = adInfo.getVideoConfig() != null ? adInfo.getVideoConfig().getBrandName() : "";
        params.put(StringDecryptor.decryptToString(new byte[]{}, 1), brandName);
        
        params.put(StringDecryptor.decryptToString(new byte[]{}, 51), "" + adInfo.getDuration());
        params.put(ByteDecoder.decode(new byte[]{}, 103), category);
        
        int viewType = -1;
        if (adInfo.getSettings() != null) {
            viewType = adInfo.getSettings().getType();
        }
        params.put(ByteDecoder.decode(new byte[]{}, 38), viewType + "");
        AdHelper.fillEventParams(adInfo, params);

        final String reportUrl = AdTrackInfo.getReportUrl(ByteDecoder.decode(new byte[]{}, 243), params);
        AdTrackInfo trackInfo = new AdTrackInfo(reportUrl, ByteDecoder.decode(new byte[]{}, 108));
        trackInfo.setCategory(adInfo.getAdName());
        trackInfo.setAdTitle(adInfo.getSettingsText());
        trackInfo.setLandingUrl(type);
        trackInfo.setPlacementId(token);
        submitReport(trackInfo);
    }

    public static void reportAdDuration(AdInfo adInfo, String type, String token, String category,
                                        String positionId, long playTimeMillis, long loadTimeMillis, long responseTimeMillis) {
        HashMap<String, String> params = new HashMap<>();
        params.put(ByteDecoder.decode(new byte[]{}, 66), StringDecryptor.decryptToString(new byte[]{}, 30));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 79), "" + adInfo.getDuration());
        params.put(ByteDecoder.decode(new byte[]{}, 62), token);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 124), type);
        params.put(ByteDecoder.decode(new byte[]{}, 30), adInfo.getSource());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 127), playTimeMillis + "");
        params.put(StringDecryptor.decryptToString(new byte[]{}, 196), loadTimeMillis + "");
        params.put(ByteDecoder.decode(new byte[]{}, 141), responseTimeMillis + "");
        if(adInfo.getVideoConfig() != null) {
            params.put(ByteDecoder.decode(new byte[]{}, 139),
                    adInfo.getVideoConfig().getBrandName());
        }
        sendReport(positionId, category, null, null, params);
    }

    public static void reportAdAction(AdInfo adInfo, String type, String label, String
            positionId, String category, String token, String network) {
        if (adInfo == null) {
            return;
        }
        TagInfo countdownInfo = adInfo.getCountdownInfo();
        boolean isCountWithDraw = countdownInfo != null && 1 == countdownInfo.getMode();

        AdAppInfo adAppInfo = adInfo.getEndcardInfo();
        AdBrandInfo videoAdBrandInfo = adInfo.getVideoConfig();

        String appName = "";
        if (adAppInfo != null) {
            appName = adAppInfo.getAppName();
        }
        if (videoAdBrandInfo != null) {
            appName = videoAdBrandInfo.getBrandName();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 239),
                ByteDecoder.decode(new byte[]{}, 51));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 206), adInfo.getMediaType());
        params.put(StringDecryptor.decryptToString(
                new byte[]{}, 187), label);
        if (ByteDecoder.decode(new byte[]{}, 89).equals(positionId)) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 66),
                    token);
        }
        params.put(ByteDecoder.decode(new byte[]{}, 11), network);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 107), adInfo.getSummary());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 135), adInfo.getSource());
        params.put(ByteDecoder.decode(new byte[]{}, 20), appName);
        params.put(ByteDecoder.decode(new byte[]{}, 165), "" + adInfo.getAdType());
        params.put(StringDecryptor.decryptToString(
                new byte[]{}, 189), (isCountWithDraw ? 1 : 0) + "");
        params.put(ByteDecoder.decode(new byte[]{}, 12), positionId);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 200), category);
        sendReport(adInfo.getSettingsText(), adInfo.getAdName(), type, null, params);
    }

    public static void reportAdDetail(AdInfo adInfo, String category, String width, String downPointX,
                                      String downPointY, String upPointX, String height, String upPointY, String url,
                                      String type) {
        if (adInfo == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(ByteDecoder.decode(new byte[]{}, 222), upPointY);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 51), width);
        params.put(ByteDecoder.decode(new byte[]{}, 167), height);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 140), downPointX);
        params.put(ByteDecoder.decode(new byte[]{}, 168), downPointY);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 128), upPointX);
        String encodedUrl = Base64.encodeToString(url.getBytes(), Base64.NO_WRAP);
        params.put(ByteDecoder.decode(new byte[]{}, 203), encodedUrl);
        params.put(ByteDecoder.decode(new byte[]{}, 149), type);
        params.put(StringDecryptor.decryptToString(
                new byte[]{}, 196), StringDecryptor.decryptToString(new byte[]{}, 106));
        params.put(ByteDecoder.decode(new byte[]{}, 119) , adInfo.getMediaType());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 35), adInfo.getSummary());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 135), adInfo.getSource());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 174), adInfo.getDuration() + "");
        if(adInfo.getVideoConfig() != null) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 5),
                    adInfo.getVideoConfig().getBrandName());
        } else if(adInfo.getEndcardInfo() != null) {
            params.put(ByteDecoder.decode(new byte[]{}, 169), adInfo.getEndcardInfo().getAppName());
        }
        params.put(ByteDecoder.decode(new byte[]{}, 112), adInfo.getSettings().getType() + "");
        params.put(StringDecryptor.decryptToString(
                new byte[]{}, 230), ResponseParser.AdConfig.mode+"");
        sendReport(adInfo.getSettingsText(), adInfo.getAdName(), category, null, params);
    }

    public static void reportAdWithExtras(AdInfo adInfo, String type, Map<String, String> extras) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> eventParams = new HashMap<String, String>();
        if (extras != null) {
            eventParams.putAll(extras);
        }
        eventParams.put(StringDecryptor.decryptToString(new byte[]{}, 99),
                StringDecryptor.decryptToString(new byte[]{}, 125));
        eventParams.put(ByteDecoder.decode(new byte[]{}, 128), adInfo.getMediaType());
        eventParams.put(StringDecryptor.decryptToString(new byte[]{}, 164), adInfo.getSummary());
        eventParams.put(ByteDecoder.decode(new byte[]{}, 120), adInfo.getSource());
        eventParams.put(StringDecryptor.decryptToString(new byte[]{}, 52), adInfo.getDuration() + "");
        if(adInfo.getVideoConfig() != null) {
            eventParams.put(ByteDecoder.decode(new byte[]{}, 137),
                    adInfo.getVideoConfig().getBrandName());
        } else if(adInfo.getEndcardInfo() != null) {
            eventParams.put(StringDecryptor.decryptToString(new byte[]{}, 113),
                    adInfo.getEndcardInfo().getAppName());
        }
        eventParams.put(ByteDecoder.decode(new byte[]{}, 101), adInfo.getSettings().getType() + "");
        eventParams.put(StringDecryptor.decryptToString(
                new byte[]{}, 187), ResponseParser.AdConfig.mode + "");
        String reportUrl = AdTrackInfo.getReportUrl(StringDecryptor.decryptToString(new byte[]{}, 173), eventParams);
        AdTrackInfo trackInfo = new AdTrackInfo(reportUrl, StringDecryptor.decryptToString(
                new byte[]{}, 99));
        trackInfo.setAdTitle(adInfo.getSettingsText());
        trackInfo.setLandingUrl(type);
        trackInfo.setCategory(adInfo.getAdName());
        AdRecordStore.getInstance().save(trackInfo);
        ReportManager.getInstance().report(trackInfo);
    }

    public static void reportAdStatus(AdInfo adInfo, boolean start, int popType) {
        int clickType;
        if (adInfo == null) {
            clickType = 0;
        } else {
            if(start) {
                clickType = ClickUtil.getClickType(adInfo);
            } else {
                clickType = ReportTypeHelper.getReportType(adInfo);
            }
        }
        reportAdExposure(adInfo, start ? 1 : 2, clickType, popType);
    }

    public static void reportAdOutcome(AdInfo adInfo, boolean isSuccess, int currentCount,
                                       int errorCode, int retry, String cause, String tag) {
        if (adInfo == null || TextUtils.isEmpty(adInfo.getToken())) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 237),
                ByteDecoder.decode(new byte[]{}, 106));
        params.put(ByteDecoder.decode(new byte[]{}, 24), adInfo.getMediaType());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 86), adInfo.getSummary());
        params.put(ByteDecoder.decode(new byte[]{}, 132), adInfo.getSource());
        params.put(ByteDecoder.decode(new byte[]{}, 155), adInfo.getDuration() + "");
        if (!TextUtils.isEmpty(adInfo.getPackageName())) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 19),
                    adInfo.getPackageName() + "");
        }
        int adSiteId = -1;
        if (adInfo.getSettings() != null) {
            adSiteId = adInfo.getSettings().getType();
        }
        params.put(StringDecryptor.decryptToString(new byte[]{}, 114), adSiteId + "");
        if(adInfo.getVideoConfig() != null) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 175),
                    adInfo.getVideoConfig().getBrandName());
        } else if(adInfo.getEndcardInfo() != null) {
            params.put(ByteDecoder.decode(new byte[]{}, 55),
                    adInfo.getEndcardInfo().getAppName());
        }
        if (isSuccess) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 201),
                    ByteDecoder.decode(new byte[]{}, 20));
            if (adInfo.getRepeatCount() == 2) {
                params.put(ByteDecoder.decode(new byte[]{}, 70), currentCount + "");
            } else {
                params.put(ByteDecoder.decode(new byte[]{}, 92), adInfo.getSize() + "");
            }
            // a count outside 1..size is flagged with code 10001
            if (adInfo.getRepeatCount() == 2 && (currentCount <= 0
                    || currentCount > adInfo.getSize())) {
                params.put(StringDecryptor.decryptToString(
                        new byte[]{}, 124), 10001 + "");
            }
        } else {
            params.put(ByteDecoder.decode(new byte[]{}, 93),
                    ByteDecoder.decode(new byte[]{}, 203));
            if (errorCode != -1) {
                params.put(StringDecryptor.decryptToString(new byte[]{}, 148), errorCode + "");
            }
            if (currentCount != -1) {
                params.put(ByteDecoder.decode(new byte[]{}, 58), currentCount + "");
            }
            if (retry != -1) {
                params.put(StringDecryptor.decryptToString(new byte[]{}, 161), retry + "");
            }
            if (!TextUtils.isEmpty(cause)) {
                params.put(StringDecryptor.decryptToString(new byte[]{}, 191), cause);
            }
        }
        params.put(ByteDecoder.decode(new byte[]{}, 104), adInfo.getSize() + "");
        sendReport(adInfo.getSettingsText(), adInfo.getAdName(), tag, null, params);
    }
}
