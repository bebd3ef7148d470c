package com.vivo.mobilead.util;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.VideoMaterial;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.Article;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.database.AdTrackInfo;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadManager;

import java.util.HashMap;
import java.util.Map;
import android.text.TextUtils;
import android.util.Base64;
import app.crypto.strings.StringTable;
import com.ae.ads.watch.AdWatchers;
import com.vivo.ad.model.ActionItem;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdBrandInfo;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdElement;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdSpec;
import com.vivo.ad.model.AdTargetInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.Insets;
import com.vivo.ad.model.Material;
import com.vivo.ad.model.MetricConfig;
import com.vivo.ad.model.ReportParams;
import com.vivo.ad.model.ScoredLabel;
import com.vivo.ad.model.SlotBaseInfo;
import com.vivo.ad.model.SlotConfig;
import com.vivo.ad.model.TagInfo;
import com.vivo.ad.model.VideoInfo;
import com.vivo.mobilead.cache.AdCacheManager;
import com.vivo.mobilead.database.AdRecordStore;
import com.vivo.mobilead.database.EventReport;
import com.vivo.mobilead.entity.AdCacheEntry;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdLimitManager;
import com.vivo.mobilead.manager.AdStrategyManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.ApiConstants.AdEventType;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.AdPositionListener;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.model.ApiConstants.ClickConfig;
import com.vivo.mobilead.net.Codec;
import com.vivo.mobilead.network.config.CacheState;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.parser.response.ResponseConfig;
import com.vivo.mobilead.smallcard.NativeSmallCardAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.exitFloat.ExitFloatItem;
import guard.runtime.text.codec.decoder.StringDecoderAlt;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import strguard.runtime.codec.text.decode.PrimaryDecoder;
import strguard.runtime.codec.text.decode.SecondaryDecoder;
import stringguard.runtime.codec.decoders.impl.AltStringDecoder;
import stringguard.runtime.codec.decoders.impl.StringDecoder;
import com.vivo.ad.model.AdDetailInfo;
/**
 * @Description: 广告上报工具类
 **/
public class AdReportUtils {
    /**
     * Maps the ad config's render type 0/1/2 to 1/2/3; defaults to 1.
     */
    public static int getAdStyleType(AdInfo adInfo) {
        int styleType = 1;
        if (adInfo == null) {
            return 1;
        }
        AdConfig config = adInfo.getPolicy();
        if (config != null) {
            int renderType = config.getExtraFlag();
            if (renderType != 0) {
                if (renderType == 1) {
                    styleType = 2;
                } else if (renderType == 2) {
                    styleType = 3;
                }
            }
        }
        return styleType;
    }

