package com.vivo.adloadsdk.manager.base;

import com.vivo.adloadsdk.manager.entity.DownloadInfo2;

public interface InstallCallback {
    /**
     * isActive false: the plugin takes effect at the next start, not now.
     */
    void onInstallResult(DownloadInfo2 downloadInfo, boolean isActive);
}
