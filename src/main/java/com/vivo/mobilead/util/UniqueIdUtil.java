/*
 * Builds identifier strings. One form joins the current time, a decoded separator and a UUID with
 * the matches of a decoded pattern removed. Other forms are hex digests of random UUIDs, either
 * full or cut to 16 characters. md5Hex turns digest bytes into two-character lowercase hex per
 * byte.
 */
package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.UUID;

public class UniqueIdUtil {
    public static String generateUniqueId() {
        return System.currentTimeMillis() + StringDecryptor.decryptToString(new byte[0], 96) + generateUuid();
    }

    public static String md5FromString(String str) {
        // String.getBytes uses the platform default charset, so non-ASCII input can hash
        // differently across devices.
        return md5Hex(str.getBytes());
    }

    public static String md5Hex(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            // The algorithm name is decoded at runtime. If getInstance throws, the exception is
            // caught before anything is appended, so the result is an empty string.
            MessageDigest messageDigest = MessageDigest.getInstance(ByteDecoder.decodeToString(new byte[0], 132));
            messageDigest.update(bytes);
            byte[] digest = messageDigest.digest();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 255 maps a signed byte to 0 to 255. For example, -1 becomes "ff",
                // while 10 becomes "a" and is padded with a decoded prefix.
                String hexString = Integer.toHexString(digest[i] & 255);
                if (hexString.length() < 2) {
                    hexString = StringDecryptor.decryptToString(new byte[0], 129) + hexString;
                }
                stringBuffer.append(hexString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    public static String generateMd5Uuid() {
        return md5FromString(UUID.randomUUID().toString());
    }

    public static String generateShortId() {
        String generateMd5Uuid = generateMd5Uuid();
        // An empty digest, or one under 16 characters, is returned unchanged. Otherwise only the
        // first 16 hex characters are kept.
        return (TextUtils.isEmpty(generateMd5Uuid) || generateMd5Uuid.length() < 16) ? generateMd5Uuid : generateMd5Uuid.substring(0, 16);
    }

    public static String generateUuid() {
        // replaceAll treats the decoded string as a regex and removes every match from the UUID
        // text.
        return UUID.randomUUID().toString().replaceAll(StringDecryptor.decryptToString(new byte[0], 142), "");
    }
}
