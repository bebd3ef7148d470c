/*
 * A process-wide singleton that keeps the token, uuid and app key AntiCheatClient delivers, along
 * with a retry count, a cache interval and the last check time. Each value lives in a memory field
 * backed by SharedPreferences, opened on the context that GalbeTecHelper supplies. Getters return
 * the field when it holds a non-default value; otherwise they read the stored value once and cache
 * it. Setters update the field and write through only when preferences are present and, for
 * strings, only when the value is non-empty. isExpired compares the last check time with the
 * interval, and checkAndBind starts a new client bind only when that check passes.
 */
package com.vivo.mobilead.prefs;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.spmanager.BaseSharePreference;
import com.vivo.mobilead.manager.GalbeTecHelper;

public class AntiCheatPrefs extends BaseSharePreference {

    // cache validity in seconds, 5 min
    private long cacheInterval = 5 * 60;
    /**
     * Milliseconds since the epoch; 0 means not yet known, which makes the getter consult storage.
     */
    private long lastCheckTime;
    private String token;
    /**
     * -1 marks the count as not loaded; the getter falls back to 1.
     */
    private int retryCount = -1;
    private String appKey;
    private String uuid;

    private static volatile AntiCheatPrefs instance;
    /**
     * Without a context init is skipped, and each accessor then checks getSharedPreferences for
     * null and works from memory only.
     */
    private AntiCheatPrefs() {
        Context context = GalbeTecHelper.from().getContext();
        if(context != null) {
            init(context, StringDecryptor.decryptToString(new byte[]{}, 165), true);
        }
    }

    /**
     * Double-checked locking on the class; the volatile field makes the fully constructed instance
     * visible to other threads.
     */
    public static AntiCheatPrefs getInstance() {
        if (instance == null) {
            synchronized (AntiCheatPrefs.class) {
                if (instance == null) {
                    instance = new AntiCheatPrefs();
                }
            }
        }
        return instance;
    }

    /**
     * The field starts at 300, so storage is read only after it has been set to zero or less; the
     * stored default is 0, and a zero interval makes isExpired true whenever the clock is past the
     * last check.
     */
    private long getCacheInterval() {
        if (cacheInterval > 0) {
            return cacheInterval;
        }
        if (getSharedPreferences() == null) {
            return 0;
        }
        cacheInterval = getLong(StringDecryptor.decryptToString(new byte[]{}, 193), 0);
        return cacheInterval;
    }

    /**
     * Binds regardless of expiry, unlike checkAndBind.
     */
    public void bindAntiCheat() {
        new AntiCheatClient(GalbeTecHelper.from().getContext()).bindService();
    }

    public void setRetryCount(int count) {
        this.retryCount = count;
        if (getSharedPreferences() == null) {
            return;
        }
        putInt(ByteDecoder.decryptToString(new byte[]{}, 127), count);
    }

    /**
     * Seconds; isExpired multiplies this by 1000.
     */
    public void setCacheInterval(long timeS) {
        this.cacheInterval = timeS;
        if (getSharedPreferences() == null) {
            return;
        }
        putLong(ByteDecoder.decryptToString(new byte[]{}, 53), timeS);
    }

    public void setToken(String token) {
        this.token = token;
        // An empty token is kept in memory but not persisted, and getToken then falls back to
        // storage because the field is empty.
        if (getSharedPreferences() == null || TextUtils.isEmpty(token)) {
            return;
        }
        putString(StringDecryptor.decryptToString(new byte[]{}, 182), token);
    }

    public void checkAndBind() {
        if (isExpired()) {
            new AntiCheatClient(GalbeTecHelper.from().getContext()).bindService();
        }
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
        if (getSharedPreferences() == null || TextUtils.isEmpty(appKey)) {
            return;
        }
        putString(ByteDecoder.decryptToString(new byte[]{}, 59), appKey);
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
        if (getSharedPreferences() == null || TextUtils.isEmpty(uuid)) {
            return;
        }
        putString(StringDecryptor.decryptToString(new byte[]{}, 238), uuid);
    }

    public String getToken() {
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        if (getSharedPreferences() == null) {
            return "";
        }
        token = getString(StringDecryptor.decryptToString(new byte[]{}, 84), ByteDecoder.decryptToString(new byte[]{}, 65));
        return token;
    }

    public int getRetryCount() {
        if (retryCount != -1) {
            return retryCount;
        }
        if (getSharedPreferences() == null) {
            // Same default as the stored lookup below.
            return 1;
        }
        retryCount = getInt(ByteDecoder.decryptToString(new byte[]{}, 39), 1);
        return retryCount;
    }

    public String getAppKey() {
        if (!TextUtils.isEmpty(appKey)) {
            return appKey;
        }
        if (getSharedPreferences() == null) {
            return "";
        }
        appKey = getString(StringDecryptor.decryptToString(new byte[]{}, 99), "");
        return appKey;
    }

    public long getLastCheckTime() {
        if (lastCheckTime > 0) {
            return lastCheckTime;
        }

        if (getSharedPreferences() == null) {
            return 0;
        }
        lastCheckTime = getLong(StringDecryptor.decryptToString(new byte[]{}, 176), 0);
        return lastCheckTime;
    }

    public String getUuid() {
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        if (getSharedPreferences() == null) {
            return "";
        }
        uuid = getString(ByteDecoder.decryptToString(new byte[]{}, 206), "");
        return uuid;
    }

    public boolean isExpired() {
        // Example: an interval of 300 s, a last check at 1,000,000 ms and a current time of
        // 1,300,000 ms give a difference of 300,000 ms, which is not below 300,000, so the value
        // is expired; a last check time of 0 counts as expired for any realistic clock.
        return System.currentTimeMillis() - getLastCheckTime() >= getCacheInterval() * 1000;
    }

    public void updateLastCheckTime() {
        // Stamped in memory first, so the expiry check works even when preferences are absent.
        lastCheckTime = System.currentTimeMillis();
        if (getSharedPreferences() == null) {
            return;
        }
        putLong(ByteDecoder.decryptToString(new byte[]{}, 160), lastCheckTime);
    }
}
