package com.vivo.adloadsdk.manager.check;

import com.vivo.adloadsdk.manager.entity.DownloadInfo2;

/** The answer of an update query: the plugin to use, or why there is none. */
public interface CheckResult {
    /**
     * The plugin to resolve and fetch; onFailure keeps the current one.
     */
    void onInfoReceived(DownloadInfo2 plugin);

    void onFailure(String msg, int errorCode);
}
