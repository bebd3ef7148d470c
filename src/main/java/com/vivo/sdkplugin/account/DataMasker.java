/*
 * Masks a string for display in one of three ways. Order numbers keep a short prefix and the last
 * character of their first segment, followed by the second segment. Amounts keep their first three
 * characters and everything from index 7. Other strings keep up to four leading characters and the
 * last one. Each masked middle is a string supplied by StringDecryptor or ByteDecoder.
 */
package com.vivo.sdkplugin.account;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;
import com.vivo.sdkplugin.params.validation.StringMatcher;

import android.text.TextUtils;

public class DataMasker {
    public static String mask(String src) {
        if (TextUtils.isEmpty(src)) {
            // Both null and empty input give an empty string.
            return "";
        }
        String str = src;
        int length ;
        if (StringMatcher.isValidOrderNo(src)) {
            String[] items = src.split(ByteDecoder.decryptToString(new byte[]{-72}, 248));
            length = items[0].length();
            // A first segment of three characters or fewer is left unmasked, and the whole input
            // is returned unchanged.
            if (length <= 3) {
                return src;
            }
            // Example: a first segment of 10 characters gives end 7, which is capped to 4, so its
            // first four characters and its last one are kept.
            int end = length - 3;
            if (end > 4) {
                end = 4;
            }
            str = items[0].substring(0, end) + ByteDecoder.decryptToString(new byte[]{}, 221) + items[0].substring(items[0].length() - 1) + StringDecryptor.decryptToString(new byte[]{}, 246) + items[1];
        } else if (StringMatcher.isValidAmount(src)) {
            // substring(7) needs at least 7 characters; for 12 characters, indices 3 to 6 are
            // replaced.
            str = src.substring(0,3) + StringDecryptor.decryptToString(new byte[]{}, 122) + src.substring(7);

        } else {
            length = src.length();
            if (length > 3) {
                // keep at most the first four characters and the last one
                int j = length - 3;
                // Example: length 5 gives j 2, so two leading characters and the last one are
                // kept; length 9 gives j 6, which is capped to 4.
                int end2 = j > 4 ? 4 : j;
                str = src.substring(0,end2) + StringDecryptor.decryptToString(new byte[]{}, 136) + src.substring(src.length() - 1);
            } else if (length == 3) {
                str = src.substring(0,1) + StringDecryptor.decryptToString(new byte[]{}, 29) + src.substring(src.length() - 1);
            } else if (length == 2) {
                // Two characters keep only the first one; a single character matches no branch and
                // is returned as it is.
                str = src.substring(0,1) + StringDecryptor.decryptToString(new byte[]{}, 93);
            }
        }
        return str;
    }

}
