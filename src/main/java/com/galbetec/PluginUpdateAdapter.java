/*
 * Decides when and how a plugin is fetched. queryUpdate creates the plugin interface on first use
 * and asks it for a network update. It turns a non-empty JSON answer into a DownloadInfo2 and
 * hands that to the CheckResult. fetchPlugin has the same interface download the described file,
 * passes each download event on to a CheckCallback, and reports success or failure through
 * AdReporter. The two paths share the pluginInterface field, so fetchPlugin returns null while
 * that field is unset. The querying flag and lastQueryTime are written only by the query path.
 */
package com.galbetec;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.adloadsdk.manager.base.LoadCallback;
import com.vivo.adloadsdk.manager.check.CheckCallback;
import com.vivo.adloadsdk.manager.check.CheckResult;
import com.vivo.adloadsdk.manager.entity.DownloadInfo2;
import com.vivo.mobilead.bridge.PluginDownloadListener;
import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.mobilead.util.VADLog;

import java.io.File;

public class PluginUpdateAdapter implements LoadCallback {
    public Application application;
    /**
     * Set when a query starts and cleared on every way out: the listener callbacks, the early
     * failure and the catch block. While it is set, a further queryUpdate call returns at once and
     * never calls its own callback.
     */
    public volatile boolean querying;
    public PluginInterface pluginInterface;
    /**
     * Holds the expire time parsed from the last successful answer, not the moment of a query. It
     * is read through getLastQueryTime.
     */
    public volatile long lastQueryTime;

    public PluginUpdateAdapter(Application application) {
        this.application = application;
    }

    public long getLastQueryTime() {
        return lastQueryTime;
    }

    @Override
    public void onInfoReceived(DownloadInfo2 downloadInfo2) {}

    @Override
    public File fetchPlugin(Context context, final DownloadInfo2 downloadInfo2, final CheckCallback callback2) {
        if (pluginInterface != null) {
            // 文件是否存在
            final boolean onlineExist = new File(downloadInfo2.key).exists();

            // The File returned by downloadPlugin is passed straight back to the caller. The
            // listener relays each event to callback2 only when that callback is not null.
            return pluginInterface.downloadPlugin(context, downloadInfo2.filePath, downloadInfo2.key, downloadInfo2.codes, new PluginDownloadListener() {
                @Override
                public void onDownloadStart(long totalSize, long currentSize) {
                    if (callback2 != null) {
                        callback2.onDownloadStart(totalSize, currentSize);
                    }
                }

                @Override
                public void onPaused() {
                    if (callback2 != null) {
                        callback2.onPaused();
                    }
                }

                @Override
                public void onProgressUpdate(int percent) {
                    if (callback2 != null) {
                        callback2.onProgressUpdate(percent);
                    }
                }

                @Override
                public void onDownloadComplete(File file) {
                    // 线上成功下载上报逻辑
                    AdReporter.getInstance().reportAdEvent(downloadInfo2.priority + "", downloadInfo2.packageName, downloadInfo2.versionCode + "", 1, "", downloadInfo2.hash, onlineExist);
                    if (callback2 != null) {
                        callback2.onInfoReceived(downloadInfo2);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (callback2 != null) {
                        callback2.onError(code, msg);
                    }
                    // 线上下载失败上报逻辑
                    AdReporter.getInstance().reportAdEvent(downloadInfo2.priority + "", downloadInfo2.packageName, downloadInfo2.versionCode + "", 0, msg, downloadInfo2.hash, onlineExist);
                }
            });
        }
        // Reached only when no plugin interface exists yet.
        return null;
    }

    @Override
    public synchronized void queryUpdate(int type, final CheckResult callback) {
        try {
            if (querying) {
                return;
            }
            querying = true;
            if (pluginInterface == null) {
                // The instance is created at most once per successful attempt. When the factory
                // returns something that is not a PluginInterface, the caller gets onFailure with
                // code -1.
                Object instance = PluginManager.createPluginInstance(application);
                if (instance instanceof PluginInterface) {
                    pluginInterface = (PluginInterface) instance;
                } else {
                    VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 47), ByteDecoder.decode(new byte[]{}, 114));
                    // Cleared before returning so that a later call can try creating the instance
                    // again.
                    querying = false;
                    if (callback != null) {
                        callback.onFailure(ByteDecoder.decode(new byte[]{}, 44), -1);
                    }
                    return;
                }
            }
            pluginInterface.queryNetWorkUpdate(type, 1, new PluginInterface.OnPluginUpdateListener() {
                @Override
                public void onSuccess(String currentPlugin) {
                    // The flag is cleared first, so a new query may start even while this answer
                    // is still being handled.
                    querying = false;
                    VADLog.d(StringDecryptor.decryptToString(new byte[]{}, 145), currentPlugin);
                    // 成功后回调结果
                    if (!TextUtils.isEmpty(currentPlugin)) {
                        DownloadInfo2 info = new DownloadInfo2();
                        // The position is set before parseJson, so parsing starts from an object
                        // that already carries it.
                        info.setPosition(6280);
                        info.parseJson(currentPlugin);
                        // Updated before the callback runs, so the callback already sees the new
                        // expire time through getLastQueryTime.
                        lastQueryTime = info.getExpireTime();
                        if (callback != null) {
                            callback.onInfoReceived(info);
                        }
                    }
                }

                @Override
                public void onFailure(String msg, int errorCode) {
                    querying = false;
                    String error = ByteDecoder.decode(new byte[]{}, 28) + msg + ByteDecoder.decode(new byte[]{}, 45) + errorCode;
                    VADLog.e(ByteDecoder.decode(new byte[]{}, 216), error);
                    if (callback != null) {
                        callback.onFailure(msg, errorCode);
                    }
                }
            });
        } catch (Exception e) {
            // If an exception is thrown, the flag is cleared and the error is logged, but the
            // callback is not told.
            querying = false;
            VADLog.print(ByteDecoder.decode(new byte[]{}, 208), e);
        }
    }
}
