package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.ae.init.watcher.AdWatchers;
import com.vivo.ad.model.AdBrandInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdTargetInfo;
import com.vivo.ad.model.Article;
import com.vivo.ad.model.SlotConfig;
import com.vivo.mobilead.database.AdRecordStore;
import com.vivo.mobilead.database.AdTrackInfo;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.parser.response.ResponseConfig;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadManager;
import com.vivo.mobilead.util.thread.ThreadManager;

import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class AdReportUtils {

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
        params.put(ByteDecoder.decode(new byte[]{}, 15), adInfo.getSummary());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 197), adInfo.getSource());
        params.put(ByteDecoder.decode(new byte[]{}, 131), String.valueOf(action));
        if (action == 0) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 172), scrollMode);
            params.put(StringDecryptor.decryptToString(new byte[]{}, 225), String.valueOf(scrollDistance));
        }
        SlotConfig dsp = adInfo.isPreloadedFlag();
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
        reportAdEvent(adInfo, posId, -1, -1);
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
                params.put(ByteDecoder.decode(new byte[]{}, 76), adInfo.getSummary());
                params.put(StringDecryptor.decryptToString(new byte[]{}, 70), adInfo.getSource());
                params.put(ByteDecoder.decode(new byte[]{}, 121), String.valueOf(adInfo.getDuration()));
                if (adInfo.getVideoConfig() != null) {
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 249), adInfo.getVideoConfig().getBrandName());
                } else if (adInfo.getEndcardInfo() != null) {
                    params.put(ByteDecoder.decode(new byte[]{}, 35), adInfo.getEndcardInfo().getName());
                }
                params.put(ByteDecoder.decode(new byte[]{}, 159), String.valueOf(adInfo.getSettings().getFlag()));
                String ap = AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 179), params);
                AdTrackInfo adTrackInfo = new AdTrackInfo(ap, ByteDecoder.decode(new byte[]{}, 54));
                adTrackInfo.setCategory(adInfo.getAdName());
                adTrackInfo.setAdTitle(adInfo.getSettingsText());
                AdReportUtils.postReport(adTrackInfo);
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
                AdReportUtils.fillAndReport(param, adInfo, type);
            }
        });
    }

    public static void reportAdStatus(AdInfo adInfo, int requestId, String type) {

        Map<String, String> params = new HashMap<>();
        params.put(ByteDecoder.decode(new byte[]{}, 118), StringDecryptor.decryptToString(new byte[]{}, 173));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 209), adInfo.getMediaType());
        params.put(ByteDecoder.decode(new byte[]{}, 115), adInfo.getSummary());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 132), adInfo.getSource());
        params.put(ByteDecoder.decode(new byte[]{}, 204), String.valueOf(adInfo.getDuration()));
        if (adInfo.getVideoConfig() != null) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 178), adInfo.getVideoConfig().getBrandName());
        } else if (adInfo.getEndcardInfo() != null) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 51), adInfo.getEndcardInfo().getName());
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
        reportAdDetail(adInfo, eventType, viewType, posId, null);
    }

    public static void reportAdCode(AdInfo adInfo, String posId, int state) {

        if (adInfo == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 58), StringDecryptor.decryptToString(new byte[]{}, 50));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 82), adInfo.getMediaType());
        params.put(ByteDecoder.decode(new byte[]{}, 251), String.valueOf(state));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 225), adInfo.getSummary());
        params.put(ByteDecoder.decode(new byte[]{}, 60), adInfo.getSource());
        SlotConfig dsp = adInfo.isPreloadedFlag();
        // ad types 5 and 12 report their material type instead of the slot's source id
        if (adInfo.getAdType() != 5 && adInfo.getAdType() != 12) {
            if (dsp != null) {
                params.put(ByteDecoder.decode(new byte[]{}, 220), dsp.getSourceId());
            }
        } else {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 184), adInfo.getMaterialType());
        }
        params.put(ByteDecoder.decode(new byte[]{}, 216), String.valueOf(adInfo.getDuration()));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 5), String.valueOf(adInfo.getSettings() == null ? -1 : adInfo.getSettings().getFlag()));
        if (adInfo.getVideoConfig() != null) {
            params.put(ByteDecoder.decode(new byte[]{}, 57), adInfo.getVideoConfig().getBrandName());
        } else if (adInfo.getEndcardInfo() != null) {
            params.put(ByteDecoder.decode(new byte[]{}, 143), adInfo.getEndcardInfo().getName());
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
                paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 154), adInfo.getSummary());
                paramMap.put(ByteDecoder.decode(new byte[]{}, 202), adInfo.getSource());
                paramMap.put(ByteDecoder.decode(new byte[]{}, 1), String.valueOf(adInfo.getDuration()));
                paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 66), adTag);
                paramMap.put(StringDecryptor.decryptToString(new byte[]{}, 65), String.valueOf(adInfo.getSettings() == null ? -1 : adInfo.getSettings().getFlag()));
                String keyName;
                String keyValue;
                if (adInfo.getVideoConfig() != null) {
                    keyName = ByteDecoder.decode(new byte[]{}, 254);
                    keyValue = adInfo.getVideoConfig() != null ? adInfo.getVideoConfig().getBrandName() : "";
                } else {
                    keyName = StringDecryptor.decryptToString(new byte[]{}, 21);
                    keyValue = adInfo.getEndcardInfo() != null ? adInfo.getEndcardInfo().getName() : "";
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
        if (policy == null || policy.getCacheSize() != 1) {
            return;
        }
        params.put(StringDecryptor.decryptToString(new byte[]{}, 234), adInfo.getMediaType());
        params.put(ByteDecoder.decode(new byte[]{}, 234), adInfo.getSummary());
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
        params.put(StringDecryptor.decryptToString(new byte[]{}, 169), String.valueOf(ConfigManager.getInstance().getState()));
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
}
