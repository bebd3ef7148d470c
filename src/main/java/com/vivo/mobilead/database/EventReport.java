/*
 * Holds one event report, made of an event time and type, the original report URL as extra, and a
 * failure reason, and turns it into a four-key JSONObject through toJson. extra and reason start
 * as "", so they always appear as keys, while an unset type or time is left out, because org.json
 * drops null values.
 */
package com.vivo.mobilead.database;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.StringTable;

import com.vivo.mobilead.util.VADLog;

import org.json.JSONObject;

public class EventReport {
    private String eventTime;   //上报时间
    private String eventType;   //上报类型
    private String extra = ""; //原上报url地址
    private String reason = ""; //上报失败原因

    /**
     * Returns null instead of a partly built object when any put throws, so callers must check the
     * result.
     */
    public JSONObject toJson() {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put(StringDecryptor.decryptToString(new byte[]{}, 207), eventType);
            obj.put(StringDecryptor.decryptToString(new byte[]{}, 118), eventTime);
            obj.put(StringTable.decryptToString(new byte[]{}, 103), extra);
            obj.put(StringDecryptor.decryptToString(new byte[]{}, 163), reason);
        } catch (Exception e) {
            VADLog.e(StringTable.decryptToString(new byte[]{}, 49), StringDecryptor.decryptToString(new byte[]{}, 153) + e);
            return null;
        }
        return obj;
    }
    public void setExtra(String extra) {
        this.extra = extra;
    }
    public void setReason(String reason) {
        this.reason = reason;
    }
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }
}
