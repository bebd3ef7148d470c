package com.vivo.mobilead.util;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.ReportParams;
import com.vivo.ad.model.StyleInfo;
import com.vivo.mobilead.cache.CacheInfo;
import com.vivo.mobilead.manager.SettingManager;
import com.vivo.mobilead.net.state.NetState;
import com.vivo.mobilead.report.ReportData;
import com.vivo.mobilead.video.VideoCacheManager;

import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdReportUtils {

    public static void reportStatus(AdInfo adInfo, int status, String source) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(ByteDecoder.decode(new byte[]{}, 104),
                StringDecryptor.decryptToString(new byte[]{}, 4));
        String statusValue = String.valueOf(status);
        map.put(ByteDecoder.decode(new byte[]{}, 153), statusValue);
        String positionId = adInfo.getPositionId();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 66), positionId);
        String adId = adInfo.getAdId();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 237), adId);
        String configType = String.valueOf(adInfo.getAdConfig() == null ? -1 : adInfo.getAdConfig().getType());
        map.put(StringDecryptor.decryptToString(new byte[]{}, 51),
                configType);
        String value;
        String key;
        // Prefer the video id; fall back to the app id
        if (adInfo.getVideo() != null) {
            value = adInfo.getVideo().getVideoId();
            key = ByteDecoder.decode(new byte[]{}, 199);
            map.put(key, value);
        } else if (adInfo.getAppInfo() != null) {
            value = adInfo.getAppInfo().getAppId();
            key = ByteDecoder.decode(new byte[]{}, 248);
            map.put(key, value);
        }
        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecryptor.decryptToString(new byte[]{}, 24), map),
                StringDecryptor.decryptToString(new byte[]{}, 33));
        reportData.setRequestId(adInfo.getRequestId());
        reportData.setToken(adInfo.getToken());
        reportData.setSource(source);
        reportData.setAdId(adInfo.getAdId());
        sendReport(reportData);
    }

    public static void reportAction(AdInfo adInfo, int actionType, String source, int progress, int duration,
            String message, String extra, String detail) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 36),
                ByteDecoder.decode(new byte[]{}, 100));
        map.put(StringDecryptor.decryptToString(new byte[]{}, 109), message);
        String creativeId = adInfo.getCreativeId();
        map.put(ByteDecoder.decode(new byte[]{}, 122), creativeId);
        String positionId = adInfo.getPositionId();
        map.put(ByteDecoder.decode(new byte[]{}, 180), positionId);
        String configType = String.valueOf(adInfo.getAdConfig() == null ? -1 : adInfo.getAdConfig().getType());
        map.put(ByteDecoder.decode(new byte[]{}, 147), configType);
        String level = String.valueOf(adInfo.getLevel());
        map.put(StringDecryptor.decryptToString(new byte[]{}, 232), level);
        map.put(ByteDecoder.decode(new byte[]{}, 244), extra);
        if (actionType == 1) {
            map.put(StringDecryptor.decryptToString(new byte[]{}, 254), detail);
        }
        String value;
        String key;
        if (adInfo.getVideo() != null) {
            String videoId = adInfo.getVideo().getVideoId();
            map.put(ByteDecoder.decode(new byte[]{}, 187), videoId);
            String progressValue = String.valueOf(progress);
            map.put(ByteDecoder.decode(new byte[]{}, 149), progressValue);
            value = String.valueOf(duration);
            key = ByteDecoder.decode(new byte[]{}, 247);
            map.put(key, value);
        } else if (adInfo.getAppInfo() != null) {
            value = adInfo.getAppInfo().getAppId();
            key = ByteDecoder.decode(new byte[]{}, 68);
            map.put(key, value);
        }
        String actionValue = String.valueOf(actionType);
        map.put(StringDecryptor.decryptToString(new byte[]{}, 235), actionValue);
        String displayType = String.valueOf(adInfo.getDisplayType());
        map.put(StringDecryptor.decryptToString(new byte[]{}, 94), displayType);
        ExtraParamsUtil.addParams(ByteDecoder.decode(new byte[]{}, 55), map, adInfo);
        sendReportParams(adInfo.getRequestId(), adInfo.getToken(), source, null, map);
    }

    public static void reportCost(AdInfo adInfo, int type, String source, String reason) {
        reportCostWithTimes(adInfo, type, source, reason, null);
    }

    public static void reportClick(AdInfo adInfo, int clickType, String source, String first, String second, int x,
            int y, ReportParams params, int area, String extra, int mode, int scene) {
        reportClickEventWithExtra(adInfo, null, clickType, source, first, second, x, y, params, area, extra, mode, scene, null);
    }

    public static void reportClickBasic(AdInfo adInfo, int clickType, String source, String first, String second, int x,
            int y, String extra, int mode, int scene) {
        reportClickEvent(adInfo, null, clickType, source, first, second, x, y, null, -1, extra, mode, scene);
    }

    public static void reportCostWithTimes(AdInfo adInfo, int type, String source, String reason, List<Long> costs) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (costs != null && costs.size() > 0) {
            long total = 0L;
            for (Long cost : costs) {
                total += cost;
            }
            String totalValue = String.valueOf(total);
            map.put(StringDecryptor.decryptToString(new byte[]{}, 125), totalValue);
            String countValue = String.valueOf(costs.size());
            map.put(StringDecryptor.decryptToString(new byte[]{}, 104), countValue);
        }
        // Video ads: add the cache state of the video
        if (adInfo.getAdType() == 9 && adInfo.getVideo() != null && !TextUtils.isEmpty(adInfo.getVideo().getVideoUrl())) {
            String videoUrl = adInfo.getVideo().getVideoUrl();
            CacheInfo cacheInfo = VideoCacheManager.getInstance().getCacheInfo(videoUrl);
            if (cacheInfo != null) {
                String cachedFlag = String.valueOf(SettingManager.getInstance().isCacheEnabled()
                        && !TextUtils.isEmpty(VideoCacheManager.getInstance().getCachePath(videoUrl)) ? 1 : 0);
                map.put(ByteDecoder.decode(new byte[]{}, 15), cachedFlag);
                String cachedSize = String.valueOf(cacheInfo.cachedSize);
                map.put(ByteDecoder.decode(new byte[]{}, 198), cachedSize);
                String state = String.valueOf(cacheInfo.state);
                map.put(ByteDecoder.decode(new byte[]{}, 15), state);
                String detail = cacheInfo.detail;
                map.put(StringDecryptor.decryptToString(new byte[]{},
                        143), detail);
            }
        }
        map.put(ByteDecoder.decode(new byte[]{}, 81), ByteDecoder.decode(new byte[]{}, 209));
        String positionId = adInfo.getPositionId();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 54), positionId);
        map.put(ByteDecoder.decode(new byte[]{}, 146), reason);
        String creativeId = adInfo.getCreativeId();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 97), creativeId);
        String value;
        String key;
        if (adInfo.getVideo() != null) {
            value = adInfo.getVideo().getVideoId();
            key = ByteDecoder.decode(new byte[]{}, 221);
            map.put(key, value);
        } else if (adInfo.getAppInfo() != null) {
            value = adInfo.getAppInfo().getAppId();
            key = ByteDecoder.decode(new byte[]{}, 145);
            map.put(key, value);
        }
        String configType = String.valueOf(adInfo.getAdConfig() == null ? -1 : adInfo.getAdConfig().getType());
        map.put(StringDecryptor.decryptToString(new byte[]{}, 80),
                configType);
        String displayType = String.valueOf(adInfo.getDisplayType());
        map.put(StringDecryptor.decryptToString(new byte[]{}, 1), displayType);
        String typeValue = String.valueOf(type);
        map.put(StringDecryptor.decryptToString(new byte[]{}, 204), typeValue);
        sendReportParams(adInfo.getRequestId(), adInfo.getToken(), source, null, map);
    }

    public static void reportLoadTime(AdInfo adInfo, long cost, int type, String adId, String source) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 158),
                StringDecryptor.decryptToString(new byte[]{}, 157));
        map.put(ByteDecoder.decode(new byte[]{}, 248), adId);
        String creativeId = adInfo.getCreativeId();
        map.put(ByteDecoder.decode(new byte[]{}, 58), creativeId);
        if (adInfo.getAppInfo() != null) {
            String appId = adInfo.getAppInfo().getAppId();
            map.put(StringDecryptor.decryptToString(new byte[]{},
                    52), appId);
        }
        String renderType = String.valueOf(adInfo.getRenderType());
        map.put(ByteDecoder.decode(new byte[]{}, 220), renderType);
        String costValue = String.valueOf(cost);
        map.put(ByteDecoder.decode(new byte[]{}, 179), costValue);
        String displayType = String.valueOf(adInfo.getDisplayType());
        map.put(ByteDecoder.decode(new byte[]{}, 175), displayType);
        String positionId = adInfo.getPositionId();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 111), positionId);
        String typeValue = String.valueOf(type);
        map.put(StringDecryptor.decryptToString(new byte[]{}, 149), typeValue);
        String sinceLoad = String.valueOf(System.currentTimeMillis() - adInfo.getLoadTime());
        map.put(ByteDecoder.decode(new byte[]{}, 90), sinceLoad);
        String sinceRequest = String.valueOf(System.currentTimeMillis() - getRequestTime(adInfo.getRequestId()));
        map.put(ByteDecoder.decode(new byte[]{}, 254), sinceRequest);
        AdParamsUtil.addAdParams(adInfo, map);
        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecryptor.decryptToString(new byte[]{}, 53), map),
                StringDecryptor.decryptToString(new byte[]{}, 23));
        reportData.setRequestId(adInfo.getRequestId());
        reportData.setSource(source);
        reportData.setAdId(adId);
        sendReport(reportData);
    }

    public static void reportDisplay(AdInfo adInfo, AdExtraInfo extraInfo, int type) {
        reportDisplayWithPosition(adInfo, extraInfo, type, 0, 0);
    }

    public static void reportDisplayWithPosition(AdInfo adInfo, AdExtraInfo extraInfo, int type, int positionX,
            int positionY) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(ByteDecoder.decode(new byte[]{}, 49),
                StringDecryptor.decryptToString(new byte[]{}, 103));
        String adId = adInfo.getAdId();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 97), adId);
        String creativeId = adInfo.getCreativeId();
        map.put(ByteDecoder.decode(new byte[]{}, 224), creativeId);
        String positionId = adInfo.getPositionId();
        map.put(ByteDecoder.decode(new byte[]{}, 247), positionId);
        String displayType = String.valueOf(adInfo.getDisplayType());
        map.put(StringDecryptor.decryptToString(new byte[]{}, 138), displayType);
        String value;
        String key;
        if (adInfo.getVideo() != null) {
            value = adInfo.getVideo().getVideoId();
            key = StringDecryptor.decryptToString(new byte[]{}, 248);
            map.put(key, value);
        } else if (adInfo.getAppInfo() != null) {
            value = adInfo.getAppInfo().getAppId();
            key = StringDecryptor.decryptToString(new byte[]{},
                    149);
            map.put(key, value);
        }
        String configType = String.valueOf(adInfo.getAdConfig() == null ? -1 : adInfo.getAdConfig().getType());
        map.put(ByteDecoder.decode(new byte[]{}, 133), configType);
        String netState = String.valueOf(NetState.current);
        map.put(ByteDecoder.decode(new byte[]{}, 72), netState);
        String one = String.valueOf(1);
        map.put(ByteDecoder.decode(new byte[]{}, 83), one);
        if (adInfo.getAdType() == 9) {
            String videoDuration = String.valueOf(adInfo.getVideoDuration());
            map.put(StringDecryptor.decryptToString(new byte[]{}, 75), videoDuration);
        }
        long currentTimeMillis = System.currentTimeMillis();
        String sinceRequest = String.valueOf(currentTimeMillis - getRequestTime(adInfo.getRequestId()));
        map.put(ByteDecoder.decode(new byte[]{}, 200), sinceRequest);
        String sinceShow = String.valueOf(currentTimeMillis - adInfo.getShowTime());
        map.put(StringDecryptor.decryptToString(new byte[]{}, 8), sinceShow);
        if (extraInfo != null && !TextUtils.isEmpty(extraInfo.getContent())) {
            String encodedContent = Base64.encodeToString(extraInfo.getContent().getBytes(), 2);
            map.put(ByteDecoder.decode(new byte[]{}, 122), encodedContent);
            String extraType = String.valueOf(extraInfo.getType());
            map.put(ByteDecoder.decode(new byte[]{}, 98), extraType);
        }
        if (type == 7) {
            String xValue = String.valueOf(positionX);
            map.put(StringDecryptor.decryptToString(new byte[]{}, 210), xValue);
            String yValue = String.valueOf(positionY);
            map.put(StringDecryptor.decryptToString(new byte[]{}, 100), yValue);
        }
        StyleInfo styleInfo = adInfo.getStyleInfo();
        map.put(ByteDecoder.decode(new byte[]{}, 213),
                styleInfo != null ? String.valueOf(styleInfo.getStyleId()) : StringDecryptor.decryptToString(new byte[]{}, 91));
        String typeValue = String.valueOf(type);
        map.put(StringDecryptor.decryptToString(new byte[]{}, 8), typeValue);
        map.put(StringDecryptor.decryptToString(new byte[]{}, 187),
                StringDecryptor.decryptToString(new byte[]{}, 129));
        sendReportParams(adInfo.getRequestId(), adInfo.getToken(), "", null, map);
    }
}
