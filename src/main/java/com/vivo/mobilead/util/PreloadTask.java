package com.vivo.mobilead.util;

import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.unified.base.webbridge.LoadCallback2;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches an image address into the disk cache, unless it is there already, and hands the
 * image to the callback.
 */
public class PreloadTask implements Runnable {
    private final String key;
    private final LoadCallback2 callback;

    public PreloadTask(String key, int priority, LoadCallback2 callback) {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        PageCache cache = PageCache.getInstance();
        if (key != null && !key.isEmpty() && !cache.hasPrimary(key)) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(key).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = conn.getInputStream()) {
                        cache.writePrimary(key, in);
                    }
                }
            } catch (Exception e) {
                VADLog.w("PreloadTask", "preload failed: " + e.getMessage());
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        if (callback != null) {
            callback.onResult(key, key == null || key.isEmpty() ? null : cache.getBitmap(key));
        }
    }
}
