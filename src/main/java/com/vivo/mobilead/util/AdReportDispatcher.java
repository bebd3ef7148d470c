package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdSpec;
import com.vivo.mobilead.database.AdTrackInfo;
import com.vivo.mobilead.model.AdPositionListener;
import com.vivo.mobilead.model.ApiConstants.AdEventType;
import com.vivo.mobilead.model.ApiConstants.ClickConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends an ad event (show, expose, click, progress, completion, a web page's event) to the ad's
 * tracking addresses, with the event's values (touch points, codes, position) appended. -999 marks a
 * value the event doesn't have; such values are left out. GUESS: the parameter names the tracking
 * addresses get are hidden in the callers; the plain names here are the dispatcher's own.
 */
public class AdReportDispatcher {
    /**
     * Marks "no value". Put drops any int equal to it, so a real -999 can never be reported.
     */
    private static final int NONE = -999;

    private AdReportDispatcher() {
    }

    public static void report(AdInfo adInfo, AdEventType eventType, int x, int y, int downloadX, int downloadY, AdSpec spec,
                              int width, int height, int clickTimeValue, int clickTimeCount, String videoClickPosition,
                              int flag, String extra1, String extra2, String extra3, String extra4, String extra5, String extra6,
                              ClickConfig clickConfig, String tagInfo) {
        // The same report, with no position listener.
        report(adInfo, eventType, x, y, downloadX, downloadY, spec, width, height, clickTimeValue, clickTimeCount,
                videoClickPosition, flag, extra1, extra2, extra3, extra4, extra5, extra6, clickConfig, tagInfo, null);
    }

    public static void report(AdInfo adInfo, AdEventType eventType, int x, int y, int downloadX, int downloadY, AdSpec spec,
                              int width, int height, int clickTimeValue, int clickTimeCount, String videoClickPosition,
                              int flag, String extra1, String extra2, String extra3, String extra4, String extra5, String extra6,
                              ClickConfig clickConfig, String tagInfo, AdPositionListener listener) {
        // Touch points come first. A point of -999 is left out like any other missing value.
        Map<String, String> values = points(x, y, downloadX, downloadY);
        put(values, "width", width);
        put(values, "height", height);
        put(values, "click_time", clickTimeValue);
        put(values, "click_count", clickTimeCount);
        put(values, "flag", flag);
        // String values go in as given, null included; only int values are checked against NONE.
        values.put("video_position", videoClickPosition);
        // The six extras go under extra1 to extra6, in argument order.
        String[] extras = {extra1, extra2, extra3, extra4, extra5, extra6};
        for (int i = 0; i < extras.length; i++) {
            values.put("extra" + (i + 1), extras[i]);
        }
        if (spec != null) {
            values.put("spec_start", String.valueOf(spec.getStartValue()));
            values.put("spec_end", String.valueOf(spec.getEndValue()));
        }
        if (clickConfig != null) {
            // The id goes through put, so a click config id of -999 is dropped.
            put(values, "click_config", clickConfig.getId());
        }
        values.put("tag", tagInfo);
        send(adInfo, eventType, values);
    }

    public static void report(AdInfo adInfo, AdEventType eventType, double x1, double y1, double x2, double y2,
                              int code1, int code2, int code3, int code4, String message, String extra, String position) {
        // The doubles are cast to int, which cuts fractions toward zero: 12.7 becomes 12, and
        // -999.4 becomes -999 and is dropped.
        Map<String, String> values = points(x1, y1, x2, y2);
        put(values, "code1", code1);
        put(values, "code2", code2);
        put(values, "code3", code3);
        put(values, "code4", code4);
        values.put("message", message);
        values.put("extra", extra);
        values.put("position", position);
        send(adInfo, eventType, values);
    }

    public static void report(AdInfo adInfo, AdEventType eventType, double x1, double y1, double x2, double y2,
                              String positionId, String extra) {
        // All four codes are NONE, so none of them reach the report. The position id goes under
        // "message", and no position is set.
        report(adInfo, eventType, x1, y1, x2, y2, NONE, NONE, NONE, NONE, positionId, extra, null);
    }

    public static void report(AdInfo adInfo, AdEventType eventType, String sourceAppend, int type, String playTime,
                              String startTime, String endTime, String reason, String extra1, String extra2) {
        Map<String, String> values = new HashMap<>();
        values.put("source_append", sourceAppend);
        put(values, "type", type);
        values.put("play_time", playTime);
        values.put("start_time", startTime);
        values.put("end_time", endTime);
        values.put("reason", reason);
        values.put("extra1", extra1);
        values.put("extra2", extra2);
        send(adInfo, eventType, values);
    }

    public static void dispatchShow(AdInfo adInfo, AdEventType eventType, double x1, double y1, double x2, double y2,
                                    String positionId, String extra) {
        // The same as the eight-argument report; the name only marks a show.
        report(adInfo, eventType, x1, y1, x2, y2, positionId, extra);
    }

    public static void dispatchClick(AdInfo adInfo, AdEventType eventType, double x1, double y1, double x2, double y2,
                                     int code1, int code2, int code3, int code4, String positionId, String extra, String position) {
        // The position id goes under "message", not "position".
        report(adInfo, eventType, x1, y1, x2, y2, code1, code2, code3, code4, positionId, extra, position);
    }

    public static void reportEvent(AdInfo adInfo, AdEventType eventType, String requestId, String extra) {
        Map<String, String> values = new HashMap<>();
        values.put("request_id", requestId);
        values.put("extra", extra);
        send(adInfo, eventType, values);
    }

    public static void reportWebEvent(AdInfo adInfo, int reportType, String requestId, String event, String extraJson,
                                      String extra1, String extra2) {
        Map<String, String> values = new HashMap<>();
        put(values, "report_type", reportType);
        values.put("request_id", requestId);
        values.put("event", event);
        values.put("event_extra", extraJson);
        values.put("extra1", extra1);
        values.put("extra2", extra2);
        // Web events always go out as the EXTRA event type.
        send(adInfo, AdEventType.EXTRA, values);
    }

    private static Map<String, String> points(double x1, double y1, double x2, double y2) {
        Map<String, String> values = new HashMap<>();
        put(values, "x1", (int) x1);
        put(values, "y1", (int) y1);
        put(values, "x2", (int) x2);
        put(values, "y2", (int) y2);
        return values;
    }

    private static void put(Map<String, String> values, String key, int value) {
        // Only this check keeps the NONE rule; values put straight into the map skip it.
        if (value != NONE) {
            values.put(key, String.valueOf(value));
        }
    }

    private static void send(AdInfo adInfo, AdEventType eventType, Map<String, String> values) {
        // An ad with no tracking list sends nothing, and so does an empty list.
        List<String> urls = adInfo == null ? null : adInfo.getTrackUrls();
        if (urls == null) {
            return;
        }
        // This is written into the caller's map, so every address gets the same event_type. A null
        // event type gives an empty value.
        values.put("event_type", eventType == null ? "" : eventType.name());
        for (String url : urls) {
            // Null or empty addresses are skipped; each of the rest gets a report of its own.
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // Each address is filled with the same values and submitted as its own track entry.
            AdTrackInfo trackInfo = new AdTrackInfo(AdTrackInfo.fillReportUrl(url, values), adInfo.getSource());
            trackInfo.setAdItem(eventType);
            trackInfo.setAdTitle(adInfo.getSettingsText());
            trackInfo.setCategory(adInfo.getAdName());
            AdReportUtils.submitReport(trackInfo);
        }
    }
}
