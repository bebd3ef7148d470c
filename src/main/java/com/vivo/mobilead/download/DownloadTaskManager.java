package com.vivo.mobilead.download;

import android.text.TextUtils;

import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app downloads under way, one {@link DownloadTask} per download address; a task removes
 * itself once it has ended.
 */
public class DownloadTaskManager {
    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    /** The task of the ad's download address, made on first use; null when the ad has none. */
    public DownloadTask getTask(AdInfo adInfo) {
        AdDetailInfo detail = adInfo == null ? null : adInfo.getDownloadInfo();
        if (detail == null || TextUtils.isEmpty(detail.getUrl())) {
            return null;
        }
        // computeIfAbsent makes just one task per address, even when two callers ask at once; a
        // later ad with the same address gets the task of the first ad.
        return tasks.computeIfAbsent(detail.getUrl(), url -> new DownloadTask(adInfo));
    }

    /**
     * A lookup only: it never makes a task, and gives null for an unknown or null address.
     */
    public DownloadTask getTask(String downloadUrl) {
        return downloadUrl == null ? null : tasks.get(downloadUrl);
    }

    public void removeTask(String downloadUrl) {
        // ConcurrentHashMap throws on a null key, so a null address is skipped.
        if (downloadUrl != null) {
            tasks.remove(downloadUrl);
        }
    }
}
