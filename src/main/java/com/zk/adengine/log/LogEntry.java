/*
 * Captures one log event: the constructor records level, event id and count, a timestamp, fixed
 * SDK identity strings, the host package and its version code, and device facts. fillJson writes
 * these into a caller's object with nested runner, mainapp and device sections plus top-level
 * event keys. toString serializes through fillJson and never throws. The constructor leaves
 * networkType at 0, so "net" is 0 unless a caller sets the public field.
 */
package com.zk.adengine.log;

import android.content.Context;
import android.os.Build;

import com.zk.adengine.lk_sdk.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LogEntry {
    public int level;
    public String eventId;
    public String eventCount;
    /**
     * Milliseconds since the Unix epoch, taken at construction.
     */
    public long eventTime;
    public String runnerType;
    public String runnerId;
    public String runnerVersion;
    public String runnerVersionName;
    public String uiVersion;
    public String channel;
    public String packageName;
    public String versionCode;
    public String mainChannel;
    public int androidVersion;
    public String brand;
    public String model;
    public boolean isWifi;
    public int networkType;
    public String oaid;

    public LogEntry(Context context, int level, String eventId, String eventCount, String oaid) {
        this.level = level;
        this.eventId = eventId;
        this.eventCount = eventCount;
        this.eventTime = System.currentTimeMillis();

        runnerType = "sdk";
        runnerId = "HD_SDK";


        // Concatenating with "" turns 310 into the text "310".
        runnerVersion = 310 + "";
        runnerVersionName = "3.10.20221108.release";

        uiVersion = 310 + "";
        channel = "HD_A1019";

        packageName = context.getPackageName();
        // Kept as "0" if the package lookup below throws.
        versionCode = "0";
        try {
            // The int version code becomes its decimal text, e.g. 12 gives "12".
            versionCode = String.valueOf(context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
        } catch (Throwable ignored) {

        }
        // Copies channel, so runner and mainapp carry the same channel value.
        mainChannel = channel;
        androidVersion = Build.VERSION.SDK_INT;
        brand = Build.BRAND;
        model = Build.MODEL;
        // Checked once here; later network changes are not reflected in this entry.
        isWifi = NetworkUtils.isWifi(context);
        this.oaid = oaid;
    }

    /**
     * Adds keys to the given object instead of creating one, replacing same-named keys; if put
     * throws, the object is left partly filled.
     */
    public void fillJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("level", level);
        JSONObject runnerJson = new JSONObject();
        runnerJson.put("type", runnerType);
        runnerJson.put("id", runnerId);
        runnerJson.put("version", runnerVersion);
        runnerJson.put("channel", channel);
        runnerJson.put("version_name", runnerVersionName);
        runnerJson.put("ui_version", uiVersion);
        jsonObject.put("runner", runnerJson);

        JSONObject mainappJson = new JSONObject();
        mainappJson.put("pkg", packageName);
        mainappJson.put("version", versionCode);
        mainappJson.put("channel", mainChannel);
        jsonObject.put("mainapp", mainappJson);

        JSONObject deviceJson = new JSONObject();
        deviceJson.put("andver", androidVersion);
        // JSONObject.put with a null value removes the key, so a null oaid, eventId or eventCount
        // leaves that key out.
        deviceJson.put("oaid", oaid);
        deviceJson.put("brand", brand);
        deviceJson.put("model", model);
        deviceJson.put("net", networkType);
        deviceJson.put("iswifi", isWifi);
        jsonObject.put("device", deviceJson);

        jsonObject.put("eid", eventId);
        jsonObject.put("ecnt", eventCount);
        jsonObject.put("etime", eventTime);
        // Always written as 0.
        jsonObject.put("retry", 0);
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        // Any failure is swallowed, so the result is whatever was filled before it, at worst "{}".
        try {
            fillJson(jsonObject);
        } catch (Throwable ignored) {

        }
        return jsonObject.toString();
    }
}
