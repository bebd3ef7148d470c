/*
 * Static file helpers that locate and create cache and private folders, read and write whole
 * files, copy streams, move files and test zip archives. Folder lookups start from the context
 * held by AppCacheHolder: getBaseCacheDir picks external or internal cache, getRootCacheDir adds a
 * subfolder, and getTempDir and getSubCacheDir nest below that, each creating missing folders on
 * the way. Cache lookups turn a key into a file name either directly (touchCachedFile) or through
 * a digest (getCachedFile), and refresh modification times on a hit. Writers differ on failure:
 * writeBytesBuffered, writeBytesAtomic and writeString throw, while writeBytesSafe and
 * writeStringSafe return false.
 */
package ads.bidding.helper;

import android.content.Context;
import android.text.TextUtils;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;
import app.dispatch.constants.Encodings;

import com.qq.e.comm.util.GDTLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipFile;

import ads.bidding.core.sdk.internal.runtime.AppCacheHolder;

public class FileUtils2 {

    /**
     * Tag passed to Logger for cache lookup hits and failures.
     */
    public static final String LOG_TAG = StringDecryptor.decryptToString(new byte[]{}, 145);

    // Copies the stream into the file and closes both streams in every case.
    public static boolean copyStreamToFile(InputStream in, File target) {
        if (in == null || target == null) {
            return false;
        }

        FileOutputStream out = null;
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                // If the parent folder cannot be created the method returns false, and the finally
                // block still closes the streams.
                if (!parent.mkdirs()) {
                    return false;
                }
            }

