package com.vivo.adloadsdk.manager.check;

import com.vivo.adloadsdk.manager.entity.DownloadInfo2;

/** Progress of a plugin's download; onInfoReceived when its file is complete. */
public interface CheckCallback {
    void onDownloadStart(long totalSize, long currentSize);

    void onPaused();

    void onProgressUpdate(int percent);

    /**
     * Called once the file is complete; ApkLoadManager installs the plugin from there.
     */
    void onInfoReceived(DownloadInfo2 plugin);

    void onError(int code, String msg);
}
