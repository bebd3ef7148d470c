/*
 * Keeps ad resources in three disk LRU caches plus an in-memory map from hashed keys to file
 * paths, all opened under the app cache directory by initCaches. Every lookup and write first
 * turns the caller's key into a hex digest with hashKey, so the caches only ever see hashed keys.
 * The bitmap readers (getSampleSize, getSampledBitmap, getBitmap, getBitmapSize) read entry 0 of
 * the primary cache and close the stream and snapshot they open before returning. The single
 * shared instance must have initCaches run before use; until then the cache fields are null and
 * most readers return 1, null, false or -1.
 */
package com.vivo.mobilead.cache2;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.webbridge.LoadCallback2;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.PreloadTask;
import com.vivo.mobilead.util.thread.ThreadManager;
import com.vivo.mobilead.util.VADLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;

public class PageCache {

    /**
     * Log tag shared by every log call in this class.
     */
    private static final String TAG = ByteDecoder.decode(new byte[]{}, 190);

    /**
     * Holds the entries that the bitmap, byte, size and disk-file readers use; all of them read
     * value index 0.
     */
    private DiskLruCache primaryCache;
    private DiskLruCache secondaryCache;
    private DiskLruCache tertiaryCache;

    /**
     * Directory of the path cache, set by openCache type 4; storeFile and getFilePath build file
     * paths under it.
     */
    private File cacheDir;
    /**
     * Maps hashed key to absolute file path; evicting an entry also deletes its file, so this map
     * also bounds how many files stay on disk.
     */
    private LruCache<String, String> pathCache;

    /**
     * Returns the one shared instance; the caches inside it are still closed until initCaches has
     * run.
     */
    public static PageCache getInstance() {
        return SingletonHolder.getInstance();
    }

    private PageCache() {

    }

    /**
     * Turns each byte into exactly two lowercase hex digits, so the result is twice as long as the
     * input; for example 0x0A gives "0a" and -1 gives "ff". Null input gives an empty string.
     */
    private String bytesToHex(byte[] data) {
        if (data==null)
            return "";

        StringBuilder stringBuffer = new StringBuilder();

        String temp;

        for (int i = 0; i < data.length; i++) {

            // Masking with 0xFF treats the byte as unsigned, so negative bytes don't produce
            // sign-extended strings such as "ffffffff".
            temp = Integer.toHexString(0xFF & (data[i]));

            // toHexString drops leading zeros, so single-digit values are padded to keep every
            // byte two characters wide.
            if (temp.length() == 1) {

                stringBuffer.append("0");

            }

            stringBuffer.append(temp);

        }

        return stringBuffer.toString();

    }