            out = new FileOutputStream(target);
            // Copies in 16 KB chunks; the loop ends when read returns 0 or -1, and the target is
            // overwritten, not appended to.
            byte[] buffer = new byte[16384];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Throwable t) {
            GDTLogger.d(String.format(ByteDecoder.decode(new byte[]{}, 140), target.getAbsolutePath()));
            return false;
        } finally {
            closeInputQuietly(in);
            closeOutputQuietly(out);
        }
    }

    /**
     * Private data subfolder; the mkdirs result is ignored, so the returned File is not guaranteed
     * to exist.
     */
    public static File getDataDir() {
        File dir = new File(getPrivateDir(), ByteDecoder.decode(new byte[]{}, 126));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A null target or null or empty data is a silent no-op; IO failures reach the caller, and
     * finally closes the stream either way.
     */
    public static void writeBytesBuffered(File target, byte[] data) throws Exception {
        if (target == null || data == null || data.length == 0) {
            return;
        }

        BufferedOutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(target));
            out.write(data);
            out.flush();
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Same digest as hashKey; the digest becomes a file name in getCachedFile.
     */
    public static String hashName(String raw) {
        return DigestUtils.digestString(raw);
    }

    /**
     * Null when readBytes yields null, otherwise the bytes decoded as UTF-8.
     */
    public static String readString(File file) {
        byte[] data = readBytes(file);
        return data != null ? new String(data, Encodings.UTF8) : null;
    }

    /**
     * Close failures are swallowed so cleanup in a finally block cannot replace the method's own
     * result or exception.
     */
    public static void closeInputQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void closeOutputQuietly(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Context.getDir creates the folder if needed; mode 0 is MODE_PRIVATE.
     */
    public static File getPrivateDir() {
        return AppCacheHolder.getInstance().getContext().getDir(
                StringDecryptor.decryptToString(new byte[]{}, 206),
                0);
    }

    /**
     * Null for a null or missing file or an IOException; the buffer is sized from available() and
     * filled by a single read call.
     */
    public static byte[] readBytes(File file) {
        if (file == null || !file.exists()) {
            return null;
        }

        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[in.available()];
            in.read(data);
            return data;
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Cache folder nested under getRootCacheDir, created when missing; touchCachedFile resolves
     * keys inside it.
     */
    public static File getTempDir() {
        File cacheRoot = getRootCacheDir();
        if (cacheRoot == null) {
            return null;
        }

        File cacheDir = new File(cacheRoot, ByteDecoder.decode(new byte[]{}, 8));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * TextUtils.isEmpty rejects both null and "", so an empty string gives false and writes
     * nothing; other text goes to writeBytesSafe as UTF-8.
     */
    public static boolean writeStringSafe(File target, String data) {
        if (target == null || TextUtils.isEmpty(data)) {
            return false;
        }
        return writeBytesSafe(target, data.getBytes(Encodings.UTF8));
    }

    /**
     * Reports failure as false instead of throwing; an empty array still succeeds and leaves an
     * empty file.
     */
    public static boolean writeBytesSafe(File target, byte[] data) {
        if (target == null || data == null) {
            return false;
        }

        try {
            FileOutputStream out = new FileOutputStream(target);
            out.write(data);
            out.flush();
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // Prefers the external cache directory and falls back to the internal one.
    public static File getBaseCacheDir() {
        // getExternalCacheDir returns null when external storage is unavailable, which is what
        // triggers the fallback.
        File externalCache = AppCacheHolder.getInstance().getContext().getApplicationContext().getExternalCacheDir();
        File internalCache = AppCacheHolder.getInstance().getContext().getApplicationContext().getCacheDir();
        return externalCache != null ? externalCache : internalCache;
    }

    public static String hashKey(String key) {
        return DigestUtils.digestString(key);
    }

    /**
     * Every cache folder helper except getContextCacheDir, getResourceCacheDir and the two app
     * cache methods builds on this folder.
     */
    public static File getRootCacheDir() {
        File base = getBaseCacheDir();
        File rootDir = new File(base, ByteDecoder.decode(new byte[]{}, 236));
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        return rootDir;
    }

    // Tries a rename first and falls back to copying the content.
    public static boolean moveFile(File src, File dest) {
        if (src == null || dest == null) {
            return false;
        }
        if (!src.exists()) {
            return false;
        }
        // renameTo can fail, for example across filesystems; the fallback copies through
        // copyStreamToFile, which closes the input, and leaves the source in place.
        if (!src.renameTo(dest)) {
            try {
                return copyStreamToFile(new FileInputStream(src), dest);
            } catch (FileNotFoundException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the caller's context instead of AppCacheHolder and always the internal cache, creating
     * the subfolder if missing.
     */
    public static File getContextCacheDir(Context context) {
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), StringDecryptor.decryptToString(new byte[]{}, 59));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * The key is used as the file name without hashing; the File is returned even when it does not
     * exist, so callers must check exists(), and a hit gets its modification time refreshed.
     */
    public static File touchCachedFile(String key) {
        try {
            File root = getTempDir();
            if (TextUtils.isEmpty(key) || root == null || !root.exists()) {
                return null;
            }

            File file = new File(root, key);
            if (file.exists()) {
                file.setLastModified(System.currentTimeMillis());
            }
            return file;
        } catch (Exception e) {
            Logger.logError(LOG_TAG, ByteDecoder.decode(new byte[]{}, 68), e);
            return null;
        }
    }

    // An entry counts as cached only while its marker file and its data file both exist.
    public static File getCachedFile(String key) {
        // The key is hashed, and the marker name is the hash plus a fixed suffix, both in
        // getSubCacheDir; for a hash H the files are H plus suffix and H, and H is what is
        // returned.
        try {
            File dir = getSubCacheDir();
            String hashed = hashKey(key);
            // An empty digest would name the folder itself, so lookup stops here.
            if (TextUtils.isEmpty(hashed)) {
                return null;
            }

            File timestampFile = new File(dir, hashed + StringDecryptor.decryptToString(new byte[]{}, 234));
            File dataFile = new File(dir, hashed);
            if (!timestampFile.exists()) {
                return null;
            }
            if (!dataFile.exists()) {
                // Deleting the orphaned marker makes later lookups for this key stop at the marker
                // check.
                timestampFile.delete();
                return null;
            }

            // Both files get the same fresh time so they age together.
            dataFile.setLastModified(System.currentTimeMillis());
            timestampFile.setLastModified(System.currentTimeMillis());
            Logger.logFormatted(LOG_TAG, ByteDecoder.decode(new byte[]{}, 219), dataFile.getName());
            return dataFile;
        } catch (Exception e) {
            Logger.logError(LOG_TAG, StringDecryptor.decryptToString(new byte[]{}, 126), e);
            return null;
        }
    }

    public static File getSubCacheDir() {
        File base = getRootCacheDir();
        File buzzDir = new File(base, StringDecryptor.decryptToString(new byte[]{}, 133));
        if (!buzzDir.exists()) {
            buzzDir.mkdirs();
        }
        return buzzDir;
    }

    /**
     * Unlike getAppCacheRoot, this does not create the folder.
     */
    public static File getAppCacheDir() {
        return new File(AppCacheHolder.getInstance().getContext().getCacheDir(), ByteDecoder.decode(new byte[]{}, 4));
    }

    // Writes to a temporary sibling first and renames it over an existing target.
    public static void writeBytesAtomic(File target, byte[] data) throws Exception {
        // Same no-op rule as writeBytesBuffered for null or empty input.
        if (target == null || data == null || data.length == 0) {
            return;
        }

        File dir = target.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }

        if (target.exists()) {
            // Thread name plus nanoTime keeps temp names distinct when several threads write the
            // same target at once.
            File temp = new File(dir, target.getName() + StringDecryptor.decryptToString(new byte[]{}, 167)
                    + Thread.currentThread().getName() + StringDecryptor.decryptToString(new byte[]{}, 19)
                    + System.nanoTime());
            writeBytesBuffered(temp, data);
            // A rename inside one folder swaps the content in a single filesystem step, so readers
            // see the old or the new bytes, not a half-written file.
            temp.renameTo(target);
        } else {
            // A new target is written in place without a temp file.
            writeBytesBuffered(target, data);
        }
    }

    public static File getResourceCacheDir(Context context) {
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), ByteDecoder.decode(new byte[]{}, 21));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * Opening a ZipFile reads its central directory, so a missing, truncated or non-zip file
     * throws and gives false.
     */
    public static boolean isValidZip(File file) {
        try {
            ZipFile zip = new ZipFile(file);
            zip.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Empty text is ignored; otherwise the UTF-8 bytes take the temp-file path of writeBytesAtomic
     * and exceptions reach the caller.
     */
    public static void writeString(File target, String data) throws Exception {
        if (target == null || TextUtils.isEmpty(data)) {
            return;
        }
        writeBytesAtomic(target, data.getBytes(Encodings.UTF8));
    }

    /**
     * Same location as getAppCacheDir only if both names decode alike; this one creates the folder
     * when missing.
     */
    public static File getAppCacheRoot() {
        File appCache = new File(AppCacheHolder.getInstance().getContext().getCacheDir(), StringDecryptor.decryptToString(new byte[]{}, 176));
        if (!appCache.exists()) {
            appCache.mkdirs();
        }
        return appCache;
    }
}
