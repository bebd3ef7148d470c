package com.vivo.mobilead.bridge;

import java.io.File;

/**
 * Hears how the ad plugin's download of a new plugin goes.
 */
public interface PluginDownloadListener {
    void onDownloadStart(long totalSize, long currentSize);

    void onPaused();

    void onProgressUpdate(int percent);

    void onDownloadComplete(File file);

    void onError(int code, String msg);
}
