package com.vivo.mobilead.bridge;

import java.io.File;

/** Told how the download of a plugin update goes. */
public interface PluginDownloadListener {
    /**
     * currentSize is how much is already downloaded when the download starts.
     */
    void onDownloadStart(long totalSize, long currentSize);

    void onPaused();

    void onProgressUpdate(int percent);

    void onDownloadComplete(File file);

    void onError(int code, String msg);
}
