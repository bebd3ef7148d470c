/*
 * Installs, loads and removes a plugin package whose local file path is held in
 * config.downloadUrl. install verifies the file and returns early when the entry is already
 * enabled. Otherwise it extracts the native libraries into a folder under the app's files
 * directory keyed by config.id.hashCode(), then marks the entry enabled and saves it.
 * createClassLoader publishes selected meta-data and the package path to ActivityInfoRegistry and
 * builds a PluginClassLoader over per-entry folders. clearCache deletes an entry's folder and its
 * package file.
 */
package com.vivo.unionsdk.m.b.plugin;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.client.loader.ActivityInfoRegistry;
import com.vivo.unionsdk.client.loader.PluginClassLoader;
import com.vivo.unionsdk.config.ConfigEntry;
import com.vivo.unionsdk.config.ConfigStore;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.util.Set;

public class PluginManager {
    public static boolean install(Context context, ConfigEntry config) {
        // Verification runs before the enabled check, so an installed entry is still rejected here
        // when its file no longer passes.
        if (!verify(config)) {
            return false;
        }

        boolean ret = true;
        String dexPath = null;
        try {
            if (config.enabled) {
                // 已安装
                return true;
            }

            // 解压本地库
            String cacheDir = context.getFilesDir().getAbsolutePath() + StringDecryptor.decryptToString(new byte[]{}, 192) + config.id.hashCode();
            dexPath = cacheDir + StringDecryptor.decryptToString(new byte[]{}, 52);
            NativeLibExtractor.extractNativeLibs(context, config.downloadUrl, dexPath);

            // 标记已安装
            config.enabled = true;
            // The flag is saved so that later calls take the early return above.
            ConfigStore.getInstance(context).save(config);

        } catch (Exception e) {
            // Any exception from extraction or saving is passed to CrashReporter and turned into a
            // false result instead of propagating.
            ret = false;
            CrashReporter.getInstance().report(e, false);
        }

        return ret;
    }

    public static ClassLoader createClassLoader(Context context, ConfigEntry config) {
        // 记录元数据中的参数
        PackageInfo packInfo = context.getPackageManager().getPackageArchiveInfo(config.downloadUrl, PackageManager.GET_META_DATA);
        Bundle metaData = packInfo.applicationInfo.metaData;
        if (metaData != null) {
            Set<String> configKeys = metaData.keySet();
            for (String key : configKeys) {
                // Only non-empty keys with a fixed prefix are copied. Bundle.getString gives null
                // for a key whose value is not a string.
                if (!TextUtils.isEmpty(key) && key.startsWith(ByteDecoder.decode(new byte[]{}, 13))) {
                    String value = metaData.getString(key);
                    ActivityInfoRegistry.getInstance().putParam(key, value);
                }
            }
        }
        ActivityInfoRegistry.getInstance().putParam(StringDecryptor.decryptToString(new byte[]{}, 90), config.downloadUrl);

        // 创建ClassLoader
        String cacheDir = context.getFilesDir().getAbsolutePath() + StringDecryptor.decryptToString(new byte[]{}, 252) + config.id.hashCode();
        String dexPath = cacheDir + ByteDecoder.decode(new byte[]{}, 126);
        String optimizedDir = cacheDir + ByteDecoder.decode(new byte[]{}, 222);
        File dexPathRef = new File(optimizedDir);
        // The optimized directory is created before the loader receives it; dexPath is passed on
        // as it is.
        dexPathRef.mkdirs();

        // The parent is the loader that defined the framework Context class, and the loader that
        // defined this class is set as the fallback.
        PluginClassLoader classLoader = new PluginClassLoader(config.downloadUrl, optimizedDir, dexPath, Context.class.getClassLoader());
        classLoader.setFallbackLoader(PluginManager.class.getClassLoader());
        return classLoader;
    }

    public static void clearCache(Context context, ConfigEntry config) {
        // 清理缓存
        String cacheDir = context.getFilesDir().getAbsolutePath() + StringDecryptor.decryptToString(new byte[]{}, 124) + config.id.hashCode();
        FileUtils.delete(new File(cacheDir));
        FileUtils.delete(new File(config.downloadUrl));
    }

    /**
     * Accepts only entries with priority 1 and a version above 4771. Such an entry must also match
     * the digest stored in config.fileName and a fixed SHA-256 signing value. A null entry is
     * rejected silently; every other rejection is logged.
     */
    private static boolean verify(ConfigEntry config) {
        if (config == null) {
            return false;
        }

        File dexFile = new File(config.downloadUrl);
        // 校验文件摘要
        if (1 == config.priority && 4771 < config.version) {
            String mdF = FileUtils.digest(dexFile, ByteDecoder.decode(new byte[]{}, 182));
            if (!TextUtils.equals(mdF, config.fileName)) {
                String mdFMsg = ByteDecoder.decode(new byte[]{}, 148) + config.fileName
                        + ByteDecoder.decode(new byte[]{}, 148)
                        + mdF;
                LOG.e(StringDecryptor.decryptToString(new byte[]{}, 64), mdFMsg);
                return false;
            }

            // 校验签名
            String castToStdSig = Helpers.getSignatureSha256(config.downloadUrl);
            if (!ByteDecoder.decode(new byte[]{}, 202).equals(castToStdSig)) {
                String castToStdSigMsg = StringDecryptor.decryptToString(new byte[]{}, 171) + castToStdSig;
                LOG.e(StringDecryptor.decryptToString(new byte[]{}, 143), castToStdSigMsg);
                return false;
            }
        } else {
            LOG.e(ByteDecoder.decode(new byte[]{}, 242), ByteDecoder.decode(new byte[]{}, 109));
            return false;
        }
        return true;
    }
}
