/*
 * Keeps ad resources as files under the app cache directory. buildCachePath derives a file
 * location from the cache directory, a decoded sub-directory segment, the extension argument and
 * the MD5 of the URL. hasCache and findCacheFile check that location, and readCache returns the
 * found file's text. prefetch skips work when the file exists and otherwise runs the download
 * through AdHttpRequest on a ThreadManager task, so callers do not block on it.
 */
package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.net.AdDownloadCallback;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.AdHttpRequest;
import com.vivo.mobilead.util.thread.ThreadManager;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * 缓存文件工具类
 */
public class CacheFileUtils {

    /**
     * 优先找到url对应md5的路径，如果找不到，使用随机文件
     */
    public static String readCache(Context context, String url, String extrsExt) {
        // A missing file or a read failure both yield "", so callers cannot tell an empty file
        // from no cache.
        String path = findCacheFile(context, url, extrsExt);
        if (!TextUtils.isEmpty(path)) {
            try {
                return IoUtils.readFile(new File(path));
            } catch (IOException ignored) {
            }
        }
        return "";
    }


    /**
     * 预取文件到缓存
     */
    public static void prefetch(final Context context, final String url, final String extsExt, final AdDownloadCallback callback) {
        if (context == null) return;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(extsExt)) return;
        // hasCache checks existence only, so any entry at the target path counts as cached and
        // stops the download.
        if (hasCache(context, url, extsExt)) return;
        ThreadManager.submit(new Callable<Object>() {
            @Override
            public Object call() {
                try {
                    AdHttpRequest request = new AdHttpRequest(context, url, extsExt, callback);
                    new AdHttpExecutor(request).execute();
                } catch (AdException ignored) {
                }
                return null;
            }
        });
    }

    /**
     * 创建缓存文件夹
     */
    public static boolean ensureCacheDir(Context context) {
        StringBuffer pathBuffer = new StringBuffer();
        pathBuffer.append(context.getCacheDir().getAbsolutePath()).append(File.separator)
                .append(StringDecryptor.decryptToString(new byte[]{}, 31))
                .append(File.separator);
        File file = new File(pathBuffer.toString());
        // Returns true only when this call creates the directory; an existing directory or a
        // failed mkdir gives false, and mkdir creates no missing parents.
        if (!file.exists()) {
            boolean mkdir = file.mkdir();
            return mkdir;
        }
        return false;
    }

    /**
     * 取第一个缓存文件路径，如果找不到第一个返回""
     */
    public static String firstCachedFilePath(Context context) {
        StringBuffer pathBuffer = new StringBuffer();
        pathBuffer.append(context.getCacheDir().getAbsolutePath()).append(File.separator)
                .append(ByteDecoder.decode(new byte[]{}, 3)).append(File.separator);
        File mkdir = new File(pathBuffer.toString());
        if (mkdir.exists() && mkdir.isDirectory()) {
            File[] files = mkdir.listFiles();
            // listFiles returns null on an I/O error, and null or an empty directory both give "";
            // listing order is unspecified, so the first file is whichever the file system lists
            // first.
            if (files != null && files.length != 0) {
                return files[0].getAbsolutePath();
            }
        }
        return "";
    }

    public static String buildCachePath(Context context, String url, String extsExt) {
        if (context == null) return "";
        // A null context, empty URL or empty extension yields "", which findCacheFile and hasCache
        // treat as no cache.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(extsExt)) return "";
        StringBuffer pathBuffer = new StringBuffer();
        pathBuffer.append(context.getCacheDir().getAbsolutePath()).append(File.separator)
                .append(ByteDecoder.decode(new byte[]{}, 182)).append(File.separator)
                .append(extsExt).append(StringDecryptor.decryptToString(new byte[]{}, 187))
                .append(UniqueIdUtil.md5FromString(url)).append(ByteDecoder.decode(new byte[]{}, 182));
        return pathBuffer.toString();
    }

    private static String findCacheFile(Context context, String url, String extsExt) {
        String path = buildCachePath(context, url, extsExt);
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                return path;
            }
            // The fallback runs only when the URL's own file is missing, and returns any file
            // firstCachedFilePath lists, whatever URL it came from.
            path = firstCachedFilePath(context);
            if (!TextUtils.isEmpty(path)) {
                File randomFile = new File(path);
                if (randomFile.exists() && randomFile.isFile()) {
                    return path;
                }
            }
        }
        return "";
    }

    public static boolean hasCache(Context context, String url, String extsExt) {
        String path = buildCachePath(context, url, extsExt);
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            // Unlike findCacheFile, this also accepts a directory at the path and never falls back
            // to other files.
            return file.exists();
        }
        return false;
    }
}
