/*
 * Describes one downloadable plugin entry: its ordering, version, file location, hash, retry
 * count, expiry, integer codes, an optional nested ConfigInfo, and lists of ActivityConfig and
 * ReceiverInfo items. Fields are public and can also be reached through plain accessors. parseJson
 * fills most of them from one JSON object, while key, title, packageName, items and attachments
 * are only set outside this class. getCachePath hands the whole entity to PluginPathUtils to
 * derive a directory, and getApkName derives a short name from filePath.
 */
package com.vivo.adloadsdk.manager.entity;

import app.crypto.strings.ByteDecoder;
import app.common.crypto.strings.decode.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.adloadsdk.JsonUtils;
import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.file.PluginPathUtils;
import com.vivo.adloadsdk.loader.ActivityConfig;
import com.vivo.adloadsdk.loader.ReceiverInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadInfo2 {
    public int priority;
    public String key;
    public String title;
    public int versionCode;
    public String filePath;
    public String description;
    public String packageName;
    public long expireTime;
    /**
     * visible starts as true, so an entry counts as visible unless something clears the flag.
     */
    public boolean visible = true;
    public boolean enabled;
    public int state;
    public int retryCount;
    public String hash;
    public int position;
    public List<Integer> codes;
    public ConfigInfo config;
    public List<ActivityConfig> items;
    public List<ReceiverInfo> attachments;

    public DownloadInfo2() {
    }

    /**
     * Sets only the listed fields. key, title, packageName, expireTime, config and both lists keep
     * their defaults of null, 0 or false, and visible stays true.
     */
    public DownloadInfo2(int priority, int versionCode, List<Integer> codes, String hash, String filePath, String description, int retryCount) {
        this.priority = priority;
        this.versionCode = versionCode;
        this.codes = codes;
        this.hash = hash;
        this.filePath = filePath;
        this.description = description;
        this.retryCount = retryCount;
    }

    /**
     * The result depends on PluginPathUtils, which receives this whole entity and may read any of
     * its fields.
     */
    public String getCachePath(Context context) {
        return PluginPathUtils.getPluginDir(context, this);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns an empty string unless filePath is non-empty, ends with the decoded suffix and
     * contains the decoded separator past position 0. Otherwise the result runs from the separator
     * up to four characters before the end, so the separator itself is included. For a
     * 20-character path with the separator at index 8, it returns characters 8 to 15.
     */
    public String getApkName() {
        if (!TextUtils.isEmpty(filePath) && filePath.endsWith(StringDecoder.decode(new byte[]{}, 116))) {
            int index = filePath.lastIndexOf(StringDecoder.decode(new byte[]{}, 132));
            if (index > 0) {
                return filePath.substring(index, filePath.length() - 4);
            }
        }
        return "";
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Integer> getCodes() {
        return codes;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getTitle() {
        return title;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Reports the same enabled flag that isEnabled returns.
     */
    public boolean isActive() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Overwrites fields in place from a JSON string. On any exception it logs and returns, so
     * fields assigned before the failure keep their new values and the rest keep their old ones.
     */
    public void parseJson(String jsonValue) {
        try {
            JSONObject jsonObject = new JSONObject(jsonValue);
            priority = JsonUtils.getInt(StringDecoder.decode(new byte[]{}, 196), jsonObject, 0);
            versionCode = JsonUtils.getInt(ByteDecoder.decode(new byte[]{}, 253), jsonObject, 0);
            filePath = JsonUtils.getString(ByteDecoder.decode(new byte[]{}, 45), jsonObject);
            description = JsonUtils.getString(StringDecoder.decode(new byte[]{}, 204), jsonObject);
            JSONArray jsonArray = JsonUtils.getJsonArray(ByteDecoder.decode(new byte[]{}, 20), jsonObject);
            // codes and config are replaced only when their keys are present, so previous values
            // survive a JSON object that omits them.
            if (jsonArray != null) {
                codes = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    codes.add(jsonArray.optInt(i));
                }
            }
            JSONObject configObject = JsonUtils.getJsonObject(StringDecoder.decode(new byte[]{}, 76), jsonObject);
            if (configObject != null) {
                config = new ConfigInfo(configObject);
            }
            retryCount = JsonUtils.getInt(ByteDecoder.decode(new byte[]{}, 184), jsonObject,0);
            hash = JsonUtils.getString(ByteDecoder.decode(new byte[]{}, 124), jsonObject);
            // The current expireTime is passed as the fallback value for this lookup.
            expireTime = JsonUtils.getLong(ByteDecoder.decode(new byte[]{}, 186), jsonObject, expireTime);
        } catch (Exception e) {
            AdLog.e(StringDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 174), e);
        }
    }

    /**
     * Includes only priority, key, title, filePath, visible, description, items, attachments and
     * enabled. Version, hash, codes, config, retry count and expiry are left out.
     */
    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 119) +
                priority +
                StringDecoder.decode(new byte[]{}, 134) + key + '\'' +
                ByteDecoder.decode(new byte[]{}, 255) + title + '\'' +
                ByteDecoder.decode(new byte[]{}, 244) + filePath + '\'' +
                ByteDecoder.decode(new byte[]{}, 164) + visible +
                StringDecoder.decode(new byte[]{}, 51) + description + '\'' +
                ByteDecoder.decode(new byte[]{}, 13) + items +
                StringDecoder.decode(new byte[]{}, 49) + attachments +
                StringDecoder.decode(new byte[]{}, 216) + enabled +
                '}';
    }
}
