package com.vivo.adloadsdk.manager.base;

import android.content.Context;

import com.vivo.adloadsdk.manager.check.CheckCallback;
import com.vivo.adloadsdk.manager.check.CheckResult;
import com.vivo.adloadsdk.manager.entity.DownloadInfo2;

import java.io.File;

/** A source of plugins: asks for the newest one and fetches its file. */
public interface LoadCallback {
    /**
     * Null when the file is not ready yet; the callback's onInfoReceived reports it later.
     */
    File fetchPlugin(Context context, DownloadInfo2 plugin, CheckCallback callback);

    /**
     * ApkLoadManager passes the current plugin id as type.
     */
    void queryUpdate(int type, CheckResult callback);

    void onInfoReceived(DownloadInfo2 plugin);
}