    /**
     * Produces the key used for every cache entry and file name: the hex digest of the input's
     * bytes in the platform default charset, or an empty string for empty input. If the digest
     * cannot be computed, it falls back to the decimal String.hashCode, which may be negative and
     * so begin with a minus sign.
     */
    public String hashKey(String appid) {

        if (TextUtils.isEmpty(appid))
            return "";

        String str = "";
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance(ByteDecoder.decode(new byte[]{}, 218));
            messageDigest.update(appid.getBytes());
            str = bytesToHex(messageDigest.digest());
        } catch (Exception e) {
            str = String.valueOf(appid.hashCode());
        }
        return str;
    }

    /**
     * Holder class whose static field is created on first access; JVM class initialization makes
     * that creation happen only once across threads.
     */
    private static class SingletonHolder {
        private final static PageCache instance = new PageCache();

        public static PageCache getInstance() {
            return instance;
        }
    }

    // cache_type: 1 主缓存，2 二级缓存，3 三级缓存，4 文件路径缓存
    private void openCache(int cache_type, Context context, String dir, int version, int valueCount, long maxSize) {
        // The dir argument is appended straight onto the cache directory path, so it must carry
        // its own leading separator. mkdir creates only one level, and the cache is opened only if
        // the directory exists afterwards.
        File file = new File(context.getCacheDir().getAbsolutePath() + dir);
        if (!file.exists())
            file.mkdir();
        // A failure to open leaves the matching field null; the public methods then treat that
        // cache as unavailable and do not retry.
        if (file.exists()) {
            try {
                if (cache_type == 1) {
                    primaryCache = DiskLruCache.open(file, version, valueCount, maxSize);
                } else if (cache_type == 2) {
                    secondaryCache = DiskLruCache.open(file, version, valueCount, maxSize);
                } else if (cache_type == 3) {
                    tertiaryCache = DiskLruCache.open(file, version, valueCount, maxSize);
                } else if (cache_type == 4) {
                    cacheDir = file;
                    // The default LruCache sizeOf counts each entry as 1, so maxSize here is a
                    // count of paths rather than bytes.
                    pathCache = new LruCache<String, String>((int) maxSize) {
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            VADLog.e(TAG, key + ByteDecoder.decode(new byte[]{}, 54) + oldValue + ByteDecoder.decode(new byte[]{}, 234) + newValue);
                            // The file is deleted only on capacity eviction, not when put replaces
                            // a value or an entry is removed explicitly.
                            if (evicted) {
                                FileUtils2.deleteInBackground(oldValue);
                            }
                        }
                    };
                    // Rebuilds the map from files already on disk, keyed by file name, which
                    // matches the hashed keys storeFile writes. If there are more files than the
                    // capacity, the earliest ones put are evicted and their files deleted.
                    File[] files = file.listFiles();
                    for (File file1 : files) {
                        pathCache.put(file1.getName(), file1.getAbsolutePath());
                    }
                }

            } catch (IOException e) {
                VADLog.e(TAG, StringDecryptor.decryptToString(new byte[]{}, 159) + e.getMessage());
            } catch (Exception e) {
                VADLog.e(TAG, StringDecryptor.decryptToString(new byte[]{}, 171) + e.getMessage());
            }
        }
    }

    /**
     * Reads only the image bounds and returns the largest whole-number factor that still keeps
     * both sides at or above the requested size, never less than 1. For a 1000x600 image and a
     * 300x300 request, floor(3.33)=3 and floor(2)=2, so it returns 2. A zero for one side makes
     * that factor 1, so the result is then always 1.
     */
    public int getSampleSize(String url, float reqWidth, float reqHeight) {
        if (TextUtils.isEmpty(url) || (reqWidth == 0 && reqHeight == 0))
            return 1;

        if (primaryCache == null) {
            VADLog.e(TAG, StringDecryptor.decryptToString(new byte[]{}, 124));
            return 1;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;

        try {

            String key = hashKey(url);

            snapshot = primaryCache.get(key);
            if (snapshot != null) {

                inputStream = snapshot.getInputStream(0);

                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds makes decodeStream fill outWidth and outHeight without
                // allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);


                // Calculate inSampleSize
                int widthInSampleSize = (reqWidth == 0) ? 1 : (int) Math.floor(options.outWidth/reqWidth);
                int heightInSampleSize = (reqHeight == 0) ? 1 : (int) Math.floor(options.outHeight/reqHeight);
                // Taking the smaller factor keeps the tighter dimension from being scaled below
                // its requested size.
                int inSampleSize = Math.min(widthInSampleSize, heightInSampleSize);

                if (inSampleSize > 1) {
                    return inSampleSize;
                }

            }

        } catch (Exception e) {
            VADLog.e(TAG, StringDecryptor.decryptToString(new byte[]{}, 104) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    VADLog.e(TAG, StringDecryptor.decryptToString(new byte[]{}, 74) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    VADLog.e(TAG, ByteDecoder.decode(new byte[]{}, 221) + e.getMessage());
                }
            }
        }

        return 1;
    }

    /**
     * Decodes the cached image, downscaled when inSampleSize is above 1, as computed by
     * getSampleSize; returns null when there is no entry or decoding fails.
     */
    public Bitmap getSampledBitmap(String url, int inSampleSize) {

        if (TextUtils.isEmpty(url))
            return null;

        if (primaryCache == null) {
            VADLog.e(TAG, ByteDecoder.decode(new byte[]{}, 116));
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        Bitmap res = null;

        try {

            String key = hashKey(url);

            snapshot = primaryCache.get(key);
            if (snapshot != null) {

                // A factor of 1 or less takes the plain full-size decode, because BitmapFactory
                // gives no scaling for such values anyway.
                if (inSampleSize > 1) {
                    inputStream = snapshot.getInputStream(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = inSampleSize;
                    res = BitmapFactory.decodeStream(inputStream, null, options);
                } else {
                    inputStream = snapshot.getInputStream(0);
                    res = BitmapFactory.decodeStream(inputStream);
                }

            }
        } catch (Exception e) {
            VADLog.e(TAG, StringDecryptor.decryptToString(new byte[]{}, 134) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    VADLog.e(TAG, ByteDecoder.decode(new byte[]{}, 6) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    VADLog.e(TAG, ByteDecoder.decode(new byte[]{}, 222) + e.getMessage());
                }
            }
        }
        return res;
    }

    /**
     * Decodes the cached image at full size, or returns null if the key is empty, the cache is
     * closed, there is no entry, or decoding fails.
     */
    public Bitmap getBitmap(String url) {

        if (TextUtils.isEmpty(url))
            return null;

        if (primaryCache == null) {
            VADLog.e(TAG, ByteDecoder.decode(new byte[]{}, 149));
            return null;
        }

        Bitmap bitmap = null;
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;

        try {

            String key = hashKey(url);

            snapshot = primaryCache.get(key);
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                bitmap = BitmapFactory.decodeStream(inputStream);
            }

        } catch (Exception e) {
            VADLog.e(TAG, StringDecryptor.decryptToString(new byte[]{}, 123) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    VADLog.e(TAG, ByteDecoder.decode(new byte[]{}, 217) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    VADLog.e(TAG, StringDecryptor.decryptToString(new byte[]{}, 55) + e.getMessage());
                }
            }
        }

        return bitmap;
    }

    /**
     * @return int[0] -> width
     * int[1] -> height
     */
    public int[] getBitmapSize(String url) {

        if (TextUtils.isEmpty(url))
            return null;

        if (primaryCache == null) {
            VADLog.e(TAG, ByteDecoder.decode(new byte[]{}, 132));
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;

        try {

            String key = hashKey(url);

            snapshot = primaryCache.get(key);

            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                // Returning from inside try still runs the finally block, so the stream and
                // snapshot are closed.
                return new int[]{options.outWidth, options.outHeight};
            }

        } catch (Exception e) {
            VADLog.e(TAG, StringDecryptor.decryptToString(new byte[]{}, 49) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    VADLog.e(TAG, StringDecryptor.decryptToString(new byte[]{}, 16) + e.getMessage());
                }
            }

            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    VADLog.e(TAG, StringDecryptor.decryptToString(new byte[]{}, 170) + e.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * Reports whether the given cache holds the hashed key. Any error counts as absent, and the
     * snapshot opened for the check is always closed, including when it returns true.
     */
    public boolean containsEntry(DiskLruCache diskLruCache, String key) {

        if (TextUtils.isEmpty(key))
            return false;

        if (diskLruCache == null) {
            VADLog.e(TAG, ByteDecoder.decode(new byte[]{}, 161));
            return false;
        }

        DiskLruCache.Snapshot snapshot = null;
        try {

            try {

                String appid = hashKey(key);

                if (TextUtils.isEmpty(appid))
                    return false;

                snapshot = diskLruCache.get(appid);

                if (snapshot != null) {
                    return true;
                }

            } catch (IOException e) {
                VADLog.e(TAG, ByteDecoder.decode(new byte[]{}, 220) + e.getMessage());
            } catch (Exception e) {
                VADLog.e(TAG, StringDecryptor.decryptToString(new byte[]{}, 33) + e.getMessage());
            }

        } finally {
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    VADLog.e(TAG, ByteDecoder.decode(new byte[]{}, 186) + e.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * Copies entry 0 of the primary cache into a new byte array, using a buffer the size of the
     * stored value; returns null on any failure.
     */
    public byte[] getBytes(String assetName) {
        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        ByteArrayOutputStream bos = null;


        try {
            String key = hashKey(assetName);
            snapshot = primaryCache.get(key);
            in = snapshot.getInputStream(0);
            if (in!=null) {
                bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[(int) snapshot.getLength(0)];
                in.mark(buffer.length);
                int read = in.read(buffer, 0, buffer.length);
                // Reads until the stream reports no more bytes, so a short first read still ends
                // up copying the whole value.
                while (read > 0) {
                    bos.write(buffer, 0, read);
                    read = in.read(buffer, 0, buffer.length);
                }

                bos.flush();

                return bos.toByteArray();
            }
        } catch (Exception e) {
            VADLog.e(TAG, StringDecryptor.decryptToString(new byte[]{}, 150) + e.getMessage());
        } finally {
            // Closes the snapshot before the streams; every close is guarded so one failure
            // doesn't skip the others.
            DiskLruCache.closeSnapshot(snapshot);
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    VADLog.e(TAG, ByteDecoder.decode(new byte[]{}, 81) + e.getMessage());
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    VADLog.e(TAG, ByteDecoder.decode(new byte[]{}, 167) + e.getMessage());
                }
            }
        }

        return null;
    }


    /**
     * Copies the stream into the given cache under the hashed key and returns true only if commit
     * finished without throwing. When the cache gives no editor, nothing is written and false is
     * returned, but the cache is still flushed.
     */
    public boolean writeEntry(DiskLruCache diskLruCache, String key, InputStream inputStream) {

        if (diskLruCache == null) {
            VADLog.e(TAG, ByteDecoder.decode(new byte[]{}, 19));
            return false;
        }

        String appid = hashKey(key);

        OutputStream outputStream = null;
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        DiskLruCache.Editor editor = null;
        boolean commitFlag = false;
        try {
            editor = diskLruCache.edit(appid);
            if (editor != null) {
                outputStream = editor.newOutputStream(0);
                bufferedInputStream = new BufferedInputStream(inputStream, 8 * 1024);
                bufferedOutputStream = new BufferedOutputStream(outputStream, 8 * 1024);
                int bytes;
                // Reads one byte at a time, so the 8 KB buffers on both sides are what keep this
                // from making a system call per byte.
                while ((bytes = bufferedInputStream.read()) != -1) {
                    bufferedOutputStream.write(bytes);
                }
                bufferedOutputStream.flush();

                // The commit is attempted only after the buffered output is flushed, so the entry
                // is complete when it is published.
                editor.commit();
                commitFlag = true;
            }

            diskLruCache.flush();

        } catch (IOException e) {
            VADLog.e(TAG, ByteDecoder.decode(new byte[]{}, 248) + e.getMessage());
            // An I/O failure aborts the edit so no half-written value stays under the key. Other
            // exception types are only logged and do not abort.
            try {
                if (editor != null) {
                    editor.abort();
                }
            } catch (Exception ee) {
                VADLog.e(TAG, StringDecryptor.decryptToString(new byte[]{}, 155) + e.getMessage());
            }
        } catch (Exception e){
            VADLog.e(TAG, ByteDecoder.decode(new byte[]{}, 91) + e.getMessage());
        } finally {
            try {
                IoUtils.closeQuietly(bufferedOutputStream);
                IoUtils.closeQuietly(bufferedInputStream);
            } catch (Exception e) {
                VADLog.e(TAG, StringDecryptor.decryptToString(new byte[]{}, 16) + e.getMessage());
            }
        }
        return commitFlag;
    }

    /**
     * The has and write helpers below send each cache to the shared containsEntry and writeEntry,
     * so all three tiers follow the same hashing and close rules.
     */
    public boolean writeSecondary(String key, InputStream inputStream) {
        return writeEntry(secondaryCache, key, inputStream);
    }

    public boolean hasSecondary(String key) {
        return containsEntry(secondaryCache, key);
    }

    public boolean writePrimary(String key, InputStream inputStream) {
        return writeEntry(primaryCache, key, inputStream);
    }

    public boolean hasPrimary(String key) {
        return containsEntry(primaryCache, key);
    }

    public boolean writeTertiary(String key, InputStream inputStream) {
        return writeEntry(tertiaryCache, key, inputStream);
    }

    public boolean hasTertiary(String key) {
        return containsEntry(tertiaryCache, key);
    }

    /**
     * Returns a path string built from the cache directory, fixed segments and the hashed key, but
     * only when the secondary cache already holds the key; otherwise returns an empty string. The
     * file's existence is not checked.
     */
    public String getSecondaryPath(Context context, String key) {

        if (hasSecondary(key)) {
            try {
                return context.getCacheDir().getAbsolutePath() + StringDecryptor.decryptToString(new byte[]{}, 108) +
                        ByteDecoder.decode(new byte[]{}, 129) + hashKey(key) + StringDecryptor.decryptToString(new byte[]{}, 81);
            } catch (Exception e) {
                VADLog.e(TAG, StringDecryptor.decryptToString(new byte[]{}, 225) + e.getMessage());
            }
        }

        return "";
    }

    /**
     * Same as getSecondaryPath but gated on the tertiary cache; an empty string means the key is
     * absent or building the path failed.
     */
    public String getTertiaryPath(Context context, String key) {

        if (hasTertiary(key)) {

            try {
                return context.getCacheDir().getAbsolutePath() + ByteDecoder.decode(new byte[]{}, 48) +
                        ByteDecoder.decode(new byte[]{}, 66) +
                        hashKey(key) + StringDecryptor.decryptToString(new byte[]{}, 2);
            } catch (Exception e) {
                VADLog.e(TAG, StringDecryptor.decryptToString(new byte[]{}, 66) + e.getMessage());
            }

        }

        return "";
    }

    /**
     * Must run before the other methods. It opens the caches in order with byte limits of 20971520
     * (20 MiB) for the primary and 10485760 (10 MiB) for the secondary and tertiary, and a path
     * map that holds up to 50 entries.
     */
    public void initCaches(Context context) {
        openCache(1, context, StringDecryptor.decryptToString(new byte[]{}, 45), 1, 1, 20971520L);
        openCache(2, context, StringDecryptor.decryptToString(new byte[]{}, 54), 1, 1, 10485760L);
        openCache(3, context, ByteDecoder.decode(new byte[]{}, 134), 1, 1, 10485760L);
        openCache(4, context, StringDecryptor.decryptToString(new byte[]{}, 54), 1, 1, 50L);
    }

    /**
     * 预加载资源；key有效且缓存已初始化，或没有回调时，交给后台线程执行，否则直接回调空结果
     */
    public void preload(String key, int priority, LoadCallback2 callback) {
        // The task is queued when the key is usable and the primary cache is open, and also
        // whenever there is no callback. Only a bad key or closed cache with a callback present
        // gets the immediate null result.
        if ((!TextUtils.isEmpty(key) && primaryCache != null) || callback == null) {
            ThreadManager.runOnWorkerThread(new PreloadTask(key, priority, callback));
            return;
        }
        callback.onResult(key, null);
    }

    /**
     * 保存文件至缓存
     */
    public boolean storeFile(String key, InputStream is) {
        // If the hashed key already maps to a path, it returns true at once without reading the
        // stream. Any exception is swallowed and gives false.
        try {
            key = hashKey(key);
            String path = pathCache.get(key);
            if (!TextUtils.isEmpty(path)) {
                return true;
            }
            path = cacheDir.getAbsolutePath().concat(File.separator).concat(key);
            // The stream and target path go to FileUtils2.unzip, and the path is recorded only
            // when that call reports success.
            boolean success = FileUtils2.unzip(path, is);
            if (success) {
                pathCache.put(key, path);
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * 获取已保存文件的路径，不存在时返回空字符串
     */
    public String getFilePath(String key) {
        // Looks up the in-memory map first, then the disk. A file found on disk is put back into
        // the map so later calls skip the disk check. There is no null guard, so initCaches must
        // have set up the map and directory first.
        String realKey = hashKey(key);
        String path = pathCache.get(realKey);
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        // 内存中没有记录，检查磁盘上的文件
        File file = new File(cacheDir.getAbsolutePath().concat(File.separator).concat(realKey));
        if (file.exists()) {
            path = file.getAbsolutePath();
            pathCache.put(realKey, path);
            return path;
        } else {
            return "";
        }
    }

    /**
     * 获取主缓存中对应的磁盘文件
     */
    public File getDiskFile(String key) {
        // Returns the file behind entry 0 of the hashed key in the primary cache, or null if that
        // lookup throws, for example when the cache is not open.
        try {
            String realKey = hashKey(key);
            return primaryCache.getFile(realKey, 0);
        } catch (Exception e) {
            VADLog.e(TAG, ByteDecoder.decode(new byte[]{}, 162) + e.getMessage());
        } finally {
            DiskLruCache.closeSnapshot(null);
        }
        return null;
    }

    //filter uncached url
    public ArrayList<String> filterUncached(ArrayList<String> imgList) {
        if (imgList == null || imgList.isEmpty())
            return null;

        ArrayList<String> uncachedImgList = new ArrayList<>();

        for (String imgUrl : imgList) {
            if (!hasPrimary(imgUrl)) {
                uncachedImgList.add(imgUrl);
            }
        }

        return uncachedImgList;
    }

    /**
     * 预加载资源；key为空或缓存未初始化时先回调空结果
     *
     * @param key 數据key
     * @param priority  优先级
     * @param callback 业务方回调
     */
    public void preloadAndNotify(String key, int priority, LoadCallback2 callback) {
        // With a missing key or closed cache, the callback gets a null result right away; the
        // preload task below is still queued in every case, including that one.
        if ((TextUtils.isEmpty(key) || primaryCache == null) && callback != null) {
            callback.onResult(key, null);
        }
        ThreadManager.runOnWorkerThread(new PreloadTask(key, priority, callback));
    }

    /**
     * 获取可用数据长度，失败时返回-1
     */
    public int getAvailableSize(String key) {
        // Returns InputStream.available() for the primary entry. That is the number of bytes
        // readable without blocking and need not equal the stored length. Returns -1 when the key
        // is empty, the cache is closed, the entry is missing or an error occurs.
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        int ret = -1;
        try {
            if (primaryCache == null) {
                return -1;
            }
            String realKey = hashKey(key);
            snapshot = primaryCache.get(realKey);
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                if (inputStream != null) {
                    ret = inputStream.available();
                }
            }
        } catch (Exception e) {
            VADLog.w(TAG, StringDecryptor.decryptToString(new byte[]{}, 117) + e.getMessage());
        } finally {
            try {
                // Both the stream and snapshot are handed to one closeQuietly call, which runs
                // whether or not the read succeeded.
                IoUtils.closeQuietly(inputStream, snapshot);
            } catch (Exception e) {
                VADLog.w(TAG, StringDecryptor.decryptToString(new byte[]{}, 178) + e.getMessage());
            }
        }
        return ret;
    }
}
