package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.database.AdTrackInfo;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.unified.exitFloat.ExitFloatItem;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdReportUtils {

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
        params.putAll(CommonParams2.getPluginInfoMap());
        params.put(ByteDecoder.decode(new byte[]{}, 19), position_id);
        params.put(ByteDecoder.decode(new byte[]{}, 27), nonce_id);
        String tp_scene_str = String.valueOf(tp_scene);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 108), tp_scene_str);
        String rit_str = StringUtil.defaultIfEmpty("");
        params.put(ByteDecoder.decode(new byte[]{}, 254), rit_str);
        params.put(adSource ? ByteDecoder.decode(new byte[]{}, 164)
                : StringDecryptor.decryptToString(new byte[]{}, 248), category_id);
        params.put(ByteDecoder.decode(new byte[]{}, 14), String.valueOf(reportType ? 2 : 1));
        long tptime = System.currentTimeMillis() - parseFirstLong(scene);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 140), String.valueOf(tptime));
        CommonParams.putIdentifiers(params);
        sendReport(scene, reason, null, null, params);
    }

    public static void reportAdTiming(String pkg, String req_id, String yz_m, String scene,
                                      String reason, long tp_reason, int tp_scene, boolean isCache) {
        Map<String, String> params = new HashMap<>();
        params.put(ByteDecoder.decode(new byte[]{}, 4), ByteDecoder.decode(new byte[]{}, 68));
        params.putAll(CommonParams2.getPluginInfoMap());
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
        CommonParams.putIdentifiers(params);
        AdExtraParams.putAdPriceExtras(null, params);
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
        String yz_m_long = String.valueOf(lookupDuration(pkg));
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
                if (!TextUtils.isEmpty(adInfo.getSummary())) {
                    JsonUtils.putString(jsonObject, StringDecryptor.decryptToString(new byte[]{}, 6), adInfo.getSummary());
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
}
