/*
 * Small string helpers: lenient float parsing, joining with a separator, URL-safe Base64 decoding
 * to UTF-8 text, and appending a zero-width space after each character.
 */
package ads.bidding.helper;

import android.text.TextUtils;
import android.util.Base64;

import app.dispatch.constants.Encodings;

import java.nio.charset.Charset;

public class StringUtil {
    public static float parseFloatOr(String value, float fallback) {
        try {
            // Any failure, including a null value or text such as "abc", returns fallback. For
            // example, parseFloatOr("1.5", 0f) gives 1.5.
            return Float.parseFloat(value);
        } catch (Throwable th) {
            return fallback;
        }
    }

    public static String join(String separator, String[] parts) {
        StringBuffer result = new StringBuffer();
        if (parts != null) {
            for (int i = 0; i < parts.length; i++) {
                // The separator goes before every part except the first, and null parts append as
                // "null". For example, join(",", {"a","b"}) gives "a,b", and a null separator
                // gives "ab".
                if (separator != null && i != 0) {
                    result.append(separator);
                }
                result.append(parts[i]);
            }
        }
        return result.toString();
    }

    public static String decodeBase64(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        Charset charset = Encodings.UTF8;
        // Flags 10 are URL_SAFE (8) plus NO_WRAP (2). Malformed input throws
        // IllegalArgumentException to the caller.
        return new String(Base64.decode(value.getBytes(charset), 10), charset);
    }

    public static String interleaveZeroWidth(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (char ch : source.toCharArray()) {
            builder.append(ch);
            // The space follows every character, including the last, so "ab" becomes a, U+200B, b,
            // U+200B.
            builder.append('\u200b');
        }
        return builder.toString();
    }
}
