package com.vivo.mobilead.download;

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

    public void removeTask(String downloadUrl) {
        if (downloadUrl != null) {
            tasks.remove(downloadUrl);
        }
    }
}
