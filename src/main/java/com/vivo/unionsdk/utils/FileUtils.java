package com.vivo.unionsdk.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * File helpers: copy, delete, digest.
 */
public class FileUtils {
    /**
     * Swallows close failures so a finally block can't replace the result already decided.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static boolean copyToFile(InputStream in, File dest, boolean closeInput) {
        FileOutputStream out = null;
        try {
            // The result of mkdirs isn't checked. A failure shows up as the FileOutputStream
            // exception below, and the method returns false.
            File parent = dest.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            // Overwrites dest if it already exists.
            out = new FileOutputStream(dest);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            LOG.e("FileUtils", "copy failed: " + dest, e);
            return false;
        } finally {
            closeQuietly(out);
            // With closeInput false the caller still owns in, on success and on failure alike.
            if (closeInput) {
                closeQuietly(in);
            }
        }
    }

    /**
     * Removes a directory tree depth-first, because File.delete fails on a directory that still
     * has children. Delete results are not checked.
     */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Hex digest of a file with the given algorithm, null when it can't be read. */
    public static String digest(File file, String algorithm) {
        FileInputStream in = null;
        try {
            // An unknown algorithm name throws here and, like a read error, gives null.
            MessageDigest md = MessageDigest.getInstance(algorithm);
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // "%02x" prints a byte as its unsigned value, so -1 becomes "ff" and every byte
                // gives two digits. SHA-256 yields 64 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            LOG.e("FileUtils", "digest failed: " + file, e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }
}
