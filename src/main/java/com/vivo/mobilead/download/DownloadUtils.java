/*
 * Static helpers around the download manager library: startup setup, status queries, file naming
 * and paths, and cleanup. initDownloader wires up the library, the notifier and the cache manager,
 * then pauses every download and removes stale files. Stored names come from encodeFileName, a
 * Base64 form of the URL, so getDownloadPath, getDownloadId and the size checks all rebuild the
 * same name from a URL. Exceptions are swallowed throughout, so callers get fallback values such
 * as 1, -1, "" or false.
 */
package com.vivo.mobilead.download;

import strings.guard.runtime.codec.impl.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache.CacheManager;
import com.vivo.mobilead.manager.GalbeTecHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadUtils {

    /**
     * Reads column 0 of the first row the downloads provider returns for this key. It returns 1
     * when there is no row, the cursor is null or any exception occurs; mapStatus also uses 1 for
     * an unknown state. The cursor is closed in finally.
     */
    public static int queryDownloadStatus(String key) {
        Cursor c = null;
        try {
            ContentResolver u = GalbeTecHelper.from().getContext().getContentResolver();
            c = u.query(Downloads.Impl.CONTENT_URI, new String[]{}, StringDecryptor.decryptToString(new byte[]{}, 165), new String[]{key}, null);
            if (c != null && c.moveToFirst()) {
                int status = c.getInt(0);
                return status;
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return 1;
    }

    /**
     * Maps a raw provider status to a small code: success 4, error 5, paused 2, raw 190 gives 8,
     * downloading 3, otherwise 1. The checks run in this order, so 190 yields 8 even if the
     * downloading check would also accept it.
     */
    public static int mapStatus(int status) {
        if (Downloads.Impl.isStatusSuccess(status)) {
            return 4;
        } else if (Downloads.Impl.isStatusError(status)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        } else if (status == 190) {
            return 8;
        } else if (Downloads.Impl.isDownloading(status)) {
            return 3;
        }
        return 1;
    }

    /**
     * Returns -1 for an empty URL, when nothing matches, or on an exception. Records for the URL
     * match when their hint equals the encoded file name, either alone or with a suffix; the first
     * match wins.
     */
    public static long getDownloadId(String url, String filePath) {
        long id = -1;
        if (TextUtils.isEmpty(url))
            return id;
        try {
            List<DownloadInfo> results = DownloadManager.getInstance().queryDownloads(null, new String[]{url}, null);
            if (results != null && results.size() > 0) {
                for (DownloadInfo record : results) {
                    if (encodeFileName(filePath).equals(record.getHint()) || (encodeFileName(filePath) + StringDecoder.decode(new byte[]{}, 14)).equals(record.getHint())) {
                        id = record.getId();
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        return id;
    }

    /**
     * 获取下载完成文件的路径
     */
    public static String getDownloadPath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        // Uses a path under the app cache dir by default; below Android N it switches to external
        // storage, and if that call throws, the cache-dir path is kept.
        String path = context.getCacheDir() + StringDecryptor.decryptToString(new byte[]{}, 172) + encodeFileName(url);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                path = Environment.getExternalStorageDirectory().getPath() + StringDecryptor.decryptToString(new byte[]{}, 45) +
                        StringDecoder.decode(new byte[]{}, 185) + encodeFileName(url);
            } catch (Exception e) {
            }
        }

        return path;
    }

    public static void pauseAll() {
        try {
            // Pauses every record the manager knows about; an exception from one pause stops the
            // loop for the rest.
            List<DownloadInfo> results = DownloadManager.getInstance().queryDownloads(null, null, null);

            if (results != null && results.size() > 0) {

                for (DownloadInfo record : results) {
                    DownloadManager.getInstance().pause(record.getId());
                }
            }
        } catch (Exception e) {
        }
    }

    public static void cleanExpiredFiles(Context context) {
        try {
            List<DownloadInfo> results = DownloadManager.getInstance().queryDownloads(null, null, null);

            if (results != null && results.size() > 0) {
                List<String> goods = new ArrayList<>();
                for (DownloadInfo record : results) {
                    // 2 * 24 * 60 * 60 * 1000 is 172,800,000 ms, or two days, which fits in an
                    // int. An older record is cancelled, and both its file and its suffixed
                    // variant are deleted.
                    if (System.currentTimeMillis() - record.getLastMod() > 2 * 24 * 60 * 60 * 1000) {
                        //文件过期，需要删除
                        DownloadManager.getInstance().cancel(record.getId());
                        deleteFile(record.getFileName() + StringDecoder.decode(new byte[]{}, 85));
                        deleteFile(record.getFileName());
                    } else {
                        //没有过期的文件不能删除
                        goods.add(record.getFileName());
                    }
                }
                // Second pass: any file in the cache subdirectory whose absolute path is neither a
                // kept record's file name nor that name plus a suffix is deleted, which removes
                // files the manager no longer tracks. This runs only when the query returned
                // records.
                if (context != null) {
                    File videos = new File(context.getCacheDir() + StringDecryptor.decryptToString(new byte[]{}, 156));
                    File[] bs = videos.listFiles();
                    boolean isGood = false;
                    if (bs != null) {
                        for (File b : bs) {
                            String n = b.getAbsolutePath();
                            for (String g : goods) {
                                if (!TextUtils.isEmpty(g) && (g.equals(n) || (g + StringDecryptor.decryptToString(new byte[]{}, 118)).equals(n))) {
                                    isGood = true;
                                    break;
                                }
                            }
                            if (!isGood) {
                                b.delete();
                            }
                            // Reset for each file so that one match does not protect the files
                            // after it.
                            isGood = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static void cancelDownloadsByUrl(String url) {
        if (TextUtils.isEmpty(url))
            return;
        try {
            // Cancels each record the filtered query returns for this URL, then deletes its file
            // and the suffixed variant.
            List<DownloadInfo> infos = DownloadManager.getInstance().queryDownloads(StringDecryptor.decryptToString(new byte[]{}, 222), new String[]{url}, null);
            if (infos != null && infos.size() > 0) {
                for (DownloadInfo info : infos) {
                    DownloadManager.getInstance().cancel(info.getId());
                    deleteFile(info.getFileName() + StringDecoder.decode(new byte[]{}, 236));
                    deleteFile(info.getFileName());
                }
            }
        } catch (Exception e) {
        }
    }

    public static void deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath))
            return;
        try {
            File f = new File(filePath);
            f.delete();
        } catch (Exception e) {
        }
    }

    /**
     * Size is in KB by integer division and must fall strictly within 10 of fileSize. For example,
     * with fileSize 500, lengths from 491 to 509 KB pass, while 490 and 510 fail. A missing file
     * fails.
     */
    public static boolean isFileComplete(Context cxt, String url, long fileSize) {
        if (cxt == null || TextUtils.isEmpty(url))
            return false;
        String path = getDownloadPath(cxt, url);
        File f = new File(path);
        long size = f.length() / 1024;
        if (!f.exists() || (size <= fileSize - 10) || (size >= fileSize + 10)) {
            return false;
        }
        return true;
    }

    /**
     * Same ±10 KB window as isFileComplete, but checked on a path the caller gives; existence is
     * checked first.
     */
    public static boolean isFileSizeMatch(Context cxt, String filePath, long fileSize) {
        if (cxt == null || TextUtils.isEmpty(filePath))
            return false;
        File f = new File(filePath);
        if (!f.exists()) {
            return false;
        }
        long size = f.length() / 1024;
        if ((size <= fileSize - 10) || (size >= fileSize + 10)) {
            return false;
        }
        return true;
    }

    /**
     * Base64 of the URL's default-charset bytes with no line wrapping, plus a suffix. If anything
     * throws, for example on a null url, the preset default string is returned instead.
     */
    public static String encodeFileName(String url) {
        String enUrl = StringDecryptor.decryptToString(new byte[]{}, 125);
        try {
            enUrl = new String(Base64.encode(url.getBytes(), Base64.NO_WRAP), StringDecoder.decode(new byte[]{}, 204));
            enUrl = enUrl + StringDecoder.decode(new byte[]{}, 10);
        } catch (Exception e) {
        }
        return enUrl;
    }

    public static String getCacheFilePath(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return "";
        }
        // Same path scheme as getDownloadPath, with the given name in place of an encoded URL.
        String path = context.getCacheDir() + StringDecoder.decode(new byte[]{}, 48) + fileName;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                path = Environment.getExternalStorageDirectory().getPath() + StringDecryptor.decryptToString(new byte[]{}, 83) +
                        StringDecoder.decode(new byte[]{}, 109) + fileName;
            } catch (Exception e) {
            }
        }

        return path;
    }

    public static void initDownloader(Context context) {
        try {
            BaseLib.init(context, StringDecoder.decode(new byte[]{}, 244));
            DownloadNotifier.getInstance().init(context);
            String path = context.getCacheDir() + StringDecoder.decode(new byte[]{}, 69);
            // Mobile data is allowed, downloads do not start on their own, one runs at a time, and
            // progress is reported every 500 ms.
            DownloadConfig config = new DownloadConfig.Builder(path)
                    .setAllowDownloadInMobile(true)
                    .setAutoStartDownload(false)
                    .setConcurrentNum(1)
                    .setDetect(true)
                    .setDownloadProgressGapMs(500)
                    .setCoreSize(3)
                    .setDataReportListener(DataReportCallback.listener)
                    .build();
            // The manager must be initialised before pauseAll and cleanExpiredFiles query it. Any
            // exception skips the remaining steps, including cache manager setup.
            DownloadManager.getInstance().init(config);

            //程序启动时停止所有下载
            pauseAll();
            //程序启动后删除过期的文件
            cleanExpiredFiles(GalbeTecHelper.from().getContext());

            // Reached only when every earlier step succeeded.
            CacheManager.getInstance().init(context);
        } catch (Exception e) {
        }
    }
}
