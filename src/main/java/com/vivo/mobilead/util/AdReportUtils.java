package com.vivo.mobilead.util;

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
import com.vivo.mobilead.util.thread.ThreadManager;

import java.util.HashMap;
import java.util.Map;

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
        AdConfig config = adInfo.getAdConfig();
        if (config != null) {
            int renderType = config.getRenderType();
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
                    params.put(StringDecryptor.decryptToString(new byte[0], 18), adInfo.getSummary());
                    params.put(ByteDecoder.decode(new byte[0], 65), adInfo.getSource());
                    params.put(ByteDecoder.decode(new byte[0], 68), String.valueOf(adInfo.getDuration()));
                    if (adInfo.getVideoConfig() != null) {
                        params.put(ByteDecoder.decode(new byte[0], 214), adInfo.getVideoConfig().getVideoUrl());
                    } else if (adInfo.getEndcardInfo() != null) {
                        params.put(ByteDecoder.decode(new byte[0], 215), adInfo.getEndcardInfo().getUrl());
                    }

                    params.put(StringDecryptor.decryptToString(new byte[0], 99), reason == 0 ? ByteDecoder.decode(new byte[0], 203) : ByteDecoder.decode(new byte[0], 252));
                    Article article = adInfo.getNativeAd();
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
            params.put(StringDecryptor.decryptToString(new byte[0], 130), adInfo.getSummary());
            params.put(StringDecryptor.decryptToString(new byte[0], 203), String.valueOf(adInfo.getPolicy() == null ? -1 : adInfo.getPolicy().getVersion()));
            if (adInfo.getVideoConfig() != null) {
                if (videoLoadType == 1) {
                    params.put(ByteDecoder.decode(new byte[0], 84), String.valueOf(loadResult));
                    params.put(StringDecryptor.decryptToString(new byte[0], 138), ByteDecoder.decode(new byte[0], 36));
                } else {
                    params.put(ByteDecoder.decode(new byte[0], 232), ByteDecoder.decode(new byte[0], 52));
                }

                params.put(StringDecryptor.decryptToString(new byte[0], 56), String.valueOf(videoLoadType));
                params.put(ByteDecoder.decode(new byte[0], 9), adInfo.getVideoConfig().getVideoUrl());
            } else if (adInfo.getEndcardInfo() != null) {
                params.put(StringDecryptor.decryptToString(new byte[0], 174), adInfo.getEndcardInfo().getUrl());
            }

            ReportParamsHelper.appendParams(adInfo, params);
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
        adParams.put(StringDecryptor.decryptToString(new byte[0], 119), adInfo.getSummary());
        adParams.put(StringDecryptor.decryptToString(new byte[0], 215), adInfo.getSource());
        adParams.put(ByteDecoder.decode(new byte[0], 95), String.valueOf(scene));
        if (adInfo.getVideoConfig() != null) {
            adParams.put(StringDecryptor.decryptToString(new byte[0], 46), adInfo.getVideoConfig().getVideoUrl());
        } else if (adInfo.getEndcardInfo() != null) {
            adParams.put(StringDecryptor.decryptToString(new byte[0], 5), adInfo.getEndcardInfo().getUrl());
        }

        adParams.put(ByteDecoder.decode(new byte[0], 187), assetUrl);
        adParams.put(StringDecryptor.decryptToString(new byte[0], 175), String.valueOf(adInfo.getDuration()));
        if (adInfo.getPlayerState() >= 2 && adInfo.getPlayerState() <= 5 && adInfo.getAdConfig() != null && adInfo.getAdConfig().getReportSwitch() == 1) {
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
            params.put(StringDecryptor.decryptToString(new byte[0], 189), adInfo.getSummary());
            params.put(ByteDecoder.decode(new byte[0], 77), adInfo.getSource());
            params.put(ByteDecoder.decode(new byte[0], 22), String.valueOf(adInfo.getDuration()));
            if (adInfo.getVideoConfig() != null) {
                params.put(StringDecryptor.decryptToString(new byte[0], 231), adInfo.getVideoConfig().getVideoUrl());
            } else if (adInfo.getEndcardInfo() != null) {
                params.put(StringDecryptor.decryptToString(new byte[0], 55), adInfo.getEndcardInfo().getUrl());
            }

            Article article = adInfo.getNativeAd();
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

}
