/*
 * Builds ad reporting events from an AdInfo and sends them through one of three channels. The
 * builder methods fill a HashMap of string parameters, using keys produced by StringDecryptor or
 * ByteDecoder. They copy fields such as position id, app id, ad style and the video or image URL.
 * Some pass the map straight to AdReportUtils.sendAdEventData. Others turn it into a report URL
 * with AdTrackInfo.fillReportUrl and either submit it through AdReportUtils.submitReport, or store
 * it in AdRecordStore and then enqueue it on ReportManager. The class holds no state, and
 * reportAdModel and reportProgress only delegate to reportAdModelCode and reportKeyValue.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.ThreadManager;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import android.text.TextUtils;
import com.vivo.ad.model.TagInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.database.AdRecordStore;
import com.vivo.mobilead.database.AdTrackInfo;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.report.constant.ReportCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class ReportUtil {

    /**
     * Schedules the work on a worker thread and returns at once. Every argument is final so the
     * anonymous Runnable can capture it, and any exception raised while building the report
     * happens on the worker, not in the caller. curTime and lastPlayTime are used only when force
     * is 1, and playTime is passed to sendAdEventData separately from the map.
     */
    public static void reportMediaEvent(final com.vivo.ad.model.AdInfo adInfo, final int force, final int curTime, final String lastPlayTime, final String playTime, final int videoDuration, final int videoPosition, final String sessionId) {
        ThreadManager.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                // The null check runs inside the task, so a null adInfo still schedules one
                // Runnable, which then sends nothing.
                if (adInfo == null) {
                    return;
                }
                // A HashMap keeps only the last value put under an equal key, so the order of the
                // put calls below decides which value survives if two keys coincide.
                Map<String, String> params = new HashMap<>();
                params.put(StringDecryptor.decryptToString(new byte[]{}, 81), StringDecryptor.decryptToString(new byte[]{}, 81));
                params.put(ByteDecoder.decryptToString(new byte[]{}, 44), sessionId);
                String appId = adInfo.getAppId();
                params.put(StringDecryptor.decryptToString(new byte[]{}, 68), appId);
                String posId = adInfo.getPositionId();
                params.put(StringDecryptor.decryptToString(new byte[]{}, 104), posId);
                String valueOf = String.valueOf(AdInfoUtil.getMaterialType(adInfo));
                params.put(ByteDecoder.decryptToString(new byte[]{}, 63), valueOf);
                String value;
                String str;
                // Video info takes priority. When both video and display info exist, only the
                // video URL, duration and position are reported. When neither exists, no media
                // fields are added at all.
                if (adInfo.getVideoInfo() != null) {
                    String url = adInfo.getVideoInfo().getUrl();
                    params.put(ByteDecoder.decryptToString(new byte[]{}, 155), url);
                    String durationValue = String.valueOf(videoDuration);
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 181), durationValue);
                    value = String.valueOf(videoPosition);
                    str = StringDecryptor.decryptToString(new byte[]{}, 175);
                    params.put(str, value);
                } else if (adInfo.getDisplayInfo() != null) {
                    value = adInfo.getDisplayInfo().getImageUrl();
                    str = StringDecryptor.decryptToString(new byte[]{}, 41);
                    params.put(str, value);
                }
                // The install state of the app is only reported on non-vivo devices
                if (!SystemUtils.isVivoPhone() && adInfo.getAppInfo() != null && !TextUtils.isEmpty(adInfo.getAppInfo().getPackageName())) {
                    // The boolean from PackageUtils.isPackageInstalled is sent as its
                    // String.valueOf text, using the context held by GalbeTecHelper.
                    String installed = String.valueOf(PackageUtils.isPackageInstalled(GalbeTecHelper.from().getContext(), adInfo.getAppInfo().getPackageName()));
                    params.put(StringDecryptor.decryptToString(new byte[]{}, 29), installed);
                }
                String valueOf3 = String.valueOf(force);
                params.put(StringDecryptor.decryptToString(new byte[]{}, 63), valueOf3);
                String valueOf4 = String.valueOf(adInfo.getAdStyle());
                params.put(ByteDecoder.decryptToString(new byte[]{}, 53), valueOf4);
                TagInfo tagInfo = adInfo.getCountdownInfo();
                // Only force == 1 adds the countdown tag name, lastPlayTime and curTime. The name
                // is an empty string when getCountdownInfo returns null. Any other force value
                // reports just the force itself.
                if (1 == force) {
                    String name = tagInfo != null ? tagInfo.getName() : "";
                    params.put(ByteDecoder.decryptToString(new byte[]{}, 56), name);
                    params.put(ByteDecoder.decryptToString(new byte[]{}, 51), lastPlayTime);
                    String curTimeValue = String.valueOf(curTime);
                    params.put(ByteDecoder.decryptToString(new byte[]{}, 251), curTimeValue);
                }
                // playTime travels as its own argument rather than inside params. The fourth
                // argument is null here, as it is in reportSessionEvent.
                AdReportUtils.sendAdEventData(adInfo.getSettingsText(), adInfo.getAdName(), playTime, null, params);
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread, unlike reportMediaEvent. It collects token,
     * position, app id, style, media URL, session id and force, then sends them through
     * sendAdEventData with no play time.
     */
    public static void reportSessionEvent(com.vivo.ad.model.AdInfo adInfo, int force, String sessionId) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteDecoder.decryptToString(new byte[]{}, 52), ByteDecoder.decryptToString(new byte[]{}, 204));
        String token = adInfo.getToken();
        params.put(ByteDecoder.decryptToString(new byte[]{}, 11), token);
        String posId = adInfo.getPositionId();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 131), posId);
        String appId = adInfo.getAppId();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 48), appId);
        String valueOf = String.valueOf(adInfo.getAdStyle());
        params.put(ByteDecoder.decryptToString(new byte[]{}, 163), valueOf);
        String url;
        // Same precedence as in reportMediaEvent: the video URL wins, the image URL is used only
        // without video info, and with neither no URL key is added.
        if (adInfo.getVideoInfo() != null) {
            url = adInfo.getVideoInfo().getUrl();
            params.put(StringDecryptor.decryptToString(new byte[]{}, 140), url);
        } else if (adInfo.getDisplayInfo() != null) {
            url = adInfo.getDisplayInfo().getImageUrl();
            params.put(ByteDecoder.decryptToString(new byte[]{}, 193), url);
        }
        params.put(StringDecryptor.decryptToString(new byte[]{}, 134), sessionId);
        String valueOf2 = String.valueOf(force);
        params.put(ByteDecoder.decryptToString(new byte[]{}, 173), valueOf2);
        AdReportUtils.sendAdEventData(adInfo.getSettingsText(), adInfo.getAdName(), null, null, params);
    }

    /**
     * Reports the model with ReportCode.DEFAULT as its code.
     */
    public static void reportAdModel(com.vivo.ad.model.AdInfo adInfo, AdModel adModel) {
        reportAdModelCode(adInfo, adModel, ReportCode.DEFAULT.intValue());
    }

    public static void reportAdModelCode(com.vivo.ad.model.AdInfo adInfo, AdModel adModel, int code) {
        // Both arguments must be non-null; otherwise the method returns without reporting anything
        // and without signalling it.
        if (adInfo != null && adModel != null) {
            Map<String, String> params = new HashMap<>();
            params.put(ByteDecoder.decryptToString(new byte[]{}, 221), StringDecryptor.decryptToString(new byte[]{}, 124));
            String token = adInfo.getToken();
            params.put(ByteDecoder.decryptToString(new byte[]{}, 203), token);
            String posId = adInfo.getPositionId();
            params.put(ByteDecoder.decryptToString(new byte[]{}, 180), posId);
            String appId = adInfo.getAppId();
            params.put(ByteDecoder.decryptToString(new byte[]{}, 125), appId);
            String valueOf = String.valueOf(adInfo.getAdStyle());
            params.put(ByteDecoder.decryptToString(new byte[]{}, 95), valueOf);
            String url;
            if (adInfo.getVideoInfo() != null) {
                url = adInfo.getVideoInfo().getUrl();
                params.put(StringDecryptor.decryptToString(new byte[]{}, 190), url);
            } else if (adInfo.getDisplayInfo() != null) {
                url = adInfo.getDisplayInfo().getImageUrl();
                params.put(StringDecryptor.decryptToString(new byte[]{}, 145), url);
            }
            String valueOf2 = String.valueOf(AdInfoUtil.getMaterialType(adInfo));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 180), valueOf2);
            String valueOf3 = String.valueOf(code);
            params.put(StringDecryptor.decryptToString(new byte[]{}, 193), valueOf3);
            // Each of the three AdModel component arrays is serialized with JSONArray.toString and
            // added only when non-null, so an absent array leaves its key out of the URL entirely.
            JSONArray extraArray = adModel.btnComponents;
            if (extraArray != null) {
                params.put(ByteDecoder.decryptToString(new byte[]{}, 117), extraArray.toString());
            }
            JSONArray mainArray = adModel.adComponents;
            if (mainArray != null) {
                params.put(StringDecryptor.decryptToString(new byte[]{}, 200), mainArray.toString());
            }
            JSONArray backupArray = adModel.closeComponents;
            if (backupArray != null) {
                params.put(StringDecryptor.decryptToString(new byte[]{}, 72), backupArray.toString());
            }
            // fillReportUrl combines a decoded base string with params to form the full report
            // URL. The settings text is then stored as the request id of the track info.
            AdTrackInfo trackInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(ByteDecoder.decryptToString(new byte[]{}, 65), params), StringDecryptor.decryptToString(new byte[]{}, 206));
            trackInfo.setRequestId(adInfo.getSettingsText());
            AdReportUtils.submitReport(trackInfo);
        }
    }

    /**
     * playTag is not put into params; it is attached to the track info as its tag, together with
     * the ad name as the source name.
     */
    public static void reportTagEvent(com.vivo.ad.model.AdInfo adInfo, String playTag) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteDecoder.decryptToString(new byte[]{}, 175), ByteDecoder.decryptToString(new byte[]{}, 200));
        String token = adInfo.getToken();
        params.put(ByteDecoder.decryptToString(new byte[]{}, 216), token);
        String posId = adInfo.getPositionId();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 1), posId);
        String appId = adInfo.getAppId();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 31), appId);
        String valueOf = String.valueOf(adInfo.getAdStyle());
        params.put(ByteDecoder.decryptToString(new byte[]{}, 155), valueOf);
        String urlExclusive;
        if (adInfo.getVideoInfo() != null) {
            urlExclusive = adInfo.getVideoInfo().getUrl();
            params.put(StringDecryptor.decryptToString(new byte[]{}, 173), urlExclusive);
        } else if (adInfo.getDisplayInfo() != null) {
            urlExclusive = adInfo.getDisplayInfo().getImageUrl();
            params.put(ByteDecoder.decryptToString(new byte[]{}, 119), urlExclusive);
        }
        String valueOf2 = String.valueOf(AdInfoUtil.getMaterialType(adInfo));
        params.put(ByteDecoder.decryptToString(new byte[]{}, 121), valueOf2);
        AdTrackInfo trackInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 118), params), StringDecryptor.decryptToString(new byte[]{}, 209));
        trackInfo.setRequestId(adInfo.getSettingsText());
        trackInfo.setTag(playTag);
        trackInfo.setSourceName(adInfo.getAdName());
        // Tag reports are written to AdRecordStore first and then enqueued on ReportManager,
        // whereas reportAdModelCode, reportKeyValue, reportInteraction and reportNetEvent hand
        // their AdTrackInfo to AdReportUtils.submitReport.
        AdRecordStore.getInstance().insertRecord(trackInfo);
        ReportManager.getInstance().enqueueReport(trackInfo);
    }

    /**
     * Carries the same fields as reportTagEvent plus an optional deeplink value, and stores url as
     * the track info's tag.
     */
    public static void reportTagEventWithCode(com.vivo.ad.model.AdInfo adInfo, String url, int supportDeeplink) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 41), StringDecryptor.decryptToString(new byte[]{}, 76));
        String token = adInfo.getToken();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 28), token);
        String posId = adInfo.getPositionId();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 98), posId);
        String appId = adInfo.getAppId();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 220), appId);
        String valueOf = String.valueOf(adInfo.getAdStyle());
        params.put(ByteDecoder.decryptToString(new byte[]{}, 60), valueOf);
        String urlExclusive;
        if (adInfo.getVideoInfo() != null) {
            urlExclusive = adInfo.getVideoInfo().getUrl();
            params.put(ByteDecoder.decryptToString(new byte[]{}, 199), urlExclusive);
        } else if (adInfo.getDisplayInfo() != null) {
            urlExclusive = adInfo.getDisplayInfo().getImageUrl();
            params.put(StringDecryptor.decryptToString(new byte[]{}, 20), urlExclusive);
        }
        String valueOf2 = String.valueOf(AdInfoUtil.getMaterialType(adInfo));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 11), valueOf2);
        // Passing -1 leaves the deeplink key out. Every other value, including 0, is reported as
        // its decimal text.
        if (supportDeeplink != -1) {
            String valueOf3 = String.valueOf(supportDeeplink);
            params.put(StringDecryptor.decryptToString(new byte[]{}, 214), valueOf3);
        }
        AdTrackInfo trackInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(ByteDecoder.decryptToString(new byte[]{}, 49), params), StringDecryptor.decryptToString(new byte[]{}, 248));
        trackInfo.setRequestId(adInfo.getSettingsText());
        trackInfo.setTag(url);
        trackInfo.setSourceName(adInfo.getAdName());
        AdRecordStore.getInstance().insertRecord(trackInfo);
        ReportManager.getInstance().enqueueReport(trackInfo);
    }

    public static void reportProgress(com.vivo.ad.model.AdInfo adInfo, String key, int downloadedSize, int totalSize) {
        // The percentage is computed in long arithmetic, so downloadedSize * 100 cannot overflow
        // int. For example, 512 of 2048 gives 51200 / 2048 = 25, and 1 of 3 truncates to 33. A
        // totalSize of zero or less reports 0 instead of dividing by zero.
        reportKeyValue(adInfo, key, String.valueOf(totalSize > 0 ? downloadedSize * 100L / totalSize : 0));
    }

    /**
     * Sends one caller-chosen key/value pair alongside a fixed entry and the app id. The token and
     * request id go onto the track info rather than into the URL parameters.
     */
    public static void reportKeyValue(com.vivo.ad.model.AdInfo adInfo, String key, String value) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 23), ByteDecoder.decryptToString(new byte[]{}, 146));
        String source = adInfo.getAppId();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 197), source);
        // The caller's key is put last, so it replaces either fixed entry above if it is equal to
        // that entry's key.
        params.put(key, value);
        AdTrackInfo trackInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 57), params), StringDecryptor.decryptToString(new byte[]{}, 43));
        trackInfo.setSourceName(adInfo.getAdName());
        trackInfo.setRequestId(adInfo.getSettingsText());
        trackInfo.setToken(adInfo.getToken());
        AdReportUtils.submitReport(trackInfo);
    }

    /**
     * Combines plugin info, event fields, client identifiers, hybrid parameters and price extras
     * into one map and submits it as a single track info. No request id, tag or source name is set
     * on it.
     */
    public static void reportInteraction(com.vivo.ad.model.AdInfo adInfo, String scene, String eventId, int eventType, int duration, int pageIndex, int screenIndex, long eventTime, int eventWay) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 145), StringDecryptor.decryptToString(new byte[]{}, 245));
        // Plugin info is merged first, so the entries put below replace any plugin entry that has
        // the same key.
        params.putAll(AdUtils.getPluginInfoMap());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 223), eventId);
        String str = String.valueOf(eventType);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 16), str);
        String str3;
        String str4;
        // Material type 4 stores the duration under a different key. The value is the same
        // String.valueOf(duration) in both branches.
        if (AdInfoUtil.getMaterialType(adInfo) == 4) {
            str3 = String.valueOf(duration);
            str4 = ByteDecoder.decryptToString(new byte[]{}, 201);
        } else {
            str3 = String.valueOf(duration);
            str4 = StringDecryptor.decryptToString(new byte[]{}, 156);
        }
        params.put(str4, str3);
        String str5 = String.valueOf(pageIndex);
        params.put(ByteDecoder.decryptToString(new byte[]{}, 32), str5);
        String str7 = String.valueOf(screenIndex);
        params.put(ByteDecoder.decryptToString(new byte[]{}, 140), str7);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 41), scene);
        String str10 = String.valueOf(eventTime);
        params.put(ByteDecoder.decryptToString(new byte[]{}, 216), str10);
        // eventWay is mapped through AdUtils.mapTemplateType before it is reported, so the raw
        // argument is not what gets sent.
        String str12 = String.valueOf(AdUtils.mapTemplateType(eventWay));
        params.put(ByteDecoder.decryptToString(new byte[]{}, 87), str12);
        // These three fillers run after every local entry is set, so any key they write replaces a
        // local value under the same key.
        ClientIdentity.putIdentifiers(params);
        HybridAdHelper.fillReportParams(StringDecryptor.decryptToString(new byte[]{}, 81), params, adInfo);
        AdParamsFiller.putAdPriceExtras(adInfo, params);
        AdReportUtils.submitReport(new AdTrackInfo(AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 85), params), ByteDecoder.decryptToString(new byte[]{}, 73)));
    }

    /**
     * Returns without reporting when adInfo is null. Only the video URL is considered here; image
     * URLs from display info are never added.
     */
    public static void reportNetEvent(com.vivo.ad.model.AdInfo adInfo, String eventId, String eventNetType, String tag) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 35), ByteDecoder.decryptToString(new byte[]{}, 74));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 230), eventId);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 189), eventNetType);
        if (adInfo.getVideoInfo() != null) {
            String url = adInfo.getVideoInfo().getUrl();
            params.put(StringDecryptor.decryptToString(new byte[]{}, 97), url);
        }
        String posId = adInfo.getPositionId();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 56), posId);
        String appId = adInfo.getAppId();
        params.put(ByteDecoder.decryptToString(new byte[]{}, 247), appId);
        String valueOf = String.valueOf(adInfo.getAdStyle());
        params.put(ByteDecoder.decryptToString(new byte[]{}, 196), valueOf);
        String valueOf2 = String.valueOf(AdInfoUtil.getMaterialType(adInfo));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 51), valueOf2);
        AdTrackInfo trackInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(ByteDecoder.decryptToString(new byte[]{}, 183), params), StringDecryptor.decryptToString(new byte[]{}, 61));
        trackInfo.setSourceName(adInfo.getAdName());
        trackInfo.setRequestId(adInfo.getSettingsText());
        trackInfo.setTag(tag);
        // The token is set from eventId, not from adInfo.getToken() as in reportKeyValue, so
        // reports from this method carry the event id in that field.
        trackInfo.setToken(eventId);
        AdReportUtils.submitReport(trackInfo);
    }
}
