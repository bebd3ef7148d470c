package com.vivo.mobilead.antifraud.log;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.MessageDigest;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Files, permissions and the encodings of the anti-fraud SDK's reports.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /** Whether the app holds the permission (false before the SDK has a context). */
    public static boolean hasPermission(String permission) {
        Context context = AppContextHolder.context;
        return context != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads the whole file into memory and decodes it as UTF-8; the stream is closed even when
     * reading fails.
     */
    public static String readFile(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[1024];
            int n;
            while ((n = in.read(chunk)) != -1) {
                out.write(chunk, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            closeQuietly(in);
        }
    }

    /** Gzips the data and gives it as Base64 text without line breaks. */
    public static String encode(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        try {
            gzip.write(data);
        } finally {
            // The gzip stream must be closed before the buffer is read, because closing writes the
            // gzip trailer.
            gzip.close();
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** MD5 of the text, as 32 lower-case hex digits ("" where it can't be made). */
    public static String hash(String text) {
        try {
            // A null text throws here and is caught, so it also gives "".
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The mask and %02x keep a leading zero for each byte, e.g. 0x0a becomes "0a", not
                // "a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Accepts null, and any failure on close is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /** The object's own non-static fields that are set, by field name. */
    public static JSONObject serialize(Object object) throws JSONException, IllegalAccessException {
        JSONObject json = new JSONObject();
        // Only fields declared by the object's own class; inherited fields are not included.
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // Needed to read private fields; without it get throws IllegalAccessException.
            field.setAccessible(true);
            Object value = field.get(object);
            // Null fields are left out rather than written as JSON null.
            if (value != null) {
                json.put(field.getName(), value);
            }
        }
        return json;
    }
}
