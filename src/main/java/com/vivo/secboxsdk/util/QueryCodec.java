/*
 * Converts between a string map and a query string. encodeParams URL-encodes each key and value,
 * joins the pairs with decoded separators in the map's iteration order, and URL-encodes the joined
 * text. parseParams takes the part of a URL after a decoded marker and splits it back into an
 * insertion-ordered map. It logs parse failures through TagLog rather than throwing them.
 */
package com.vivo.secboxsdk.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public final class QueryCodec {
    public static String encodeParams(Map<String, String> map) throws UnsupportedEncodingException {
        List keyList = new ArrayList(map.keySet());
        StringBuilder stringBuilder = new StringBuilder();
        int size = keyList.size();
        for (int i = 0; i < size; i++) {
            String key = (String) keyList.get(i);
            String value = map.get(key);
            // Empty or null keys and values skip encoding and are appended unchanged, and
            // StringBuilder appends a null value as the text null.
            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, ByteDecoder.decryptToString(new byte[0], 6));
            }
            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, ByteDecoder.decryptToString(new byte[0], 59));
            }
            // The last pair uses its own decoded key-value separator and gets no trailing
            // delimiter, while each earlier pair is followed by a delimiter, so delimiters fall
            // only between pairs.
            int lastIndex = keyList.size() - 1;
            stringBuilder.append(key);
            if (i == lastIndex) {
                stringBuilder.append(StringDecryptor.decryptToString(new byte[0], 147));
                stringBuilder.append(value);
            } else {
                stringBuilder.append(ByteDecoder.decryptToString(new byte[0], 96));
                stringBuilder.append(value);
                stringBuilder.append(StringDecryptor.decryptToString(new byte[0], 9));
            }
        }
        // The joined text is URL-encoded again as a whole, so any separator characters that
        // URLEncoder escapes end up escaped too. An empty map yields an empty string.
        return URLEncoder.encode(stringBuilder.toString(), StringDecryptor.decryptToString(new byte[0], 11));
    }

    // Returns null when the query part is malformed or holds a duplicate key.
    public static Map<String, String> parseParams(String str) {
        String[] parts;
        Map<String, String> map = new LinkedHashMap<>();
        // Empty input, or a string with no query part, yields an empty map, which callers can tell
        // apart from the null returned on failure.
        if (TextUtils.isEmpty(str)) {
            return map;
        }
        String query = null;
        // Splitting with limit 2 cuts only at the first occurrence, so later occurrences stay
        // inside the query text.
        if (str.contains(StringDecryptor.decryptToString(new byte[0], 254)) && (parts = str.split(ByteDecoder.decryptToString(new byte[0], 222), 2)) != null && 2 == parts.length) {
            query = parts[1];
        }
        if (TextUtils.isEmpty(query)) {
            return map;
        }
        Scanner scanner = null;
        try {
            scanner = new Scanner(query);
            scanner.useDelimiter(StringDecryptor.decryptToString(new byte[0], 15));
            while (scanner.hasNext()) {
                // Each token is split at most once, so a value may itself contain the separator,
                // and a token without it gives its key an empty value.
                String[] pair = scanner.next().split(ByteDecoder.decryptToString(new byte[0], 30), 2);
                if (pair.length > 2) {
                    throw new SecBoxCipherException(ByteDecoder.decryptToString(new byte[0], 240), -1000);
                }
                String key = pair[0];
                String value = pair.length == 1 ? "" : pair[1];
                // The LinkedHashMap keeps keys in the order they appear in the query.
                if (map.containsKey(key)) {
                    throw new SecBoxCipherException(StringDecryptor.decryptToString(new byte[0], 61), -1000);
                }
                map.put(key, value);
            }
            return map;
        } catch (Exception e) {
            String string = StringDecryptor.decryptToString(new byte[0], 244);
            TagLog.logErrorMessage(string, new StringBuilder(ByteDecoder.decryptToString(new byte[0], 72)).append(e.getMessage()).toString());
            return null;
        } finally {
            // Being in finally, the close runs both when the map is returned and when null is
            // returned after a failure.
            if (scanner != null) {
                scanner.close();
            }
        }
    }
}
