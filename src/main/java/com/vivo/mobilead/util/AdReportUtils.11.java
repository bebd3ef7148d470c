package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ad.model.AdBrandInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.SlotConfig;
import com.vivo.mobilead.cache.AdCacheManager;
import com.vivo.mobilead.database.AdTrackInfo;
import com.vivo.mobilead.entity.AdCacheEntry;
import com.vivo.mobilead.manager.AdConfigManager;

import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

// Helpers that build and send ad event, load, show, track and detail reports.
public class AdReportUtils {

    static public void reportAdLoad(AdInfo adInfo, String reportUrl, String placementId, String reqId, long costTime, String uuid) {
        if (adInfo == null) return;

        Map<String, String> loadReportInfos = new HashMap<>();
        if (!TextUtils.isEmpty(uuid)) {
            AdCacheEntry adCacheEntry = AdCacheManager.getInstance().getCacheEntry(uuid);
            if (null != adCacheEntry) {
                String hitCache;
                if (AdConfigManager.getInstance().isCacheEnabled() && !TextUtils.isEmpty(AdCacheManager.getInstance().getCachedUrl(uuid))) {
                    hitCache = String.valueOf(1);
                } else {
                    hitCache = String.valueOf(0);
                }
                loadReportInfos.put(StringDecryptor.decryptToString(new byte[]{}, 141), hitCache);
                loadReportInfos.put(ByteDecoder.decode(new byte[]{}, 73), String.valueOf(adCacheEntry.cachedCount));
                loadReportInfos.put(ByteDecoder.decode(new byte[]{}, 26), String.valueOf(adCacheEntry.cachedSize));
            }
        }
        loadReportInfos.put(StringDecryptor.decryptToString(new byte[]{}, 131), StringDecryptor.decryptToString(new byte[]{}, 32));
        loadReportInfos.put(ByteDecoder.decode(new byte[]{}, 98), placementId);
        loadReportInfos.put(StringDecryptor.decryptToString(new byte[]{}, 186), adInfo.getSource());
        loadReportInfos.put(StringDecryptor.decryptToString(new byte[]{}, 157), String.valueOf(costTime));
        loadReportInfos.put(ByteDecoder.decode(new byte[]{}, 0), adInfo.getSummary());
        loadReportInfos.put(ByteDecoder.decode(new byte[]{}, 245), adInfo.getVideoConfig() != null ? adInfo.getVideoConfig().getBrandName() : "");
        loadReportInfos.put(ByteDecoder.decode(new byte[]{}, 228), String.valueOf(adInfo.getDuration()));
        loadReportInfos.put(StringDecryptor.decryptToString(new byte[]{}, 41), reqId);
        loadReportInfos.put(ByteDecoder.decode(new byte[]{}, 83), String.valueOf(adInfo.getSettings() != null ? adInfo.getSettings().getCode() : -1));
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
        params.put(ByteDecoder.decode(new byte[]{}, 56), adInfo.getSummary());
        params.put(ByteDecoder.decode(new byte[]{}, 18), String.valueOf(interactionType));
        //添加交互信息
        AdBrandInfo interactiveInfo = adInfo.getVideoConfig();
        if (interactiveInfo != null) {
            params.put(ByteDecoder.decode(new byte[]{}, 12), adInfo.getVideoConfig() != null ? adInfo.getVideoConfig().getBrandName() : "");
            params.put(StringDecryptor.decryptToString(new byte[]{}, 158), String.valueOf(1));
        } else if (adInfo.getEndcardInfo() != null) {
            params.put(ByteDecoder.decode(new byte[]{}, 200), adInfo.getEndcardInfo() != null ? adInfo.getEndcardInfo().getEndcardUrl() : "");
        }
        params.put(StringDecryptor.decryptToString(new byte[]{}, 63), String.valueOf(adInfo.getDuration()));
        params.put(ByteDecoder.decode(new byte[]{}, 120), String.valueOf(videoDuration));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 178), String.valueOf(startTime));
        params.put(ByteDecoder.decode(new byte[]{}, 148), String.valueOf(playTime));
        params.put(ByteDecoder.decode(new byte[]{}, 47), String.valueOf(clickAreaType));

        params.put(ByteDecoder.decode(new byte[]{}, 135), String.valueOf(adInfo.getSettings() != null ? adInfo.getSettings().getCode() : -1));
        params.put(ByteDecoder.decode(new byte[]{}, 26), String.valueOf(adInfo.getDuration()));
        if (adInfo.getNetworkFlag() == 9) {
            params.put(ByteDecoder.decode(new byte[]{}, 64), String.valueOf(adInfo.getSubType()));
        }
        if (!TextUtils.isEmpty(materialType)) {
            byte[] bytes = materialType.getBytes();
            String encode = Base64.encodeToString(bytes, Base64.NO_WRAP);
            params.put(StringDecryptor.decryptToString(new byte[]{}, 199), encode);
        }
        if (adInfo.getNetworkFlag() == 9) {

            SlotConfig slotConfig = adInfo.getSlotConfig();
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
            adTrackMap.put(StringDecryptor.decryptToString(new byte[]{}, 239), adInfo.getSummary());
            adTrackMap.put(StringDecryptor.decryptToString(new byte[]{}, 159), String.valueOf(adInfo.getSettings().getCode()));
            AdBrandInfo brandInfo = adInfo.getVideoConfig();
            if (brandInfo != null) {
                adTrackMap.put(ByteDecoder.decode(new byte[]{}, 177), adInfo.getVideoConfig().getBrandName());
            } else {
                adTrackMap.put(ByteDecoder.decode(new byte[]{}, 114), adInfo.getEndcardInfo().getEndcardUrl());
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
        params.put(StringDecryptor.decryptToString(new byte[]{}, 99), adInfo.getSummary());
        params.put(ByteDecoder.decode(new byte[]{}, 24), String.valueOf(adInfo.getSettings() != null ? adInfo.getSettings().getCode() : -1));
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
            params.put(ByteDecoder.decode(new byte[]{}, 207), adInfo.getEndcardInfo().getEndcardUrl());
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
}
