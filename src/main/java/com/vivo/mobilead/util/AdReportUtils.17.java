package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;
import android.util.Base64;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdBrandInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.Article;
import com.vivo.ad.model.SplashMargins;
import com.vivo.mobilead.database.EventReport;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.smallcard.NativeSmallCardAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上报工具类
 */
public class AdReportUtils {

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
            if (!TextUtils.isEmpty(adInfo.getSummary())) {
                String summary = adInfo.getSummary();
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
        extraMap.putAll(CommonParams2.getPluginInfoMap());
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
        String flashTf = String.valueOf(lookupDuration(ad_traceid));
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
            if (!TextUtils.isEmpty(adInfo.getSummary())) {
                String summary = adInfo.getSummary();
                JsonUtils.putString(item, ByteDecoder.decode(new byte[]{}, 160), summary);
            }
            int adCount = AdCountHelper.getAdCount(adInfo);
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

                SplashMargins splashConfig = policy.getSplashConfig();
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
                                com.vivo.mobilead.manager.InstallStatusManager.getInstance().getStatus(downloadInfo.getAuthor()));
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
        extraMap.putAll(CommonParams2.getPluginInfoMap());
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
        String flashTf = String.valueOf(lookupDuration(ad_traceid));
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
            if (!TextUtils.isEmpty(adInfo.getSummary())) {
                String summary = adInfo.getSummary();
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

}
