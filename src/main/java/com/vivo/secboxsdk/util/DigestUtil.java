/*
 * Computes hex digests of files and byte arrays with MessageDigest, reads path entries out of the
 * class loader's text form, and offers empty checks for strings and arrays. Both hash methods
 * share the private toHex encoder and report failures through TagLog. For ordinary exceptions they
 * return an empty string rather than throwing.
 */
package com.vivo.secboxsdk.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {
    public static String hashFile(File file) {
        // A missing path or a directory is not a regular file, so it hashes to an empty string
        // without opening anything.
        if (!file.isFile()) {
            return "";
        }
        // The file is streamed through this 20480-byte buffer, so each pass feeds only the bytes
        // just read to the digest and a large file is never held in memory whole.
        byte[] buffer = new byte[20480];
        FileInputStream fileInputStream = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecryptor.decryptToString(new byte[0], 220));
            fileInputStream = new FileInputStream(file);
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                messageDigest.update(buffer, 0, read);
            }
            // A failed close on the success path is only logged, and the digest, already complete,
            // is still returned.
            try {
                fileInputStream.close();
            } catch (IOException e) {
                TagLog.logError(StringDecryptor.decryptToString(new byte[0], 190), new StringBuilder(StringDecryptor.decryptToString(new byte[0], 13)).append(e.getMessage()).toString(), e);
            }
            return toHex(messageDigest.digest());
        } catch (Exception e) {
            TagLog.logError(StringDecryptor.decryptToString(new byte[0], 166), new StringBuilder(StringDecryptor.decryptToString(new byte[0], 77)).append(e.getMessage()).toString(), e);
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e2) {
                    TagLog.logError(StringDecryptor.decryptToString(new byte[0], 220), new StringBuilder(StringDecryptor.decryptToString(new byte[0], 227)).append(e2.getMessage()).toString(), e2);
                }
            }
            return "";
        } catch (Throwable th) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e3) {
                    TagLog.logError(ByteDecoder.decryptToString(new byte[0], 12), new StringBuilder(ByteDecoder.decryptToString(new byte[0], 80)).append(e3.getMessage()).toString(), e3);
                }
            }
            throw th;
        }
    }

    public static String hashBytes(byte[] bytes) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecryptor.decryptToString(new byte[0], 31));
            messageDigest.update(bytes);
            return toHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            TagLog.logError(ByteDecoder.decryptToString(new byte[0], 93), new StringBuilder(StringDecryptor.decryptToString(new byte[0], 13)).append(e.getMessage()).toString(), e);
        } catch (Exception e2) {
            TagLog.logError(StringDecryptor.decryptToString(new byte[0], 162), new StringBuilder(StringDecryptor.decryptToString(new byte[0], 141)).append(e2.getMessage()).toString(), e2);
        }
        return "";
    }

    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }

    // Extracts the path entries from the class loader's string form.
    public static String[] getClassPathEntries() {
        ClassLoader classLoader = DigestUtil.class.getClassLoader();
        // Classes loaded by the bootstrap loader report a null loader, so there is no text to
        // parse.
        if (classLoader == null) {
            return null;
        }
        String string = classLoader.toString();
        int index = string.indexOf(StringDecryptor.decryptToString(new byte[0], 229));
        if (index != -1) {
            // The substring starts at the marker. Then replace removes one decoded literal,
            // replaceAll strips matches of a decoded regular expression, and split cuts what
            // remains on another decoded regex into the returned entries.
            return string.substring(index).replace(ByteDecoder.decryptToString(new byte[0], 193), "").replaceAll(StringDecryptor.decryptToString(new byte[0], 180), "").split(ByteDecoder.decryptToString(new byte[0], 28));
        }
        return null;
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    private static String toHex(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 turns a signed byte into 0 to 255: -1 becomes 255 and prints as ff,
            // while 10 prints as the single digit a.
            String hexString = Integer.toHexString(bytes[i] & 255);
            // A single-digit value gets a decoded prefix written before it. The finished string is
            // uppercased, so ff ends up as FF.
            if (hexString.length() == 1) {
                stringBuffer.append(ByteDecoder.decryptToString(new byte[0], 136));
            }
            stringBuffer.append(hexString);
        }
        return stringBuffer.toString().toUpperCase();
    }
}
