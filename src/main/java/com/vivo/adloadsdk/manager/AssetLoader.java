/*
 * Selects and copies plugin packages found by a directory scan at construction. choosePackage
 * picks the scanned package that matches a config's priority, or the first scanned one, then
 * compares it with the record the shared PluginManager2 singleton holds for that priority and
 * returns it only when no usable cached file exists. fetchPlugin copies the chosen package's file
 * into the app cache, reading from sourceDir when one was given and from the app's assets when it
 * is empty. queryUpdate and onInfoReceived do nothing, and prepare has an empty body.
 */
package com.vivo.adloadsdk.manager;

import android.content.Context;
import android.text.TextUtils;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;
import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.manager.base.LoadCallback;
import com.vivo.adloadsdk.manager.check.CheckCallback;
import com.vivo.adloadsdk.manager.check.CheckResult;
import com.vivo.adloadsdk.manager.entity.DownloadInfo2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 加载器
 */
@SuppressWarnings("all")
public class AssetLoader implements LoadCallback {
    /**
     * Shared singleton that choosePackage reads cached plugin records from and removes stale
     * records from.
     */
    private PluginManager2 cache;
    // 可用插件
    private List<DownloadInfo2> packages;
    /**
     * When null or empty, fetchPlugin reads plugin.key from the app's assets instead of this
     * directory.
     */
    private String sourceDir;

    /**
     * Packages are scanned once here and never refreshed, so later files in path are ignored; the
     * list may be null, which both readers check.
     */
    public AssetLoader(String path) {
        cache = PluginManager2.getInstance();
        sourceDir = path;
        packages = PluginManager.scanPlugins(path);
    }

    /**
     * Linear search where the first entry with an equal priority wins if several share it; returns
     * null when nothing matches or nothing was scanned.
     */
    private DownloadInfo2 findByVersion(int priority) {
        if (packages == null) {
            return null;
        }
        for (DownloadInfo2 info :
                packages) {
            if (info.priority == priority) {
                return info;
            }
        }
        return null;
    }

    /**
     * do nothing
     */
    private void prepare(DownloadInfo2 info, Context context) {

    }

    /**
     * 拷贝文件流
     */
    private void copyStream(InputStream in, File file) throws IOException {
        // Copies until end of stream, and closes only the output stream, so the caller keeps
        // ownership of in.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] bytes = new byte[8192];
            int num = 0;
            // read may fill less than the buffer, so only num bytes are written each pass; -1
            // marks the end.
            while ((num = in.read(bytes, 0, bytes.length)) != -1) {
                out.write(bytes, 0, num);
            }
        } catch (Exception e) {
            AdLog.error(ByteDecoder.decode(new byte[]{}, 202), ByteDecoder.decode(new byte[]{}, 213), e);
            // Rethrown after logging so fetchPlugin's catch sees the failure; dst may already hold
            // a partial copy.
            throw e;
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * 挑选插件包，优先从config模块获取
     * 1. 系统提供的插件包、当前下载好的插件包
     */
    public DownloadInfo2 choosePackage(Context context, DownloadInfo2 configInfo) {
        DownloadInfo2 choice = null;
        // 优先使用Config模块下发的配置，不使用本地
        if (configInfo != null) {
            // A config priority with no exact match among scanned packages leaves choice null, so
            // the method returns null.
            choice = findByVersion(configInfo.priority);
        } else if (packages != null) {
            choice = packages.get(0);
        }
        // 有挑选项
        if (choice != null) {
            //准备数据
            prepare(choice, context);

            //当前插件包
            DownloadInfo2 target = cache.getPluginConfig(choice.priority);
            // 首次挑选，未下载其他包
            if (target == null) {
                // No cached record for this priority, so the scanned package is used directly.
                AdLog.debug(ByteDecoder.decode(new byte[]{}, 42), ByteDecoder.decode(new byte[]{}, 34) + choice);
                return choice;
            }
            //目标的优先级比挑选的要小
            if (target.priority < choice.priority) {
                // Example: choice priority 3 and cached target priority 2 gives 2 < 3, so the
                // scanned package replaces the cached one.
                String msg = StringDecryptor.decryptToString(new byte[]{}, 71) + choice;
                AdLog.debug(StringDecryptor.decryptToString(new byte[]{}, 115), msg);
                return choice;
            }
            //文件存在吗？
            File file = new File(target.key);
            // A missing or zero-length cached file means the record is useless, so it is removed
            // before falling back to the scanned package.
            if (file.exists() == false || file.length() == 0) {
                AdLog.debug(ByteDecoder.decode(new byte[]{}, 176), ByteDecoder.decode(new byte[]{}, 102));
                cache.removePlugin(target);
                return choice;
            } else {
                // The cached file is present and valid, so execution falls through to return null
                // and no new package is chosen.
                String msg = StringDecryptor.decryptToString(new byte[]{}, 92) + choice.priority;
                AdLog.debug(StringDecryptor.decryptToString(new byte[]{}, 191), msg);
            }
        }
        return null;
    }

    /**
     * 加载文件
     */
    @Override
    public File fetchPlugin(Context context, DownloadInfo2 plugin, CheckCallback callback) {
        InputStream in = null;
        File dst;
        // A key is required because both the asset path and the source-directory file name are
        // derived from it.
        if (plugin == null || plugin.key == null) {
            AdLog.error(ByteDecoder.decode(new byte[]{}, 71), StringDecryptor.decryptToString(new byte[]{}, 146));
            return null;
        }
        String fileName = plugin.getFilePath();
        dst = new File(plugin.getCachePath(context), fileName);
        try {
            if (!TextUtils.isEmpty(sourceDir)) {
                String temp = new File(sourceDir) + File.separator;
                // Takes the second path segment, so a key of "plugins/a.apk" reads "a.apk" from
                // sourceDir; a key without a separator throws here and the catch returns null.
                String key = plugin.key.split(File.separator)[1];
                File e = new File(temp + key);
                in = new FileInputStream(e);
            } else {
                in = context.getAssets().open(plugin.key);
            }
            // Overwrites any existing file at dst in the cache path.
            copyStream(in, dst);
            return dst;
        } catch (Exception ex) {
            AdLog.error(ByteDecoder.decode(new byte[]{}, 5), StringDecryptor.decryptToString(new byte[]{}, 108), ex);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                //do nothing
            }
        }
        // Reached only after a logged failure; the input stream was already closed in finally.
        return null;
    }

    /**
     * 校验回调
     * @param code
     * @param result
     */
    @Override
    public void queryUpdate(int code, CheckResult result) {

    }

    /**
     * 加载成功回调
     * @param pluginConfig
     */
    @Override
    public void onInfoReceived(DownloadInfo2 pluginConfig) {
    }
}