    /**
     * Looks up the stored time for the given type key, or -1 for an unknown key.
     */
    public static long getRecordTime(String type) {
        if (type == null) {
            return -1L;
        }
        int index = -1;
        int hashCode = type.hashCode();
        if (hashCode != 57) {
            switch (hashCode) {
                case 49:
                    if (type.equals(ByteDecoder.decode(new byte[0], 132))) {
                        index = 0;
                    }
                    break;
                case 50:
                    if (type.equals(ByteDecoder.decode(new byte[0], 9))) {
                        index = 1;
                    }
                    break;
                case 51:
                    if (type.equals(StringDecryptor.decryptToString(new byte[0], 54))) {
                        index = 2;
                    }
                    break;
                case 52:
                    if (type.equals(ByteDecoder.decode(new byte[0], 50))) {
                        index = 3;
                    }
                    break;
                default:
                    break;
            }
        } else if (type.equals(ByteDecoder.decode(new byte[0], 243))) {
            index = 4;
        }
        Long time;
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        if (index != 4) {
                            return -1L;
                        }
                        time = ReportTimeStore.getTime(9);
                    } else {
                        time = ReportTimeStore.getTime(5);
                    }
                } else {
                    time = ReportTimeStore.getTime(2);
                }
            } else {
                time = ReportTimeStore.getTime(3);
            }
        } else {
            time = ReportTimeStore.getTime(4);
        }
        return time;
    }

    public static void reportErrorCode(int errorCode) {
        Map params = new HashMap();
        params.put(StringDecryptor.decryptToString(new byte[0], 13), ByteDecoder.decode(new byte[0], 251));
        String code = String.valueOf(errorCode);
        params.put(StringDecryptor.decryptToString(new byte[0], 54), code);
        sendReport(null, null, null, null, params);
    }

    public static void reportAdShow(final AdInfo adInfo, final int reason) {
        if (adInfo != null) {
            ThreadManager.getInstance().execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    Map params = new HashMap();
                    params.put(ByteDecoder.decode(new byte[0], 201), StringDecryptor.decryptToString(new byte[0], 252));
                    AdReportUtils.fillParams(params, adInfo, reason);
                }
            });
        }
    }

    public static void reportLaunchInfo() {
        if (SystemUtils.isVivoPhone()) {
            return;
        }
        if (!PackageUtils.isCacheExpired() || !PackageUtils.isEnabled()) {
            return;
        }
        PackageUtils.setLastUpdateTime(System.currentTimeMillis());
        ThreadManager.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                if (GalbeTecHelper.from().getContext() == null) {
                    return;
                }
                Map params = new HashMap();
                params.put(ByteDecoder.decode(new byte[0], 58), ByteDecoder.decode(new byte[0], 50));
                String appListJson = PackageUtils.getInstalledAppList(GalbeTecHelper.from().getContext());
                params.put(StringDecryptor.decryptToString(new byte[0], 9), appListJson);
                AdReportUtils.sendAdEventData(null, null, null, null, params);
            }
        });
    }

    public static void reportAdExposure(final AdInfo adInfo, final int ratio, final int reason, final int showReason) {
        if (adInfo != null) {
            ThreadManager.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    Map params = new HashMap();
                    params.put(StringDecryptor.decryptToString(new byte[0], 108), StringDecryptor.decryptToString(new byte[0], 172));
                    params.put(StringDecryptor.decryptToString(new byte[0], 168), adInfo.getMediaType());
                    params.put(StringDecryptor.decryptToString(new byte[0], 28), String.valueOf(adInfo.getPolicy().getVersion()));
                    params.put(StringDecryptor.decryptToString(new byte[0], 18), adInfo.getDescription());
                    params.put(ByteDecoder.decode(new byte[0], 65), adInfo.getSource());
                    params.put(ByteDecoder.decode(new byte[0], 68), String.valueOf(adInfo.getDuration()));
                    if (adInfo.getVideoConfig() != null) {
                        params.put(ByteDecoder.decode(new byte[0], 214), adInfo.getVideoConfig().getActionUrl());
                    } else if (adInfo.getEndcardInfo() != null) {
                        params.put(ByteDecoder.decode(new byte[0], 215), adInfo.getEndcardInfo().getUrl());
                    }

                    params.put(StringDecryptor.decryptToString(new byte[0], 99), reason == 0 ? ByteDecoder.decode(new byte[0], 203) : ByteDecoder.decode(new byte[0], 252));
                    AdDetailInfo article = adInfo.getDownloadInfo();
                    if (article != null && adInfo.isLinkType()) {
                        params.put(ByteDecoder.decode(new byte[0], 160), CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(), article.getPackageName()) ? ByteDecoder.decode(new byte[0], 172) : StringDecryptor.decryptToString(new byte[0], 114));
                    }

                    params.put(ByteDecoder.decode(new byte[0], 137), String.valueOf(ratio));
                    params.put(StringDecryptor.decryptToString(new byte[0], 129), String.valueOf(reason));
                    params.put(StringDecryptor.decryptToString(new byte[0], 243), String.valueOf(showReason));
                    String execUrl = AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[0], 148), params);
                    AdTrackInfo info = new AdTrackInfo(execUrl, ByteDecoder.decode(new byte[0], 69));
                    info.setCategory(adInfo.getAdName());
                    info.setAdTitle(adInfo.getSettingsText());
                    AdReportUtils.send(info);
                }
            });
        }
    }

    public static void reportAdLoad(AdInfo adInfo, int videoLoadType, int loadResult, int loadCode, String detail, String adData) {
        if (adInfo != null) {
            Map params = new HashMap();
            params.put(StringDecryptor.decryptToString(new byte[0], 125), ByteDecoder.decode(new byte[0], 105));
            params.put(StringDecryptor.decryptToString(new byte[0], 119), detail);
            params.put(StringDecryptor.decryptToString(new byte[0], 23), adInfo.getSource());
            params.put(StringDecryptor.decryptToString(new byte[0], 130), adInfo.getDescription());
            params.put(StringDecryptor.decryptToString(new byte[0], 203), String.valueOf(adInfo.getPolicy() == null ? -1 : adInfo.getPolicy().getVersion()));
            if (adInfo.getVideoConfig() != null) {
                if (videoLoadType == 1) {
                    params.put(ByteDecoder.decode(new byte[0], 84), String.valueOf(loadResult));
                    params.put(StringDecryptor.decryptToString(new byte[0], 138), ByteDecoder.decode(new byte[0], 36));
                } else {
                    params.put(ByteDecoder.decode(new byte[0], 232), ByteDecoder.decode(new byte[0], 52));
                }

                params.put(StringDecryptor.decryptToString(new byte[0], 56), String.valueOf(videoLoadType));
                params.put(ByteDecoder.decode(new byte[0], 9), adInfo.getVideoConfig().getActionUrl());
            } else if (adInfo.getEndcardInfo() != null) {
                params.put(StringDecryptor.decryptToString(new byte[0], 174), adInfo.getEndcardInfo().getUrl());
            }

            AdActionUtils.fillEventParams(adInfo, params);
            params.put(ByteDecoder.decode(new byte[0], 81), String.valueOf(adInfo.getDuration()));
            params.put(ByteDecoder.decode(new byte[0], 130), String.valueOf(loadCode));
            params.put(ByteDecoder.decode(new byte[0], 34), String.valueOf(System.currentTimeMillis() - adInfo.getStartTime()));
            params.put(StringDecryptor.decryptToString(new byte[0], 203), String.valueOf(System.currentTimeMillis() - parseFirstLong(adInfo.getSettingsText())));
            String execUrl = AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[0], 242), params);
            new AdTrackInfo(execUrl, StringDecryptor.decryptToString(new byte[0], 16));
            sendReport(adInfo.getSettingsText(), adInfo.getAdName(), adData, null, params);
        }
    }

    public static void reportAdEvent(int reportType, int eventType, AdInfo adInfo, String action, String adData, String assetUrl, int scene) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> adParams = new HashMap<String, String>();
        if (reportType == 0) {
            adParams.put(StringDecryptor.decryptToString(new byte[0], 194), StringDecryptor.decryptToString(new byte[0], 166));
        } else if (reportType == 1) {
            adParams.put(StringDecryptor.decryptToString(new byte[0], 141), StringDecryptor.decryptToString(new byte[0], 84));
            adParams.put(ByteDecoder.decode(new byte[0], 80), String.valueOf(eventType));
        }

        adParams.put(StringDecryptor.decryptToString(new byte[0], 253), adData);
        adParams.put(StringDecryptor.decryptToString(new byte[0], 119), adInfo.getDescription());
        adParams.put(StringDecryptor.decryptToString(new byte[0], 215), adInfo.getSource());
        adParams.put(ByteDecoder.decode(new byte[0], 95), String.valueOf(scene));
        if (adInfo.getVideoConfig() != null) {
            adParams.put(StringDecryptor.decryptToString(new byte[0], 46), adInfo.getVideoConfig().getActionUrl());
        } else if (adInfo.getEndcardInfo() != null) {
            adParams.put(StringDecryptor.decryptToString(new byte[0], 5), adInfo.getEndcardInfo().getUrl());
        }

        adParams.put(ByteDecoder.decode(new byte[0], 187), assetUrl);
        adParams.put(StringDecryptor.decryptToString(new byte[0], 175), String.valueOf(adInfo.getDuration()));
        if (adInfo.getPlayerState() >= 2 && adInfo.getPlayerState() <= 5 && adInfo.getPolicy() != null && adInfo.getPolicy().getReportSwitch() == 1) {
            if (reportType == 0) {
                adParams.put(ByteDecoder.decode(new byte[0], 70), String.valueOf(adInfo.getPlayerState()));
            } else if (reportType == 1) {
                adParams.put(StringDecryptor.decryptToString(new byte[0], 121), String.valueOf(10));
            }
        }

        sendReport(adInfo.getSettingsText(), adInfo.getAdName(), action, null, adParams);
    }

    public static void reportCustomEvent(int eventType, String execUrl, String modelUuid, String uuid, String adType) {
        try {
            Map params = new HashMap();
            params.put(StringDecryptor.decryptToString(new byte[0], 120), StringDecryptor.decryptToString(new byte[0], 69));
            params.put(ByteDecoder.decode(new byte[0], 80), modelUuid);
            params.put(StringDecryptor.decryptToString(new byte[0], 49), uuid);
            params.put(ByteDecoder.decode(new byte[0], 245), adType);
            params.put(StringDecryptor.decryptToString(new byte[0], 177), String.valueOf(eventType));
            params.put(ByteDecoder.decode(new byte[0], 171), execUrl);
            AdTrackInfo trackInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(ByteDecoder.decode(new byte[0], 99), params), StringDecryptor.decryptToString(new byte[0], 223));
            submitReport(trackInfo);
        } catch (Exception e) {
        }

    }

    public static void reportAdStatus(AdInfo adInfo, int statusType, int visibilityRatio) {
        if (adInfo != null) {
            Map params = new HashMap();
            params.put(ByteDecoder.decode(new byte[0], 226), ByteDecoder.decode(new byte[0], 125));
            params.put(ByteDecoder.decode(new byte[0], 57), adInfo.getMediaType());
            params.put(StringDecryptor.decryptToString(new byte[0], 189), adInfo.getDescription());
            params.put(ByteDecoder.decode(new byte[0], 77), adInfo.getSource());
            params.put(ByteDecoder.decode(new byte[0], 22), String.valueOf(adInfo.getDuration()));
            if (adInfo.getVideoConfig() != null) {
                params.put(StringDecryptor.decryptToString(new byte[0], 231), adInfo.getVideoConfig().getActionUrl());
            } else if (adInfo.getEndcardInfo() != null) {
                params.put(StringDecryptor.decryptToString(new byte[0], 55), adInfo.getEndcardInfo().getUrl());
            }

            AdDetailInfo article = adInfo.getDownloadInfo();
            if (article != null) {
                params.put(StringDecryptor.decryptToString(new byte[0], 145), String.valueOf(article.getVersionCode()));
                params.put(ByteDecoder.decode(new byte[0], 217), article.getPackageName());
            }

            params.put(ByteDecoder.decode(new byte[0], 57), String.valueOf(statusType));
            params.put(StringDecryptor.decryptToString(new byte[0], 225), String.valueOf(visibilityRatio));
            String execUrl = AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[0], 61), params);
            AdTrackInfo info = new AdTrackInfo(execUrl, ByteDecoder.decode(new byte[0], 194));
            info.setCategory(adInfo.getAdName());
            info.setAdTitle(adInfo.getSettingsText());
            info.setPlacementId(adInfo.getMediaType());
            submitReport(info);
        }
    }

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
        if (adInfo.getAdType() == 9 && adInfo.getVideoInfo() != null && !TextUtils.isEmpty(adInfo.getVideoInfo().getUrl())) {
            String videoUrl = adInfo.getVideoInfo().getUrl();
            AdCacheEntry cacheInfo = AdCacheManager.getInstance().getCacheEntry(videoUrl);
            if (cacheInfo != null) {
                String cachedFlag = String.valueOf(AdConfigManager.getInstance().isCacheEnabled()
                        && !TextUtils.isEmpty(AdCacheManager.getInstance().getCachePath(videoUrl)) ? 1 : 0);
                map.put(StringDecryptor.decryptToString(new byte[]{}, 76), cachedFlag);
                String downloadedSize = String.valueOf(cacheInfo.size);
                map.put(ByteDecoder.decode(new byte[]{}, 147), downloadedSize);
                String fileSize = String.valueOf(cacheInfo.count);
                map.put(ByteDecoder.decode(new byte[]{}, 233), fileSize);
                String fileName = cacheInfo.path;
                map.put(ByteDecoder.decode(new byte[]{}, 0), fileName);
            }
        }
        map.put(StringDecryptor.decryptToString(new byte[]{}, 228),
                ByteDecoder.decode(new byte[]{}, 13));
        map.put(ByteDecoder.decode(new byte[]{}, 140), scene);
        String adId = adInfo.getSource();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 83), adId);
        String token = adInfo.getToken();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 89), token);
        String reportExtra = adInfo.getReportExtra();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 95), reportExtra);
        String adStyle = String.valueOf(adInfo.getAdStyle());
        map.put(StringDecryptor.decryptToString(new byte[]{}, 112), adStyle);
        String statusValue = String.valueOf(status);
        map.put(ByteDecoder.decode(new byte[]{}, 79), statusValue);
        if (reason > 0) {
            String reasonValue = String.valueOf(reason);
            map.put(StringDecryptor.decryptToString(new byte[]{}, 242), reasonValue);
        }
        String configType = String.valueOf(adInfo.getPolicy() == null ? -1 : adInfo.getPolicy().getAdType());
        map.put(StringDecryptor.decryptToString(new byte[]{}, 182), configType);
        String modeValue = String.valueOf(mode);
        map.put(StringDecryptor.decryptToString(new byte[]{}, 144), modeValue);
        AdTrackInfo trackInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 102), map),
                ByteDecoder.decode(new byte[]{}, 78));
        trackInfo.setRequestId(adInfo.getSettingsText());
        trackInfo.setPlacementId(adInfo.getPositionId());
        trackInfo.setSourceName(source);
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
        String adId = adInfo.getSource();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 33), adId);
        String adStyle = String.valueOf(adInfo.getAdStyle());
        map.put(ByteDecoder.decode(new byte[]{}, 26), adStyle);
        Material material = adInfo.getMaterial();
        VideoInfo video = adInfo.getVideoInfo();
        String contentId = video != null ? video.getVideoId() : material != null ? material.getMaterialId() : "";
        map.put(ByteDecoder.decode(new byte[]{},
                214), contentId);
        VideoMaterial appInfo = adInfo.getAppInfo();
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
        sendReport(adInfo.getPositionId(), adInfo.getSettingsText(), null, null, map);
    }

    public static void reportAdAction(AdInfo adInfo, int actionType, int position, String clickArea, String source) {
        reportAdAction(adInfo, actionType, position, clickArea, source, null);
    }

    public static void reportAdResult(AdInfo adInfo, int status, int errorCode, String errorMessage, String source, int videoPosition, int videoDuration, String scene) {
        ThreadManager.execute(new Runnable() {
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
                String adId = adInfo.getSource();
                map.put(StringDecryptor.decryptToString(new byte[]{}, 171), adId);
                String token = adInfo.getToken();
                map.put(ByteDecoder.decode(new byte[]{}, 149), token);
                String configType = String.valueOf(adInfo.getPolicy() == null ? -1 : adInfo.getPolicy().getAdType());
                map.put(StringDecryptor.decryptToString(new byte[]{}, 48), configType);
                String dspId = String.valueOf(adInfo.getDspId());
                map.put(StringDecryptor.decryptToString(new byte[]{}, 164), dspId);
                String contentValue;
                String contentKey;
                if (adInfo.getVideoInfo() != null) {
                    String videoId = adInfo.getVideoInfo().getVideoId();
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
                String deepLink = adInfo.getDeepLink();
                String deepLinkUrl = deepLink != null ? deepLink : "";
                map.put(ByteDecoder.decode(new byte[]{}, 233), deepLinkUrl);
                if (1 == status) {
                    String errorMessageValue = errorMessage;
                    map.put(StringDecryptor.decryptToString(new byte[]{}, 123), errorMessageValue);
                    String errorCodeValue = String.valueOf(errorCode);
                    map.put(ByteDecoder.decode(new byte[]{}, 102), errorCodeValue);
                }
                sendReport(adInfo.getPositionId(), adInfo.getSettingsText(), source, null, map);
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
        String adId = adInfo.getSource();
        map.put(ByteDecoder.decode(new byte[]{}, 192), adId);
        String token = adInfo.getToken();
        map.put(ByteDecoder.decode(new byte[]{}, 72), token);
        String actionValue = String.valueOf(actionType);
        map.put(StringDecryptor.decryptToString(new byte[]{}, 217), actionValue);
        String configType = String.valueOf(adInfo.getPolicy() == null ? -1 : adInfo.getPolicy().getAdType());
        map.put(ByteDecoder.decode(new byte[]{}, 50), configType);
        String contentValue;
        String contentKey;
        if (adInfo.getVideoInfo() != null) {
            contentValue = adInfo.getVideoInfo().getVideoId();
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
        trackInfo.setPlacementId(adInfo.getPositionId());
        trackInfo.setSourceName(source);
        trackInfo.setRequestId(adInfo.getSettingsText());
        AdRecordStore.getInstance().insertRecord(trackInfo);
        ReportManager.getInstance().enqueueReport(trackInfo);
    }

    public static void reportAdEvent(AdInfo adInfo, int eventType, AdModel adModel, String source) {
        reportAdEvent(adInfo, eventType, adModel, source, false, ByteDecoder.decode(new byte[]{}, 124));
    }

    /**
     * 广告事件上报
     *
     * @param adInfo     广告
     * @param e          事件类型
     */
    public static void reportAdEvent(AdInfo adInfo, int e,
                                     AdModel adModel,String adMode, boolean isShown, String failReason) {
        if (adInfo == null){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteDecoder.decode(new byte[]{}, 82), StringDecryptor.decryptToString(new byte[]{}, 189));
        params.putAll(AdUtils.getPluginInfoMap());
        params.put(ByteDecoder.decode(new byte[]{}, 168), adInfo.getSource());
        if (adInfo.getVideoConfig() != null) {
            params.put(ByteDecoder.decode(new byte[]{}, 178), adInfo.getVideoConfig().getActionUrl());
        }
        params.put(StringDecryptor.decryptToString(new byte[]{}, 53), adInfo.getDescription());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 27), String.valueOf(adInfo.getDuration()));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 33), adMode);
        params.put(ByteDecoder.decode(new byte[]{}, 67), AdReportHelper.defaultIfEmpty(String.valueOf(adInfo.getAdType())));
        String extraInfo;
        if (adModel != null){
            params.put(ByteDecoder.decode(new byte[]{}, 55), String.valueOf(adModel.styleType));
            params.put(ByteDecoder.decode(new byte[]{}, 241), String.valueOf(adModel.templateId));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 153), String.valueOf(adModel.contentType));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 146), String.valueOf(adModel.layoutType));
            params.put(ByteDecoder.decode(new byte[]{}, 215), String.valueOf(adModel.triggerMode));
            params.put(ByteDecoder.decode(new byte[]{}, 212), String.valueOf(adModel.feedsType));
            params.put(ByteDecoder.decode(new byte[]{}, 182), String.valueOf(adModel.sceneType));
            if (adModel.triggerMode == 1 || adModel.triggerMode == 4) {
                params.put(ByteDecoder.decode(new byte[]{}, 168), String.valueOf(e));
            }
            params.put(ByteDecoder.decode(new byte[]{}, 236), String.valueOf(adModel.showIndex));
            params.put(ByteDecoder.decode(new byte[]{}, 26), adModel.adParams);
            params.put(StringDecryptor.decryptToString(new byte[]{}, 36), String.valueOf(adModel.renderType));
            extraInfo = adModel.extraInfo;
            if (adInfo.getVersion() == 9) {
                params.put(StringDecryptor.decryptToString(new byte[]{}, 5), String.valueOf(adModel.abGroup));
            }
            params.put(ByteDecoder.decode(new byte[]{}, 249), String.valueOf(adModel.getInteractionType()));
        } else {
            extraInfo = "";
        }
        params.put(ByteDecoder.decode(new byte[]{}, 94), String.valueOf(adInfo.getIndex()));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 212), String.valueOf(adInfo.getPosition()));
        if (!TextUtils.isEmpty(adInfo.getIconUrl())) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 149), adInfo.getIconUrl());
        }
        if (adInfo.getDownloadInfo() != null) {
            params.put(ByteDecoder.decode(new byte[]{}, 249), adInfo.getDownloadInfo().getListUrl());
        }
        int settingType = -1;
        if (adInfo.getSettings() != null){
            settingType = adInfo.getSettings().getLoadType();
        }
        params.put(StringDecryptor.decryptToString(new byte[]{}, 114), String.valueOf(settingType));
        if (AdAvailabilityChecker.isAvailable(adInfo)) {
            params.put(ByteDecoder.decode(new byte[]{}, 98), isShown?String.valueOf(1):String.valueOf(0));
        }
        if (adInfo.getVersion() == 9) {
            params.put(ByteDecoder.decode(new byte[]{}, 236), String.valueOf(adInfo.getSubType()));
        }

        AdDetailInfo downloadInfo = adInfo.getDownloadInfo();
        if (downloadInfo != null && adInfo.isLinkType()){
            params.put(StringDecryptor.decryptToString(new byte[]{}, 17), CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(), downloadInfo.getPackageName())
                    ?StringDecryptor.decryptToString(new byte[]{}, 33):ByteDecoder.decode(new byte[]{}, 239));
        }

        if (!TextUtils.isEmpty(failReason)){
            params.put(StringDecryptor.decryptToString(new byte[]{}, 31), failReason);
        }

        if (adInfo.getDownloadInfo() != null && !TextUtils.isEmpty(adInfo.getDownloadInfo().getPackageName())) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 54), String.valueOf(adInfo.getPlayerState()));
        }

        long responseDuration = System.currentTimeMillis() - parseFirstLong(adInfo.getSettingsText());
        params.put(ByteDecoder.decode(new byte[]{}, 106), String.valueOf(responseDuration));
        AdBadgeUtils.putBadgeInfo(adInfo, params);
        AdActionUtils.fillEventParams(adInfo, params);

        ClientIdentity.putIdentifiers(params);

        NativeSmallCardAd.putAdTypeInfo(adInfo, params);

        HybridAdHelper.fillReportParams(ByteDecoder.decode(new byte[]{}, 218), params, adInfo);

        AdParamsFiller.putAdCodeExtras(adInfo, adModel, params);
        sendReport(adInfo.getSettingsText(), adInfo.getAdName(), extraInfo, null, params);

    }

    /**
     * 广告事件上报
     *
     * @param adInfo
     * @param e      事件类型
     */
    public static void reportAdEvent(AdInfo adInfo, int e,
                                     AdModel adModel,String adMode, boolean isShown, String failReason,int type) {
        reportAdEvent(adInfo, e, adModel,adMode, isShown, failReason, type,null);
    }

    /**
     * 广告事件上报
     *
     * @param adInfo
     * @param e      事件类型
     */
    public static void reportAdEvent(AdInfo adInfo, int e,
                                     AdModel adModel, String adMode, boolean isShown, String failReason, int type, Map<String, String> localMap) {
        reportAdEvent(adInfo, e, adModel, adMode, isShown, failReason, type, localMap, null);
    }

    /**
     * 广告事件上报
     *
     * @param adInfo
     * @param e      事件类型
     */
    public static void reportAdEvent(AdInfo adInfo, int e,
                                     AdModel adModel, String adMode, boolean isShown, String failReason, int type, Map<String, String> localMap, MetricConfig metricConfig) {
        if (adInfo == null){
            return;
        }

        Map<String, String> params = new HashMap<>();
        if (localMap != null){
            params.putAll(localMap);
        }
        params.put(ByteDecoder.decode(new byte[]{}, 83), ByteDecoder.decode(new byte[]{}, 104));

        params.putAll(AdUtils.getPluginInfoMap());
        String aid = adInfo.getSource();
        params.put(ByteDecoder.decode(new byte[]{}, 86), aid);
        if (metricConfig != null) {
            params.put(ByteDecoder.decode(new byte[]{}, 238), StringDecryptor.decryptToString(new byte[]{}, 0));
        }
        if (type != -1) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 19), String.valueOf(type));
        }
        if (adInfo.getVideoConfig() != null) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 248), adInfo.getVideoConfig().getActionUrl());
        }

        params.put(ByteDecoder.decode(new byte[]{}, 34), adInfo.getDescription());
        params.put(ByteDecoder.decode(new byte[]{}, 104), String.valueOf(adInfo.getDuration()));
        params.put(ByteDecoder.decode(new byte[]{}, 163), AdReportHelper.defaultIfEmpty(String.valueOf(adInfo.getAdType())));
        if (adModel != null){
            String adParams = adModel.adParams;
            params.put(ByteDecoder.decode(new byte[]{}, 67), adParams);
            params.put(ByteDecoder.decode(new byte[]{}, 63), String.valueOf(adModel.renderType));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 247), String.valueOf(adModel.styleType));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 20), String.valueOf(adModel.templateId));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 168), String.valueOf(adModel.contentType));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 172), String.valueOf(adModel.layoutType));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 180), String.valueOf(adModel.triggerMode));
            params.put(ByteDecoder.decode(new byte[]{}, 122), String.valueOf(adModel.feedsType));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 195), String.valueOf(adModel.showIndex));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 120), String.valueOf(adModel.sceneType));
            if (adModel.triggerMode == 1 || adModel.triggerMode == 4) {
                params.put(ByteDecoder.decode(new byte[]{}, 28), String.valueOf(e));
            }
            SlotConfig modelSlotConfig = adInfo.getExposureInfo();
            if (modelSlotConfig != null && modelSlotConfig.isEnabled() && modelSlotConfig.isDirect() && !TextUtils.isEmpty(adModel.downloadId)) {
                params.put(StringDecryptor.decryptToString(new byte[]{}, 116), adModel.downloadId);
            }
            if (adInfo.getVersion() == 9) {
                params.put(StringDecryptor.decryptToString(new byte[]{}, 242), String.valueOf(adModel.abGroup));
            }
            if (!TextUtils.isEmpty(adModel.getHash())) {
                params.put(StringDecryptor.decryptToString(new byte[]{}, 18), adModel.getHash());
            }
            params.put(StringDecryptor.decryptToString(new byte[]{}, 9), String.valueOf(adModel.getInteractionType()));
        }

        AdDetailInfo downloadInfo = adInfo.getDownloadInfo();
        if (downloadInfo != null && adInfo.isLinkType()){
           params.put(StringDecryptor.decryptToString(new byte[]{}, 20), CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(), downloadInfo.getPackageName())
                   ?ByteDecoder.decode(new byte[]{}, 146):ByteDecoder.decode(new byte[]{}, 167));
        }

        params.put(StringDecryptor.decryptToString(new byte[]{}, 202), String.valueOf(adInfo.getIndex()));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 40), String.valueOf(adInfo.getPosition()));
        if (!TextUtils.isEmpty(adInfo.getIconUrl())) {
            params.put(ByteDecoder.decode(new byte[]{}, 209), adInfo.getIconUrl());
        }
        if (adInfo.getDownloadInfo() != null) {
            params.put(ByteDecoder.decode(new byte[]{}, 234), adInfo.getDownloadInfo().getListUrl());
        }

        SlotConfig slotConfig = adInfo.getExposureInfo();
        if (slotConfig != null) {
            if (slotConfig.isEnabled() && slotConfig.isDirect()) {
                params.put(StringDecryptor.decryptToString(new byte[]{}, 151), slotConfig.getTitle());
                params.put(ByteDecoder.decode(new byte[]{}, 106), slotConfig.getDescription());
                params.put(ByteDecoder.decode(new byte[]{}, 235), String.valueOf(slotConfig.getMode()));
            }
            if (adInfo.getVersion() == 9) {
                params.put(ByteDecoder.decode(new byte[]{}, 32),  slotConfig.isDirect()? String.valueOf(1) : String.valueOf(0) );
            }
        }
        params.put(StringDecryptor.decryptToString(new byte[]{}, 142), adMode);
        if (adInfo.getDownloadInfo() != null && !TextUtils.isEmpty(adInfo.getDownloadInfo().getPackageName())) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 117), String.valueOf(adInfo.getPlayerState()));
        }
        int settingType = -1;
        if (adInfo.getSettings() != null){
            settingType = adInfo.getSettings().getLoadType();
        }
        params.put(StringDecryptor.decryptToString(new byte[]{}, 48), String.valueOf(settingType));
        if (AdAvailabilityChecker.isAvailable(adInfo)) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 237), isShown ? String.valueOf(1) : String.valueOf(0));
        }

        if (adInfo.getVersion() == 9){
            params.put(ByteDecoder.decode(new byte[]{}, 1), String.valueOf(adInfo.getSubType()));
            params.put(ByteDecoder.decode(new byte[]{}, 156), String.valueOf(adInfo.getPlayerState()));

            if(adModel != null &&
                    (adModel.showType == 1002  || adModel.showType == 1001)){
                params.put(ByteDecoder.decode(new byte[]{}, 4), String.valueOf(adInfo.getPolicy() != null ? adInfo.getPolicy().getExtraMap() : null));
            }else {
                params.put(StringDecryptor.decryptToString(new byte[]{}, 164), ByteDecoder.decode(new byte[]{}, 39));
            }
        }

        if (!TextUtils.isEmpty(failReason)){
            params.put(ByteDecoder.decode(new byte[]{}, 5), failReason);
        }

        if (adModel != null){
            AdItem adItem = adModel.getAdItem();
            if (adItem != null && adItem.isEnabled()) {
                params.put(ByteDecoder.decode(new byte[]{}, 160), Base64.encodeToString(adItem.getContent().getBytes(), Base64.NO_WRAP));
            }

            params.put(StringDecryptor.decryptToString(new byte[]{}, 171), adModel.isInteractive() ? ByteDecoder.decode(new byte[]{}, 187) : ByteDecoder.decode(new byte[]{}, 242));

            int slotType = 0;
            if (adItem != null && adItem.getType() ==5){
                slotType = 1;
            }
            params.put(ByteDecoder.decode(new byte[]{}, 231), slotType != 0? ByteDecoder.decode(new byte[]{}, 217):StringDecryptor.decryptToString(new byte[]{}, 49));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 150), adModel.isTriggered() ? ByteDecoder.decode(new byte[]{}, 5):StringDecryptor.decryptToString(new byte[]{}, 15));

        }

        // gift type 1 or 2 is reported as 2 or 3, anything else as 1
        int currencyType = 1;
        if (adInfo.getPolicy() != null){
            if (adInfo.getPolicy().getGiftConfig() != null){
                int i = adInfo.getPolicy().getGiftConfig().getType();
                if (i == 1 || i == 2){
                    currencyType = 1+i;
                }
            }
        }

        params.put(ByteDecoder.decode(new byte[]{}, 48), String.valueOf(currencyType));

        long responseDuration = System.currentTimeMillis() - parseFirstLong(adInfo.getSettingsText());
        params.put(ByteDecoder.decode(new byte[]{}, 184), String.valueOf(responseDuration));

        AdBadgeUtils.putBadgeInfo(adInfo, params);
        AdActionUtils.fillEventParams(adInfo, params);

        ClientIdentity.putIdentifiers(params);

        NativeSmallCardAd.putAdTypeInfo(adInfo, params);

        HybridAdHelper.fillReportParams(ByteDecoder.decode(new byte[]{}, 92), params, adInfo);

        AdParamsFiller.putAdCodeExtras(adInfo, adModel, params);
        sendReport(adInfo.getSettingsText(), adInfo.getAdName(), "", null ,params);
    }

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
        String adId = adInfo.getSource();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 237), adId);
        String configType = String.valueOf(adInfo.getPolicy() == null ? -1 : adInfo.getPolicy().getAdType());
        map.put(StringDecryptor.decryptToString(new byte[]{}, 51),
                configType);
        String value;
        String key;
        // Prefer the video id; fall back to the app id
        if (adInfo.getVideoInfo() != null) {
            value = adInfo.getVideoInfo().getVideoId();
            key = ByteDecoder.decode(new byte[]{}, 199);
            map.put(key, value);
        } else if (adInfo.getAppInfo() != null) {
            value = adInfo.getAppInfo().getAppId();
            key = ByteDecoder.decode(new byte[]{}, 248);
            map.put(key, value);
        }
        AdTrackInfo reportData = new AdTrackInfo(AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 24), map),
                StringDecryptor.decryptToString(new byte[]{}, 33));
        reportData.setRequestId(adInfo.getSettingsText());
        reportData.setToken(adInfo.getToken());
        reportData.setSourceName(source);
        reportData.setAdId(adInfo.getSource());
        submitReport(reportData);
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
        String configType = String.valueOf(adInfo.getPolicy() == null ? -1 : adInfo.getPolicy().getAdType());
        map.put(ByteDecoder.decode(new byte[]{}, 147), configType);
        String level = String.valueOf(adInfo.getLevel());
        map.put(StringDecryptor.decryptToString(new byte[]{}, 232), level);
        map.put(ByteDecoder.decode(new byte[]{}, 244), extra);
        if (actionType == 1) {
            map.put(StringDecryptor.decryptToString(new byte[]{}, 254), detail);
        }
        String value;
        String key;
        if (adInfo.getVideoInfo() != null) {
            String videoId = adInfo.getVideoInfo().getVideoId();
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
        HybridAdHelper.fillReportParams(ByteDecoder.decode(new byte[]{}, 55), map, adInfo);
        sendReport(adInfo.getSettingsText(), adInfo.getToken(), source, null, map);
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

    public static void reportClickEvent(AdInfo adInfo, AdModel adModel, int clickType, String source, String first,
            String second, int x, int y, ReportParams params, int area, String extra, int mode, int scene) {
        reportClickEventWithExtra(adInfo, adModel, clickType, source, first, second, x, y, params, area, extra, mode, scene, null);
    }

    /** The click report: where and how the ad was clicked (area -1: none), the caller's params and extras beside. */
    public static void reportClickEventWithExtra(AdInfo adInfo, AdModel adModel, int clickType, String source, String first,
            String second, int x, int y, ReportParams params, int area, String extra, int mode, int scene,
            Map<String, String> extras) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            map.putAll(params.getParams());
        }
        if (extras != null) {
            map.putAll(extras);
        }
        map.put("ad_id", adInfo.getSource());
        map.put("click_type", String.valueOf(clickType));
        map.put("first", first);
        map.put("second", second);
        map.put("x", String.valueOf(x));
        map.put("y", String.valueOf(y));
        if (area != -1) {
            map.put("area", String.valueOf(area));
        }
        map.put("extra", extra);
        map.put("mode", String.valueOf(mode));
        map.put("scene", String.valueOf(scene));
        AdParamsFiller.putAdCodeExtras(adInfo, adModel, map);
        sendReport(adInfo.getSettingsText(), adInfo.getToken(), source, null, map);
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
        if (adInfo.getAdType() == 9 && adInfo.getVideoInfo() != null && !TextUtils.isEmpty(adInfo.getVideoInfo().getUrl())) {
            String videoUrl = adInfo.getVideoInfo().getUrl();
            AdCacheEntry cacheInfo = AdCacheManager.getInstance().getCacheEntry(videoUrl);
            if (cacheInfo != null) {
                String cachedFlag = String.valueOf(AdConfigManager.getInstance().isCacheEnabled()
                        && !TextUtils.isEmpty(AdCacheManager.getInstance().getCachePath(videoUrl)) ? 1 : 0);
                map.put(ByteDecoder.decode(new byte[]{}, 15), cachedFlag);
                String cachedSize = String.valueOf(cacheInfo.size);
                map.put(ByteDecoder.decode(new byte[]{}, 198), cachedSize);
                String state = String.valueOf(cacheInfo.loadState);
                map.put(ByteDecoder.decode(new byte[]{}, 15), state);
                String detail = cacheInfo.sourceName;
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
        if (adInfo.getVideoInfo() != null) {
            value = adInfo.getVideoInfo().getVideoId();
            key = ByteDecoder.decode(new byte[]{}, 221);
            map.put(key, value);
        } else if (adInfo.getAppInfo() != null) {
            value = adInfo.getAppInfo().getAppId();
            key = ByteDecoder.decode(new byte[]{}, 145);
            map.put(key, value);
        }
        String configType = String.valueOf(adInfo.getPolicy() == null ? -1 : adInfo.getPolicy().getAdType());
        map.put(StringDecryptor.decryptToString(new byte[]{}, 80),
                configType);
        String displayType = String.valueOf(adInfo.getDisplayType());
        map.put(StringDecryptor.decryptToString(new byte[]{}, 1), displayType);
        String typeValue = String.valueOf(type);
        map.put(StringDecryptor.decryptToString(new byte[]{}, 204), typeValue);
        sendReport(adInfo.getSettingsText(), adInfo.getToken(), source, null, map);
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
        String sinceRequest = String.valueOf(System.currentTimeMillis() - parseFirstLong(adInfo.getSettingsText()));
        map.put(ByteDecoder.decode(new byte[]{}, 254), sinceRequest);
        AdActionUtils.fillEventParams(adInfo, map);
        AdTrackInfo reportData = new AdTrackInfo(AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 53), map),
                StringDecryptor.decryptToString(new byte[]{}, 23));
        reportData.setRequestId(adInfo.getSettingsText());
        reportData.setSourceName(source);
        reportData.setAdId(adId);
        submitReport(reportData);
    }

    public static void reportComponent(AdInfo adInfo, JSONObject componentInfo, int type) {
        reportDisplay(adInfo, componentInfo == null ? null : new AdElement(true, type, componentInfo.toString()), type);
    }

    public static void reportDisplay(AdInfo adInfo, AdElement extraInfo, int type) {
        reportDisplayWithPosition(adInfo, extraInfo, type, 0, 0);
    }

    public static void reportDisplayWithPosition(AdInfo adInfo, AdElement extraInfo, int type, int positionX,
            int positionY) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(ByteDecoder.decode(new byte[]{}, 49),
                StringDecryptor.decryptToString(new byte[]{}, 103));
        String adId = adInfo.getSource();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 97), adId);
        String creativeId = adInfo.getCreativeId();
        map.put(ByteDecoder.decode(new byte[]{}, 224), creativeId);
        String positionId = adInfo.getPositionId();
        map.put(ByteDecoder.decode(new byte[]{}, 247), positionId);
        String displayType = String.valueOf(adInfo.getDisplayType());
        map.put(StringDecryptor.decryptToString(new byte[]{}, 138), displayType);
        String value;
        String key;
        if (adInfo.getVideoInfo() != null) {
            value = adInfo.getVideoInfo().getVideoId();
            key = StringDecryptor.decryptToString(new byte[]{}, 248);
            map.put(key, value);
        } else if (adInfo.getAppInfo() != null) {
            value = adInfo.getAppInfo().getAppId();
            key = StringDecryptor.decryptToString(new byte[]{},
                    149);
            map.put(key, value);
        }
        String configType = String.valueOf(adInfo.getPolicy() == null ? -1 : adInfo.getPolicy().getAdType());
        map.put(ByteDecoder.decode(new byte[]{}, 133), configType);
        String netState = String.valueOf(NetworkUtils.getNetworkType(GalbeTecHelper.from().getContext()));
        map.put(ByteDecoder.decode(new byte[]{}, 72), netState);
        String one = String.valueOf(1);
        map.put(ByteDecoder.decode(new byte[]{}, 83), one);
        if (adInfo.getAdType() == 9) {
            String videoDuration = String.valueOf(adInfo.getDuration());
            map.put(StringDecryptor.decryptToString(new byte[]{}, 75), videoDuration);
        }
        long currentTimeMillis = System.currentTimeMillis();
        String sinceRequest = String.valueOf(currentTimeMillis - parseFirstLong(adInfo.getSettingsText()));
        map.put(ByteDecoder.decode(new byte[]{}, 200), sinceRequest);
        String sinceShow = String.valueOf(currentTimeMillis - adInfo.getShownTime());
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
        Integer styleInfo = adInfo.getAdStyle();
        map.put(ByteDecoder.decode(new byte[]{}, 213),
                styleInfo != null ? String.valueOf(styleInfo) : StringDecryptor.decryptToString(new byte[]{}, 91));
        String typeValue = String.valueOf(type);
        map.put(StringDecryptor.decryptToString(new byte[]{}, 8), typeValue);
        map.put(StringDecryptor.decryptToString(new byte[]{}, 187),
                StringDecryptor.decryptToString(new byte[]{}, 129));
        sendReport(adInfo.getSettingsText(), adInfo.getToken(), "", null, map);
    }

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
        String summary = adInfo.getDescription();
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
        int parallelSetting = adInfo.getSettings() == null ? -1 : adInfo.getSettings().getLoadType();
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
        SlotConfig slotConfig = adInfo.getExposureInfo();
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
            displayAdTemplateType = policy.getBannerConfig().getCode();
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
        AdDetailInfo articleInfo = adInfo.getDownloadInfo();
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
                    ? System.currentTimeMillis() - adInfo.getLoadTime() : policy.getLoadTimeout());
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
        String summary = adInfo.getDescription();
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
        int parallelSetting = adInfo.getSettings() == null ? -1 : adInfo.getSettings().getLoadType();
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
        AdDetailInfo articleInfo = adInfo.getDownloadInfo();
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
            displayAdTemplateType = adInfo.getPolicy().getBannerConfig().getCode();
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
            SlotConfig slotConfig = adInfo.getExposureInfo();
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
            AdItem backup = adInfo.getExposureInfo() != null ? adInfo.getExposureInfo().getBackupAd() : null;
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
        String mediaType = adInfo.getDescription();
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
            videoId = adInfo.getVideoConfig().getContentId();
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

        String mSlotType = String.valueOf(adInfo.getSettings() == null ? -1 : adInfo.getSettings().getLoadType());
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
            typeValue = adInfo.getPolicy().getBannerConfig().getCode();
            if (typeValue == 1 || typeValue == 2) {
                typeValue += 1;
            } else {
                typeValue = 1;
            }
        }
        String typeKey = String.valueOf(typeValue);
        paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 194), typeKey);

        if (adInfo.getVersion() == 9) {
            SlotConfig slotConfig = adInfo.getExposureInfo();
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
        AdDetailInfo articles = adInfo.getDownloadInfo();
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
            String policyLoadValue = String.valueOf(adInfo.isVisible() ? (System.currentTimeMillis() - adInfo.getLoadTime()) : adConfig.getLoadTimeout());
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
        paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 204), AdStrategyManager.getInstance().needsTracking(adInfo) ? StringDecryptor.decryptToString(new byte[]{}, 136) : StringDecryptor.decryptToString(new byte[]{}, 151));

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
        String summary = adInfo.getDescription();
        paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 71), summary);
        String source = adInfo.getSource();
        paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 160), source);
        String extraValue = String.valueOf(eventCode);
        paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 70), extraValue);
        String rptFrom = String.valueOf(reason);
        paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 240), rptFrom);
        String slotId;
        String slotIdKey;
        SlotConfig slotConfig = adInfo.getExposureInfo();
        if (slotConfig != null) {
            slotId = slotConfig.getSourceId();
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
        String typeValue = String.valueOf(adInfo.getSettings() == null ? -1 : adInfo.getSettings().getLoadType());
        paramMap.put(ByteDecoder.decryptToString(new byte[]{}, 212), typeValue);
        if (adInfo.getVideoConfig() != null) {
            String videoConfig = adInfo.getVideoConfig().getContentId();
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
        String summary = adInfo.getDescription();
        paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 134), summary);
        String typeValue = String.valueOf(adInfo.getSettings() == null ? -1 : adInfo.getSettings().getLoadType());
        paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 127), typeValue);
        String slotId;
        String slotIdKey;
        if (adInfo.getVideoConfig() != null) {
            slotId = adInfo.getVideoConfig().getContentId();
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
        String summary = adInfo.getDescription();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 148)
                , summary);
        String srcAdType;
        if (adInfo.getSettings() == null) {
            srcAdType = String.valueOf(-1);
        } else {
            srcAdType = String.valueOf(adInfo.getSettings().getLoadType());
        }
        params.put(StringDecryptor.decryptToString(new byte[]{}, 68)
                , srcAdType);
        if (adInfo.getVideoConfig() != null) {
            String videoUrl = adInfo.getVideoConfig().getActionUrl();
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
            String videoUrl = adInfo.getVideoConfig().getActionUrl();
            params.put(StringDecryptor.decryptToString(new byte[]{}, 143)
                    , videoUrl);
        } else if (adInfo.getEndcardInfo() != null) {
            String endcardImageUrl = adInfo.getEndcardInfo().getImageUrl();
            params.put(ByteDecoder.decode(new byte[]{}, 161)
                    , endcardImageUrl);
        }
        String summary = adInfo.getDescription();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 48)
                , summary);
        int srcAdType1 = adInfo.getSettings() == null ? -1 : adInfo.getSettings().getLoadType();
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
        AdDetailInfo downloadInfo = adInfo.getDownloadInfo();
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
            String PkgName = adInfo.getDownloadInfo().getPackageName();
            params.put(StringDecryptor.decryptToString(new byte[]{}, 93), PkgName);
        }

        if (adInfo.getPolicy() == null || adInfo.getPolicy().getExtraMap() == null) {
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
            String itemRadio = String.valueOf(adInfo.getPlayerState());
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
        AdParamsFiller.putAdCodeExtras(adInfo, adModel, params);

        sendReport(adInfo.getSettingsText(), adInfo.getAdName(), videoCoverUrl, null, params);
    }

    public static void reportWithType(AdInfo adInfo, AdModel adModel, int reason) {
        reportAdEvent(adInfo, adModel, reason, "");
    }

    public static void reportAdEvent(AdInfo adItem, AdModel reportInfo, int reportType, String extra) {
        if (adItem == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 98), guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 7));
        String sourceId = adItem.getSource();
        map.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 206), sourceId);
        String token = adItem.getToken();
        map.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 192), token);
        String positionId = adItem.getPositionId();
        map.put(StringDecoderAlt.decode(new byte[]{}, 210), positionId);
        String materialType = String.valueOf(AdActionUtils.getMaterialType(adItem));
        map.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 92), materialType);
        if (adItem.getInteractInfo() != null) {
            String packageName = adItem.getInteractInfo().getPackageName();
            map.put(StringDecoderAlt.decode(new byte[]{}, 186), packageName);
        } else if (adItem.getDownloadInfo() != null) {
            String packageName = adItem.getDownloadInfo().getPackageName();
            map.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 146), packageName);
        }
        String placementType = String.valueOf(adItem.getPolicy() == null ? -1 : adItem.getPolicy().getPlacement());
        map.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 214), placementType);
        String reportTypeValue = String.valueOf(reportType);
        map.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 215), reportTypeValue);
        if (reportInfo != null) {
            JSONArray moveTrack = reportInfo.moveTrack;
            if (moveTrack != null) {
                String moveTrackText = moveTrack.toString();
                map.put(StringDecoderAlt.decode(new byte[]{}, 255), moveTrackText);
            }
            JSONArray downTrack = reportInfo.downTrack;
            if (downTrack != null) {
                String downTrackText = downTrack.toString();
                map.put(StringDecoderAlt.decode(new byte[]{}, 207), downTrackText);
            }
            JSONArray upTrack = reportInfo.upTrack;
            if (upTrack != null) {
                String upTrackText = upTrack.toString();
                map.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 237), upTrackText);
            }
        }
        com.vivo.ad.model.AdElement element = reportInfo != null ? reportInfo.getElement() : null;
        if (element != null && !TextUtils.isEmpty(element.getContent())) {
            String encodedContent = Base64.encodeToString(element.getContent().getBytes(), 2);
            map.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 13), encodedContent);
        }
        if (!TextUtils.isEmpty(extra)) {
            map.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 38), extra);
        }
        String downX = String.valueOf(reportInfo.downX);
        map.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 246), downX);
        String downY = String.valueOf(reportInfo.downY);
        map.put(StringDecoderAlt.decode(new byte[]{}, 234), downY);
        String clickTime = String.valueOf(reportInfo.downTime);
        map.put(StringDecoderAlt.decode(new byte[]{}, 66), clickTime);
        String upX = String.valueOf(reportInfo.upX);
        map.put(StringDecoderAlt.decode(new byte[]{}, 183), upX);
        String upY = String.valueOf(reportInfo.upY);
        map.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 47), upY);
        String clickDuration = String.valueOf(reportInfo.duration);
        map.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 154), clickDuration);
        String clickSource = reportInfo.clickSource;
        map.put(StringDecoderAlt.decode(new byte[]{}, 13), clickSource);
        String sceneType = String.valueOf(reportInfo.sceneType);
        map.put(StringDecoderAlt.decode(new byte[]{}, 200), sceneType);
        String triggerType = String.valueOf(reportInfo.triggerMode);
        map.put(StringDecoderAlt.decode(new byte[]{}, 130), triggerType);
        String swipeDirection = String.valueOf(reportInfo.swipeDirection);
        map.put(StringDecoderAlt.decode(new byte[]{}, 239), swipeDirection);
        String swipeDistance = String.valueOf(reportInfo.getDistance());
        map.put(StringDecoderAlt.decode(new byte[]{}, 197), swipeDistance);
        com.vivo.ad.model.AdElement mainElement = adItem.getMainElement();
        com.vivo.ad.model.AdElement headerElement = adItem.getHeaderElement();
        com.vivo.ad.model.AdElement footerElement = adItem.getFooterElement();
        com.vivo.ad.model.AdElement extraElement = adItem.getExtraElement();
        if ((mainElement != null && mainElement.isEnabled()) || (headerElement != null && headerElement.isEnabled()) || ((footerElement != null && footerElement.isEnabled()) || (extraElement != null && extraElement.isEnabled()))) {
            map.put(StringDecoderAlt.decode(new byte[]{}, 3), StringDecoderAlt.decode(new byte[]{}, 65));
        } else {
            map.put(StringDecoderAlt.decode(new byte[]{}, 136), guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 165));
        }
        com.vivo.ad.model.AdExtConfig extConfig = adItem.getExtConfig();
        if (extConfig != null && extConfig.isEnabled() && extConfig.isAvailable()) {
            map.put(StringDecoderAlt.decode(new byte[]{}, 52), StringDecoderAlt.decode(new byte[]{}, 210));
        } else {
            map.put(StringDecoderAlt.decode(new byte[]{}, 254), StringDecoderAlt.decode(new byte[]{}, 250));
        }
        String clickCount = String.valueOf(reportInfo.clickCount);
        map.put(StringDecoderAlt.decode(new byte[]{}, 170), clickCount);
        String reportUrl = com.vivo.mobilead.database.AdTrackInfo.fillReportUrl(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 50), map);
        com.vivo.mobilead.database.AdTrackInfo adTrackInfo = new com.vivo.mobilead.database.AdTrackInfo(reportUrl, StringDecoderAlt.decode(new byte[]{}, 40));
        adTrackInfo.setAdTitle(adItem.getSettingsText());
        submitReport(adTrackInfo);
    }

    public static void reportAdEventBasic(AdInfo adItem, AdModel reportInfo, com.vivo.ad.model.AdEventInfo eventInfo, boolean autoTriggered) {
        reportAdEventDetailed(adItem, reportInfo, null, autoTriggered, false, "", -1, null);
    }

    public static void reportAdEventDetailed(AdInfo adItem, AdModel reportInfo, com.vivo.ad.model.AdEventInfo eventInfo, boolean autoTriggered, boolean replayed, String extConfigSource, int extConfigIndex, Map<String, String> map) {
        if (adItem == null || reportInfo == null) {
            return;
        }
        Map<String, String> reportParams = new HashMap<>();
        if (map != null) {
            reportParams.putAll(map);
        }
        reportParams.put(StringDecoderAlt.decode(new byte[]{}, 164), guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 184));
        reportParams.putAll(AdUtils.getPluginInfoMap());
        String positionId = adItem.getPositionId();
        reportParams.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 36), positionId);
        if (adItem.getInteractInfo() != null) {
            String packageName = adItem.getInteractInfo().getPackageName();
            reportParams.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 33), packageName);
        } else if (adItem.getDownloadInfo() != null) {
            String packageName = adItem.getDownloadInfo().getPackageName();
            reportParams.put(StringDecoderAlt.decode(new byte[]{}, 123), packageName);
        }
        String positionType = String.valueOf(adItem.getPositionType());
        reportParams.put(StringDecoderAlt.decode(new byte[]{}, 152), positionType);
        String clickArea = String.valueOf(reportInfo.getArea());
        reportParams.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 78), clickArea);
        String clickType = String.valueOf(reportInfo.clickType);
        reportParams.put(StringDecoderAlt.decode(new byte[]{}, 147), clickType);
        String x = String.valueOf(reportInfo.downX);
        reportParams.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 17), x);
        String y = String.valueOf(reportInfo.downY);
        reportParams.put(StringDecoderAlt.decode(new byte[]{}, 20), y);
        String rawX = String.valueOf(reportInfo.downRawX);
        reportParams.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 114), rawX);
        String rawY = String.valueOf(reportInfo.downRawY);
        reportParams.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 114), rawY);
        reportParams.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 153), reportInfo.autoClick ? String.valueOf(2) : String.valueOf(1));
        String clickScene = String.valueOf(reportInfo.sceneType);
        reportParams.put(StringDecoderAlt.decode(new byte[]{}, 58), clickScene);
        String buttonType = String.valueOf(reportInfo.buttonType);
        reportParams.put(StringDecoderAlt.decode(new byte[]{}, 29), buttonType);
        String clickMode = String.valueOf(reportInfo.getClickMode());
        reportParams.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 76), clickMode);
        String adStyle = String.valueOf(adItem.getAdStyle());
        reportParams.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 222), adStyle);
        String renderType = String.valueOf(adItem.getRenderType());
        reportParams.put(StringDecoderAlt.decode(new byte[]{}, 95), renderType);
        if (!TextUtils.isEmpty(adItem.getExtraTag())) {
            String extraTag = adItem.getExtraTag();
            reportParams.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 122), extraTag);
        }
        if (adItem.getAdType() == 9) {
            String interactType = String.valueOf(reportInfo.getInteractionType());
            reportParams.put(StringDecoderAlt.decode(new byte[]{}, 218), interactType);
        }
        String bidPrice = AdReportHelper.defaultIfEmpty(String.valueOf(adItem.getBidPrice()));
        reportParams.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 103), bidPrice);
        if (adItem.getAppInfo() != null) {
            String appId = adItem.getAppInfo().getAppId();
            reportParams.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 20), appId);
        }
        int placementType = adItem.getPolicy() == null ? -1 : adItem.getPolicy().getPlacement();
        String placementTypeValue = String.valueOf(placementType);
        reportParams.put(StringDecoderAlt.decode(new byte[]{}, 8), placementTypeValue);
        if (placementType == 41) {
            reportParams.put(StringDecoderAlt.decode(new byte[]{}, 20), reportInfo.fromBackground ? guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 158) : guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 228));
            if (adItem.getRewardInfo() != null && adItem.getRewardInfo().enabled) {
                reportParams.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 15), StringDecoderAlt.decode(new byte[]{}, 55));
            } else {
                reportParams.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 125), guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 103));
            }
        }
        com.vivo.ad.model.VideoMaterial appInfo = adItem.getAppInfo();
        if (appInfo != null && adItem.isLinkType()) {
            reportParams.put(StringDecoderAlt.decode(new byte[]{}, 137), CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(), appInfo.getPackageName()) ? StringDecoderAlt.decode(new byte[]{}, 94) : StringDecoderAlt.decode(new byte[]{}, 169));
        }
        String token = adItem.getToken();
        reportParams.put(StringDecoderAlt.decode(new byte[]{}, 63), token);
        String materialType = String.valueOf(AdActionUtils.getMaterialType(adItem));
        reportParams.put(StringDecoderAlt.decode(new byte[]{}, 180), materialType);
        if (adItem.getAdType() == 5) {
            reportParams.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 76), replayed ? String.valueOf(2) : String.valueOf(1));
        }
        if (adItem.getAppInfo() != null && !TextUtils.isEmpty(adItem.getAppInfo().getPackageName())) {
            String downloadMode = String.valueOf(adItem.getDownloadMode());
            reportParams.put(StringDecoderAlt.decode(new byte[]{}, 231), downloadMode);
        }
        com.vivo.ad.model.AdExtConfig extConfig = adItem.getExtConfig();
        if (extConfig != null && extConfig.isEnabled() && extConfig.isAvailable()) {
            if (!TextUtils.isEmpty(extConfigSource)) {
                reportParams.put(StringDecoderAlt.decode(new byte[]{}, 220), extConfigSource);
            }
            if (-1 != extConfigIndex) {
                reportParams.put(StringDecoderAlt.decode(new byte[]{}, 241), String.valueOf(extConfigIndex));
            }
            reportParams.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 110), extConfig.getConfigId());
            reportParams.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 33), extConfig.getConfigName());
            reportParams.put(StringDecoderAlt.decode(new byte[]{}, 24), String.valueOf(extConfig.getVersion()));
        } else {
            reportParams.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 48), reportInfo.autoClick ? String.valueOf(2) : String.valueOf(1));
        }
        reportParams.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 231), String.valueOf(com.vivo.mobilead.session.state.SessionState.launchMode));
        if (reportInfo.clickType == 0 && adItem.getAdType() == 2) {
            reportParams.put(StringDecoderAlt.decode(new byte[]{}, 91), String.valueOf(getAdStyleType(adItem)));
        }
        if (reportInfo.extraInfo != null) {
            String extraInfo = reportInfo.extraInfo;
            reportParams.put(StringDecoderAlt.decode(new byte[]{}, 75), extraInfo);
        }
        if (AdAvailabilityChecker.isAvailable(adItem)) {
            reportParams.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 222), autoTriggered ? String.valueOf(1) : String.valueOf(0));
        }
        if (adItem.getAdType() == 2) {
            reportParams.put(StringDecoderAlt.decode(new byte[]{}, 121), reportInfo.getElement() != null ? String.valueOf(2) : String.valueOf(1));
        }
        com.vivo.ad.model.AdElement element = reportInfo.getElement();
        if (element != null && element.isEnabled()) {
            String encodedContent = Base64.encodeToString(element.getContent().getBytes(), 2);
            reportParams.put(StringDecoderAlt.decode(new byte[]{}, 153), encodedContent);
        }
        boolean isTypeFive = element != null && element.getType() == 5;
        reportParams.put(StringDecoderAlt.decode(new byte[]{}, 253), isTypeFive ? guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 222) : guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 121));
        int mode = adItem.getPolicy() == null ? 1 : adItem.getClickMode();
        reportParams.put(StringDecoderAlt.decode(new byte[]{}, 51), reportInfo.isAutoPlay() ? StringDecoderAlt.decode(new byte[]{}, 117) : guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 28));
        // modes 1 and 2 are reported shifted by one, any other mode as 1
        reportParams.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 211), String.valueOf((mode == 1 || mode == 2) ? mode + 1 : 1));
        reportParams.put(StringDecoderAlt.decode(new byte[]{}, 197), String.valueOf(System.currentTimeMillis() - parseFirstLong(adItem.getSettingsText())));
        AdBadgeUtils.putBadgeInfo(adItem, reportParams);
        if (reportInfo.actionCode == 1005) {
            reportParams.put(guard.runtime.text.codec.decoder.StringDecoder.decode(new byte[]{}, 68), StringDecoderAlt.decode(new byte[]{}, 139));
        }
        AdActionUtils.fillEventParams(adItem, reportParams);
        ClientIdentity.putIdentifiers(reportParams);
        com.vivo.mobilead.smallcard.NativeSmallCardAd.putAdTypeInfo(adItem, reportParams);
        HybridAdHelper.fillReportParams(StringDecoderAlt.decode(new byte[]{}, 56), reportParams, adItem);
        AdParamsFiller.putAdCodeExtras(adItem, reportInfo, reportParams);
        sendReport(adItem.getSettingsText(), adItem.getAdName(), reportInfo.clickExtra, null, reportParams);
    }

    public static void reportAd(AdInfo adInfo, AdModel model, String reason) {
        reportAdEvent(adInfo, ResponseParser.AdConfig.defaultType, model, reason);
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
        extras.putAll(AdUtils.getPluginInfoMap());

        String adEvents = adInfo.getSource();
        extras.put(StringDecryptor.decryptToString(new byte[]{}, 252), adEvents);

        if (metricConfig != null) {
            extras.put(StringDecryptor.decryptToString(new byte[]{}, 45), ByteDecoder.decryptToString(new byte[]{}, 47));
        }


        if (adInfo.getVideoConfig() != null) {
            String id = adInfo.getVideoConfig().getContentId();
            extras.put(ByteDecoder.decryptToString(new byte[]{}, 138), id);
        }
        String adType = adInfo.getDescription();
        extras.put(ByteDecoder.decryptToString(new byte[]{}, 206), adType);
        String duration = String.valueOf(adInfo.getDuration());
        extras.put(StringDecryptor.decryptToString(new byte[]{}, 117), duration);
        String version = AdReportHelper.defaultIfEmpty(String.valueOf(adInfo.getAdType()));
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
        SlotConfig slotConfig = adInfo.getExposureInfo();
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
            String mode = String.valueOf(adInfo.getPlayerState());
            extras.put(StringDecryptor.decryptToString(new byte[]{}, 97), mode);
        }

        int adShowType = adInfo.getSettings() == null ? -1 : adInfo.getSettings().getLoadType();
        String adLogoShow = String.valueOf(adShowType);
        extras.put(StringDecryptor.decryptToString(new byte[]{}, 121), adLogoShow);

        if(adInfo.getVersion() == 9) {
            String mType = String.valueOf(adInfo.getSubType());
            extras.put(StringDecryptor.decryptToString(new byte[]{}, 192), mType);
            String filledCount = String.valueOf(adInfo.getPlayerState());
            extras.put(ByteDecoder.decryptToString(new byte[]{}, 13), filledCount);

            if (model != null && (model.styleType == 1002 || model.styleType == 1001)) {
                String cardType = String.valueOf(AdActionUtils.getCardStyle(adInfo));
                extras.put(ByteDecoder.decryptToString(new byte[]{}, 69), cardType);
            } else {
                extras.put(StringDecryptor.decryptToString(new byte[]{}, 141), StringDecryptor.decryptToString(new byte[]{}, 105));
            }
        }

        AdDetailInfo article = adInfo.getDownloadInfo();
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
        AdBadgeUtils.putBadgeInfo(adInfo, extras);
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
        AdReportDispatcher.report(adInfo, eventType, x, y, downloadX, downloadY, spec, width, height, clickTimeValue, clickTimeCount, videoClickPosition,
                0, "", "", "", "", "", "", clickConfig, tagInfo);
    }

    public static void reportAdWithListener(AdInfo adInfo, AdEventType eventType, int x, int y, int downloadX, int downloadY, AdSpec spec,
                                            int width, int height, int clickTimeValue, int clickTimeCount, String videoClickPosition,
                                            ClickConfig clickConfig, String tagInfo, final AdPositionListener adPositionListener) {
        AdReportDispatcher.report(adInfo, eventType, x, y, downloadX, downloadY, spec, width, height, clickTimeValue, clickTimeCount, videoClickPosition,
                0, "", "", "", "", "", "", clickConfig, tagInfo, adPositionListener);
    }

    // -999 marks coordinates and values that are not available for this event
    public static void reportAdWithCodes(AdInfo adInfo, AdEventType eventType, int clickCode, int clickResponse, int interactionResult, int hybridCode, String clickCodeMsg, String adVideoPosition) {
        AdReportDispatcher.report(adInfo, eventType, -999, -999, -999, -999, clickCode, clickResponse, interactionResult, hybridCode,
                clickCodeMsg, null, adVideoPosition);
    }

    public static void reportAdWithText(AdInfo adInfo, AdEventType eventType, String videoPlayTime, String videoProgress) {
        AdReportDispatcher.report(adInfo, eventType, -999, -999, -999, -999,
                -999, -999, -999, -999, videoPlayTime, null, videoProgress);
    }

    public static void reportAdEvent(AdInfo adInfo, String eventType) {
        Map<String, String> extras = new HashMap<>();

        extras.put(StringDecryptor.decryptToString(new byte[]{}, 243), StringDecryptor.decryptToString(new byte[]{}, 103));
        String clickId = adInfo.getMediaType();
        extras.put(StringDecryptor.decryptToString(new byte[]{}, 42), clickId);
        String posId = adInfo.getDescription();
        extras.put(StringDecryptor.decryptToString(new byte[]{}, 166), posId);
        String systemTypes = adInfo.getSource();
        extras.put(StringDecryptor.decryptToString(new byte[]{}, 226), systemTypes);
        String sdkMinVersion = String.valueOf(adInfo.getDuration());
        extras.put(StringDecryptor.decryptToString(new byte[]{}, 161), sdkMinVersion);
        if (adInfo.getVideoConfig() != null) {
            String value = adInfo.getVideoConfig().getContentId();
            extras.put(StringDecryptor.decryptToString(new byte[]{}, 17), value);
        } else if (adInfo.getEndcardInfo() != null) {
            String value = adInfo.getEndcardInfo().getId();
            extras.put(ByteDecoder.decryptToString(new byte[]{}, 209), value);
        }

        AdDetailInfo article = adInfo.getDownloadInfo();
        if (article != null) {
            String queryTimeout = String.valueOf(article.getVersionName());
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
        String posId = adInfo.getDescription();
        extras.put(ByteDecoder.decryptToString(new byte[]{}, 228), posId);
        String systemTypes = adInfo.getSource();
        extras.put(StringDecryptor.decryptToString(new byte[]{}, 194), systemTypes);
        String sdkMinVersion = String.valueOf(adInfo.getDuration());
        extras.put(StringDecryptor.decryptToString(new byte[]{}, 244), sdkMinVersion);
        if (adInfo.getVideoConfig() != null) {
            String value = adInfo.getVideoConfig().getContentId();
            extras.put(ByteDecoder.decryptToString(new byte[]{}, 129), value);
        } else if (adInfo.getEndcardInfo() != null) {
            String value = adInfo.getEndcardInfo().getId();
            extras.put(ByteDecoder.decryptToString(new byte[]{}, 107), value);
        }

        String queryTimeout = String.valueOf(adInfo.getSettings().getLoadType());
        extras.put(StringDecryptor.decryptToString(new byte[]{}, 52), queryTimeout);
        String queryRetryStrategy = String.valueOf(ResponseParser.AdConfig.defaultType);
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

    private static final int IS_JUMP = 1;

    public static void reportAdInfoAsync(final AdInfo adInfo, final String id, final int errorCode) {
        if (adInfo == null) {
            return;
        }

        ThreadManager.getInstance().execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Map<String, String> params = new HashMap<>(8);

                params.put(ByteDecoder.decode(new byte[]{}, 128), StringDecryptor.decryptToString(new byte[]{}, 183));
                String source = adInfo.getMediaType();
                params.put(ByteDecoder.decode(new byte[]{}, 121), source);

                String summary = adInfo.getSource();
                params.put(ByteDecoder.decode(new byte[]{}, 249), summary);

                String ritId = adInfo.getDescription();
                params.put(ByteDecoder.decode(new byte[]{}, 170), ritId);

                String videoQuality = String.valueOf(adInfo.getDuration());
                params.put(ByteDecoder.decode(new byte[]{}, 147), videoQuality);

                if (adInfo.getVideoConfig() != null) {
                    String videoUrl = adInfo.getVideoConfig().getActionUrl();
                    params.put(ByteDecoder.decode(new byte[]{}, 217), videoUrl);
                } else if (adInfo.getEndcardInfo() != null) {
                    String endCard = adInfo.getEndcardInfo().getUrl();
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 33), endCard);
                }

                String style = String.valueOf(adInfo.getSettings() == null ? -1 : adInfo.getSettings().getLoadType());
                params.put(ByteDecoder.decode(new byte[]{}, 171), style);

                String adContent = String.valueOf(adInfo.getMaxCount());
                params.put(StringDecryptor.decryptToString(new byte[]{}, 161), adContent);

                String configVersion = String.valueOf(ResponseParser.ConfigInfo.configVersion);
                params.put(ByteDecoder.decode(new byte[]{}, 83), configVersion);

                String responseCode = String.valueOf(errorCode);
                params.put(ByteDecoder.decode(new byte[]{}, 193), responseCode);

                params.put(ByteDecoder.decode(new byte[]{}, 35), AdReportHelper.defaultIfEmpty(String.valueOf(adInfo.getAdType())));

                long serverTime = parseFirstLong(adInfo.getSettingsText());
                long regTime = System.currentTimeMillis() - serverTime;
                params.put(ByteDecoder.decode(new byte[]{}, 70), String.valueOf(regTime));

                AdReportUtils.sendAdEventData(adInfo.getSettingsText(), adInfo.getAdName(), id, null, params);
            }
        });
    }

    public static void reportAdTrack(AdInfo adInfo, String ritId, int firstExtra, int secondExtra) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteDecoder.decode(new byte[]{}, 56), StringDecryptor.decryptToString(new byte[]{}, 241));

        String mediaType = adInfo.getMediaType();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 156), mediaType);

        String summary = adInfo.getDescription();
        params.put(ByteDecoder.decode(new byte[]{}, 66), summary);

        String source = adInfo.getSource();
        params.put(ByteDecoder.decode(new byte[]{}, 122), source);

        String duration = String.valueOf(adInfo.getDuration());
        params.put(ByteDecoder.decode(new byte[]{}, 90), duration);

        if (adInfo.getVideoConfig() != null) {
            String videoUrl = adInfo.getVideoConfig().getActionUrl();
            params.put(StringDecryptor.decryptToString(new byte[]{}, 112), videoUrl);
        } else if (adInfo.getEndcardInfo() != null) {
            String endCard = adInfo.getEndcardInfo().getUrl();
            params.put(StringDecryptor.decryptToString(new byte[]{}, 120), endCard);
        }

        String style = String.valueOf(adInfo.getSettings() == null ? -1 : adInfo.getSettings().getLoadType());
        params.put(ByteDecoder.decode(new byte[]{}, 249), style);

        // -1 means the value is left out of the report
        if (firstExtra != -1) {
            params.put(ByteDecoder.decode(new byte[]{}, 63), String.valueOf(firstExtra));
        }
        if (secondExtra != -1) {
            params.put(ByteDecoder.decode(new byte[]{}, 28), String.valueOf(secondExtra));
        }

        AdTrackInfo adTrackInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 50), params),
                ByteDecoder.decode(new byte[]{}, 120));
        adTrackInfo.setRequestId(adInfo.getSettingsText());
        adTrackInfo.setPlacementId(ritId);
        adTrackInfo.setAdTitle(adInfo.getAdName());
        AdRecordStore.getInstance().insertRecord(adTrackInfo);
        ReportManager.getInstance().enqueueReport(adTrackInfo);
    }

    /**
     * 状态上报
     */
    public static void reportAdShowState(AdInfo adInfo, String ritId, int visibleSize, boolean isDisposable) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 18), ByteDecoder.decode(new byte[]{}, 68));

        // 填入播放器状态参数
        String playerState = String.valueOf(adInfo.getPlayerState());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 157), playerState);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 3), String.valueOf(visibleSize));

        if (isDisposable && adInfo.getPlayerState() > 0) {
            int showStat = AdActionUtils.getCardStyle(adInfo);
            params.put(StringDecryptor.decryptToString(new byte[]{}, 205), String.valueOf(showStat));
        } else {
            params.put(ByteDecoder.decode(new byte[]{}, 213), StringDecryptor.decryptToString(new byte[]{}, 100));
        }

        sendReport(adInfo.getSettingsText(), adInfo.getAdName(), ritId, null, params);
    }

    public static void reportAdStatus(AdInfo adInfo, String isSucc, String ritId) {
        if (adInfo == null || TextUtils.isEmpty(isSucc)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 176), ByteDecoder.decode(new byte[]{}, 155));

        String mediaType = adInfo.getMediaType();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 60), mediaType);

        String summary = adInfo.getDescription();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 116), summary);

        String source = adInfo.getSource();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 36), source);

        String duration = String.valueOf(adInfo.getDuration());
        params.put(ByteDecoder.decode(new byte[]{}, 34), duration);

        params.put(ByteDecoder.decode(new byte[]{}, 55), isSucc);

        int style = adInfo.getSettings() == null ? -1 : adInfo.getSettings().getLoadType();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 209), String.valueOf(style));

        if (adInfo.getVideoConfig() != null) {
            String videoUrl = adInfo.getVideoConfig().getActionUrl();
            params.put(ByteDecoder.decode(new byte[]{}, 235), videoUrl);
        } else if (adInfo.getEndcardInfo() != null) {
            String endCard = adInfo.getEndcardInfo().getUrl();
            params.put(StringDecryptor.decryptToString(new byte[]{}, 89), endCard);
        }

        sendReport(adInfo.getSettingsText(), adInfo.getAdName(), ritId, null, params);
    }

    public static void reportAdLoad(AdInfo adInfo, String ritId, String sourceType,
                                    int videoLoadType, int cacheCount, int finish) {
        reportAdLoad(adInfo, ritId, sourceType, videoLoadType, cacheCount, finish, "", -1, null);
    }

    public static void reportAdEvent(AdInfo adInfo, String eventType, String landingType, int isJump,
                                     int adAction, int videoPausePos, int jumpType, long duration, int type) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 144), StringDecryptor.decryptToString(new byte[]{}, 109));
        params.putAll(AdUtils.getPluginInfoMap());

        params.put(ByteDecoder.decode(new byte[]{}, 33), landingType);

        params.put(StringDecryptor.decryptToString(new byte[]{}, 34), String.valueOf(isJump));

        if (adInfo.isSkipped()) {
            params.put(ByteDecoder.decode(new byte[]{}, 75), String.valueOf(adAction));
        } else {
            params.put(ByteDecoder.decode(new byte[]{}, 98), String.valueOf(adAction));
        }

        params.put(ByteDecoder.decode(new byte[]{}, 211), String.valueOf(videoPausePos));

        params.put(ByteDecoder.decode(new byte[]{}, 121), String.valueOf(jumpType));

        params.put(ByteDecoder.decode(new byte[]{}, 87), eventType);

        params.put(ByteDecoder.decode(new byte[]{}, 37), String.valueOf(duration));

        AdConfig adConfig = adInfo.getPolicy();
        if (adConfig != null) {
            long requestTime;
            if (adInfo.isVisible()) {
                requestTime = System.currentTimeMillis() - adInfo.getLoadTime();
            } else {
                requestTime = adConfig.getLoadTimeout();
            }
            params.put(ByteDecoder.decode(new byte[]{}, 44), String.valueOf(requestTime));
        }
        Article download = adInfo.getDownloadInfo();
        // 安装跳转需要填入安装状态埋点
        if (download != null && adInfo.isLinkType()) {
            boolean install = CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(), download.getAuthor());
            String installStatus = install ? ByteDecoder.decode(new byte[]{}, 54) : StringDecryptor.decryptToString(new byte[]{}, 39);
            params.put(StringDecryptor.decryptToString(new byte[]{}, 238), installStatus);
        }

        ClientIdentity.putIdentifiers(params);
        NativeSmallCardAd.putAdExtras(adInfo, params);

        String eventTemplateType = String.valueOf(AdUtils.mapTemplateType(type));
        params.put(ByteDecoder.decode(new byte[]{}, 139), eventTemplateType);

        String marketDownload = adInfo.isDirectDownload() ? StringDecryptor.decryptToString(new byte[]{}, 17) : StringDecryptor.decryptToString(new byte[]{}, 6);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 138), marketDownload);

        HybridAdHelper.fillReportParams(ByteDecoder.decode(new byte[]{}, 39), params, adInfo);
        AdParamsFiller.putAdPriceExtras(adInfo, params);

        AdTrackInfo adTrackInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 13), params),
                StringDecryptor.decryptToString(new byte[]{}, 22));
        adTrackInfo.setPlacementId(landingType);
        submitReport(adTrackInfo);
    }

    public static void reportAdLoad(final AdInfo adInfo, final String ritId, final String sourceType,
                                    int videoLoadType, int cacheCount, int finish, String status, int loadState,
                                    List<Long> videoSize) {

        if (adInfo == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        if (videoSize != null && videoSize.size() > 0) {
            long size = 0;
            for (long videoItemSize : videoSize) {
                size += videoItemSize;
            }
            params.put(StringDecryptor.decryptToString(new byte[]{}, 227), String.valueOf(size));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 89), String.valueOf(videoSize.size()));
        }
        params.put(StringDecryptor.decryptToString(new byte[]{}, 129), StringDecryptor.decryptToString(new byte[]{}, 239));

        if (adInfo.getVersion() == 9) {
            if (adInfo.getVideoConfig() != null && !TextUtils.isEmpty(adInfo.getVideoConfig().getActionUrl())) {
                String videoKey = adInfo.getVideoConfig().getActionUrl();
                AdCacheEntry adCacheEntry = AdCacheManager.getInstance().getCacheEntry(videoKey);
                if (adCacheEntry != null) {
                    String isCache = (AdConfigManager.getInstance().isCacheEnabled() &&
                            !TextUtils.isEmpty(AdCacheManager.getInstance().getCachePath(videoKey))) ?
                            "1" : "0";
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 167), isCache);
                    params.put(ByteDecoder.decode(new byte[]{}, 172), String.valueOf(adCacheEntry.size));
                    params.put(ByteDecoder.decode(new byte[]{}, 47), String.valueOf(adCacheEntry.count));
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 192), adCacheEntry.path);
                }
            }
        }

        params.put(ByteDecoder.decode(new byte[]{}, 201), sourceType);

        String source = adInfo.getSource();
        params.put(ByteDecoder.decode(new byte[]{}, 21), source);

        String summary = adInfo.getDescription();
        params.put(ByteDecoder.decode(new byte[]{}, 99), summary);

        int style = adInfo.getSettings() == null ? -1 : adInfo.getSettings().getLoadType();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 196), String.valueOf(style));

        params.put(StringDecryptor.decryptToString(new byte[]{}, 55), String.valueOf(loadState));

        int adType = adInfo.getSubType();
        params.put(ByteDecoder.decode(new byte[]{}, 93), String.valueOf(adType));

        int adContent = adInfo.getMaxCount();
        params.put(ByteDecoder.decode(new byte[]{}, 30), String.valueOf(adContent));

        if (adInfo.getVideoConfig() != null) {
            String usePre;
            String usePreType;
            if (TextUtils.isEmpty(status) ? videoLoadType == IS_JUMP : StringDecryptor.decryptToString(new byte[]{}, 21).equals(status)) {
                params.put(ByteDecoder.decode(new byte[]{}, 150), String.valueOf(cacheCount));
                usePre = ByteDecoder.decode(new byte[]{}, 111);
                usePreType = ByteDecoder.decode(new byte[]{}, 115);
            } else {
                usePre = ByteDecoder.decode(new byte[]{}, 148);
                usePreType = ByteDecoder.decode(new byte[]{}, 255);
            }
            params.put(usePre, usePreType);

            params.put(ByteDecoder.decode(new byte[]{}, 227), String.valueOf(videoLoadType));

            String videoUrl = adInfo.getVideoConfig().getActionUrl();
            params.put(StringDecryptor.decryptToString(new byte[]{}, 161), videoUrl);
        } else if (adInfo.getEndcardInfo() != null) {
            String endCard = adInfo.getEndcardInfo().getUrl();
            params.put(ByteDecoder.decode(new byte[]{}, 154), endCard);
        }

        String videoQuality = String.valueOf(adInfo.getDuration());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 166), videoQuality);

        params.put(StringDecryptor.decryptToString(new byte[]{}, 63), String.valueOf(finish));

        long loadCost = System.currentTimeMillis() - adInfo.getLoadTime();
        params.put(ByteDecoder.decode(new byte[]{}, 211), String.valueOf(loadCost));

        long serverTime = parseFirstLong(adInfo.getSettingsText());
        long regTime = System.currentTimeMillis() - serverTime;
        params.put(ByteDecoder.decode(new byte[]{}, 180), String.valueOf(regTime));

        AdActionUtils.fillEventParams(adInfo, params);

        sendReport(adInfo.getSettingsText(), adInfo.getAdName(), ritId, null, params);
    }

    static public void reportAdLoad(AdInfo adInfo, String reportUrl, String placementId, String reqId, long costTime, String uuid) {
        if (adInfo == null) return;

        Map<String, String> loadReportInfos = new HashMap<>();
        if (!TextUtils.isEmpty(uuid)) {
            AdCacheEntry adCacheEntry = AdCacheManager.getInstance().getCacheEntry(uuid);
            if (null != adCacheEntry) {
                String hitCache;
                if (AdConfigManager.getInstance().isCacheEnabled() && !TextUtils.isEmpty(AdCacheManager.getInstance().getCachePath(uuid))) {
                    hitCache = String.valueOf(1);
                } else {
                    hitCache = String.valueOf(0);
                }
                loadReportInfos.put(StringDecryptor.decryptToString(new byte[]{}, 141), hitCache);
                loadReportInfos.put(ByteDecoder.decode(new byte[]{}, 73), String.valueOf(adCacheEntry.count));
                loadReportInfos.put(ByteDecoder.decode(new byte[]{}, 26), String.valueOf(adCacheEntry.size));
            }
        }
        loadReportInfos.put(StringDecryptor.decryptToString(new byte[]{}, 131), StringDecryptor.decryptToString(new byte[]{}, 32));
        loadReportInfos.put(ByteDecoder.decode(new byte[]{}, 98), placementId);
        loadReportInfos.put(StringDecryptor.decryptToString(new byte[]{}, 186), adInfo.getSource());
        loadReportInfos.put(StringDecryptor.decryptToString(new byte[]{}, 157), String.valueOf(costTime));
        loadReportInfos.put(ByteDecoder.decode(new byte[]{}, 0), adInfo.getDescription());
        loadReportInfos.put(ByteDecoder.decode(new byte[]{}, 245), adInfo.getVideoConfig() != null ? adInfo.getVideoConfig().getBrandName() : "");
        loadReportInfos.put(ByteDecoder.decode(new byte[]{}, 228), String.valueOf(adInfo.getDuration()));
        loadReportInfos.put(StringDecryptor.decryptToString(new byte[]{}, 41), reqId);
        loadReportInfos.put(ByteDecoder.decode(new byte[]{}, 83), String.valueOf(adInfo.getSettings() != null ? adInfo.getSettings().getLoadType() : -1));
        String url = AdTrackInfo.fillReportUrl(ByteDecoder.decode(new byte[]{}, 9), loadReportInfos);
        AdTrackInfo trackInfo = new AdTrackInfo(url, ByteDecoder.decode(new byte[]{}, 176));
        trackInfo.setCategory(adInfo.getAdName());
        trackInfo.setAdTitle(adInfo.getSettingsText());
        trackInfo.setLandingUrl(reportUrl);
        trackInfo.setPlacementId(placementId);
        submitReport(trackInfo);
    }

    static public void reportAdShow(AdInfo adInfo, String action, String placementId, String reqId, int style, int carouselCount) {
        if (adInfo == null) return;

        try {
            Map<String, String> params = new HashMap<>();
            params.put(ByteDecoder.decode(new byte[]{}, 131), StringDecryptor.decryptToString(new byte[]{}, 32));
            params.put(ByteDecoder.decode(new byte[]{}, 65), action);
            params.put(ByteDecoder.decode(new byte[]{}, 189), reqId);
            params.put(StringDecryptor.decryptToString(new byte[]{}, 229), placementId);
            params.put(ByteDecoder.decode(new byte[]{}, 146), String.valueOf(style));
            if (style == 0) {
                params.put(ByteDecoder.decode(new byte[]{}, 204), String.valueOf(carouselCount));
            }
            params.put(ByteDecoder.decode(new byte[]{}, 194), String.valueOf(adInfo.getSubType()));
            String url = AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 21), params);
            AdTrackInfo trackInfo = new AdTrackInfo(url, ByteDecoder.decode(new byte[]{}, 113));
            trackInfo.setCategory(adInfo.getAdName());
            trackInfo.setAdTitle(adInfo.getSettingsText());
            trackInfo.setPlacementId(action);
            submitReport(trackInfo);
        } catch (Exception e) {
            // report failures are ignored
        }
    }


    static public void reportAdAction(AdInfo adInfo, String action, String placementId, String clickType, int interactionType, String materialType) {
        reportAdActionWithCode(adInfo, action, placementId, clickType, interactionType, materialType, -1);
    }

    static public void reportAdActionWithCode(AdInfo adInfo, String action, String placementId, String clickType, int interactionType, String materialType, int code) {
        reportAdDetail(adInfo, action, placementId, clickType, interactionType, materialType, code, -999, -999, -999, -999);
    }

    static public void reportAdDetail(AdInfo adInfo, String action, String placementId, String clickType, int interactionType, String materialType, int code, int videoDuration, int startTime, int playTime, int clickAreaType) {
        if (adInfo == null) return;

        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 249), ByteDecoder.decode(new byte[]{}, 106));
        params.putAll(AdUtils.getPluginInfoMap());
        params.put(ByteDecoder.decode(new byte[]{}, 229), placementId);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 210), adInfo.getSource());
        params.put(ByteDecoder.decode(new byte[]{}, 56), adInfo.getDescription());
        params.put(ByteDecoder.decode(new byte[]{}, 18), String.valueOf(interactionType));
        //添加交互信息
        AdBrandInfo interactiveInfo = adInfo.getVideoConfig();
        if (interactiveInfo != null) {
            params.put(ByteDecoder.decode(new byte[]{}, 12), adInfo.getVideoConfig() != null ? adInfo.getVideoConfig().getBrandName() : "");
            params.put(StringDecryptor.decryptToString(new byte[]{}, 158), String.valueOf(1));
        } else if (adInfo.getEndcardInfo() != null) {
            params.put(ByteDecoder.decode(new byte[]{}, 200), adInfo.getEndcardInfo() != null ? adInfo.getEndcardInfo().getUrl() : "");
        }
        params.put(StringDecryptor.decryptToString(new byte[]{}, 63), String.valueOf(adInfo.getDuration()));
        params.put(ByteDecoder.decode(new byte[]{}, 120), String.valueOf(videoDuration));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 178), String.valueOf(startTime));
        params.put(ByteDecoder.decode(new byte[]{}, 148), String.valueOf(playTime));
        params.put(ByteDecoder.decode(new byte[]{}, 47), String.valueOf(clickAreaType));

        params.put(ByteDecoder.decode(new byte[]{}, 135), String.valueOf(adInfo.getSettings() != null ? adInfo.getSettings().getLoadType() : -1));
        params.put(ByteDecoder.decode(new byte[]{}, 26), String.valueOf(adInfo.getDuration()));
        if (adInfo.getVersion() == 9) {
            params.put(ByteDecoder.decode(new byte[]{}, 64), String.valueOf(adInfo.getSubType()));
        }
        if (!TextUtils.isEmpty(materialType)) {
            byte[] bytes = materialType.getBytes();
            String encode = Base64.encodeToString(bytes, Base64.NO_WRAP);
            params.put(StringDecryptor.decryptToString(new byte[]{}, 199), encode);
        }
        if (adInfo.getVersion() == 9) {

            SlotConfig slotConfig = adInfo.getExposureInfo();
            if (slotConfig != null) {
                params.put(StringDecryptor.decryptToString(new byte[]{}, 225), slotConfig.isVisible() ? String.valueOf(1) : String.valueOf(0));
            }
        }

        params.put(ByteDecoder.decode(new byte[]{}, 21), String.valueOf(System.currentTimeMillis() - adInfo.getLoadTime()));
        params.put(ByteDecoder.decode(new byte[]{}, 159), String.valueOf(System.currentTimeMillis() - parseFirstLong(adInfo.getSettingsText())));
        AdBadgeUtils.putBadgeInfo(adInfo, params);

        ClientIdentity.putIdentifiers(params);

        HybridAdHelper.fillReportParams(ByteDecoder.decode(new byte[]{}, 217), params, adInfo);

        AdParamsFiller.putAdPriceExtras(adInfo, params);

        sendReport(adInfo.getSettingsText(), adInfo.getAdName(), action, null, params);
    }


    public static void reportAdTrack(AdInfo adInfo, String action, String lagPlatformUrl, String sessionId) {
        if (adInfo == null) {
            return;
        }
        try {
            Map<String, String> adTrackMap = new HashMap<>();
            adTrackMap.put(StringDecryptor.decryptToString(new byte[]{}, 200), ByteDecoder.decode(new byte[]{}, 42));
            adTrackMap.put(ByteDecoder.decode(new byte[]{}, 153), action);
            adTrackMap.put(StringDecryptor.decryptToString(new byte[]{}, 203), adInfo.getMediaType());
            adTrackMap.put(ByteDecoder.decode(new byte[]{}, 15), adInfo.getSource());
            adTrackMap.put(StringDecryptor.decryptToString(new byte[]{}, 239), adInfo.getDescription());
            adTrackMap.put(StringDecryptor.decryptToString(new byte[]{}, 159), String.valueOf(adInfo.getSettings().getLoadType()));
            AdBrandInfo brandInfo = adInfo.getVideoConfig();
            if (brandInfo != null) {
                adTrackMap.put(ByteDecoder.decode(new byte[]{}, 177), adInfo.getVideoConfig().getBrandName());
            } else {
                adTrackMap.put(ByteDecoder.decode(new byte[]{}, 114), adInfo.getEndcardInfo().getUrl());
            }
            adTrackMap.put(ByteDecoder.decode(new byte[]{}, 79), String.valueOf(adInfo.getDuration()));
            AdTrackInfo clickReport = new AdTrackInfo(AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 66), adTrackMap), ByteDecoder.decode(new byte[]{}, 222));
            clickReport.setAdTitle(adInfo.getSettingsText());
            clickReport.setLandingUrl(lagPlatformUrl);
            clickReport.setSourceName(sessionId);
            clickReport.setPlacementId(adInfo.getMediaType());
            submitReport(clickReport);
        } catch (Exception e) {
            // report failures are ignored
        }
    }


    static public void reportAdEvent(AdInfo adInfo, String placementId, String reqId, int style, int carouselCount, int displayMode, String action, Map<String, String> extra) {
        if (adInfo == null) return;

        Map<String, String> params = new HashMap<>();
        params.put(ByteDecoder.decode(new byte[]{}, 112), StringDecryptor.decryptToString(new byte[]{}, 198));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 150), reqId);
        params.put(ByteDecoder.decode(new byte[]{}, 46), adInfo.getSource());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 99), adInfo.getDescription());
        params.put(ByteDecoder.decode(new byte[]{}, 24), String.valueOf(adInfo.getSettings() != null ? adInfo.getSettings().getLoadType() : -1));
        params.put(ByteDecoder.decode(new byte[]{}, 109), String.valueOf(adInfo.getMaxCount()));
        if (null != adInfo.getVideoConfig()) {
            if (TextUtils.isEmpty(action)) {
                if (style == 1) {
                    params.put(ByteDecoder.decode(new byte[]{}, 108), String.valueOf(carouselCount));
                    params.put(ByteDecoder.decode(new byte[]{}, 63), ByteDecoder.decode(new byte[]{}, 243));
                } else {
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 226), StringDecryptor.decryptToString(new byte[]{}, 205));
                }
            } else {
                if (StringDecryptor.decryptToString(new byte[]{}, 243).equals(action)) {
                    params.put(ByteDecoder.decode(new byte[]{}, 108), String.valueOf(carouselCount));
                    params.put(ByteDecoder.decode(new byte[]{}, 63), ByteDecoder.decode(new byte[]{}, 243));
                } else {
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 226), StringDecryptor.decryptToString(new byte[]{}, 205));
                }
            }
            params.put(ByteDecoder.decode(new byte[]{}, 16), String.valueOf(style));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 221), adInfo.getVideoConfig().getBrandName());
        } else if (null != adInfo.getEndcardInfo()) {
            params.put(ByteDecoder.decode(new byte[]{}, 207), adInfo.getEndcardInfo().getUrl());
        }

        params.put(StringDecryptor.decryptToString(new byte[]{}, 46), String.valueOf(adInfo.getSubType()));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 65), String.valueOf(adInfo.getDuration()));
        params.put(ByteDecoder.decode(new byte[]{}, 62), String.valueOf(displayMode));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 174), String.valueOf(System.currentTimeMillis() - adInfo.getStartTime()));
        params.put(ByteDecoder.decode(new byte[]{}, 38), String.valueOf(System.currentTimeMillis() - parseFirstLong(adInfo.getSettingsText())));
        if (extra != null) {
            params.putAll(extra);
        }
        AdActionUtils.fillEventParams(adInfo, params);

        sendReport(adInfo.getSettingsText(), adInfo.getAdName(), placementId, null, params);

    }


    /**
     * Reports play progress; time and duration are only sent for play scene 1.
     */
    static public void reportPlayProgress(AdInfo adInfo, String adSessionId, String id, long time, long duration,
                                   String videoUrl, int playScenes) {
        if (adInfo == null) return;

        try {
            Map<String, String> params = new HashMap<>();
            params.put(StringDecryptor.decryptToString(new byte[]{}, 207), StringDecryptor.decryptToString(new byte[]{}, 143));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 163), adSessionId);
            params.put(StringDecryptor.decryptToString(new byte[]{}, 96), String.valueOf(playScenes));
            if (1 == playScenes) {
                params.put(ByteDecoder.decode(new byte[]{}, 215), String.valueOf(time));
                params.put(StringDecryptor.decryptToString(new byte[]{}, 147), String.valueOf(duration));
            }
            params.put(ByteDecoder.decode(new byte[]{}, 182), String.valueOf(adInfo.getSubType()));
            params.put(ByteDecoder.decode(new byte[]{}, 229), videoUrl);
            params.put(ByteDecoder.decode(new byte[]{}, 236), id);
            String url = AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 82), params);
            AdTrackInfo trackInfo = new AdTrackInfo(url, ByteDecoder.decode(new byte[]{}, 217));
            trackInfo.setCategory(adInfo.getAdName());
            trackInfo.setAdTitle(adInfo.getSettingsText());
            trackInfo.setPlacementId(adSessionId);
            submitReport(trackInfo);
        } catch (Exception e) {
            // report failures are ignored
        }
    }

    public static void reportAdEvent(AdInfo adInfo, String type, String token, String category, String positionId) {
        if (adInfo == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        
        if (!TextUtils.isEmpty(positionId)) {
            AdCacheEntry cacheEntry = AdCacheManager.getInstance().getCacheEntry(positionId);
            if (cacheEntry != null) {
                boolean isHaveCache = AdConfigManager.getInstance().isCacheEnabled()
                        && !TextUtils.isEmpty(AdCacheManager.getInstance().getCachePath(positionId));
                params.put(StringDecryptor.decryptToString(
                        new byte[]{}, 221), isHaveCache ? "1" : "0");
                params.put(StringDecryptor.decryptToString(
                        new byte[]{}, 37), "" + cacheEntry.count);
                params.put(ByteDecoder.decode(
                        new byte[]{}, 136), "" + cacheEntry.loadState);
            }
        }
        
        params.put(StringDecryptor.decryptToString(new byte[]{}, 89),
                ByteDecoder.decode(new byte[]{}, 159));
        params.put(ByteDecoder.decode(new byte[]{}, 219), token);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 15), adInfo.getSource());
        params.put(ByteDecoder.decode(new byte[]{}, 84), adInfo.getDescription());
        
        String brandName = adInfo.getVideoConfig() != null ? adInfo.getVideoConfig().getBrandName() : "";
        params.put(StringDecryptor.decryptToString(new byte[]{}, 1), brandName);
        
        params.put(StringDecryptor.decryptToString(new byte[]{}, 51), "" + adInfo.getDuration());
        params.put(ByteDecoder.decode(new byte[]{}, 103), category);
        
        int viewType = -1;
        if (adInfo.getSettings() != null) {
            viewType = adInfo.getSettings().getLoadType();
        }
        params.put(ByteDecoder.decode(new byte[]{}, 38), viewType + "");
        AdActionUtils.fillEventParams(adInfo, params);

        final String reportUrl = AdTrackInfo.fillReportUrl(ByteDecoder.decode(new byte[]{}, 243), params);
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
        boolean isCountWithDraw = countdownInfo != null && 1 == countdownInfo.getValue();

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
        params.put(StringDecryptor.decryptToString(new byte[]{}, 107), adInfo.getDescription());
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
        params.put(StringDecryptor.decryptToString(new byte[]{}, 35), adInfo.getDescription());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 135), adInfo.getSource());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 174), adInfo.getDuration() + "");
        if(adInfo.getVideoConfig() != null) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 5),
                    adInfo.getVideoConfig().getBrandName());
        } else if(adInfo.getEndcardInfo() != null) {
            params.put(ByteDecoder.decode(new byte[]{}, 169), adInfo.getEndcardInfo().getAppName());
        }
        params.put(ByteDecoder.decode(new byte[]{}, 112), adInfo.getSettings().getLoadType() + "");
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
        eventParams.put(StringDecryptor.decryptToString(new byte[]{}, 164), adInfo.getDescription());
        eventParams.put(ByteDecoder.decode(new byte[]{}, 120), adInfo.getSource());
        eventParams.put(StringDecryptor.decryptToString(new byte[]{}, 52), adInfo.getDuration() + "");
        if(adInfo.getVideoConfig() != null) {
            eventParams.put(ByteDecoder.decode(new byte[]{}, 137),
                    adInfo.getVideoConfig().getBrandName());
        } else if(adInfo.getEndcardInfo() != null) {
            eventParams.put(StringDecryptor.decryptToString(new byte[]{}, 113),
                    adInfo.getEndcardInfo().getAppName());
        }
        eventParams.put(ByteDecoder.decode(new byte[]{}, 101), adInfo.getSettings().getLoadType() + "");
        eventParams.put(StringDecryptor.decryptToString(
                new byte[]{}, 187), ResponseParser.AdConfig.mode + "");
        String reportUrl = AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 173), eventParams);
        AdTrackInfo trackInfo = new AdTrackInfo(reportUrl, StringDecryptor.decryptToString(
                new byte[]{}, 99));
        trackInfo.setAdTitle(adInfo.getSettingsText());
        trackInfo.setLandingUrl(type);
        trackInfo.setCategory(adInfo.getAdName());
        AdRecordStore.getInstance().insertRecord(trackInfo);
        ReportManager.getInstance().enqueueReport(trackInfo);
    }

    public static void reportAdStatus(AdInfo adInfo, boolean start, int popType) {
        int clickType;
        if (adInfo == null) {
            clickType = 0;
        } else {
            if(start) {
                clickType = adInfo.getClickMode();
            } else {
                clickType = adInfo.getShowMode();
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
        params.put(StringDecryptor.decryptToString(new byte[]{}, 86), adInfo.getDescription());
        params.put(ByteDecoder.decode(new byte[]{}, 132), adInfo.getSource());
        params.put(ByteDecoder.decode(new byte[]{}, 155), adInfo.getDuration() + "");
        if (!TextUtils.isEmpty(adInfo.getPackageName())) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 19),
                    adInfo.getPackageName() + "");
        }
        int adSiteId = -1;
        if (adInfo.getSettings() != null) {
            adSiteId = adInfo.getSettings().getLoadType();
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

    /**
     * 替换监测链接中的占位符后上报
     *
     * @param adInfo              广告信息
     * @param isSupportedTokenNum 是否支持tnum
     * @param tnum                写入链接的数值
     * @param rs                  不支持tnum时写入链接的数值
     * @param did                 上报附带的信息
     */
    public static void reportUrl(AdInfo adInfo, boolean isSupportedTokenNum, int tnum, int rs, String did) {
        if (adInfo == null || TextUtils.isEmpty(adInfo.getToken())) {
            return;
        }
        String reportUrl = adInfo.getToken();

        if (!isSupportedTokenNum) {//不支持tnum
            if (reportUrl.contains(ByteDecoder.decode(new byte[]{}, 250))) {
                reportUrl = reportUrl.replace(ByteDecoder.decode(new byte[]{}, 249), Codec.encode(String.valueOf(rs < 1 || rs > 3 ? 10001 : rs)));
            }
        } else {//支持tnum
            if (adInfo.getRepeatCount() == 2 && (tnum <= 0 || tnum > adInfo.getSize())) {
                if (reportUrl.contains(StringDecryptor.decryptToString(new byte[]{}, 223))) {
                    reportUrl = reportUrl.replace(StringDecryptor.decryptToString(new byte[]{}, 78), Codec.encode(String.valueOf(10001)));
                }
            }
        }
        if (reportUrl.contains(ByteDecoder.decode(new byte[]{}, 74))) {
            reportUrl = reportUrl.replace(ByteDecoder.decode(new byte[]{}, 0), Codec.encode(String.valueOf(tnum)));
        }
        AdTrackInfo model = new AdTrackInfo(reportUrl, StringDecryptor.decryptToString(new byte[]{}, 142));
        model.setDataVersion(1);
        model.setPageIndex(1);
        model.setLandingUrl(did);
        model.setAdItem(ApiConstants.AdEventType.TRACK);
        model.setPlacementId(adInfo.getMediaType());
        submitReport(model);
    }

    /**
     * 上报请求错误
     *
     * @param error          错误信息
     * @param pageLoadTimeout 决定adNum之后那一项所用的键
     */
    public static void reportError(AdError error, String mediaId, String sourceAppend, String positionId, int subMessageCode, int partnerType,
                                   int errorCode, int adNum, int showShowTemplateNum, int slotId, boolean pageLoadTimeout) {

        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 148), ByteDecoder.decode(new byte[]{}, 155));
        params.putAll(AdUtils.getPluginInfoMap());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 61), positionId);
        params.put(ByteDecoder.decode(new byte[]{}, 154), String.valueOf(errorCode));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 188), String.valueOf(2));
        params.put(ByteDecoder.decode(new byte[]{}, 128), error.getADID());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 139), error.getToken());
        params.put(ByteDecoder.decode(new byte[]{}, 125), error.getMaterialsIDs());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 107), String.valueOf(partnerType));
        params.put(ByteDecoder.decode(new byte[]{}, 106), String.valueOf(error.getErrorCode()));
        params.put(ByteDecoder.decode(new byte[]{}, 61), String.valueOf(adNum));
        params.put((pageLoadTimeout ? ByteDecoder.decode(new byte[]{-108, -3, -103, -54, -82, -59}, 246)
                : ByteDecoder.decode(new byte[]{-115, -23, -74, -59, -95, -54}, 236)), String.valueOf(showShowTemplateNum));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 31), String.valueOf(slotId));
        if (!ByteDecoder.decode(new byte[]{}, 26).equals(positionId)) {
            ByteDecoder.decode(new byte[]{}, 0).equals(positionId);
        }
        String requestDuration = String.valueOf(System.currentTimeMillis() - parseFirstLong(error.getRequestId()));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 45), requestDuration);
        String pTt = String.valueOf(getRecordTime(positionId));
        params.put(ByteDecoder.decode(new byte[]{}, 124), pTt);
        params.put(ByteDecoder.decode(new byte[]{}, 76), ByteDecoder.decode(new byte[]{}, 144));
        params.put(ByteDecoder.decode(new byte[]{}, 90), ByteDecoder.decode(new byte[]{}, 155));
        EventReport report = new EventReport();
        report.setEventType(ByteDecoder.decode(new byte[]{}, 72));
        report.setEventTime(StringDecryptor.decryptToString(new byte[]{}, 7));
        if (40218 == error.getErrorCode()
                || (error.getSubCode() >= 1 && error.getSubCode() <= 18)) {
            report.setExtra(String.valueOf(error.getSubCode()));
            report.setReason(error.getSubMsg());
        } else {
            report.setExtra(String.valueOf(-99));
            report.setReason(error.getErrorMsg());
        }
        HybridAdHelper.fillReportParams(ByteDecoder.decode(new byte[]{}, 198), params, null);
        sendReport(error.getRequestId(), mediaId, sourceAppend, report.toJson(), params);
    }

    public static void send(AdTrackInfo model) {
        submitReport(model);
    }

    public static void reportAdEvent(AdModel adModel, AdInfo adInfo, int pageIndex,
                                     int adCountOnPage, int indexOnPage, int retryTimes,
                                     String reqId, String did, int dislikeCount) {
        reportAdEvent(adModel, adInfo, pageIndex, adCountOnPage, indexOnPage, retryTimes, reqId, did, dislikeCount, null);

    }

    /**
     * 广告事件以及对应的参数
     *
     * @param pageIndex      页面序号
     * @param adCountOnPage  页面广告数
     * @param indexOnPage    序号
     * @param retryTimes     重试次数
     * @param reqId          请求id
     * @param dislikeCount   不喜欢个数
     * @param eventParamsMap 事件对应的参数，没有可以为空
     */
    public static void reportAdEvent(AdModel adModel, AdInfo adInfo, int pageIndex,
                                     int adCountOnPage, int indexOnPage, int retryTimes,
                                     String reqId, String did, int dislikeCount, Map<String, String> eventParamsMap) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (eventParamsMap != null) {
            params.putAll(eventParamsMap);
        }

        params.put(ByteDecoder.decode(new byte[]{}, 125), StringDecryptor.decryptToString(new byte[]{}, 238));
        params.putAll(AdUtils.getPluginInfoMap());
        params.put(ByteDecoder.decode(new byte[]{}, 164), reqId);
        params.put(ByteDecoder.decode(new byte[]{}, 33), adInfo.getSource());
        params.put(ByteDecoder.decode(new byte[]{}, 31), adInfo.getDescription());

        if (adInfo.getPlanDuration() == 1) {
            params.put(ByteDecoder.decode(new byte[]{}, 152), StringDecryptor.decryptToString(new byte[]{}, 84));
        }
        int videoState = 1;
        if (adInfo.getVideoConfig() != null) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 202), adInfo.getVideoConfig().getContentId());
            params.put(ByteDecoder.decode(new byte[]{}, 229), String.valueOf(videoState));
        } else if (adInfo.getEndcardInfo() != null) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 170), adInfo.getEndcardInfo().getId());
        }
        int showType = (adInfo.getSettings() == null ? -1 : adInfo.getSettings().getLoadType());
        params.put(ByteDecoder.decode(new byte[]{}, 216), String.valueOf(showType));
        if (showType == 41) {
            if (adModel != null) {
                String value = AdInfoUtil.isDeepLinkCached(adInfo) ? StringDecryptor.decryptToString(new byte[]{}, 42) : ByteDecoder.decode(new byte[]{}, 236);
                params.put(ByteDecoder.decode(new byte[]{}, 237), value);
            }
            params.put((adInfo.getPolicy() != null && adInfo.getPolicy().isEnabled()) ? StringDecryptor.decryptToString(new byte[]{}, 53) : StringDecryptor.decryptToString(new byte[]{}, 210),
                    (adInfo.getPolicy() != null && adInfo.getPolicy().isEnabled()) ? StringDecryptor.decryptToString(new byte[]{}, 31) : StringDecryptor.decryptToString(new byte[]{}, 24));
        }
        params.put((adInfo.getPolicy() != null && adInfo.getPolicy().getExtraValue() != null) ? StringDecryptor.decryptToString(new byte[]{}, 108) : StringDecryptor.decryptToString(new byte[]{}, 51),
                (adInfo.getPolicy() != null && adInfo.getPolicy().getExtraValue() != null) ? ByteDecoder.decode(new byte[]{}, 91) : ByteDecoder.decode(new byte[]{}, 239));
        params.put(ByteDecoder.decode(new byte[]{}, 247), String.valueOf(adInfo.getDuration()));
        // 页面序号
        params.put(ByteDecoder.decode(new byte[]{}, 11), String.valueOf(pageIndex));
        // 页面广告个数
        params.put(StringDecryptor.decryptToString(new byte[]{}, 25), String.valueOf(adCountOnPage));
        params.put(ByteDecoder.decode(new byte[]{}, 17), String.valueOf(indexOnPage));
        params.put(ByteDecoder.decode(new byte[]{}, 14), String.valueOf(retryTimes));

        params.put(StringDecryptor.decryptToString(new byte[]{}, 147), String.valueOf(dislikeCount));
        // 两个分支取值相同，只是键不同
        String canUseInfo = String.valueOf(ResponseParser.AdConfig.DEFAULT_STATE);
        params.put(adInfo.isSkipped() ? StringDecryptor.decryptToString(new byte[]{}, 231) : StringDecryptor.decryptToString(new byte[]{}, 93), canUseInfo);
        if (adModel != null) {
            AdItem adItem = adModel.getAdItem();
            if (adItem != null && adItem.isValid()) {
                byte[] bytes = adItem.getTitle().getBytes();
                String base64Desc = Base64.encodeToString(bytes, Base64.NO_WRAP);
                params.put(StringDecryptor.decryptToString(new byte[]{}, 200), base64Desc);
            }
        }
        // 样式值为1或2时加1上报，其余按1上报
        int styleValue = 1;
        if (adInfo.getPolicy() != null && adInfo.getPolicy().getShowStyle() != null) {
            int value = adInfo.getPolicy().getShowStyle().getValue();
            if (value == 1 || value == 2) {
                styleValue = value + 1;
            }
        }
        params.put(StringDecryptor.decryptToString(new byte[]{}, 39), String.valueOf(styleValue));

        params.put(StringDecryptor.decryptToString(new byte[]{}, 69), String.valueOf(adInfo.getMaxCount()));

        SlotConfig slotConfig = adInfo.getExposureInfo();
        if (slotConfig != null && slotConfig.isEnabled() && slotConfig.isValid()) {
            params.put(ByteDecoder.decode(new byte[]{}, 61), slotConfig.getName());
            params.put(StringDecryptor.decryptToString(new byte[]{}, 238), slotConfig.getValue());
            params.put(StringDecryptor.decryptToString(new byte[]{}, 61), String.valueOf(slotConfig.getLevel()));
        }

        long currentTime = System.currentTimeMillis();

        String cst = String.valueOf((currentTime - parseFirstLong(adInfo.getSettingsText())));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 104), cst);

        String pat = String.valueOf((currentTime - adInfo.getLoadTime()));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 83), pat);
        AdConfig adConfig = adInfo.getPolicy();
        Article article = adInfo.getDownloadInfo();
        if (adConfig != null && article != null) {
            String v = String.valueOf(adConfig.getSplashDelay());
            params.put(ByteDecoder.decode(new byte[]{}, 135), v);
            String c = String.valueOf(adConfig.getRetryLimit());
            params.put(ByteDecoder.decode(new byte[]{}, 164), c);
            String eas = String.valueOf(AdStrategyManager.getInstance().getStrategy(article.getAuthor()));
            params.put(ByteDecoder.decode(new byte[]{}, 101), eas);
        }
        if (article != null && adInfo.isLinkType()) {
            boolean isDeepLinkExisted = CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(), article.getAuthor());
            params.put(StringDecryptor.decryptToString(new byte[]{}, 223), (isDeepLinkExisted ? StringDecryptor.decryptToString(new byte[]{}, 72) : ByteDecoder.decode(new byte[]{}, 243)));
        }
        if (adConfig != null) {
            String adt = String.valueOf((adInfo.isVisible() ? (System.currentTimeMillis() - adInfo.getLoadTime()) : adConfig.getLoadTimeout()));
            params.put(ByteDecoder.decode(new byte[]{}, 10), adt);
        }
        // 获取角标信息
        AdBadgeUtils.putBadgeInfo(adInfo, params);

        AdActionUtils.fillEventParams(adInfo, params);
        // identifier
        ClientIdentity.putIdentifiers(params);
        if (adModel != null) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 209), AdInfoUtil.isDeepLinkCached(adInfo) ? StringDecryptor.decryptToString(new byte[]{}, 3) : StringDecryptor.decryptToString(new byte[]{}, 148));
        }

        NativeSmallCardAd.putAdExtras(adInfo, params);

        params.put(StringDecryptor.decryptToString(new byte[]{}, 33), adInfo.isVisible() ? StringDecryptor.decryptToString(new byte[]{}, 157) : StringDecryptor.decryptToString(new byte[]{}, 142));
        HybridAdHelper.fillReportParams(StringDecryptor.decryptToString(new byte[]{}, 157), params, adInfo);
        AdParamsFiller.putAdPriceExtras(adInfo, params);
        String url = AdTrackInfo.fillReportUrl(ByteDecoder.decode(new byte[]{}, 25), params);
        AdTrackInfo model = new AdTrackInfo(url, StringDecryptor.decryptToString(new byte[]{}, 243));
        model.setCategory(adInfo.getAdName());
        model.setAdTitle(adInfo.getSettingsText());
        model.setLandingUrl(did);
        model.setDataVersion(adInfo.getStatus());
        submitReport(model);
    }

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
        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 45), adInfo.getDescription());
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
        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 31), String.valueOf(adInfo.getSettings().getLoadType()));
        if (adInfo.getVideoConfig() != null) {
            reportParams.put(ByteDecoder.decode(new byte[]{}, 225), String.valueOf(1));
            reportParams.put(ByteDecoder.decode(new byte[]{}, 71), adInfo.getVideoConfig().getActionUrl());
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
                reportParams.put(ByteDecoder.decode(new byte[]{}, 245), (CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(), articleData.getAuthor()) ? ByteDecoder.decode(new byte[]{}, 71) : StringDecryptor.decryptToString(new byte[]{}, 157)));
            }
        }

        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 221), String.valueOf(adInfo.getDuration()));
        reportParams.put(ByteDecoder.decode(new byte[]{}, 143), String.valueOf(getAdStyleType(adInfo)));
        long nowTime = System.currentTimeMillis();
        reportParams.put(ByteDecoder.decode(new byte[]{}, 212), String.valueOf(nowTime - parseFirstLong(adInfo.getSettingsText())));
        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 109), String.valueOf(nowTime - adInfo.getLoadTime()));
        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 19), String.valueOf(adInfo.isVisible() ?
                (System.currentTimeMillis() - adInfo.getLoadTime()) : adInfo.getPolicy().getDuration()));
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
        info.setAdTitle(adInfo.getSettingsText());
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
        params.put(StringDecryptor.decryptToString(new byte[]{}, 92), adInfo.getDescription());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 127), adInfo.getSource());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 61), String.valueOf(adInfo.getDuration()));
        if (adInfo.getVideoConfig() != null) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 183), adInfo.getVideoConfig().getActionUrl());
        } else if (adInfo.getEndcardInfo() != null) {
            params.put(ByteDecoder.decode(new byte[]{}, 138), adInfo.getEndcardInfo().getUrl());
        }
        params.put(ByteDecoder.decode(new byte[]{}, 114), String.valueOf(adInfo.getSettings() == null ? -1 : adInfo.getSettings().getLoadType()));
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
            params.put(StringDecryptor.decryptToString(new byte[]{}, 96), adInfo.getDescription());
            params.put(ByteDecoder.decode(new byte[]{}, 22), adInfo.getSource());
            params.put(ByteDecoder.decode(new byte[]{}, 159), String.valueOf(reason));
            if (reason == 0) {
                params.put(StringDecryptor.decryptToString(new byte[]{}, 161), errMsg);
                params.put(ByteDecoder.decode(new byte[]{}, 188), String.valueOf(resultCode));
            }
            SlotConfig flag = adInfo.getExposureInfo();
            if (flag != null) {
                params.put(StringDecryptor.decryptToString(new byte[]{}, 113), flag.getTitle());
                params.put(StringDecryptor.decryptToString(new byte[]{}, 113), flag.getDescription());
                params.put(ByteDecoder.decode(new byte[]{}, 188), String.valueOf(flag.getMode()));
            }
            String reportUrl = StringDecryptor.decryptToString(new byte[]{}, 89);
            AdTrackInfo info = new AdTrackInfo(AdTrackInfo.fillReportUrl(reportUrl, params), ByteDecoder.decode(new byte[]{}, 84));
            info.setCategory(adInfo.getAdName());
            info.setAdTitle(adInfo.getSettingsText());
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
            params.put(ByteDecoder.decode(new byte[]{}, 70), adInfo.getDescription());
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
            info.setAdTitle(adInfo.getSettingsText());
            info.setPlacementId(adName);
            submitReport(info);
        }
    }

    public static void reportWithExtra(String ex1, String ex2) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 4), ByteDecoder.decryptToString(new byte[]{}, 73));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 224), ex2);
        sendReport(null, null, null, null, params);
    }

    public static void reportPlayEvent(final String ex1, final String ex2, final String ex3, final int ex4, final int ex5, final int ex6, final int ex7, final int ex8, final int ex9, final boolean ex10) {
        ThreadManager.executeOnTaskPool(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(ByteDecoder.decryptToString(new byte[]{}, 29), StringDecryptor.decryptToString(new byte[]{}, 103));
                params.putAll(AdUtils.getPluginInfoMap());
                params.put(ByteDecoder.decryptToString(new byte[]{}, 56), ex3);
                params.put(StringDecryptor.decryptToString(new byte[]{}, 178), String.valueOf(ex4));
                params.put(ByteDecoder.decryptToString(new byte[]{}, 222), String.valueOf(ex6));
                params.put(StringDecryptor.decryptToString(new byte[]{}, 93), String.valueOf(ex5));
                if (ex10) {
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 105), String.valueOf(ex7));
                } else {
                    params.put(ByteDecoder.decryptToString(new byte[]{}, 77), String.valueOf(ex7));
                }
                params.put(StringDecryptor.decryptToString(new byte[]{}, 85), String.valueOf(ex8));
                // Privacy fields are optional; stop adding them at the first failure
                try {
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 226), PrivacyInfoManager.getInstance().getImeiFromController());
                    params.put(ByteDecoder.decryptToString(new byte[]{}, 36), PrivacyInfoManager.getInstance().getOaidFromController());
                    params.put(ByteDecoder.decryptToString(new byte[]{}, 208), PrivacyInfoManager.getInstance().getLatLng());
                } catch (Exception ignored) {
                }
                String time = String.valueOf(System.currentTimeMillis() - AdReportUtils.parseFirstLong(ex2));
                params.put(ByteDecoder.decryptToString(new byte[]{}, 219), time);
                AdTrackInfo info = new AdTrackInfo(AdTrackInfo.fillReportUrl(ByteDecoder.decryptToString(new byte[]{}, 100), params), StringDecryptor.decryptToString(new byte[]{}, 17));
                info.setAdTitle(ex1);
                info.setCategory(ex2);
                info.setPlacementId(ex3);
                AdReportUtils.send(info);
            }
        });
    }

    public static void reportPlayStatus(final String ex1, final String ex2, final String ex3, final int ex4, final int ex5, final int ex6, final int ex7, final int ex8, final boolean ex9) {
        ThreadManager.executeOnTaskPool(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringDecryptor.decryptToString(new byte[]{}, 123), ByteDecoder.decryptToString(new byte[]{}, 8));
                params.putAll(AdUtils.getPluginInfoMap());
                params.put(ByteDecoder.decryptToString(new byte[]{}, 38), ex3);
                params.put(ByteDecoder.decryptToString(new byte[]{}, 37), String.valueOf(ex4));
                params.put(StringDecryptor.decryptToString(new byte[]{}, 176), String.valueOf(ex6));
                params.put(StringDecryptor.decryptToString(new byte[]{}, 159), String.valueOf(ex5));
                if (ex9) {
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 13), String.valueOf(ex7));
                } else {
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 165), String.valueOf(ex7));
                }
                params.put(StringDecryptor.decryptToString(new byte[]{}, 66), String.valueOf(ex8));
                params.put(ByteDecoder.decryptToString(new byte[]{}, 248), String.valueOf(System.currentTimeMillis() - AdReportUtils.parseFirstLong(ex2)));
                // Privacy fields are optional; stop adding them at the first failure
                try {
                    params.put(ByteDecoder.decryptToString(new byte[]{}, 27), PrivacyInfoManager.getInstance().getImeiFromController());
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 165), PrivacyInfoManager.getInstance().getOaidFromController());
                    params.put(ByteDecoder.decryptToString(new byte[]{}, 103), PrivacyInfoManager.getInstance().getLatLng());
                } catch (Exception ignored) {
                }
                AdTrackInfo info = new AdTrackInfo(AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 171), params), StringDecryptor.decryptToString(new byte[]{}, 137));
                info.setAdTitle(ex1);
                info.setCategory(ex2);
                info.setPlacementId(ex3);
                AdReportUtils.send(info);
            }
        });
    }

    public static void reportAdRequest(String adTitle, String category, String placementId, int adCount, String adType, String extra1, String extra2, String startTime, String errorCode, boolean flag) {
        reportAdResult(adTitle, category, placementId, String.valueOf(adCount), adType, extra1, extra2, startTime, errorCode, -999, 1, flag);
    }

    public static void reportRequestResult(final String ex1, final String ex2, final String ex3, final String ex4, final int ex5, final int ex6, final int ex7, final int ex8, final int ex9, final int ex10, final int ex11, final int ex12, final boolean ex13) {
        ThreadManager.executeOnTaskPool(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringDecryptor.decryptToString(new byte[]{}, 26), ByteDecoder.decryptToString(new byte[]{}, 106));
                params.putAll(AdUtils.getPluginInfoMap());
                params.put(StringDecryptor.decryptToString(new byte[]{}, 123), ex1);
                params.put(ByteDecoder.decryptToString(new byte[]{}, 219), String.valueOf(ex8));
                params.put(StringDecryptor.decryptToString(new byte[]{}, 38), String.valueOf(ex7));
                params.put(ByteDecoder.decryptToString(new byte[]{}, 231), String.valueOf(ex6));
                params.put(ByteDecoder.decryptToString(new byte[]{}, 197), String.valueOf(ex9));
                if (ex13) {
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 32), String.valueOf(ex12));
                } else {
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 54), String.valueOf(ex12));
                }
                params.put(ByteDecoder.decryptToString(new byte[]{}, 6), String.valueOf(ex10));
                if (ex11 != -1) {
                    params.put(ByteDecoder.decryptToString(new byte[]{}, 82), String.valueOf(ex11));
                }
                // Privacy fields are optional; stop adding them at the first failure
                try {
                    params.put(ByteDecoder.decryptToString(new byte[]{}, 34), PrivacyInfoManager.getInstance().getImeiFromController());
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 214), PrivacyInfoManager.getInstance().getOaidFromController());
                    params.put(ByteDecoder.decryptToString(new byte[]{}, 63), PrivacyInfoManager.getInstance().getLatLng());
                } catch (Exception ignored) {
                }
                params.put(ByteDecoder.decryptToString(new byte[]{}, 108), String.valueOf(System.currentTimeMillis() - AdReportUtils.parseFirstLong(ex2)));
                AdReportUtils.sendAdEventData(ex2, ex3, ex4, null, params);
            }
        });
    }

    public static void reportAdDisplay(String adTitle, String category, String placementId, String adType, int adCount, int clickArea, int producetType, int extraCode, String extraInfo, int index, boolean flag) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ByteDecoder.decryptToString(new byte[]{}, 136), StringDecryptor.decryptToString(new byte[]{}, 74));
        params.putAll(AdUtils.getPluginInfoMap());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 91), placementId);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 232), adType);
        params.put(ByteDecoder.decryptToString(new byte[]{}, 186), String.valueOf(adCount));
        params.put(ByteDecoder.decryptToString(new byte[]{}, 19), String.valueOf(clickArea));
        params.put(ByteDecoder.decryptToString(new byte[]{}, 119), String.valueOf(producetType));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 32), String.valueOf(extraCode));
        params.put(ByteDecoder.decryptToString(new byte[]{}, 128), extraInfo);
        if (flag) {
            params.put(StringDecryptor.decryptToString(new byte[]{98, 119, 90, 105, 77, 86, 85, 43, 10}, 13), String.valueOf(index));
        } else {
            params.put(StringDecryptor.decryptToString(new byte[]{81, 83, 86, 54, 67, 87, 48, 71, 10}, 32), String.valueOf(index));
        }
        params.put(StringDecryptor.decryptToString(new byte[]{}, 117), String.valueOf(System.currentTimeMillis() - AdReportUtils.parseFirstLong(category)));
        params.put(ByteDecoder.decryptToString(new byte[]{}, 240), String.valueOf(AdReportUtils.getRecordTime(placementId)));
        HybridAdHelper.fillReportParams(ByteDecoder.decryptToString(new byte[]{}, 2), params, null);
        AdTrackInfo info = new AdTrackInfo(AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 225), params), ByteDecoder.decryptToString(new byte[]{}, 212));
        info.setAdTitle(adTitle);
        info.setCategory(category);
        info.setPlacementId(placementId);
        AdReportUtils.submitReport(info);
    }

    public static void reportSimpleEvent(String adId, String group, String adType, String extraInfo, int selfRender, String detail) {
        AdReportUtils.reportAdEvent(adId, group, adType, extraInfo, selfRender, detail, false, null);
    }

    public static void reportMultiEvent(String adId, String group, String adType, String extraInfo, int selfRender, String detail, String subject, String msg, List<Long> startTime, String appId) {
        AdReportUtils.reportAdInfo(adId, group, adType, extraInfo, selfRender, detail, subject, msg, startTime, appId, null);
    }

    public static void reportAdInfo(String ex1, String ex2, String ex3, String ex4, int ex5, String ex6, String ex7, String ex8, List<Long> ex9, String ex10, String ex11) {
        Map<String, String> params = new HashMap<String, String>();
        if (ex9 != null && ex9.size() > 0) {
            long sum = 0;
            for (Long time : ex9) {
                sum += time;
            }
            params.put(StringDecryptor.decryptToString(new byte[]{}, 193), String.valueOf(sum));
            params.put(ByteDecoder.decryptToString(new byte[]{}, 29), String.valueOf(ex9.size()));
        }
        if (!TextUtils.isEmpty(ex1)) {
            AdCacheEntry cacheInfo = AdCacheManager.getInstance().getCacheEntry(ex1);
            if (cacheInfo != null) {
                boolean useCache = AdConfigManager.getInstance().isCacheEnabled() && !TextUtils.isEmpty(AdCacheManager.getInstance().getCachePath(ex1));
                params.put(ByteDecoder.decryptToString(new byte[]{}, 87), String.valueOf(useCache ? 1 : 0));
                params.put(StringDecryptor.decryptToString(new byte[]{}, 211), String.valueOf(cacheInfo.count));
                params.put(StringDecryptor.decryptToString(new byte[]{}, 34), String.valueOf(cacheInfo.loadState));
                params.put(ByteDecoder.decryptToString(new byte[]{}, 159), cacheInfo.sourceName);
            }
        }
        params.put(StringDecryptor.decryptToString(new byte[]{}, 12), StringDecryptor.decryptToString(new byte[]{}, 237));
        params.put(ByteDecoder.decryptToString(new byte[]{}, 63), ex1);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 171), ex2);
        params.put(ByteDecoder.decryptToString(new byte[]{}, 222), ex3);
        params.put(ByteDecoder.decryptToString(new byte[]{}, 131), ex4);
        params.put(ByteDecoder.decryptToString(new byte[]{}, 84), String.valueOf(ex5));
        params.put(ByteDecoder.decryptToString(new byte[]{}, 76), ex6);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 245), String.valueOf(DeviceInfo.getInstance(GalbeTecHelper.from().getContext()).getPlatformCode()));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 32), ex10);
        if (!TextUtils.isEmpty(ex11)) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 173), ex11);
        }
        AdReportUtils.sendReport(ex8, ex7, null, null, params);
    }

    public static void reportAdEvent(String id, String category, String name, String scene,
                                     int tp_scene, String reason, boolean postStatus,
                                     String closeById) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 146),
                StringDecryptor.decryptToString(new byte[]{}, 196));
        params.put(ByteDecoder.decode(new byte[]{}, 38), id);
        params.put(postStatus ? StringDecryptor.decryptToString(new byte[]{}, 242)
                : ByteDecoder.decode(new byte[]{}, 230), category);
        if (closeById != null)
            params.put(ByteDecoder.decode(new byte[]{}, 180), closeById);
        params.put(ByteDecoder.decode(new byte[]{}, 18), reason);
        String tptime = String.valueOf(System.currentTimeMillis() - parseFirstLong(name));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 105), tptime);
        String ad_state = String.valueOf(GalbeTecHelper.from().getAdState());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 41), ad_state);
        String count = String.valueOf(tp_scene);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 80), count);
        sendReport(name, scene, null, null, params);
    }

    public static void reportSimpleEvent(String id, String category, String name, String scene, String reason) {
        reportSimpleEvent(id, category, name, scene, 1, reason);
    }

    public static void sendAdEvent(String platform, String category, String id, String name,
                                   String reason, int duration, boolean result) {
        AdTrackInfo adTrackInfo;
        Map<String, String> params = new HashMap<>();
        params.put(ByteDecoder.decode(new byte[]{}, 130), ByteDecoder.decode(new byte[]{}, 9));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 36), platform);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 4), id);
        params.put(result ? StringDecryptor.decryptToString(new byte[]{(byte)103, (byte)117, (byte)117, (byte)80, (byte)51, (byte)76, (byte)106, (byte)84, (byte)10
        }, 224) : StringDecryptor.decryptToString(new byte[]{(byte)85, (byte)106, (byte)90, (byte)112, (byte)71, (byte)110, (byte)52, (byte)86, (byte)10
        }, 51), category);
        if (duration != -1)
            params.put(StringDecryptor.decryptToString(new byte[]{}, 27), String.valueOf(duration));
        String nonceReportUrl = AdTrackInfo.fillReportUrl(ByteDecoder.decode(new byte[]{}, 213), params);
        adTrackInfo = new AdTrackInfo(nonceReportUrl, ByteDecoder.decode(new byte[]{}, 133));
        adTrackInfo.setCategory(name);
        adTrackInfo.setAdTitle(reason);
        adTrackInfo.setPlacementId(platform);
        submitReport(adTrackInfo);
    }

    public static void reportAdDetail(String position_id, String category_id, String nonce_id,
                                      String scene, String reason, int tp_scene, boolean reportType,
                                      boolean adSource) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 104),
                StringDecryptor.decryptToString(new byte[]{}, 97));
        params.putAll(AdUtils.getPluginInfoMap());
        params.put(ByteDecoder.decode(new byte[]{}, 19), position_id);
        params.put(ByteDecoder.decode(new byte[]{}, 27), nonce_id);
        String tp_scene_str = String.valueOf(tp_scene);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 108), tp_scene_str);
        String rit_str = AdReportHelper.defaultIfEmpty("");
        params.put(ByteDecoder.decode(new byte[]{}, 254), rit_str);
        params.put(adSource ? ByteDecoder.decode(new byte[]{}, 164)
                : StringDecryptor.decryptToString(new byte[]{}, 248), category_id);
        params.put(ByteDecoder.decode(new byte[]{}, 14), String.valueOf(reportType ? 2 : 1));
        long tptime = System.currentTimeMillis() - parseFirstLong(scene);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 140), String.valueOf(tptime));
        ClientIdentity.putIdentifiers(params);
        sendReport(scene, reason, null, null, params);
    }

    public static void reportAdTiming(String pkg, String req_id, String yz_m, String scene,
                                      String reason, long tp_reason, int tp_scene, boolean isCache) {
        Map<String, String> params = new HashMap<>();
        params.put(ByteDecoder.decode(new byte[]{}, 4), ByteDecoder.decode(new byte[]{}, 68));
        params.putAll(AdUtils.getPluginInfoMap());
        params.put(ByteDecoder.decode(new byte[]{}, 250), pkg);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 77), yz_m);
        String tptime = String.valueOf(tp_reason);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 2), tptime);
        String count = String.valueOf(tp_scene);
        params.put(ByteDecoder.decode(new byte[]{}, 175), count);
        params.put(isCache ? ByteDecoder.decode(new byte[]{(byte)-21, (byte)-126, (byte)-26, (byte)-75, (byte)-47, (byte)-70
        }, 137) : ByteDecoder.decode(new byte[]{(byte)-40, (byte)-68, (byte)-29, (byte)-112, (byte)-12, (byte)-97
        }, 185), req_id);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 48), String.valueOf(tp_reason));
        long tptime_long = System.currentTimeMillis() - parseFirstLong(scene);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 153), String.valueOf(tptime_long));
        ClientIdentity.putIdentifiers(params);
        AdParamsFiller.putAdPriceExtras(null, params);
        AdEventSender.fillReportParams(ByteDecoder.decode(new byte[]{}, 80), params, null);
        sendReport(scene, reason, null, null, params);
    }

    public static void reportAdResult(String pkg, String reqId, String yzM, String scene,
                                      String adFrom, String errorCode, String errorMsg,
                                      String adPriceId, String tpId, int tpReason,
                                      int tpScene, boolean isCache) {
        Map<String, String> params = new HashMap<>();
        params.put(ByteDecoder.decode(new byte[]{}, 142), StringDecryptor.decryptToString(new byte[]{}, 11));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 163), pkg);
        if (isCache)
            params.put(StringDecryptor.decryptToString(new byte[]{}, 131),
                    TextUtils.isEmpty(scene) ? StringDecryptor.decryptToString(new byte[]{}, 68) : scene);
        else {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 185), scene);
            params.put(StringDecryptor.decryptToString(new byte[]{}, 108), yzM);
        }
        params.put(ByteDecoder.decode(new byte[]{}, 158), reqId);
        params.put(ByteDecoder.decode(new byte[]{}, 215), errorCode);
        params.put(ByteDecoder.decode(new byte[]{}, 169), adFrom);
        params.put(ByteDecoder.decode(new byte[]{}, 5), tpId);
        if (-999 != tpReason) {
            String tpReason_String = String.valueOf(tpReason);
            params.put(StringDecryptor.decryptToString(new byte[]{}, 228), tpReason_String);
        }
        String tptime_long = String.valueOf(System.currentTimeMillis() - parseFirstLong(adPriceId));
        params.put(ByteDecoder.decode(new byte[]{}, 165), tptime_long);
        String yz_m_long = String.valueOf(getRecordTime(pkg));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 219), yz_m_long);
        String count = String.valueOf(tpScene);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 248), count);
        sendReport(adPriceId, errorMsg, null, null, params);
    }

    public static void sendAdEvent(String platform, String category, String id,
                                   String name, String reason, boolean result) {
        sendAdEvent(platform, category, id, name, reason, -1, result);
    }

    public static void reportAdClick(String platform, String advertiseId, String linkUrl,
                                     String category, String name, String jumpType,
                                     boolean isCache) {
        Map<String, String> params = new HashMap<>();
        params.put(ByteDecoder.decode(new byte[]{}, 74), ByteDecoder.decode(new byte[]{}, 163));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 177), platform);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 45), advertiseId);
        params.put(ByteDecoder.decode(new byte[]{}, 56), jumpType);
        params.put(isCache ? ByteDecoder.decode(new byte[]{(byte)34, (byte)75, (byte)47, (byte)124, (byte)24, (byte)115
        }, 64) : ByteDecoder.decode(new byte[]{(byte)-12, (byte)-112, (byte)-49, (byte)-68, (byte)-40, (byte)-77
        }, 149), linkUrl);
        String clickUrl = StringDecryptor.decryptToString(new byte[]{}, 153);
        AdTrackInfo adTrackInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(clickUrl, params),
                ByteDecoder.decode(new byte[]{}, 112));
        adTrackInfo.setAdTitle(category);
        adTrackInfo.setCategory(name);
        adTrackInfo.setPlacementId(platform);
        submitReport(adTrackInfo);
    }

    public static void sendAdEventData(String platform, String category, String id, JSONObject data,
                                       Map params) {
        sendReport(platform, category, id, data, params);
    }

    public static void reportAdIds(String position_id, List<Integer> ids) {
        try {
            if (ids == null || ids.isEmpty()) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put(StringDecryptor.decryptToString(new byte[]{}, 86),
                    StringDecryptor.decryptToString(new byte[]{}, 108));
            params.put(ByteDecoder.decode(new byte[]{}, 12),
                    DeviceInfo.getInstance(GalbeTecHelper.from().getContext()).getPackageName());
            params.put(StringDecryptor.decryptToString(new byte[]{}, 205),
                    DeviceInfo.getInstance(GalbeTecHelper.from().getContext()).getAppVersionName());
            params.put(StringDecryptor.decryptToString(new byte[]{}, 201),
                    String.valueOf(DeviceInfo.getInstance(GalbeTecHelper.from().getContext()).getVersionCode()));

            JSONArray jsonArray = new JSONArray();
            for (int ts : ids) {
                JSONObject object = new JSONObject();
                object.put(ByteDecoder.decode(new byte[]{}, 132), String.valueOf(ts));
                object.put(ByteDecoder.decode(new byte[]{}, 7), StringDecryptor.decryptToString(new byte[]{}, 16));
                jsonArray.put(object);
            }
            params.put(ByteDecoder.decode(new byte[]{}, 142), jsonArray.toString());
            submitReport(new AdTrackInfo(AdTrackInfo.fillReportUrl(ByteDecoder.decode(new byte[]{}, 51), params),
                    StringDecryptor.decryptToString(new byte[]{}, 72)));
        } catch (Exception ex) {
            // reporting failures are ignored
        }
    }

    public static void reportExitFloatAds(String positionId, List<ExitFloatItem> exitFloatItems, int innerScene) {
        JSONArray jsonArray = new JSONArray();
        if (exitFloatItems != null && exitFloatItems.size() > 0) {
            for (ExitFloatItem exitFloatItems1 : exitFloatItems) {
                if (exitFloatItems1 == null) {
                    continue;
                }
                AdInfo adInfo = exitFloatItems1.getAdInfo();
                if (adInfo == null) {
                    continue;
                }
                JSONObject jsonObject = new JSONObject();
                if (!TextUtils.isEmpty(adInfo.getSource())) {
                    JsonUtils.putString(jsonObject, ByteDecoder.decode(new byte[]{}, 103), adInfo.getSource());
                }
                AdAppInfo appInfo = adInfo.getEndcardInfo();
                if (appInfo != null && !TextUtils.isEmpty(appInfo.getVersionName())) {
                    JsonUtils.putString(jsonObject, ByteDecoder.decode(new byte[]{}, 143), appInfo.getVersionName());
                }
                if (!TextUtils.isEmpty(adInfo.getDescription())) {
                    JsonUtils.putString(jsonObject, StringDecryptor.decryptToString(new byte[]{}, 6), adInfo.getDescription());
                }
                JsonUtils.putString(jsonObject, ByteDecoder.decode(new byte[]{}, 77), String.valueOf(innerScene));

                if (jsonObject.length() > 0) {
                    jsonArray.put(jsonObject);
                }
            }

            Map<String, String> params = new HashMap<>();
            params.put(ByteDecoder.decode(new byte[]{}, 14), ByteDecoder.decode(new byte[]{}, 210));
            params.put(ByteDecoder.decode(new byte[]{}, 7), positionId);
            params.put(StringDecryptor.decryptToString(new byte[]{}, 155), jsonArray.toString());
            AdTrackInfo adTrackInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 156), params),
                    StringDecryptor.decryptToString(new byte[]{}, 247));
            adTrackInfo.setPlacementId(positionId);
            submitReport(adTrackInfo);
        }
    }

    public static void sendReportAsync(final String name, final Map<String, String> params) {
        ThreadManager.getInstance().execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                boolean postAsync = TextUtils.equals(name, ByteDecoder.decode(new byte[]{}, 36))
                        || TextUtils.equals(name, ByteDecoder.decode(new byte[]{}, 186))
                        || TextUtils.equals(name, StringDecryptor.decryptToString(new byte[]{}, 29));

                if (postAsync) {
                    params.put(ByteDecoder.decode(new byte[]{}, 76), name);
                    String realUrl = AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 115), params);
                    AdTrackInfo adTrackInfo = new AdTrackInfo(realUrl, StringDecryptor.decryptToString(new byte[]{}, 183));
                    AdReportUtils.send(adTrackInfo);
                }
            }
        });
    }

    public static void reportAdInfo(List<AdInfo> adInfos, int adtype, int page_num, int width,
                                    String spot, String key, String open_url,
                                    String ad_traceid, int size, int count, int duration) {
        JSONArray arrayItems = new JSONArray();
        Map<String, String> extraMap = new HashMap<>();
        // 取最后一个非空广告的素材信息
        String[] pos = null;
        int playMode = 0;
        for (AdInfo adInfo : adInfos) {
            if (adInfo == null) {
                continue;
            }
            playMode = adInfo.getMaxCount();
            JSONObject item = new JSONObject();
            if (!TextUtils.isEmpty(adInfo.getDescription())) {
                String summary = adInfo.getDescription();
                JsonUtils.putString(item, StringDecryptor.decryptToString(new byte[]{}, 118), summary);
            }

            if (!TextUtils.isEmpty(adInfo.getSource())) {
                String source = adInfo.getSource();
                JsonUtils.putString(item, ByteDecoder.decode(new byte[]{}, 97), source);
            }
            if (adInfo.getDuration() != 0) {
                String duration1 = String.valueOf(adInfo.getDuration());
                JsonUtils.putString(item, ByteDecoder.decode(new byte[]{}, 68), duration1);
            }
            Article article = adInfo.getDownloadInfo();
            if (article != null) {
                if (adInfo.isLinkType()) {
                    String authType;
                    if (CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(), article.getAuthor())) {
                        authType = StringDecryptor.decryptToString(new byte[]{}, 20);
                    } else {
                        authType = StringDecryptor.decryptToString(new byte[]{}, 136);
                    }
                    JsonUtils.putString(item, ByteDecoder.decode(new byte[]{}, 232),
                            authType);
                }
            }
            String appName = "";
            AdAppInfo endcardInfo = adInfo.getEndcardInfo();
            AdBrandInfo videoConfig = adInfo.getVideoConfig();
            if (endcardInfo != null) {
                appName = endcardInfo.getAppName();
            }
            if (videoConfig != null) {
                appName = videoConfig.getBrandName();
            }
            if (!TextUtils.isEmpty(appName)) {
                JsonUtils.putString(item, ByteDecoder.decode(new byte[]{}, 130), appName);
            }
            String totalscore = String.valueOf(duration);
            JsonUtils.putString(item, ByteDecoder.decode(new byte[]{}, 48), totalscore);
            if (item.length() > 0) {
                arrayItems.put(item);
            }
            pos = getMaterialInfo(adInfo);
        }
        extraMap.put(StringDecryptor.decryptToString(new byte[]{}, 136), StringDecryptor.decryptToString(new byte[]{}, 95));
        extraMap.putAll(AdUtils.getPluginInfoMap());
        String totalscore = String.valueOf(page_num);
        extraMap.put(StringDecryptor.decryptToString(new byte[]{}, 48), totalscore);
        extraMap.put(StringDecryptor.decryptToString(new byte[]{}, 114), ad_traceid);
        extraMap.put(ByteDecoder.decode(new byte[]{}, 15), "1");
        extraMap.put(ByteDecoder.decode(new byte[]{}, 108), String.valueOf(adtype));
        String refreshCount = String.valueOf(playMode);
        extraMap.put(StringDecryptor.decryptToString(new byte[]{}, 190), refreshCount);
        String pagenum = String.valueOf(width);
        extraMap.put(ByteDecoder.decode(new byte[]{}, 201), pagenum);
        String actualSize = String.valueOf(size);
        extraMap.put(ByteDecoder.decode(new byte[]{}, 103), actualSize);
        String requestSize = String.valueOf(count);
        extraMap.put(ByteDecoder.decode(new byte[]{}, 82), requestSize);
        String infoItems = arrayItems.toString();
        extraMap.put(ByteDecoder.decode(new byte[]{}, 3), infoItems);
        long firstNetConnectTimeLong = System.currentTimeMillis() - parseFirstLong(spot);
        String firstNetConnectTime = String.valueOf(firstNetConnectTimeLong);
        extraMap.put(StringDecryptor.decryptToString(new byte[]{}, 2), firstNetConnectTime);
        String flashTf = String.valueOf(getRecordTime(ad_traceid));
        extraMap.put(StringDecryptor.decryptToString(new byte[]{}, 174), flashTf);

        if (pos != null) {
            String materialPath = pos[0];
            extraMap.put(StringDecryptor.decryptToString(new byte[]{}, 35), materialPath);
            String materialSize = pos[1];
            extraMap.put(StringDecryptor.decryptToString(new byte[]{}, 183), materialSize);
        }

        int refreshCount1 = 0;
        if (adInfos != null && !adInfos.isEmpty() && adInfos.get(0).getPolicy() != null) {
            refreshCount1 = adInfos.get(0).getPolicy().getRefreshCount();
            NativeSmallCardAd.putCardExtras(adInfos.get(0), extraMap);
        }
        String refreshCount2 = String.valueOf(refreshCount1);
        extraMap.put(StringDecryptor.decryptToString(new byte[]{}, 51), refreshCount2);
        AdInfo adInfo = adInfos.get(0);
        HybridAdHelper.fillReportParams(StringDecryptor.decryptToString(new byte[]{}, 208), extraMap, adInfo);
        EventReport eventReport = new EventReport();
        eventReport.setEventType(ByteDecoder.decode(new byte[]{}, 115));
        eventReport.setExtra(String.valueOf(-99));
        eventReport.setEventTime(String.valueOf(duration));
        eventReport.setReason("");
        sendReport(spot, key, open_url, eventReport.toJson(), extraMap);
    }

    /**
     * 发送广告信息
     */
    public static void reportAdInfoWithFlag(List<AdInfo> adInfos, int adtype, int page_num, int width,
                                            String spot, String key, String open_url,
                                            String ad_traceid, int size, int count, boolean isSummaryType) {
        JSONArray arrayItems = new JSONArray();
        Map<String, String> extraMap = new HashMap<>();
        // 取最后一个非空广告的素材信息
        String[] pos = null;
        int playMode = 0;
        for (AdInfo adInfo : adInfos) {
            if (adInfo == null) {
                continue;
            }
            playMode = adInfo.getMaxCount();

            JSONObject item = new JSONObject();
            if (!TextUtils.isEmpty(adInfo.getSource())) {
                String source = adInfo.getSource();
                JsonUtils.putString(item, ByteDecoder.decode(new byte[]{}, 19), source);
            }
            if (adInfo.getDuration() != 0) {
                String duration = String.valueOf(adInfo.getDuration());
                JsonUtils.putString(item, ByteDecoder.decode(new byte[]{}, 58), duration);
            }
            AdAppInfo endcardInfo = adInfo.getEndcardInfo();
            AdBrandInfo videoConfig = adInfo.getVideoConfig();
            String appName = "";
            if (endcardInfo != null) {
                appName = endcardInfo.getAppName();
            }
            if (videoConfig != null) {
                appName = videoConfig.getBrandName();
            }
            if (!TextUtils.isEmpty(appName)) {
                JsonUtils.putString(item, StringDecryptor.decryptToString(new byte[]{}, 146), appName);
            }
            if (!TextUtils.isEmpty(adInfo.getDescription())) {
                String summary = adInfo.getDescription();
                JsonUtils.putString(item, ByteDecoder.decode(new byte[]{}, 160), summary);
            }
            int adCount = adInfo.getSize();
            String totalcount = String.valueOf(adCount);
            JsonUtils.putString(item, ByteDecoder.decode(new byte[]{}, 203), totalcount);
            String videoType = "1";
            if (adInfo.getVideoConfig() != null) {
                videoType = "2";
            }
            JsonUtils.putString(item, StringDecryptor.decryptToString(new byte[]{}, 117), videoType);

            AdItem nativeAd = adInfo.getNativeAd();
            if (nativeAd != null) {
                String uiTitle = nativeAd.getTitle();
                if (!TextUtils.isEmpty(uiTitle)) {
                    String innerTitle = Base64.encodeToString(uiTitle.getBytes(), Base64.NO_WRAP);
                    JsonUtils.putString(item, ByteDecoder.decode(new byte[]{}, 217), innerTitle);
                }
            }
            AdItem bannerAd = adInfo.getBannerAd();
            if (bannerAd != null) {
                String bannerTitle = bannerAd.getTitle();
                if (!TextUtils.isEmpty(bannerTitle)) {
                    bannerTitle = Base64.encodeToString(bannerTitle.getBytes(), Base64.NO_WRAP);
                    JsonUtils.putString(item, ByteDecoder.decode(new byte[]{}, 230), bannerTitle);
                }
            }
            AdItem feedAd = adInfo.getFeedAd();
            if (feedAd != null) {
                String feedTitle = feedAd.getTitle();
                if (!TextUtils.isEmpty(feedTitle)) {
                    feedTitle = Base64.encodeToString(feedTitle.getBytes(), Base64.NO_WRAP);
                    JsonUtils.putString(item, StringDecryptor.decryptToString(new byte[]{}, 76), feedTitle);
                }
            }
            AdConfig policy = adInfo.getPolicy();
            if (policy != null) {
                String preloadCount = String.valueOf(policy.getPreloadCount());
                JsonUtils.putString(item, ByteDecoder.decode(new byte[]{}, 247), preloadCount);
                String respMaxCount = String.valueOf(policy.getMaxTotal());
                JsonUtils.putString(item, ByteDecoder.decode(new byte[]{}, 22), respMaxCount);

                Insets splashConfig = policy.getSplashConfig();
                if (splashConfig != null) {
                    String bottomMagin = String.valueOf(splashConfig.getBottom());
                    JsonUtils.putString(item, StringDecryptor.decryptToString(new byte[]{}, 124), bottomMagin);
                    String rightMagin = String.valueOf(splashConfig.getRight());
                    JsonUtils.putString(item, ByteDecoder.decode(new byte[]{}, 148), rightMagin);
                    String leftMagin = String.valueOf(splashConfig.getLeft());
                    JsonUtils.putString(item, ByteDecoder.decode(new byte[]{}, 206), leftMagin);
                    String topMagin = String.valueOf(splashConfig.getTop());
                    JsonUtils.putString(item, StringDecryptor.decryptToString(new byte[]{}, 199), topMagin);

                    Article downloadInfo = adInfo.getDownloadInfo();
                    if (downloadInfo != null) {
                        String authType = String.valueOf(
                                CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(), downloadInfo.getAuthor()) ? 1 : 0);
                        JsonUtils.putString(item, StringDecryptor.decryptToString(new byte[]{}, 198), authType);
                    }
                }
            }

            Article article = adInfo.getDownloadInfo();
            if (article != null) {
                if (adInfo.isLinkType()) {
                    String authType;
                    if (CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(), article.getAuthor())) {
                        authType = ByteDecoder.decode(new byte[]{}, 20);
                    } else {
                        authType = StringDecryptor.decryptToString(new byte[]{}, 197);
                    }
                    JsonUtils.putString(item, StringDecryptor.decryptToString(new byte[]{}, 236),
                            authType);
                }
            }

            if (item.length() > 0) {
                arrayItems.put(item);
            }
            pos = getMaterialInfo(adInfo);
        }
        extraMap.put(ByteDecoder.decode(new byte[]{}, 153), StringDecryptor.decryptToString(new byte[]{}, 132));
        extraMap.putAll(AdUtils.getPluginInfoMap());
        String totalscore = String.valueOf(page_num);
        extraMap.put(StringDecryptor.decryptToString(new byte[]{}, 36), totalscore);
        extraMap.put(StringDecryptor.decryptToString(new byte[]{}, 188), ad_traceid);
        extraMap.put(StringDecryptor.decryptToString(new byte[]{}, 184), "1");
        extraMap.put(ByteDecoder.decode(new byte[]{}, 152), String.valueOf(adtype));
        String refreshCount1 = String.valueOf(playMode);
        extraMap.put(ByteDecoder.decode(new byte[]{}, 75), refreshCount1);
        if (isSummaryType) {
            String actualSize = String.valueOf(width);
            extraMap.put(ByteDecoder.decode(new byte[]{}, 175), actualSize);
        } else {
            String actualSize = String.valueOf(width);
            extraMap.put(StringDecryptor.decryptToString(new byte[]{}, 168), actualSize);
        }
        String keyPageNum = String.valueOf(size);
        extraMap.put(ByteDecoder.decode(new byte[]{}, 140), keyPageNum);
        String requestSize = String.valueOf(count);
        extraMap.put(ByteDecoder.decode(new byte[]{}, 188), requestSize);
        String infoItem = arrayItems.toString();
        extraMap.put(StringDecryptor.decryptToString(new byte[]{}, 79), infoItem);
        long firstNetConnectTimeLong = System.currentTimeMillis() - parseFirstLong(spot);
        String firstNetConnectTime = String.valueOf(firstNetConnectTimeLong);
        extraMap.put(StringDecryptor.decryptToString(new byte[]{}, 146), firstNetConnectTime);
        String flashTf = String.valueOf(getRecordTime(ad_traceid));
        extraMap.put(ByteDecoder.decode(new byte[]{}, 35), flashTf);
        int refreshCount = 0;
        if (adInfos != null && !adInfos.isEmpty() && adInfos.get(0).getPolicy() != null) {
            refreshCount = adInfos.get(0).getPolicy().getRefreshCount();
        }
        String refreshCount2 = String.valueOf(refreshCount);
        extraMap.put(StringDecryptor.decryptToString(new byte[]{}, 202), refreshCount2);
        if (pos != null) {
            String materialPath = pos[0];
            extraMap.put(StringDecryptor.decryptToString(new byte[]{}, 220), materialPath);
            String materialSize = pos[1];
            extraMap.put(StringDecryptor.decryptToString(new byte[]{}, 70), materialSize);
        }
        if (adInfos != null && !adInfos.isEmpty() && adInfos.get(0) != null) {
            NativeSmallCardAd.putCardExtras(adInfos.get(0), extraMap);
            AdInfo adInfo1 = adInfos.get(0);
            HybridAdHelper.fillReportParams(ByteDecoder.decode(new byte[]{}, 210), extraMap, adInfo1);
        }
        EventReport eventReport = new EventReport();
        eventReport.setEventType(ByteDecoder.decode(new byte[]{}, 186));
        eventReport.setExtra(String.valueOf(-99));
        eventReport.setEventTime(String.valueOf(1));
        eventReport.setReason("");
        sendReport(spot, key, open_url, eventReport.toJson(), extraMap);
    }

    public static void reportAdBatch(List<AdInfo> adInfos, String traceId, int adTotalCount,
                                     int adBatchIndex, int batchCount) {
        if (adInfos == null || adInfos.size() == 0) {
            return;
        }
        JSONArray arrayItems = new JSONArray();

        for (AdInfo adInfo : adInfos) {
            if (adInfo == null) {
                continue;
            }
            JSONObject item = new JSONObject();
            if (!TextUtils.isEmpty(adInfo.getDescription())) {
                String summary = adInfo.getDescription();
                JsonUtils.putString(item, StringDecryptor.decryptToString(new byte[]{}, 209), summary);
            }

            if (!TextUtils.isEmpty(adInfo.getSource())) {
                String source = adInfo.getSource();
                JsonUtils.putString(item, StringDecryptor.decryptToString(new byte[]{}, 228), source);
            }
            if (adInfo.getDuration() != 0) {
                String duration = String.valueOf(adInfo.getDuration());
                JsonUtils.putString(item, ByteDecoder.decode(new byte[]{}, 33), duration);
            }
            AdAppInfo endcardInfo = adInfo.getEndcardInfo();
            String appName = "";
            if (endcardInfo != null) {
                appName = endcardInfo.getAppName();
            }
            if (!TextUtils.isEmpty(appName)) {
                JsonUtils.putString(item, StringDecryptor.decryptToString(new byte[]{}, 229), appName);
            }

            if (item.length() > 0) {
                arrayItems.put(item);
            }
        }
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put(ByteDecoder.decode(new byte[]{}, 29), ByteDecoder.decode(new byte[]{}, 65));
        extraMap.put(StringDecryptor.decryptToString(new byte[]{}, 84), traceId);
        String keyBAtchIndex = String.valueOf(adBatchIndex);
        extraMap.put(ByteDecoder.decode(new byte[]{}, 73), keyBAtchIndex);
        String keyRequestSize = String.valueOf(batchCount);
        extraMap.put(StringDecryptor.decryptToString(new byte[]{}, 121), keyRequestSize);
        String adspot = String.valueOf(adTotalCount);
        extraMap.put(ByteDecoder.decode(new byte[]{}, 222), adspot);
        String infoItems = arrayItems.toString();
        extraMap.put(ByteDecoder.decode(new byte[]{}, 42), infoItems);
        sendReport("", "", "", null, extraMap);
    }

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
            title = ad.getSource();
            AdAppInfo appInfo = ad.getEndcardInfo();
            AdBrandInfo brandInfo = ad.getVideoConfig();
            if (appInfo != null) {
                appName = appInfo.getAppName();
            } else {
                appName = title;
            }
            if (brandInfo != null) {
                appName = brandInfo.getBrandName();
            }
            displayType = ad.getDisplayType();
            title2 = ad.getSettingsText();
            subTitle = ad.getDescription();
        }
        String log = StringTable.decode(new byte[]{}, 191) + title;
        VADLog.d(StringDecryptor.decryptToString(new byte[]{}, 93), log);
        Map<String, String> reportParams = new HashMap<>();

        reportParams.put(StringTable.decode(new byte[]{}, 242), StringTable.decode(new byte[]{}, 80));

        Map<String,String> pluginMap = AdUtils.getPluginInfoMap();
        reportParams.putAll(pluginMap);

        reportParams.put(StringTable.decode(new byte[]{}, 169), String.valueOf(id));
        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 221), event);
        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 41), String.valueOf(1));
        reportParams.put(StringTable.decode(new byte[]{}, 202), title);
        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 51), appName);
        reportParams.put(StringTable.decode(new byte[]{}, 112), subTitle);
        reportParams.put(StringTable.decode(new byte[]{}, 80), String.valueOf(code));
        reportParams.put(StringTable.decode(new byte[]{}, 29), String.valueOf(AdActionUtils.getMaterialType(ad)));

        if (ad.getPolicy() == null || ad.getPolicy().getExperimentInfo() == null) {
            reportParams.put(StringTable.decode(new byte[]{}, 39), StringDecryptor.decryptToString(new byte[]{}, 39));
        } else {
            reportParams.put(StringTable.decode(new byte[]{}, 101), StringDecryptor.decryptToString(new byte[]{}, 102));
            reportParams.put(StringTable.decode(new byte[]{}, 7), String.valueOf(ad.getPolicy().getExperimentInfo()));
        }

        int adType;
        adType = ad.getAdStyle();

        reportParams.put(StringTable.decode(new byte[]{}, 8), String.valueOf(adType));

        if (adType == 41) {
            reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 166), AdInfoUtil.getDeepLink(ad) != null
                    ? StringDecryptor.decryptToString(new byte[]{}, 49) : StringDecryptor.decryptToString(new byte[]{}, 149));
            String jumpKey;
            String jumpType;
            if (ad.getPolicy() != null && ad.getPolicy().isDirectJump()) {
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
            reportParams.put(StringTable.decode(new byte[]{}, 80), String.valueOf(ad.getVideoConfig() == null ? "1" : "2"));
        }

        if (ad.getAdStyle() == 9) {
            reportParams.put(StringTable.decode(new byte[]{}, 225), String.valueOf(ad.getPlayerState()));
        }
        if (StringDecryptor.decryptToString(new byte[]{}, 22).equals(event) || StringTable.decode(new byte[]{}, 191).equals(event)) {
            reportParams.put(StringTable.decode(new byte[]{}, 51), String.valueOf(getAdStyleType(ad)));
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
        if (ad.getPolicy() != null && ad.getPolicy().getTemplateInfo() != null) {
            int size = ad.getPolicy().getTemplateInfo().getValue();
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

        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 246), String.valueOf(getRecordTime(event)));

        int reloadInterval = 0;
        if (ad.getPolicy() != null) {
            reloadInterval = ad.getPolicy().getRefreshInterval();
        }
        reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 67), String.valueOf(reloadInterval));

        AdBadgeUtils.putBadgeInfo(ad, reportParams);

        AdConfig adConfig = ad.getPolicy();

        if (null != adConfig) {
            reportParams.put(StringTable.decode(new byte[]{}, 54), String.valueOf(adConfig.getPreloadFlag()));
            reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 208), String.valueOf(adConfig.getPreloadCount()));
            Insets insets = adConfig.getSplashConfig();
            if (null != insets) {
                reportParams.put(StringTable.decode(new byte[]{}, 158), String.valueOf(insets.getRight()));
                reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 9), String.valueOf(insets.getTop()));
                reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 249), String.valueOf(insets.getLeft()));
                reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 115), String.valueOf(insets.getBottom()));
                AdDetailInfo articalInfo = ad.getDownloadInfo();
                if (articalInfo != null) {
                    int fileType = CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(), articalInfo.getPackageName()) ? 1 : 0;
                    reportParams.put(StringDecryptor.decryptToString(new byte[]{}, 115), String.valueOf(fileType));
                }
            }
        }

        AdDetailInfo card = ad.getDownloadInfo();
        if (card != null&&ad.isLinkType()) {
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
        JSONObject json = report.toJson();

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
                submitReport(info);
            }
        });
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

        String category = adInfo.getSource();
        map.put(StringTable.decode(new byte[]{}, 192), category);

        String adSubTitle = adInfo.getDescription();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 63), adSubTitle);

        String adSubText = AdActionUtils.getAppDescription(adInfo);
        map.put(StringTable.decode(new byte[]{}, 55), adSubText);

        int limit = adInfo.getDisplayType();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 221), String.valueOf(limit));

        map.put(StringDecryptor.decryptToString(new byte[]{}, 6), String.valueOf(event));

        if (index > 0) {
            map.put(StringDecryptor.decryptToString(new byte[]{}, 191), String.valueOf(index));
        }

        int adStyle = adInfo.getAdStyle();

        map.put(StringDecryptor.decryptToString(new byte[]{}, 248), String.valueOf(adStyle));

        map.put(StringTable.decode(new byte[]{}, 232), String.valueOf(id));

        String category2 = StringDecryptor.decryptToString(new byte[]{}, 208);
        AdTrackInfo adTrackInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(category2, map), StringTable.decode(new byte[]{}, 79));
        adTrackInfo.setCategory(adInfo.getPositionId());
        adTrackInfo.setAdTitle(adInfo.getSettingsText());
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

        String subTitle = adInfo.getDescription();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 246), subTitle);

        String category = adInfo.getSource();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 85), category);

        int limit = adInfo.getDisplayType();
        map.put(StringTable.decode(new byte[]{}, 116), String.valueOf(limit));

        String appName = "";

        AdAppInfo gameInfo = adInfo.getEndcardInfo();
        AdBrandInfo album = adInfo.getVideoConfig();
        if (album != null) {
            appName = album.getBrandName();
        } else if (gameInfo != null) {
            appName = gameInfo.getAppName();
        }

        map.put(StringDecryptor.decryptToString(new byte[]{}, 192), appName);

        AdDetailInfo video = adInfo.getDownloadInfo();
        if (video != null) {
            if (!TextUtils.isEmpty(video.getPackageName())) {
                map.put(StringTable.decode(new byte[]{}, 161), video.getPackageName());
            }

            map.put(StringTable.decode(new byte[]{}, 38), String.valueOf(video.getVersionCode()));
        }

        map.put(StringTable.decode(new byte[]{}, 10), String.valueOf(event));

        map.put(StringDecryptor.decryptToString(new byte[]{}, 225), String.valueOf(progress));

        map.put(StringTable.decode(new byte[]{}, 45), traceid);


        sendReport(adInfo.getSettingsText(), adInfo.getPositionId(), null, null, map);

    }

    public static void reportAdWithExtras2(final AdInfo adInfo, final String event, final Map<String, String> additionReportParams) {
        if (adInfo == null) {
            return;
        }
        ThreadManager.getInstance().execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Map<String, String> params = new HashMap<>(8);
                params.put(PrimaryDecoder.decode(new byte[]{}, 75), SecondaryDecoder.decode(new byte[]{}, 16));

                SlotBaseInfo player = adInfo.getPlayerConfig();
                params.put(PrimaryDecoder.decode(new byte[]{}, 24), player != null ? String.valueOf(player.getSlotType()) : PrimaryDecoder.decode(new byte[]{}, 46));
                params.putAll(additionReportParams);
                sendAdEventData(adInfo.getSettingsText(), adInfo.getAdName(), event, null, params);
            }
        });
    }

    static void submitReport(AdTrackInfo adTrackInfo) {
        if (adTrackInfo != null) {
            AdRecordStore.getInstance().insertRecord(adTrackInfo);
            ReportManager.getInstance().enqueueReport(adTrackInfo);
        }
    }

    public static void reportAdEvent2(AdModel adModel, AdInfo adInfo, int actionType, int customType, int position, int positionX, String activate_url, String appPkg, int attachWidth) {
        reportAdEventWithExtras(adModel, adInfo, actionType, customType, position, positionX, activate_url, appPkg, attachWidth, null);
    }

    public static void reportAdEventWithExtras(AdModel adModel, AdInfo adInfo, int actionType, int customType, int position, int startState, String activate_url, String appPkg, int attachWidth, Map<String, String> additions) {
        if (adInfo == null) {
            return;
        }

        adInfo.setStartTime(System.currentTimeMillis());
        Map<String, String> addition = new HashMap<>();
        if (additions != null) {
            addition.putAll(additions);
        }

        addition.put(SecondaryDecoder.decode(new byte[]{}, 205), PrimaryDecoder.decode(new byte[]{}, 219));
        addition.put(SecondaryDecoder.decode(new byte[]{}, 229), activate_url);
        addition.putAll(AdUtils.getPluginInfoMap());


        String source = adInfo.getSource();
        addition.put(SecondaryDecoder.decode(new byte[]{}, 174), source);

        String summary = adInfo.getDescription();
        addition.put(SecondaryDecoder.decode(new byte[]{}, 205), summary);

        String video_content_id;
        String video_content_id_k;
        if (adInfo.getVideoConfig() != null) {
            video_content_id = adInfo.getVideoConfig().getContentId();
            video_content_id_k = PrimaryDecoder.decode(new byte[]{}, 189);
            addition.put(video_content_id_k, video_content_id);

            addition.put(SecondaryDecoder.decode(new byte[]{}, 238), String.valueOf(1));
        } else if (adInfo.getEndcardInfo() != null) {
            String endCardId = adInfo.getEndcardInfo().getId();
            String endCardKey = PrimaryDecoder.decode(new byte[]{}, 145);
            addition.put(endCardKey, endCardId);
        }
        String video_time = String.valueOf(adInfo.getDuration());
        addition.put(PrimaryDecoder.decode(new byte[]{}, 126), video_time);
        String actiontype = String.valueOf(actionType);
        addition.put(PrimaryDecoder.decode(new byte[]{}, 68), actiontype);
        String customtype = String.valueOf(customType);
        addition.put(SecondaryDecoder.decode(new byte[]{}, 97), customtype);
        String clickposition = String.valueOf(position);
        addition.put(PrimaryDecoder.decode(new byte[]{}, 40), clickposition);
        String clickpositionX = String.valueOf(startState);
        addition.put(SecondaryDecoder.decode(new byte[]{}, 180), clickpositionX);
        String videoClickPosition = String.valueOf(attachWidth);
        addition.put(PrimaryDecoder.decode(new byte[]{}, 215), videoClickPosition);
        String isFrontendCache;
        String isFrontendCache_k;
        if (adInfo.isPreloaded()) {
            isFrontendCache = String.valueOf(CacheState.status);
            isFrontendCache_k = SecondaryDecoder.decode(new byte[]{}, 66);
        } else {
            isFrontendCache = String.valueOf(CacheState.status);
            isFrontendCache_k = SecondaryDecoder.decode(new byte[]{}, 30);
        }
        addition.put(isFrontendCache_k, isFrontendCache);
        if (adModel != null) {
            AdItem item = adModel.getAdItem();
            if (item != null && item.isValid()) {
                String message = Base64.encodeToString(item.getTitle().getBytes(), 2);
                String message_k = SecondaryDecoder.decode(new byte[]{}, 167);
                addition.put(message_k, message);
            }
        }
        AdConfig adConfig = adInfo.getPolicy();
        Article article = adInfo.getDownloadInfo();
        if (adConfig != null && article != null) {
            String splashOrientationP = String.valueOf(adInfo.getOrientation());
            String splashOrientationP_k = PrimaryDecoder.decode(new byte[]{}, 120);
            addition.put(splashOrientationP_k, splashOrientationP);
            String maxSequence = String.valueOf(adConfig.getMaxSequence());
            String maxSequence_k = SecondaryDecoder.decode(new byte[]{}, 159);
            addition.put(maxSequence_k, maxSequence);
            String cycle_count = String.valueOf(AdStrategyManager.getInstance().getCycleCount(article.getAuthor()));
            String cycle_count_k = PrimaryDecoder.decode(new byte[]{}, 111);
            addition.put(cycle_count_k, cycle_count);

        }

        // tactics 1 and 2 map to styles 2 and 3, anything else to 1
        int buttonStyle = 1;

        if (adInfo.getPolicy() != null && adInfo.getPolicy().getButtonConfig() != null) {
            int tactics = adInfo.getPolicy().getButtonConfig().getTactics();
            if (tactics == 1 || tactics == 2) {
                buttonStyle = tactics + 1;
            }
        }
        String style = String.valueOf(buttonStyle);
        addition.put(SecondaryDecoder.decode(new byte[]{}, 12), style);

        String strategy_key = String.valueOf(adInfo.getStrategyKey());
        addition.put(PrimaryDecoder.decode(new byte[]{}, 197), strategy_key);
        int requestType;
        if (adInfo.getSettings() == null) {
            requestType = -1;
        } else {
            requestType = adInfo.getSettings().getLoadType();
        }
        String request = String.valueOf(requestType);
        addition.put(SecondaryDecoder.decode(new byte[]{}, 244), request);

        SlotConfig slotConfig = adInfo.getExposureInfo();
        if (slotConfig != null && slotConfig.isEnabled() && slotConfig.isAvailable()) {
            String title_content = slotConfig.getTitle();
            addition.put(SecondaryDecoder.decode(new byte[]{}, 10), title_content);
            String desc_content = slotConfig.getDescription();
            addition.put(SecondaryDecoder.decode(new byte[]{}, 177), desc_content);
            String ab_test = String.valueOf(slotConfig.getTestGroup());
            addition.put(PrimaryDecoder.decode(new byte[]{}, 236), ab_test);
        }

        long currentTime = System.currentTimeMillis();
        String first_req_cost = String.valueOf(currentTime - parseFirstLong(adInfo.getSettingsText()));
        addition.put(PrimaryDecoder.decode(new byte[]{}, 137), first_req_cost);

        String request_cost = String.valueOf(currentTime - adInfo.getLoadTime());
        addition.put(PrimaryDecoder.decode(new byte[]{}, 214), request_cost);
        if (requestType == 41) {
            if (adModel != null) {
                addition.put(PrimaryDecoder.decode(new byte[]{}, 222), adInfo.isFeatureEnabled() ? PrimaryDecoder.decode(new byte[]{}, 240) : SecondaryDecoder.decode(new byte[]{}, 116));
            }

            if (adInfo.getPolicy() != null && adInfo.getPolicy().isEnabled()) {
                addition.put(SecondaryDecoder.decode(new byte[]{}, 148), PrimaryDecoder.decode(new byte[]{}, 109));
            } else {
                addition.put(SecondaryDecoder.decode(new byte[]{}, 177), SecondaryDecoder.decode(new byte[]{}, 172));
            }
        }

        AdBadgeUtils.putBadgeInfo(adInfo, addition);
        ClientIdentity.putIdentifiers(addition);
        HybridAdHelper.fillReportParams(SecondaryDecoder.decode(new byte[]{}, 164), addition, adInfo);
        AdParamsFiller.putAdPriceExtras(adInfo, addition);

        AdTrackInfo adTrackInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(SecondaryDecoder.decode(new byte[]{}, 62), addition), PrimaryDecoder.decode(new byte[]{}, 3));
        adTrackInfo.setCategory(adInfo.getAdName());
        adTrackInfo.setAdTitle(adInfo.getSettingsText());
        adTrackInfo.setLandingUrl(appPkg);
        adTrackInfo.setTrackParam(adInfo.getTrackParam());
        adTrackInfo.setClickUrl(activate_url);

        submitReport(adTrackInfo);
    }

    public static void reportAdStatus(AdModel adModel, AdInfo adInfo, int scene, int actionType, String sourceAppend, String appPkg, int splashOrientation, long exposure_duration, String desc, int video_time) {
        if (adInfo == null) return;

        adInfo.setStartTime(System.currentTimeMillis());
        Map<String, String> addition = new HashMap<>();

        addition.put(PrimaryDecoder.decode(new byte[]{}, 31), SecondaryDecoder.decode(new byte[]{}, 230));
        addition.putAll(AdUtils.getPluginInfoMap());

        addition.put(SecondaryDecoder.decode(new byte[]{}, 131), appPkg);

        String source = adInfo.getSource();
        addition.put(PrimaryDecoder.decode(new byte[]{}, 96), source);
        String summary = adInfo.getDescription();
        addition.put(SecondaryDecoder.decode(new byte[]{}, 42), summary);
        String exposure_duration_s = String.valueOf(exposure_duration);
        addition.put(SecondaryDecoder.decode(new byte[]{}, 236), exposure_duration_s);

        String pkg_status = String.valueOf(video_time);
        addition.put(SecondaryDecoder.decode(new byte[]{}, 249), pkg_status);

        String ext = String.valueOf(desc);
        if (adInfo.isPreloaded()) {
            addition.put(SecondaryDecoder.decode(new byte[]{}, 43), ext);
        } else {
            addition.put(SecondaryDecoder.decode(new byte[]{}, 139), ext);
        }

        String adType = String.valueOf(adInfo.getSettings().getLoadType());
        addition.put(PrimaryDecoder.decode(new byte[]{}, 73), adType);

        if (adInfo.getVideoConfig() != null) {
            String video_content_id = String.valueOf(1);
            addition.put(PrimaryDecoder.decode(new byte[]{}, 243), video_content_id);
            video_content_id = adInfo.getVideoConfig().getContentId();
            addition.put(PrimaryDecoder.decode(new byte[]{}, 225), video_content_id);
        } else if (adInfo.getEndcardInfo() != null) {
            String endCardId = adInfo.getEndcardInfo().getId();
            addition.put(SecondaryDecoder.decode(new byte[]{}, 42), endCardId);
        }

        if (adInfo.getSourceType() == 2) {
            addition.put(PrimaryDecoder.decode(new byte[]{}, 223), String.valueOf(scene));
            if (scene == 2) {
                addition.put(SecondaryDecoder.decode(new byte[]{}, 154), String.valueOf(actionType));
            }
            addition.put(SecondaryDecoder.decode(new byte[]{}, 180), adModel != null && adModel.getAdItem() != null ? String.valueOf(2) : String.valueOf(1));
        }

        String message_k;
        String message;
        if (adModel != null) {
            AdItem item = adModel.getAdItem();
            if (item != null && item.isValid()) {
                message = Base64.encodeToString(item.getTitle().getBytes(), 2);
                message_k = PrimaryDecoder.decode(new byte[]{}, 33);

                addition.put(message_k, message);
            }
        }

        AdConfig adConfig = adInfo.getPolicy();
        Article article = adInfo.getDownloadInfo();
        if (adConfig != null && article != null) {
            String splashOrientationP = String.valueOf(adInfo.getOrientation());
            String splashOrientationP_k = SecondaryDecoder.decode(new byte[]{}, 18);
            addition.put(splashOrientationP_k, splashOrientationP);

            String maxSequence = String.valueOf(adConfig.getMaxSequence());
            String maxSequence_k = PrimaryDecoder.decode(new byte[]{}, 220);
            addition.put(maxSequence_k, maxSequence);

            String cycle_count = String.valueOf(AdStrategyManager.getInstance().getCycleCount(article.getAuthor()));
            String cycle_count_k = SecondaryDecoder.decode(new byte[]{}, 216);

            addition.put(cycle_count_k, cycle_count);

        }

        String video_time2 = String.valueOf(adInfo.getDuration());
        addition.put(SecondaryDecoder.decode(new byte[]{}, 242), video_time2);
        int mapType = getAdStyleType(adInfo);
        String mapType2 = String.valueOf(mapType);

        addition.put(PrimaryDecoder.decode(new byte[]{}, 214), mapType2);

        long currentTime = System.currentTimeMillis();
        String first_req_cost = String.valueOf(currentTime - parseFirstLong(adInfo.getSettingsText()));
        addition.put(SecondaryDecoder.decode(new byte[]{}, 45), first_req_cost);

        String request_cost = String.valueOf(currentTime - adInfo.getLoadTime());
        addition.put(PrimaryDecoder.decode(new byte[]{}, 39), request_cost);

        AdBadgeUtils.putBadgeInfo(adInfo, addition);
        ClientIdentity.putIdentifiers(addition);
        HybridAdHelper.fillReportParams(SecondaryDecoder.decode(new byte[]{}, 18), addition, adInfo);
        AdParamsFiller.putAdPriceExtras(adInfo, addition);

        AdTrackInfo adTrackInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(SecondaryDecoder.decode(new byte[]{}, 168), addition), PrimaryDecoder.decode(new byte[]{}, 99));
        adTrackInfo.setCategory(adInfo.getAdName());
        adTrackInfo.setAdTitle(adInfo.getSettingsText());
        adTrackInfo.setLandingUrl(sourceAppend);
        submitReport(adTrackInfo);
    }

    public static void reportAdWithParams(AdModel adModel, AdInfo adInfo, AdParams adParams, int scene, int actionType, String appPkg, long exposure_duration, String desc, int video_time) {
        if (adParams == null) return;
        reportAdStatus(adModel, adInfo, scene, actionType, adParams.getSourceAppend(), appPkg, adParams.getSplashOrientation(), exposure_duration, desc, video_time);
    }

    /**
     * 广告基础的不需要依赖广告类的上报
     */
    public static void reportSimpleEvent(String report_image) {
        Map<String, String> params = new HashMap<>();
        params.put(SecondaryDecoder.decode(new byte[]{}, 223), SecondaryDecoder.decode(new byte[]{}, 20));
        params.put(SecondaryDecoder.decode(new byte[]{}, 251), PrimaryDecoder.decode(new byte[]{}, 176));

        AdTrackInfo adTrackInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(PrimaryDecoder.decode(new byte[]{}, 7), params), PrimaryDecoder.decode(new byte[]{}, 231));
        adTrackInfo.setLandingUrl(report_image);
        adTrackInfo.setClickUrl(SecondaryDecoder.decode(new byte[]{}, 52));
        submitReport(adTrackInfo);
    }

    public static void reportSimpleEventWithType(String report_image, int adSourceType) {
        reportAppInfo(report_image, adSourceType, 2);
    }

    public static void reportAppInfo(String posId, int requestId, int watcher) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put(ByteDecoder.decode(new byte[]{}, 16), ByteDecoder.decode(new byte[]{}, 146));
            params.put(ByteDecoder.decode(new byte[]{}, 41), posId);
            params.put(ByteDecoder.decode(new byte[]{}, 181), AdWatchers.getInstance().getInitWatcher(watcher).getAppId());
            params.put(StringDecryptor.decryptToString(new byte[]{}, 141), requestId + "");
            params.put(StringDecryptor.decryptToString(new byte[]{}, 65), AdWatchers.getInstance().getInitWatcher(watcher).getPackageName());
            params.put(StringDecryptor.decryptToString(new byte[]{}, 115), AdWatchers.getInstance().getInitWatcher(watcher).getVersionName());
            params.put(ByteDecoder.decode(new byte[]{}, 106), AdWatchers.getInstance().getInitWatcher(watcher).getVersionCode());
            params.put(StringDecryptor.decryptToString(new byte[]{}, 76), watcher + "");

            String ap = AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 90), params);

            submitReport(new AdTrackInfo(ap, StringDecryptor.decryptToString(new byte[]{}, 38)));
        } catch (Exception e) {
            // do nothing
        }
    }

    public static void reportAdEvent(String posId, AdInfo adInfo, int action, int scrollDistance, String scrollMode) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 57), ByteDecoder.decode(new byte[]{}, 15));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 39), posId);
        params.put(ByteDecoder.decode(new byte[]{}, 15), adInfo.getDescription());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 197), adInfo.getSource());
        params.put(ByteDecoder.decode(new byte[]{}, 131), String.valueOf(action));
        if (action == 0) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 172), scrollMode);
            params.put(StringDecryptor.decryptToString(new byte[]{}, 225), String.valueOf(scrollDistance));
        }
        SlotConfig dsp = adInfo.getExposureInfo();
        if (dsp != null) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 243), dsp.getTitle());
            params.put(ByteDecoder.decode(new byte[]{}, 109), dsp.getDescription());
            params.put(StringDecryptor.decryptToString(new byte[]{}, 200), String.valueOf(dsp.getMode()));
        }
        String ap = AdTrackInfo.fillReportUrl(ByteDecoder.decode(new byte[]{}, 139), params);
        AdTrackInfo adTrackInfo = new AdTrackInfo(ap, ByteDecoder.decode(new byte[]{}, 1));
        adTrackInfo.setCategory(adInfo.getAdName());
        adTrackInfo.setAdTitle(adInfo.getSettingsText());
        adTrackInfo.setPlacementId(posId);
        submitReport(adTrackInfo);
    }

    public static void reportAdSimple(AdInfo adInfo, String posId) {
        reportAdEvent(posId, adInfo, -1, -1, null);
    }

    public static void reportAdAsync(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        ThreadManager.submit(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Map<String, String> params = new HashMap<>();
                params.put(ByteDecoder.decode(new byte[]{}, 154), StringDecryptor.decryptToString(new byte[]{}, 152));
                params.put(ByteDecoder.decode(new byte[]{}, 84), adInfo.getMediaType());
                params.put(ByteDecoder.decode(new byte[]{}, 76), adInfo.getDescription());
                params.put(StringDecryptor.decryptToString(new byte[]{}, 70), adInfo.getSource());
                params.put(ByteDecoder.decode(new byte[]{}, 121), String.valueOf(adInfo.getDuration()));
                if (adInfo.getVideoConfig() != null) {
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 249), adInfo.getVideoConfig().getBrandName());
                } else if (adInfo.getEndcardInfo() != null) {
                    params.put(ByteDecoder.decode(new byte[]{}, 35), adInfo.getEndcardInfo().getAppName());
                }
                params.put(ByteDecoder.decode(new byte[]{}, 159), String.valueOf(adInfo.getSettings().getLoadType()));
                String ap = AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 179), params);
                AdTrackInfo adTrackInfo = new AdTrackInfo(ap, ByteDecoder.decode(new byte[]{}, 54));
                adTrackInfo.setCategory(adInfo.getAdName());
                adTrackInfo.setAdTitle(adInfo.getSettingsText());
                AdReportUtils.submitReport(adTrackInfo);
            }
        });
    }

    public static void reportAdWithType(AdInfo adInfo, int type) {
        if (adInfo == null) {
            return;
        }
        ThreadManager.getInstance().execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Map<String, String> param = new HashMap<>();
                param.put(StringDecryptor.decryptToString(new byte[]{}, 16), StringDecryptor.decryptToString(new byte[]{}, 152));
                AdReportUtils.fillParams(param, adInfo, type);
            }
        });
    }

    public static void reportAdStatus(AdInfo adInfo, int requestId, String type) {

        Map<String, String> params = new HashMap<>();
        params.put(ByteDecoder.decode(new byte[]{}, 118), StringDecryptor.decryptToString(new byte[]{}, 173));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 209), adInfo.getMediaType());
        params.put(ByteDecoder.decode(new byte[]{}, 115), adInfo.getDescription());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 132), adInfo.getSource());
        params.put(ByteDecoder.decode(new byte[]{}, 204), String.valueOf(adInfo.getDuration()));
        if (adInfo.getVideoConfig() != null) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 178), adInfo.getVideoConfig().getBrandName());
        } else if (adInfo.getEndcardInfo() != null) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 51), adInfo.getEndcardInfo().getAppName());
        }
        Article downloadInfo = adInfo.getDownloadInfo();
        if (downloadInfo != null) {
            params.put(ByteDecoder.decode(new byte[]{}, 151), String.valueOf(downloadInfo.getTime()));
            params.put(ByteDecoder.decode(new byte[]{}, 182), downloadInfo.getAuthor());
        }
        params.put(StringDecryptor.decryptToString(new byte[]{}, 252), String.valueOf(requestId));
        params.put(ByteDecoder.decode(new byte[]{}, 53), type);

        String couponsReportUrl = AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 164), params);
        AdTrackInfo adTrackInfo = new AdTrackInfo(couponsReportUrl, ByteDecoder.decode(new byte[]{}, 109));
        adTrackInfo.setCategory(adInfo.getAdName());
        adTrackInfo.setAdTitle(adInfo.getSettingsText());
        adTrackInfo.setPlacementId(adInfo.getMediaType());
        submitReport(adTrackInfo);
    }

    public static void reportAdProcess (AdInfo adInfo, final String eventType, final String viewType, final String posId) {
        reportAdEvent(adInfo, eventType, viewType, posId, null);
    }

    public static void reportAdCode(AdInfo adInfo, String posId, int state) {

        if (adInfo == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 58), StringDecryptor.decryptToString(new byte[]{}, 50));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 82), adInfo.getMediaType());
        params.put(ByteDecoder.decode(new byte[]{}, 251), String.valueOf(state));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 225), adInfo.getDescription());
        params.put(ByteDecoder.decode(new byte[]{}, 60), adInfo.getSource());
        SlotConfig dsp = adInfo.getExposureInfo();
        // ad types 5 and 12 report their material type instead of the slot's source id
        if (adInfo.getAdType() != 5 && adInfo.getAdType() != 12) {
            if (dsp != null) {
                params.put(ByteDecoder.decode(new byte[]{}, 220), dsp.getSourceId());
            }
        } else {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 184), String.valueOf(AdActionUtils.getMaterialType(adInfo)));
        }
        params.put(ByteDecoder.decode(new byte[]{}, 216), String.valueOf(adInfo.getDuration()));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 5), String.valueOf(adInfo.getSettings() == null ? -1 : adInfo.getSettings().getLoadType()));
        if (adInfo.getVideoConfig() != null) {
            params.put(ByteDecoder.decode(new byte[]{}, 57), adInfo.getVideoConfig().getBrandName());
        } else if (adInfo.getEndcardInfo() != null) {
            params.put(ByteDecoder.decode(new byte[]{}, 143), adInfo.getEndcardInfo().getAppName());
        }
        sendReport(adInfo.getSettingsText(), adInfo.getAdName(), posId, null, params);
    }

    public static void reportAdAsyncWithTag(AdInfo adInfo, final String adTag, final String posId) {

        if (adInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(adTag)) {
            return;
        }
        ThreadManager.getInstance().execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 101), ByteDecoder.decode(new byte[]{}, 145));
                paramMap.put(ByteDecoder.decode(new byte[]{}, 218), adInfo.getMediaType());
                paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 154), adInfo.getDescription());
                paramMap.put(ByteDecoder.decode(new byte[]{}, 202), adInfo.getSource());
                paramMap.put(ByteDecoder.decode(new byte[]{}, 1), String.valueOf(adInfo.getDuration()));
                paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 66), adTag);
                paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 65), String.valueOf(adInfo.getSettings() == null ? -1 : adInfo.getSettings().getLoadType()));
                String keyName;
                String keyValue;
                if (adInfo.getVideoConfig() != null) {
                    keyName = ByteDecoder.decode(new byte[]{}, 254);
                    keyValue = adInfo.getVideoConfig() != null ? adInfo.getVideoConfig().getBrandName() : "";
                } else {
                    keyName = StringDecryptor.decryptToString(new byte[]{}, 21);
                    keyValue = adInfo.getEndcardInfo() != null ? adInfo.getEndcardInfo().getAppName() : "";
                }
                paramMap.put(keyName, keyValue);
                AdReportUtils.sendAdEventData(adInfo.getSettingsText(), adInfo.getAdName(), posId, null, paramMap);
            }
        });
    }

    private static void sendReport(String reportId, String reportCategory, String adsClick, JSONObject obj,
                                   Map<String, String> paramMap) {

        String retxt = AdTrackInfo.fillReportUrl(ByteDecoder.decode(new byte[]{}, 18), paramMap);
        AdTrackInfo adTrackInfo = new AdTrackInfo(retxt, ByteDecoder.decode(new byte[]{}, 159));
        adTrackInfo.setAdTitle(reportId);
        adTrackInfo.setLandingUrl(adsClick);
        adTrackInfo.setCategory(reportCategory);
        if (paramMap != null) {
            adTrackInfo.setPlacementId(paramMap.get(StringDecryptor.decryptToString(new byte[]{}, 229)));
        }
        if (obj != null) {
            adTrackInfo.setClickUrl(obj.toString());
        }
        AdRecordStore.getInstance().insertRecord(adTrackInfo);
        ReportManager.getInstance().enqueueReport(adTrackInfo);
    }

    private static void fillParams(Map<String, String> params, AdInfo adInfo, int type) {
        AdConfig policy = adInfo.getPolicy();
        if (policy == null || policy.getCacheSizeLimit() != 1) {
            return;
        }
        params.put(StringDecryptor.decryptToString(new byte[]{}, 234), adInfo.getMediaType());
        params.put(ByteDecoder.decode(new byte[]{}, 234), adInfo.getDescription());
        params.put(ByteDecoder.decode(new byte[]{}, 151), adInfo.getSource());
        params.put(ByteDecoder.decode(new byte[]{}, 145), String.valueOf(adInfo.getDuration()));
        AdBrandInfo videoConfig = adInfo.getVideoConfig();
        if (videoConfig != null) {
            params.put(ByteDecoder.decode(new byte[]{}, 101), videoConfig.getBrandName());
            params.put(ByteDecoder.decode(new byte[]{}, 104), videoConfig.getBrandIcon());
            params.put(ByteDecoder.decode(new byte[]{}, 174), String.valueOf(videoConfig.getHeight()));
        }
        // the same value goes under a different key depending on the skip state
        if (adInfo.isSkipped()) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 231), String.valueOf(ResponseConfig.flag));
        } else {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 93), String.valueOf(ResponseConfig.flag));
        }
        params.put(StringDecryptor.decryptToString(new byte[]{}, 72), String.valueOf(type));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 57), String.valueOf(adInfo.getSubType()));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 169), String.valueOf(AdConfigManager.getInstance().isReady()));
        sendReport(adInfo.getSettingsText(), adInfo.getAdName(), "", null, params);
    }

    private static String[] getMaterialInfo(AdInfo adInfo) {

        StringBuilder objTypes = new StringBuilder();
        StringBuilder adSums = new StringBuilder();

        if (adInfo != null) {
            if (adInfo.getPolicy() != null && adInfo.getPolicy().getAdMap() != null) {
                for (AdTargetInfo ad : adInfo.getPolicy().getAdMap().values()) {
                    if (ad == null) {
                        continue;
                    }
                    objTypes.append(ad.getType());
                    objTypes.append(ByteDecoder.decode(new byte[]{}, 200));
                    if (adSums.length() == 0) {
                        // only the first entry's count is kept
                        adSums.append(ad.getCount());
                    }
                }
                if (objTypes.length() != 0) {
                    objTypes.deleteCharAt(objTypes.length() - 1);
                }
            }
        }
        if (objTypes.length() != 0) {
            return new String[]{objTypes.toString(), adSums.toString()};
        }
        return null;
    }

    public static long parseFirstLong(String input) {
        if (!TextUtils.isEmpty(input)) {
            String[] split = input.split(ByteDecoder.decode(new byte[]{}, 191));
            if (split != null && split.length > 0) {
                String first = split[0];
                if (!TextUtils.isEmpty(first)) {
                    try {
                        return Long.parseLong(first);
                    } catch (NumberFormatException e) {
                        return -1;
                    }
                }
            }
        }
        return -1;
    }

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

        String posId = adInfo.getDescription();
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

        Article feedAd = adInfo.getDownloadInfo();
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

        String posId = adInfo.getDescription();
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

        Article feedAd = adInfo.getDownloadInfo();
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
        reportAdCode(adInfo, materialId, -1);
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

        String posId = adInfo.getDescription();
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
        String posId = adInfo.getDescription();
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

        Article feedAd = adInfo.getDownloadInfo();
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

        String posId = adInfo.getDescription();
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

        Article feedAd = adInfo.getDownloadInfo();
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
        String posId = adInfo.getDescription();
        params.put(StringDecoder.decode(new byte[]{}, 54), posId);

        if (adInfo.getVideoConfig() != null) {
            String dsc = adInfo.getVideoConfig().getBrandName();
            params.put(StringDecoder.decode(new byte[]{}, 196), dsc);
        } else if (adInfo.getEndcardInfo() != null) {
            String dsc = adInfo.getEndcardInfo().getAppName();
            params.put(StringDecoder.decode(new byte[]{}, 166), dsc);
        }

        String req = String.valueOf(adInfo.getSource());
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
