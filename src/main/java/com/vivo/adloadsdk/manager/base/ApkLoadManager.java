package com.vivo.adloadsdk.manager.base;

import android.content.Context;

import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.manager.LoaderDelegate;
import com.vivo.adloadsdk.manager.PluginManager2;
import com.vivo.adloadsdk.manager.TaskExecutor;
import com.vivo.adloadsdk.manager.check.CheckCallback;
import com.vivo.adloadsdk.manager.check.CheckResult;
import com.vivo.adloadsdk.manager.entity.DownloadInfo2;

import java.io.File;

/**
 * Brings a newer plugin in the background: asks the plugin source for the newest one, resolves
 * it (LoaderDelegate), fetches its file and hands a new file to PluginManager2, which checks its
 * signature and installs it. A plugin already installed is recorded to load at the next start.
 */
public class ApkLoadManager {
    private final LoadCallback customLoadCallback;

    public ApkLoadManager(LoadCallback customLoadCallback) {
        this.customLoadCallback = customLoadCallback;
    }

    public void submitTask(final Context context, final InstallCallback installCallback,
            final int currentPluginId, LoadCallback loadCallback) {
        // A callback given for this call wins over the one given at construction.
        final LoaderDelegate loader = new LoaderDelegate(loadCallback != null ? loadCallback : customLoadCallback);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The current plugin id is passed as the query's type.
                loader.queryUpdate(currentPluginId, new CheckResult() {
                    @Override
                    public void onInfoReceived(DownloadInfo2 plugin) {
                        DownloadInfo2 target = loader.resolvePackage(context, plugin);
                        // A non-null file is reported as not active, so it takes effect later. A
                        // null one leaves the install to DownloadCallback once the download
                        // completes.
                        if (target != null && loader.fetchPlugin(context, target, new DownloadCallback()) != null) {
                            installCallback.onInstallResult(target, false);
                        }
                    }

                    @Override
                    public void onFailure(String msg, int errorCode) {
                        // No update only logs, and the current plugin stays.
                        AdLog.warn("ApkLoadManager", "no update: " + msg + " " + errorCode);
                    }
                });
            }
        });
    }

    /** Installs a plugin file that is on the device, through the checks of a downloaded one. */
    public void loadCachedApk(Context context, DownloadInfo2 plugin, CheckCallback callback, String filePath) {
        // Without a plugin, a blank record carries only the path.
        DownloadInfo2 target = plugin != null ? plugin : new DownloadInfo2();
        target.setKey(filePath);
        PluginManager2.getInstance().finishInstall(target);
    }

    /**
     * Only completion and errors act; progress is ignored.
     */
    private static class DownloadCallback implements CheckCallback {
        @Override
        public void onDownloadStart(long totalSize, long currentSize) {
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onProgressUpdate(int percent) {
        }

        @Override
        public void onInfoReceived(DownloadInfo2 plugin) {
            PluginManager2.getInstance().finishInstall(plugin);
        }

        @Override
        public void onError(int code, String msg) {
            AdLog.warn("ApkLoadManager", "download failed: " + code + " " + msg);
        }
    }
}
