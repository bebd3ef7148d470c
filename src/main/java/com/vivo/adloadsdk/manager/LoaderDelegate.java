/*
 * Wraps another LoadCallback and decides which plugin record to load based on a retry count, using
 * the shared PluginManager2 singleton for current, fallback and persisted records. resolvePackage
 * maps retryCount values 2 to 5 to an action: persist the current plugin, retry the given record,
 * or fall back to a local or config-described package. fetchPlugin moves a record's state from 0
 * to 1, persists it and hands it to the wrapped callback; records in any other state are returned
 * as a File built from their key. queryUpdate is forwarded to the wrapped callback.
 */
package com.vivo.adloadsdk.manager;

import android.content.Context;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;
import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.file.ZipFileUtils;
import com.vivo.adloadsdk.manager.base.LoadCallback;
import com.vivo.adloadsdk.manager.check.CheckCallback;
import com.vivo.adloadsdk.manager.check.CheckResult;
import com.vivo.adloadsdk.manager.entity.DownloadInfo2;

import java.io.File;

/**
 * 加载器
 */
@SuppressWarnings("all")
public class LoaderDelegate implements LoadCallback {
    /**
     * The wrapped loader that performs the real fetch; when null, fetchPlugin reports an error
     * through the check callback instead.
     */
    private LoadCallback delegate;

    public LoaderDelegate(LoadCallback callback) {
        delegate = callback;
        // Result is discarded; the call only makes sure the singleton exists before later use.
        PluginManager2.getInstance();
    }

    /**
     * Returns null for a null info and for any retryCount other than 3, 4 or 5.
     */
    public DownloadInfo2 resolvePackage(Context context, DownloadInfo2 info) {
        if (info != null) {
            String msg = ByteDecoder.decode(new byte[]{}, 4) + info.retryCount;
            AdLog.info(StringDecryptor.decryptToString(new byte[]{}, 23), msg);
        } else {
            return null;
        }

        PluginManager2 cache = PluginManager2.getInstance();
        //当前插件包
        DownloadInfo2 current = cache.getCurrentPlugin();
        DownloadInfo2 target = null;
        switch (info.retryCount) {
            case 2:
                // 更新当前插件包并保存
                target = current;
                if (target != null) {
                    target.retryCount = info.retryCount;
                }
                // Persisted even when no current plugin exists, and then null is returned for this
                // case.
                cache.persistPlugin(target);
                target = null;
                break;
            case 3:
            case 4:
                target = info;
                break;
            case 5:
                // 降级：1. 使用本地插件包
                target = cache.getFallbackPlugin();
                // The local fallback is preferred, but only if its plugin file is actually on
                // disk.
                if (target != null && ZipFileUtils.isPluginFileExists(target) == true) {
                    return target;
                }
                if (info.config != null) {
                    // 2. 使用config下发的插件信息
                    target = info;
                    // Builds a fresh record from the config's fields, keeping only hash and
                    // retryCount from info.
                    target = new DownloadInfo2(info.config.interval, info.config.limit, info.config.codes
                            , target.hash, info.config.url, info.config.md5, info.retryCount);
                } else {
                    target = null;
                }
                break;
            default:
                break;
        }

        return target;
    }

    @Override
    public File fetchPlugin(Context context, DownloadInfo2 pluginConfig, CheckCallback callback) {
        //加载插件
        try {
            if (pluginConfig == null){
                return null;
            }
            File target;
            // State 0 means no key yet, 1 means fetching is in progress, and any other value means
            // the key already points to a file.
            switch (pluginConfig.state) {
                case 0:
                    //no state
                    String apk = pluginConfig.getCachePath(context) + pluginConfig.getApkName() + ByteDecoder.decode(new byte[]{}, 60);
                    pluginConfig.setKey(apk);
                // No break after case 0, so a freshly keyed record falls through and is fetched
                // like state 1.
                case 1:
                    if (delegate != null) {
                        pluginConfig.state = 1;
                        // Saved as state 1 before delegating so the progress is recorded even if
                        // the fetch fails; this path returns null, and the delegate's File is not
                        // passed on.
                        PluginManager2.getInstance().persistPlugin(pluginConfig);
                        delegate.fetchPlugin(context, pluginConfig, callback);
                    } else {
                        if (callback != null) {
                            callback.onError(1, StringDecryptor.decryptToString(new byte[]{}, 89));
                        }
                    }
                    break;
                default:
                    // Returns the File without checking that it exists.
                    target = new File(pluginConfig.key);
                    return target;
            }
        } catch (Exception e) {
            AdLog.error(StringDecryptor.decryptToString(new byte[]{}, 40), StringDecryptor.decryptToString(new byte[]{}, 228), e);
            if (callback != null) {
                // Any exception is reported with code 1 and the exception's message, and the
                // method returns null.
                callback.onError(1, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public void queryUpdate(int code, CheckResult result) {
        // Forwarded only when a delegate exists; otherwise the result is dropped.
        if (delegate != null)
                delegate.queryUpdate(code, result);
    }

    /**
     * Intentionally empty.
     */
    @Override
    public void onInfoReceived(DownloadInfo2 pluginConfig) {
    }
}
