package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.DeepLink;
import com.vivo.ad.model.Material;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.cache.VideoCacheManager;
import com.vivo.mobilead.database.AdRecordStore;
import com.vivo.mobilead.database.AdTrackInfo;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.SdkConfigManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.video.VideoCacheInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Builds ad report parameter maps and sends them as report events.
public class AdReportUtils {

    public static void reportAdPlayback(AdInfo adInfo, int status, int reason, int mode, String source, String scene, List<Long> durations) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (durations != null && durations.size() > 0) {
            // total of all reported durations
            long total = 0L;
            for (Long duration : durations) {
                total += duration;
            }
            String totalValue = String.valueOf(total);
            map.put(ByteDecoder.decode(new byte[]{}, 166), totalValue);
            String countValue = String.valueOf(durations.size());
            map.put(StringDecryptor.decryptToString(new byte[]{},
                    211), countValue);
        }
        if (adInfo.getAdType() == 9 && adInfo.getVideo() != null && !TextUtils.isEmpty(adInfo.getVideo().getVideoUrl())) {
            String videoUrl = adInfo.getVideo().getVideoUrl();
            VideoCacheInfo cacheInfo = VideoCacheManager.getInstance().getCacheInfo(videoUrl);
            if (cacheInfo != null) {
                String cachedFlag = String.valueOf(SdkConfigManager.getInstance().isVideoCacheEnabled()
                        && !TextUtils.isEmpty(VideoCacheManager.getInstance().getCachedPath(videoUrl)) ? 1 : 0);
                map.put(StringDecryptor.decryptToString(new byte[]{}, 76), cachedFlag);
                String downloadedSize = String.valueOf(cacheInfo.downloadedSize);
                map.put(ByteDecoder.decode(new byte[]{}, 147), downloadedSize);
                String fileSize = String.valueOf(cacheInfo.fileSize);
                map.put(ByteDecoder.decode(new byte[]{}, 233), fileSize);
                String fileName = cacheInfo.fileName;
                map.put(ByteDecoder.decode(new byte[]{}, 0), fileName);
            }
        }
        map.put(StringDecryptor.decryptToString(new byte[]{}, 228),
                ByteDecoder.decode(new byte[]{}, 13));
        map.put(ByteDecoder.decode(new byte[]{}, 140), scene);
        String adId = adInfo.getAdId();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 83), adId);
        String token = adInfo.getToken();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 89), token);
        String reportExtra = AdDataUtils.getReportExtra(adInfo);
        map.put(StringDecryptor.decryptToString(new byte[]{}, 95), reportExtra);
        String adStyle = String.valueOf(adInfo.getAdStyle());
        map.put(StringDecryptor.decryptToString(new byte[]{}, 112), adStyle);
        String statusValue = String.valueOf(status);
        map.put(ByteDecoder.decode(new byte[]{}, 79), statusValue);
        if (reason > 0) {
            String reasonValue = String.valueOf(reason);
            map.put(StringDecryptor.decryptToString(new byte[]{}, 242), reasonValue);
        }
        String configType = String.valueOf(adInfo.getAdConfig() == null ? -1 : adInfo.getAdConfig().getType());
        map.put(StringDecryptor.decryptToString(new byte[]{}, 182), configType);
        String modeValue = String.valueOf(mode);
        map.put(StringDecryptor.decryptToString(new byte[]{}, 144), modeValue);
        AdTrackInfo trackInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 102), map),
                ByteDecoder.decode(new byte[]{}, 78));
        trackInfo.setRequestId(adInfo.getRequestId());
        trackInfo.setPositionId(adInfo.getPositionId());
        trackInfo.setSource(source);
        trackInfo.setScene(scene);
        submitReport(trackInfo);
    }

    public static void reportAppStatus(AdInfo adInfo, int result, int errorCode, String source) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 40), StringDecryptor.decryptToString(new byte[]{}, 143));
        String materialIds = adInfo.getMaterialIds();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 226), materialIds);
        String token = adInfo.getToken();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 128), token);
        String adId = adInfo.getAdId();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 33), adId);
        String adStyle = String.valueOf(adInfo.getAdStyle());
        map.put(ByteDecoder.decode(new byte[]{}, 26), adStyle);
        Material material = adInfo.getMaterial();
        Video video = adInfo.getVideo();
        String contentId = video != null ? video.getVideoId() : material != null ? material.getMaterialId() : "";
        map.put(ByteDecoder.decode(new byte[]{},
                214), contentId);
        AppInfo appInfo = adInfo.getAppInfo();
        if (appInfo != null) {
            if (!TextUtils.isEmpty(appInfo.getPackageName())) {
                String packageName = appInfo.getPackageName();
                map.put(StringDecryptor.decryptToString(new byte[]{}, 172), packageName);
            }
            String versionCode = String.valueOf(appInfo.getVersionCode());
            map.put(ByteDecoder.decode(new byte[]{}, 139), versionCode);
        }
        String resultValue = String.valueOf(result);
        map.put(ByteDecoder.decode(new byte[]{}, 170), resultValue);
        if (result == 0) {
            String errorCodeValue = String.valueOf(errorCode);
            map.put(ByteDecoder.decode(new byte[]{}, 125), errorCodeValue);
        }
        map.put(ByteDecoder.decode(new byte[]{}, 97), source);
        sendReport(adInfo.getPositionId(), adInfo.getRequestId(), null, null, map);
    }

    public static void reportAdAction(AdInfo adInfo, int actionType, int position, String clickArea, String source) {
        reportAdAction(adInfo, actionType, position, clickArea, source, null);
    }

    public static void reportAdResult(AdInfo adInfo, int status, int errorCode, String errorMessage, String source, int videoPosition, int videoDuration, String scene) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                if (adInfo == null) {
                    return;
                }
                Map map = new HashMap<>();
                map.put(ByteDecoder.decode(new byte[]{}, 143),
                        StringDecryptor.decryptToString(new byte[]{}, 245));
                String sceneValue = scene;
                map.put(StringDecryptor.decryptToString(new byte[]{}, 241), sceneValue);
                String adId = adInfo.getAdId();
                map.put(StringDecryptor.decryptToString(new byte[]{}, 171), adId);
                String token = adInfo.getToken();
                map.put(ByteDecoder.decode(new byte[]{}, 149), token);
                String configType = String.valueOf(adInfo.getAdConfig() == null ? -1 : adInfo.getAdConfig().getType());
                map.put(StringDecryptor.decryptToString(new byte[]{}, 48), configType);
                String dspId = String.valueOf(adInfo.getDspId());
                map.put(StringDecryptor.decryptToString(new byte[]{}, 164), dspId);
                String contentValue;
                String contentKey;
                if (adInfo.getVideo() != null) {
                    String videoId = adInfo.getVideo().getVideoId();
                    map.put(ByteDecoder.decode(new byte[]{}, 188), videoId);
                    String positionValue = String.valueOf(videoPosition);
                    map.put(ByteDecoder.decode(new byte[]{}, 224), positionValue);
                    contentValue = String.valueOf(videoDuration);
                    contentKey = StringDecryptor.decryptToString(new byte[]{}, 185);
                    map.put(contentKey, contentValue);
                } else if (adInfo.getMaterial() != null) {
                    contentValue = adInfo.getMaterial().getMaterialId();
                    contentKey = ByteDecoder.decode(new byte[]{}, 55);
                    map.put(contentKey, contentValue);
                }
                if (adInfo.getAppInfo() != null && !TextUtils.isEmpty(adInfo.getAppInfo().getPackageName())) {
                    map.put(StringDecryptor.decryptToString(new byte[]{}, 49),
                            CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(), adInfo.getAppInfo().getPackageName()) ? StringDecryptor.decryptToString(new byte[]{}, 253)
                            : StringDecryptor.decryptToString(new byte[]{}, 137));
                }
                String statusValue = String.valueOf(status);
                map.put(ByteDecoder.decode(new byte[]{}, 139), statusValue);
                String adStyle = String.valueOf(adInfo.getAdStyle());
                map.put(StringDecryptor.decryptToString(new byte[]{}, 57), adStyle);
                DeepLink deepLink = adInfo.getDeepLink();
                String deepLinkUrl = deepLink != null ? deepLink.getUrl() : "";
                map.put(ByteDecoder.decode(new byte[]{}, 233), deepLinkUrl);
                if (1 == status) {
                    String errorMessageValue = errorMessage;
                    map.put(StringDecryptor.decryptToString(new byte[]{}, 123), errorMessageValue);
                    String errorCodeValue = String.valueOf(errorCode);
                    map.put(ByteDecoder.decode(new byte[]{}, 102), errorCodeValue);
                }
                AdReportUtils.reportAdMap(adInfo.getPositionId(), adInfo.getRequestId(), source, null, map);
            }
        });
    }

    public static void reportAdAction(AdInfo adInfo, int actionType, int position, String clickArea, String source, String extra) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 74),
                ByteDecoder.decode(new byte[]{}, 75));
        String materialIds = adInfo.getMaterialIds();
        map.put(ByteDecoder.decode(new byte[]{}, 101), materialIds);
        String adId = adInfo.getAdId();
        map.put(ByteDecoder.decode(new byte[]{}, 192), adId);
        String token = adInfo.getToken();
        map.put(ByteDecoder.decode(new byte[]{}, 72), token);
        String actionValue = String.valueOf(actionType);
        map.put(StringDecryptor.decryptToString(new byte[]{}, 217), actionValue);
        String configType = String.valueOf(adInfo.getAdConfig() == null ? -1 : adInfo.getAdConfig().getType());
        map.put(ByteDecoder.decode(new byte[]{}, 50), configType);
        String contentValue;
        String contentKey;
        if (adInfo.getVideo() != null) {
            contentValue = adInfo.getVideo().getVideoId();
            contentKey = ByteDecoder.decode(new byte[]{},
                    143);
            map.put(contentKey, contentValue);
        } else if (adInfo.getMaterial() != null) {
            contentValue = adInfo.getMaterial().getMaterialId();
            contentKey = ByteDecoder.decode(new byte[]{},
                    231);
            map.put(contentKey, contentValue);
        }
        String positionValue = String.valueOf(position);
        map.put(ByteDecoder.decode(new byte[]{}, 53),
                positionValue);
        map.put(StringDecryptor.decryptToString(new byte[]{}, 246), clickArea);
        String dspId = String.valueOf(adInfo.getDspId());
        map.put(StringDecryptor.decryptToString(new byte[]{}, 120), dspId);
        map.put(ByteDecoder.decode(new byte[]{}, 11),
                extra);
        AdTrackInfo trackInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(ByteDecoder.decode(new byte[]{}, 69), map),
                StringDecryptor.decryptToString(new byte[]{}, 128));
        trackInfo.setPositionId(adInfo.getPositionId());
        trackInfo.setSource(source);
        trackInfo.setRequestId(adInfo.getRequestId());
        AdRecordStore.getInstance().insertRecord(trackInfo);
        ReportManager.getInstance().enqueueReport(trackInfo);
    }

    public static void reportAdEvent(AdInfo adInfo, int eventType, AdModel adModel, String source) {
        reportAdEvent(adInfo, eventType, adModel, source, false, ByteDecoder.decode(new byte[]{}, 124));
    }
}
