/*
 * Builds ad-event report requests and queues them with ReportManager. Each public method first
 * checks one bit of AdConfigManager's report switches, then fills a string map from its arguments
 * or from an AdInfo. It turns that map into a URL with AdTrackInfo.fillReportUrl and wraps it in
 * an AdTrackInfo, adding a title and category outside the URL. It then hands that object to
 * ReportManager.enqueueReport. Map keys, fixed values and base URLs come from StringDecryptor and
 * ByteDecoder calls with fixed indexes, and defaultIfEmpty keeps empty arguments from producing
 * blank parameters. No state is kept between calls, so the methods can be called in any order.
 */
package com.vivo.mobilead.util;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.TagInfo;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.database.AdTrackInfo;
import com.vivo.mobilead.unified.exitFloat.ExitFloatItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdReportHelper {

    // Empty values are reported as -10000.
    public static String defaultIfEmpty(String value) {
        // TextUtils.isEmpty treats null and "" alike, so both become the marker string "-10000". A
        // value of only spaces, such as " ", is not empty and passes through unchanged, as does
        // "0".
        return TextUtils.isEmpty(value) ? String.valueOf(-10000) : value;
    }

    /**
     * Reports one ad event built from an AdInfo plus the caller's position and bId.
     * reportAdInstall, reportAdVideo and reportAdPlay build the same nine parameters with their
     * own keys, base URL and second constructor string.
     */
    public static void reportAdEvent(AdInfo adInfo, String position, String bId) {
        // The switch check comes before the null check, so a disabled switch returns even for a
        // null adInfo. When AdTypeChecker.hasBit rejects index 5, nothing is built and nothing is
        // queued.
        if (!AdTypeChecker.hasBit(AdConfigManager.getInstance().getReportSwitches(), 5)) {
            return;
        }
        // Every field below is read from adInfo, so a null ad is dropped silently rather than
        // reported with all markers.
        if (adInfo == null) {
            return;
        }
        // The download flag is always "1" or "0". It is never empty, so defaultIfEmpty never
        // replaces it.
        String adType = String.valueOf(adInfo.isDownloadType() ? 1 : 0);
        StatHelper.refresh();
        // With no settings object this is "", which defaultIfEmpty later turns into "-10000". A
        // load type of 2 is sent as "2".
        String appId = adInfo.getSettings() == null ? "" : String.valueOf(adInfo.getSettings().getLoadType());
        Map<String, String> params = new HashMap<>();
        // The first entry pairs two decoded strings and uses no argument, so it is the same on
        // every call of this method.
        params.put(StringDecryptor.decryptToString(new byte[]{}, 200), StringDecryptor.decryptToString(new byte[]{}, 166));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 128), defaultIfEmpty(adInfo.getDescription()));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 89), defaultIfEmpty(String.valueOf(adInfo.getAdType())));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 123), defaultIfEmpty(adType));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 213), defaultIfEmpty(adInfo.getSource()));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 121), defaultIfEmpty(position));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 163), defaultIfEmpty(appId));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 175), defaultIfEmpty(bId));
        // The ad type is written a second time under another decoded key. A HashMap keeps one
        // value per key, so if both keys were equal, only this later put would survive.
        params.put(StringDecryptor.decryptToString(new byte[]{}, 36), defaultIfEmpty(String.valueOf(adInfo.getAdType())));
        // The URL is finished only after every parameter is in the map. Entries added after this
        // call would not reach the URL.
        AdTrackInfo aInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(ByteDecoder.decodeToString(new byte[]{}, 14), params), ByteDecoder.decodeToString(new byte[]{}, 4));
        // The title and category go on the AdTrackInfo itself rather than into the URL map, but
        // they are still replaced by the marker when empty.
        aInfo.setAdTitle(defaultIfEmpty(adInfo.getSettingsText()));
        aInfo.setCategory(defaultIfEmpty(adInfo.getAdName()));
        // Queuing is the last step, so the AdTrackInfo is complete before ReportManager sees it.
        ReportManager.getInstance().enqueueReport(aInfo);
    }

    /**
     * Forwards every argument to reportExtraEvent with "" as the start load time.
     */
    public static void reportSimpleEvent(String onlineCfgStr, String subType, String bId, String tkn, String data, String errorCode) {
        reportExtraEvent(onlineCfgStr, subType, bId, tkn, data, errorCode, "");
    }

    /**
     * Reports a load-stage event from plain strings rather than an AdInfo. It is gated on switch
     * index 1, and cfgStr becomes the category instead of a URL parameter.
     */
    public static void reportExtraEvent(String cfgStr, String subType, String bid, String tkn, String data, String errorCode, String startLoadTime) {
        if (!AdTypeChecker.hasBit(AdConfigManager.getInstance().getReportSwitches(), 1)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Both the key and the value here are decoded constants, so they tag every request this
        // method builds.
        params.put(ByteDecoder.decodeToString(new byte[]{}, 153), ByteDecoder.decodeToString(new byte[]{}, 129));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 189), defaultIfEmpty(bid));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 27), defaultIfEmpty(tkn));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 33), defaultIfEmpty(data));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 30), defaultIfEmpty(errorCode));
        // This field goes through String.valueOf instead of defaultIfEmpty. The "" from
        // reportSimpleEvent is therefore sent as an empty value, and a null would become the text
        // "null".
        params.put(StringDecryptor.decryptToString(new byte[]{}, 33), String.valueOf(startLoadTime));

        AdTrackInfo aInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 26), params), ByteDecoder.decodeToString(new byte[]{}, 244));
        // cfgStr is the only value set outside the URL here. No title is set in this method.
        aInfo.setCategory(defaultIfEmpty(cfgStr));
        ReportManager.getInstance().enqueueReport(aInfo);
    }

    /**
     * Forwards every argument to reportFullDetailEvent with "" as the start load time.
     */
    public static void reportDetailEvent(String onlineCfgStr, String subType, String bid, String tkn, String data, String errorCode, String dspId, String errorReason, String dataType, String renderType) {
        reportFullDetailEvent(onlineCfgStr, subType, bid, tkn, data, errorCode, dspId, errorReason, dataType, renderType, "");
    }

    /**
     * Reports a load-stage event that also carries DSP id, error reason, data type and render
     * type. It is gated on switch index 2.
     */
    public static void reportFullDetailEvent(String cfgStr, String subType, String bid, String tkn, String data, String errorCode, String dspId, String errorReason, String dataType, String renderType, String startLoadTime) {
        if (!AdTypeChecker.hasBit(AdConfigManager.getInstance().getReportSwitches(), 2)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteDecoder.decodeToString(new byte[]{}, 81), StringDecryptor.decryptToString(new byte[]{}, 211));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 182), defaultIfEmpty(bid));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 175), defaultIfEmpty(tkn));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 6), defaultIfEmpty(errorCode));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 62), defaultIfEmpty(dspId));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 178), defaultIfEmpty(errorReason));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 80), defaultIfEmpty(dataType));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 181), defaultIfEmpty(renderType));
        // Unlike reportExtraEvent, this start load time is defaulted, so the "" from
        // reportDetailEvent is sent as "-10000".
        params.put(ByteDecoder.decodeToString(new byte[]{}, 242), defaultIfEmpty(startLoadTime));
        AdTrackInfo aInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(ByteDecoder.decodeToString(new byte[]{}, 26), params), StringDecryptor.decryptToString(new byte[]{}, 8));
        // data goes into the title rather than the URL map, and cfgStr becomes the category.
        aInfo.setAdTitle(defaultIfEmpty(data));
        aInfo.setCategory(defaultIfEmpty(cfgStr));
        ReportManager.getInstance().enqueueReport(aInfo);
    }

    /**
     * Reports the detail fields plus an aId parameter. It is gated on switch index 3, which
     * reportExitFloatList checks as well, so one switch turns both reports on or off.
     */
    public static void reportExtendedEvent(String aId, String onlineCfgStr, String subType,
                                           String bid, String tkn, String data,
                                           String dspId, String errorCode, String errorReason, String dataType,
                                           String renderType, String startLoadTime) {
        if (!AdTypeChecker.hasBit(AdConfigManager.getInstance().getReportSwitches(), 3)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 190), ByteDecoder.decodeToString(new byte[]{}, 55));
        // aId is the extra parameter compared with reportFullDetailEvent. It is defaulted like the
        // others, so a missing aId is sent as "-10000".
        params.put(StringDecryptor.decryptToString(new byte[]{}, 22), defaultIfEmpty(aId));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 57), defaultIfEmpty(bid));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 253), defaultIfEmpty(tkn));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 112), defaultIfEmpty(dspId));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 19), defaultIfEmpty(errorCode));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 207), defaultIfEmpty(errorReason));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 63), defaultIfEmpty(dataType));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 27), defaultIfEmpty(renderType));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 228), defaultIfEmpty(startLoadTime));
        AdTrackInfo aInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 3), params), StringDecryptor.decryptToString(new byte[]{}, 166));
        // As in reportFullDetailEvent, data is the title and onlineCfgStr the category, both
        // outside the URL.
        aInfo.setAdTitle(defaultIfEmpty(data));
        aInfo.setCategory(defaultIfEmpty(onlineCfgStr));
        ReportManager.getInstance().enqueueReport(aInfo);

    }

    /**
     * Serialises each ad in the exit-float list into a JSONObject and collects them in a
     * JSONArray. The array's text is sent as one URL parameter next to the request identifiers.
     */
    public static void reportExitFloatList(List<ExitFloatItem> exitFloatItemList, String onlineCfgStr, String subCateGory, String bid, String tkn, String data, String screenInfo, String position, String aidInfo) {
        if (!AdTypeChecker.hasBit(AdConfigManager.getInstance().getReportSwitches(), 3)) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        // A null or empty list skips the loop and leaves the array empty. A report is still
        // queued, with "[]" as the list parameter.
        if (exitFloatItemList != null && exitFloatItemList.size() > 0) {
            for (ExitFloatItem item : exitFloatItemList) {
                // Null items and items without an AdInfo are skipped rather than added as empty
                // objects, so the array can be shorter than the list.
                if (item == null) {
                    continue;
                }
                AdInfo adInfo = item.getAdInfo();
                if (adInfo == null) {
                    continue;
                }
                JSONObject jo = new JSONObject();
                // Description, settings text and source are added only when non-empty. An empty
                // field is left out of the object instead of being written as a marker.
                if (!TextUtils.isEmpty(adInfo.getDescription())) {
                    String summary = adInfo.getDescription();
                    JsonUtils.putString(jo, ByteDecoder.decodeToString(new byte[]{}, 171), summary);
                }
                if (!TextUtils.isEmpty(adInfo.getSettingsText())) {
                    String settings = adInfo.getSettingsText();
                    JsonUtils.putString(jo, StringDecryptor.decryptToString(new byte[]{}, 50), settings);
                }
                // The ad type is added for every ad, with no emptiness check.
                String adType = String.valueOf(adInfo.getAdType());
                JsonUtils.putString(jo, ByteDecoder.decodeToString(new byte[]{}, 57), adType);
                if (!TextUtils.isEmpty(adInfo.getSource())) {
                    String source = adInfo.getSource();
                    JsonUtils.putString(jo, ByteDecoder.decodeToString(new byte[]{}, 226), source);
                }
                TagInfo tagInfo = adInfo.getCountdownInfo();
                // The countdown flag is "1" only when a TagInfo exists and its value is exactly 1.
                // A missing TagInfo or a value of 2 both give "0".
                int value = 0;
                if (tagInfo != null && 1 == tagInfo.getValue()) {
                    value = 1;
                }
                String s = String.valueOf(value);
                JsonUtils.putString(jo, ByteDecoder.decodeToString(new byte[]{}, 247), s);
                // Only objects that ended up holding at least one entry are appended to the array.
                if (jo.length() > 0) {
                    jsonArray.put(jo);
                }
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteDecoder.decodeToString(new byte[]{}, 247), StringDecryptor.decryptToString(new byte[]{}, 232));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 193), defaultIfEmpty(bid));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 28), defaultIfEmpty(tkn));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 162), defaultIfEmpty(data));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 230), defaultIfEmpty(screenInfo));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 238), defaultIfEmpty(position));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 173), defaultIfEmpty(aidInfo));
        // The array's text is never empty, since even an empty JSONArray prints "[]".
        // defaultIfEmpty therefore never replaces it.
        params.put(StringDecryptor.decryptToString(new byte[]{}, 147), defaultIfEmpty(jsonArray.toString()));
        AdTrackInfo aInfo = new AdTrackInfo(
                AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 255), params),
                ByteDecoder.decodeToString(new byte[]{}, 233));
        // onlineCfgStr becomes the category. No title is set for this report.
        aInfo.setCategory(defaultIfEmpty(onlineCfgStr));
        ReportManager.getInstance().enqueueReport(aInfo);

    }

    /**
     * Reports an install event from an AdInfo. It is gated on switch index 5 and builds the same
     * nine fields as reportAdEvent, including the download flag, under its own keys and base URL.
     */
    public static void reportAdInstall(AdInfo adInfo, String position, String bId) {
        if (!AdTypeChecker.hasBit(AdConfigManager.getInstance().getReportSwitches(), 5)) {
            return;
        }
        if (adInfo == null) {
            return;
        }
        String adType = String.valueOf(adInfo.isDownloadType() ? 1 : 0);
        StatHelper.refresh();
        String appId = adInfo.getSettings() == null ? "" : String.valueOf(adInfo.getSettings().getLoadType());
        Map<String, String> params = new HashMap<>();
        params.put(ByteDecoder.decodeToString(new byte[]{}, 65), StringDecryptor.decryptToString(new byte[]{}, 72));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 197), defaultIfEmpty(adInfo.getDescription()));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 37), defaultIfEmpty(String.valueOf(adInfo.getAdType())));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 7), defaultIfEmpty(adType));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 215), defaultIfEmpty(adInfo.getSource()));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 31), defaultIfEmpty(position));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 155), defaultIfEmpty(appId));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 129), defaultIfEmpty(bId));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 103), defaultIfEmpty(String.valueOf(adInfo.getAdType())));
        AdTrackInfo aInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(ByteDecoder.decodeToString(new byte[]{}, 47), params), StringDecryptor.decryptToString(new byte[]{}, 213));
        aInfo.setAdTitle(defaultIfEmpty(adInfo.getSettingsText()));
        aInfo.setCategory(defaultIfEmpty(adInfo.getAdName()));
        ReportManager.getInstance().enqueueReport(aInfo);
    }

    /**
     * Reports a close event under switch index 5. It omits the download flag, so the map holds
     * eight entries instead of nine.
     */
    public static void reportAdClose(AdInfo adInfo, String position, String bId) {
        if (!AdTypeChecker.hasBit(AdConfigManager.getInstance().getReportSwitches(), 5)) {
            return;
        }
        if (adInfo == null) {
            return;
        }
        // The settings object is read after StatHelper.refresh, as in every AdInfo-based report
        // here. A null settings object again gives "" and then the marker.
        StatHelper.refresh();
        String appId = adInfo.getSettings() == null ? "" : String.valueOf(adInfo.getSettings().getLoadType());
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 34), StringDecryptor.decryptToString(new byte[]{}, 84));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 160), defaultIfEmpty(adInfo.getDescription()));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 84), defaultIfEmpty(String.valueOf(adInfo.getAdType())));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 225), defaultIfEmpty(adInfo.getSource()));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 18), defaultIfEmpty(position));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 246), defaultIfEmpty(appId));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 144), defaultIfEmpty(bId));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 7), defaultIfEmpty(String.valueOf(adInfo.getAdType())));
        AdTrackInfo aInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(ByteDecoder.decodeToString(new byte[]{}, 146), params), StringDecryptor.decryptToString(new byte[]{}, 175));
        aInfo.setAdTitle(defaultIfEmpty(adInfo.getSettingsText()));
        aInfo.setCategory(defaultIfEmpty(adInfo.getAdName()));
        ReportManager.getInstance().enqueueReport(aInfo);
    }

    /**
     * Reports a video event. This is the only AdInfo-based report gated on switch index 4 rather
     * than 5, so it can be switched separately from the others.
     */
    public static void reportAdVideo(AdInfo adInfo, String position, String bId) {
        if (!AdTypeChecker.hasBit(AdConfigManager.getInstance().getReportSwitches(), 4)) {
            return;
        }
        if (adInfo == null) {
            return;
        }
        // The download flag is included here, as in reportAdEvent, giving nine entries in the map.
        String adType = String.valueOf(adInfo.isDownloadType() ? 1 : 0);
        StatHelper.refresh();
        String appId = adInfo.getSettings() == null ? "" : String.valueOf(adInfo.getSettings().getLoadType());
        Map<String, String> params = new HashMap<>();
        params.put(ByteDecoder.decodeToString(new byte[]{}, 31), StringDecryptor.decryptToString(new byte[]{}, 27));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 58), defaultIfEmpty(adInfo.getDescription()));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 175), defaultIfEmpty(String.valueOf(adInfo.getAdType())));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 189), defaultIfEmpty(adType));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 105), defaultIfEmpty(adInfo.getSource()));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 79), defaultIfEmpty(position));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 199), defaultIfEmpty(appId));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 53), defaultIfEmpty(bId));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 68), defaultIfEmpty(String.valueOf(adInfo.getAdType())));
        AdTrackInfo aInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(ByteDecoder.decodeToString(new byte[]{}, 228), params), StringDecryptor.decryptToString(new byte[]{}, 214));
        aInfo.setAdTitle(defaultIfEmpty(adInfo.getSettingsText()));
        aInfo.setCategory(defaultIfEmpty(adInfo.getAdName()));
        ReportManager.getInstance().enqueueReport(aInfo);
    }

    /**
     * Reports a play event under switch index 5. It carries the download flag and the same nine
     * fields as reportAdEvent, with its own keys and base URL.
     */
    public static void reportAdPlay(AdInfo adInfo, String position, String bId) {
        if (!AdTypeChecker.hasBit(AdConfigManager.getInstance().getReportSwitches(), 5)) {
            return;
        }
        if (adInfo == null) {
            return;
        }
        String adType = String.valueOf(adInfo.isDownloadType() ? 1 : 0);
        StatHelper.refresh();
        String appId = adInfo.getSettings() == null ? "" : String.valueOf(adInfo.getSettings().getLoadType());
        Map<String, String> params = new HashMap<>();
        params.put(ByteDecoder.decodeToString(new byte[]{}, 112), StringDecryptor.decryptToString(new byte[]{}, 64));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 193), defaultIfEmpty(adInfo.getDescription()));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 243), defaultIfEmpty(String.valueOf(adInfo.getAdType())));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 202), defaultIfEmpty(adType));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 44), defaultIfEmpty(adInfo.getSource()));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 29), defaultIfEmpty(position));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 204), defaultIfEmpty(appId));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 217), defaultIfEmpty(bId));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 144), defaultIfEmpty(String.valueOf(adInfo.getAdType())));
        AdTrackInfo aInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(ByteDecoder.decodeToString(new byte[]{}, 71), params), ByteDecoder.decodeToString(new byte[]{}, 13));
        aInfo.setAdTitle(defaultIfEmpty(adInfo.getSettingsText()));
        aInfo.setCategory(defaultIfEmpty(adInfo.getAdName()));
        ReportManager.getInstance().enqueueReport(aInfo);
    }

    /**
     * Reports a track event under switch index 5. Like reportAdClose, it has no download flag and
     * sends eight entries.
     */
    public static void reportAdTrack(AdInfo adInfo, String position, String bId) {
        if (!AdTypeChecker.hasBit(AdConfigManager.getInstance().getReportSwitches(), 5)) {
            return;
        }
        if (adInfo == null) {
            return;
        }
        StatHelper.refresh();
        String appId = adInfo.getSettings() == null ? "" : String.valueOf(adInfo.getSettings().getLoadType());
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 61), StringDecryptor.decryptToString(new byte[]{}, 48));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 90), defaultIfEmpty(adInfo.getDescription()));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 170), defaultIfEmpty(String.valueOf(adInfo.getAdType())));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 104), defaultIfEmpty(adInfo.getSource()));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 220), defaultIfEmpty(position));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 252), defaultIfEmpty(appId));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 191), defaultIfEmpty(bId));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 124), defaultIfEmpty(String.valueOf(adInfo.getAdType())));
        AdTrackInfo aInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 148), params), ByteDecoder.decodeToString(new byte[]{}, 149));
        aInfo.setAdTitle(defaultIfEmpty(adInfo.getSettingsText()));
        aInfo.setCategory(defaultIfEmpty(adInfo.getAdName()));
        ReportManager.getInstance().enqueueReport(aInfo);
    }

    /**
     * Reports an exposure event under switch index 5. It sends the same eight fields as
     * reportAdClose and reportAdTrack, with its own keys, base URL and second constructor string.
     */
    public static void reportAdExpose(AdInfo adInfo, String position, String bId) {
        if (!AdTypeChecker.hasBit(AdConfigManager.getInstance().getReportSwitches(), 5)) {
            return;
        }
        if (adInfo == null) {
            return;
        }
        StatHelper.refresh();
        String appId = adInfo.getSettings() == null ? "" : String.valueOf(adInfo.getSettings().getLoadType());
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 84), ByteDecoder.decodeToString(new byte[]{}, 112));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 81), defaultIfEmpty(adInfo.getDescription()));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 126), defaultIfEmpty(String.valueOf(adInfo.getAdType())));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 64), defaultIfEmpty(adInfo.getSource()));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 108), defaultIfEmpty(position));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 13), defaultIfEmpty(appId));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 203), defaultIfEmpty(bId));
        params.put(ByteDecoder.decodeToString(new byte[]{}, 95), defaultIfEmpty(String.valueOf(adInfo.getAdType())));
        AdTrackInfo aInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(StringDecryptor.decryptToString(new byte[]{}, 19), params), ByteDecoder.decodeToString(new byte[]{}, 201));
        aInfo.setAdTitle(defaultIfEmpty(adInfo.getSettingsText()));
        aInfo.setCategory(defaultIfEmpty(adInfo.getAdName()));
        // The request is queued only after the title and category are set, matching the other
        // AdInfo-based reports.
        ReportManager.getInstance().enqueueReport(aInfo);
    }
}
