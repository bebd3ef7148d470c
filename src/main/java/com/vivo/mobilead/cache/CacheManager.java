/*
 * Keeps a disk-backed index of finished download files, keyed by the MD5 of each URL, so later
 * calls can ask whether a URL is already cached. init replays the index file into the in-memory
 * entries map, makes the cache folder and evicts. cacheFile then moves a finished download into
 * place, evicts again and records it. The index is an append-only log: every change, removals
 * included, is written as a new line, and replaying the lines in order rebuilds the map. Public
 * methods that touch entries hold the static lock, and the private helpers evict, loadEntries and
 * putEntry rely on their callers holding it.
 */
package com.vivo.mobilead.cache;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.ic.dm.GlobalConfigManager;
import com.vivo.mobilead.download.DownloadUtils;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.UniqueIdUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CacheManager {

    /**
     * Built eagerly when the class loads; getInstance hands out this single object, and the
     * private constructor prevents any other.
     */
    private static CacheManager instance = new CacheManager();

    private CacheManager() {
        Collections.synchronizedMap(entries);
    }

    /**最大缓存数据所占累积空间 (单位Byte) , 默认3M**/
    private long maxSize = 3072000;

    /**最大超时时间 (单位毫秒)，默认3天过期**/
    private long maxAge = 3 * 24 * 60 * 60 * 1000;

    /**缓存库中已经存储的对象实体&对应下载信息**/
    private final LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap<>();

    /**保存最后累计大小**/
    private long totalSize;

    /**
     * Zero-length array used only as the monitor that guards entries and totalSize in init,
     * isCached and cacheFile.
     */
    private final static byte[] lock = new byte[0];

    /**
     * Splits one index line and fills fields by position: status, fileName, key, length,
     * timestamp. Empty pieces and pieces past the fifth are skipped. A length or timestamp that is
     * not a number is left unset, so isValid later rejects the line. Since String.split never
     * returns null, a new entry comes back for any non-null line.
     */
    private CacheEntry parseEntry(String line) {
        String strSplit = StringDecryptor.decryptToString(new byte[]{}, 224);
        CacheEntry entry = null;
        // split treats the separator as a regular expression and drops trailing empty pieces, so a
        // short line leaves its later fields unset.
        String[] entryStr = line.split(strSplit);
        if (entryStr != null) {
            entry = new CacheEntry();
            for (int i = 0; i < entryStr.length; i++) {
                String s = entryStr[i];
                if (TextUtils.isEmpty(s)) {
                    continue;
                }
                switch (i) {
                    case 0:
                        entry.status = s;
                        break;
                    case 1:
                        entry.fileName = s;
                        break;
                    case 2:
                        entry.key = s;
                        break;
                    case 3:
                        try {
                            entry.length = Long.parseLong(s);
                        } catch (Exception e1) {

                        }
                        break;
                    case 4:
                        try {
                            entry.timestamp = Long.parseLong(s);
                        } catch (Exception e) {

                        }
                        break;
                }
            }
        }

        return entry;
    }

    /**
     * Builds the record for a newly cached file, stamped with the current time. Status is left for
     * putEntry to set. cacheFile passes the URL's MD5 as url, so key holds the hash rather than
     * the raw URL.
     */
    private CacheEntry createEntry(String fileName, String url, long totalLen) {
        CacheEntry entry = new CacheEntry();
        entry.fileName = fileName;
        entry.key = url;
        entry.length = totalLen;
        entry.timestamp = System.currentTimeMillis();
        return entry;
    }

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * A negative value sets the limit to 1024 bytes; otherwise kilobytes are multiplied by 1024 as
     * a long, e.g. 3000 gives 3,072,000, the default. Zero gives a zero limit, so evict then trims
     * until one entry remains.
     */
    public void setMaxSize(int maxSizeKB) {
        if (maxSizeKB < 0) {
            this.maxSize = 1024;
        } else {
            this.maxSize = maxSizeKB * 1024L;
        }
    }

    /**
     * Zero or negative sets one minute; otherwise minutes become milliseconds, e.g. 4320 gives
     * 259,200,000 ms, the same as the three-day default.
     */
    public void setMaxAge(int maxAgeMinute) {
        if (maxAgeMinute <= 0) {
            this.maxAge = 1000 * 60;
        } else {
            this.maxAge = maxAgeMinute * 60 * 1000L;
        }
    }

    /**
     * Clamps to 1..50 before handing the value to the download manager's config. init resets this
     * to 10, so a value set before init is overwritten.
     */
    public void setConcurrentDownloads(int maxDownloads) {
        if (maxDownloads < 1) {
            maxDownloads = 1;
        }
        if (maxDownloads > 50) {
            maxDownloads = 50;
        }
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(maxDownloads);
    }


    /**
     * 对象信息索引文件路径
     */
    private String getIndexPath(@NonNull Context context) {
        // loadEntries, createIndexFile and saveEntry all build the path here, so they read and
        // write the same file under the app cache directory.
        return context.getCacheDir() + ByteDecoder.decode(new byte[]{}, 144) + ByteDecoder.decode(new byte[]{}, 247);
    }

    /**
     * 获取下载中的文件所在的路径
     */
    private String getCachePath(Context context, String url) {
        // An empty result for a null context or empty url makes new File("").exists() false, so
        // commitFile then returns false.
        String cachePath = "";
        if (context != null && !TextUtils.isEmpty(url)) {
            cachePath = context.getCacheDir() + ByteDecoder.decode(new byte[]{}, 48) + DownloadUtils.encodeFileName(url);
        }
        return cachePath;
    }

    /**
     * 获取下载完成之后的文件所在的路径
     */
    private String getTempPath(Context context, String url) {
        String cachePath = "";
        if (context != null && !TextUtils.isEmpty(url)) {
            // This path is the destination of commitFile's rename. Below API 24 it is replaced by
            // a path on external storage; if building that throws, the cache-dir path stays.
            cachePath = context.getCacheDir() + StringDecryptor.decryptToString(new byte[]{}, 41) + DownloadUtils.encodeFileName(url);

            if (Build.VERSION.SDK_INT < 24) {
                try {
                    String filePath = Environment.getExternalStorageDirectory().getPath() +
                            StringDecryptor.decryptToString(new byte[]{}, 55) + ByteDecoder.decode(new byte[]{}, 115) +
                            DownloadUtils.encodeFileName(url);
                    cachePath = filePath;

                } catch (Exception ignored) {

                }
            }

        }
        return cachePath;
    }

    /**
     * 创建索引文件
     */
    private boolean createIndexFile(Context context) {
        // Returns true when the file already exists or was just created. Returns false for a null
        // context, for createNewFile returning false, or for an exception.
        if (context == null) {
            return false;
        }
        String indexPath = getIndexPath(context);
        File indexFile = new File(indexPath);

        if (indexFile.exists()) {
            return true;
        }

        boolean result;
        try {
            result = indexFile.createNewFile();
        } catch (Exception e1) {
            result = false;
        }

        return result;
    }

    /**
     * 加载索引文件中的内容
     */
    private void loadEntries(Context context, LinkedHashMap<String, CacheEntry> tmpEntries) {
        // Replays the index log into tmpEntries. If the index is missing, it is created empty and
        // nothing is loaded.
        if (context != null && tmpEntries != null) {
            String indexPath = getIndexPath(context);
            File indexFile = new File(indexPath);
            if (!indexFile.exists()) {
                createIndexFile(context);
                return;
            }

            FileReader fis = null;
            BufferedReader in = null;

            try {
                fis = new FileReader(indexFile);
                in = new BufferedReader(fis);
                int lineNum = 0;
                // Reading stops at end of file or at the first empty line, so any lines after a
                // blank one are never replayed.
                while (true) {
                    String line = in.readLine();
                    if (TextUtils.isEmpty(line)) {
                        break;
                    }

                    // Counts every line read, valid or not; the count decides compaction below.
                    lineNum++;

                    CacheEntry entry = parseEntry(line);

                    if (isValid(entry)) {
                        // Each valid line is a state change for its key. A status equal to either
                        // of two constants removes the key, and any other status adds or replaces
                        // it, so the last line for a key wins.
                        String status = ByteDecoder.decode(new byte[]{}, 227);
                        if (!status.equals(entry.status)) {
                            if (StringDecryptor.decryptToString(new byte[]{}, 205).equals(entry.status)) {
                                tmpEntries.remove(entry.key);
                            } else {
                                tmpEntries.put(entry.key, entry);
                            }
                        } else {
                            tmpEntries.remove(entry.key);
                        }
                    }
                }

                // 索引行数过多时重写索引文件
                if (lineNum > 500) {
                    if (tmpEntries.size() > 0) {
                        if (indexFile.delete()) {
                            if (createIndexFile(context)) {
                                // Rewriting follows map order, so the next load rebuilds the same
                                // eviction order.
                                for (String key : tmpEntries.keySet()) {
                                    CacheEntry entry = tmpEntries.get(key);
                                    if (entry != null) {
                                        entry.status = StringDecryptor.decryptToString(new byte[]{}, 94);
                                        saveEntry(context, entry);
                                    }
                                }
                            }
                        }
                    }
                }

            } catch (Exception ignored) {

            } finally {
                // Only fis is closed; the BufferedReader wraps it and holds no file of its own.
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (Exception ignored) {

                }
            }

        }
    }

    /**
     * 创建缓存文件夹
     */
    private boolean createCacheDir(Context context) {
        // Below API 24 the folder goes on external storage, otherwise under the app cache
        // directory. mkdirs returns false when the folder already exists, so false here does not
        // mean it is missing, and init ignores the result.
        boolean result = false;
        if (context == null) {
            return result;
        }

        String cachePathDir = context.getCacheDir() + StringDecryptor.decryptToString(new byte[]{}, 173);
        if (Build.VERSION.SDK_INT < 24) {
            cachePathDir = "";
            try {
                cachePathDir = Environment.getExternalStorageDirectory().getPath() +
                        StringDecryptor.decryptToString(new byte[]{}, 178) + ByteDecoder.decode(new byte[]{}, 16);
            } catch (Exception ignored) {

            }
        }

        if (!TextUtils.isEmpty(cachePathDir)) {
            File needMkdirsFile = new File(cachePathDir);
            try {
                result = needMkdirsFile.mkdirs();
            } catch (Exception ignored) {

            }
        }

        return result;
    }

    /**
     * 初始化：加载索引、创建缓存文件夹并清理缓存
     */
    public void init(Context context) {
        // Runs before loading, which overrides any earlier setConcurrentDownloads call.
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(10);
        // Load, mkdir and evict share one lock hold, so isCached and cacheFile never see a
        // half-loaded map. Calling init again replays the index into the existing map.
        synchronized (lock) {
            loadEntries(context, entries);
            createCacheDir(context);
            evict(context);
        }

    }

    /**
     * 删除文件名对应的文件，true：删除成功；false：删除失败
     */
    private boolean deleteFile(Context context, String fileName) {
        // The path comes from DownloadUtils.getCacheFilePath. Callers drop an entry only when this
        // returns true, and File.delete returns false for a missing file, so such an entry stays
        // in the map.
        boolean result = false;
        String filePath = DownloadUtils.getCacheFilePath(context, fileName);
        File file = new File(filePath);

        try {
            result = file.delete();
        } catch (Exception ignored) {

        }
        return result;
    }

    /**
     * 简单验证信息是否是有效的文件信息
     */
    private boolean isValid(CacheEntry entry) {
        // A line counts only when all three strings are non-empty and both length and timestamp
        // are positive.
        if (entry == null) {
            return false;
        }

        return !TextUtils.isEmpty(entry.status)
                && !TextUtils.isEmpty(entry.fileName)
                && !TextUtils.isEmpty(entry.key)
                && entry.length > 0
                && entry.timestamp > 0;
    }

    /**
     * 校正
     */
    private boolean isCloseTo(long cacheLen, long contentLen) {
        // Strict tolerance of under 10 bytes: for contentLen 1000, values 991 to 1009 pass, while
        // 990 and 1010 fail.
        return cacheLen > contentLen - 10 && cacheLen < contentLen + 10;
    }

    /**
     * 测试文件url对应的文件是否已经被下载并且可用，true已经被下载并且可用，否则false
     */
    public boolean isCached(Context context, String url, long contentLen) {
        // Uses the same MD5 key that cacheFile stores under. Only the map read is locked; the file
        // check runs outside the lock.
        String virtualKey = UniqueIdUtil.md5FromString(url);
        CacheEntry entry;
        synchronized (lock) {
            entry = entries.get(virtualKey);
        }

        // Both a near length match in the index and DownloadUtils.isFileComplete are needed for
        // true.
        if (entry != null && isCloseTo(entry.length, contentLen)) {
            return DownloadUtils.isFileComplete(context, url, contentLen);
        }
        return false;
    }

    /**
     * 对url对应的文件进行额外的文件验证，目前只校验文件大小是否匹配，不匹配时删除文件。
     *
     * @param contentLen 要校验的文件大小
     */
    public boolean verifyFile(Context context, String url, long contentLen) {
        // Checks and deletes the file only; entries and the index are left untouched.
        if (!DownloadUtils.isFileSizeMatch(context, url, contentLen)) {
            DownloadUtils.deleteFile(url);
            return false;
        }
        return true;
    }

    /**
     * 将已经下载完成的文件存入新的文件夹，进行标记并写入索引文件
     */
    public boolean cacheFile(Context context, String url, long totalLen) {
        // A null context, empty url or non-positive length is rejected before the lock is taken.
        if (context == null || TextUtils.isEmpty(url) || totalLen <= 0) {
            return false;
        }

        boolean result = false;

        String fileName = DownloadUtils.encodeFileName(url);
        String virtualKey = UniqueIdUtil.md5FromString(url);
        CacheEntry entry = createEntry(fileName, virtualKey, totalLen);

        synchronized (lock) {
            // Evicting first means the size pass measures only earlier entries; the new one is
            // counted on the next evict.
            evict(context);

            String status;
            CacheEntry oldEntry = entries.get(virtualKey);
            if (oldEntry != null) {
                // Same length within tolerance: no file is moved, and the entry is replaced with a
                // fresh timestamp. LinkedHashMap keeps the key's original position.
                if (isCloseTo(oldEntry.length, totalLen)) {
                    status = ByteDecoder.decode(new byte[]{}, 140);
                } else {
                    // Length changed: the old record gets a status constant and a new timestamp,
                    // its file is deleted, and a line is logged before the new download is moved
                    // in.
                    oldEntry.status = ByteDecoder.decode(new byte[]{}, 196);
                    oldEntry.timestamp = System.currentTimeMillis();
                    deleteFile(context, fileName);
                    saveEntry(context, oldEntry);
                    // If the move fails, false is returned and no new record is written; the old
                    // entry stays in the map with its changed status.
                    if (!commitFile(context, url)) {
                        return result;
                    }
                    status = ByteDecoder.decode(new byte[]{}, 97);
                }

            } else {
                if (!commitFile(context, url)) {
                    return result;
                }
                status = ByteDecoder.decode(new byte[]{}, 97);
            }
            // Stores the new entry and appends its line while still holding the lock.
            putEntry(entry, status, virtualKey, context);
        }

        return true;
    }

    /**
     * 移除过期或超出容量上限的缓存文件
     */
    private void evict(Context context) {
        if (entries == null || entries.size() == 0) {
            return;
        }

        // totalSize is rebuilt on each call from the lengths of unexpired entries.
        this.totalSize = 0;
        Iterator<String> keyIterator = entries.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            CacheEntry entry = entries.get(key);
            if (entry != null) {
                // An expired entry whose file deletes is logged with a status and removed. An
                // expired entry whose delete fails is neither removed nor counted in totalSize.
                if (System.currentTimeMillis() - entry.timestamp > maxAge) {
                    if (deleteFile(context, entry.fileName)) {
                        entry.status = StringDecryptor.decryptToString(new byte[]{}, 33);
                        entry.timestamp = System.currentTimeMillis();
                        saveEntry(context, entry);
                        keyIterator.remove();
                    }
                } else
                    this.totalSize += entry.length;
            }
        }

        int cacheSize = entries.size();

        // Runs only when over the limit and more than one entry remains. It deletes in the map's
        // insertion order until the total fits or one entry is left, skipping entries whose file
        // won't delete. E.g. limit 3,072,000 with three 1,500,000-byte entries: 4,500,000 drops to
        // 3,000,000 after one removal, and the loop stops.
        if (totalSize > maxSize && cacheSize > 1) {
            Iterator<Map.Entry<String, CacheEntry>> iterator = entries.entrySet().iterator();
            while (iterator.hasNext()) {
                CacheEntry entry = iterator.next().getValue();
                if (entry != null) {

                    if (!deleteFile(context, entry.fileName)) {
                        continue;
                    }

                    iterator.remove();
                    --cacheSize;
                    entry.timestamp = System.currentTimeMillis();
                    entry.status = StringDecryptor.decryptToString(new byte[]{}, 68);
                    saveEntry(context, entry);
                    totalSize -= entry.length;
                    if (totalSize > maxSize && cacheSize != 1)
                        continue;
                    break;
                }
            }
        } else
            this.totalSize = 0;
    }

    /**
     *  执行文件保存操作
     */
    private boolean commitFile(Context context, String url) {
        // Renames from getCachePath to getTempPath. Returns false when the source is missing, the
        // rename fails or an exception occurs.
        try {
            File file = new File(getCachePath(context, url));
            File cacheFile = new File(getTempPath(context, url));
            if (file.exists()) {
                return file.renameTo(cacheFile);
            }

        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * 数据信息写入index文件中
     */
    private void saveEntry(Context context, CacheEntry entry) {
        // Appends one line holding the five fields in the positional order parseEntry reads, ended
        // by a terminator from ByteDecoder.
        if (context == null || entry == null) {
            return;
        }
        File indexFile = new File(getIndexPath(context));

        // createIndexFile also returns true for an existing file, so this only stops when the file
        // can't be made.
        if (!createIndexFile(context)) {
            return;
        }
        String line = entry.status + ByteDecoder.decode(new byte[]{}, 162)
                + entry.fileName + ByteDecoder.decode(new byte[]{}, 45)
                + entry.key + StringDecryptor.decryptToString(new byte[]{}, 202)
                + entry.length + ByteDecoder.decode(new byte[]{}, 56)
                + entry.timestamp;

        FileWriter fos = null;

        try {
            // Append mode keeps earlier lines, so the log grows until loadEntries compacts it past
            // 500 lines.
            fos = new FileWriter(indexFile, true);
            fos.write(line + ByteDecoder.decode(new byte[]{}, 66));
        } catch (Exception ignored) {

        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception ignored) {

            }

        }
    }

    /**
     * Callers must hold lock. The status is set before the write so that the logged line carries
     * it.
     */
    private void putEntry(CacheEntry entry, String status, String cacheKey, Context context) {
        entry.status = status;
        entries.put(cacheKey, entry);
        saveEntry(context, entry);
    }


}
