/*
 * Builds a signature value from the values of a parameter map; the keys play no part. Each value
 * is URL-decoded, and the values are sorted. A fixed separator is placed before each one and
 * everything is joined. Four-byte UTF-8 sequences are removed, the result is hashed to a long by
 * Wave.waveStringNet, and that number is prefixed and URL-encoded. A null map, a null context or
 * any exception yields an empty string.
 */
package com.vivo.unionsdk.net;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignedUrlBuilder {
    /**
     * A null map is logged with a fresh Throwable for its stack trace. An empty map reaches
     * joinSortedParams as an empty list and also yields "".
     */
    public static String buildSignedUrl(Context context, HashMap<String, String> hashMap) {
        if (hashMap == null) {
            Throwable th = new Throwable();
            LOG.e(ByteDecoder.decode(new byte[]{}, 245), StringDecryptor.decryptToString(new byte[]{}, 191), th);
            return "";
        }
        return joinSortedParams(context, collectParamValues(hashMap, true));
    }

    /**
     * When encodeFlag is true, each value is URL-decoded. A null value becomes "". A value with a
     * malformed escape is kept as it was. Duplicate values are all kept.
     */
    private static ArrayList<String> collectParamValues(HashMap<String, String> hashMap, boolean encodeFlag) {
        ArrayList<String> list = new ArrayList<>();
        if (hashMap != null && !hashMap.isEmpty()) {
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                if (encodeFlag) {
                    try {
                        value = URLDecoder.decode(value, StringDecryptor.decryptToString(new byte[]{}, 145));
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                list.add(value);
            }
        }
        return list;
    }

    private static String joinSortedParams(Context context, ArrayList<String> arrayList) {
        String signAndEncode = "";
        if (arrayList != null && arrayList.size() > 0) {
            // Sorting makes the result independent of HashMap iteration order. For example, the
            // values "b" and "a" are always signed as "a" then "b".
            Collections.sort(arrayList);
            String[] strArr = new String[arrayList.size()];
            for (int i = 0; i < arrayList.size(); i++) {
                strArr[i] = arrayList.get(i);
            }
            String signAndEncode2 = signAndEncode(context, strArr);
            return signAndEncode2;
        }
        return signAndEncode;
    }

    /**
     * The String[] from joinSortedParams arrives as the varargs array itself. A null context skips
     * signing, logs and returns "".
     */
    private static String signAndEncode(Context context, Object... signable) {
        if (context != null && signable != null) {
            try {
                StringBuffer stringBuffer = new StringBuffer();
                if (signable != null) {
                    for (Object obj : signable) {
                        if (obj == null) {
                            obj = "";
                        }
                        // The separator goes before every element, so n values produce n
                        // separators, including a leading one.
                        stringBuffer.append(ByteDecoder.decode(new byte[]{}, 78));
                        stringBuffer.append(obj.toString());
                    }
                }
                // The hash is taken over the stripped string, so two inputs that differ only in
                // four-byte characters sign the same.
                long waveStringNet = Wave.waveStringNet(stripSupplementaryChars(stringBuffer.toString()));
                return URLEncoder.encode(ByteDecoder.decode(new byte[]{}, 10) + waveStringNet, ByteDecoder.decode(new byte[]{}, 128));
            } catch (Throwable e) {
                e.printStackTrace();
                return "";
            }
        }
        LOG.e(StringDecryptor.decryptToString(new byte[]{}, 160), ByteDecoder.decode(new byte[]{}, 214));
        return "";
    }

    private static String stripSupplementaryChars(String s) {
        try {
            List list = new ArrayList<Byte>();
            byte[] bytes = s.getBytes(ByteDecoder.decode(new byte[]{}, 77));
            int length = bytes.length;
            for (int i = 0; i < length; i++) {
                byte b = bytes[i];
                // Skips the four bytes of a sequence starting with a 11110xxx lead byte.
                if ((b & 0xF8) == 0xF0 && length - i >= 4) {
                    i += 3;
                } else {
                    list.add(b);
                }
            }
            int size = list.size();
            byte[] bArr = new byte[size];
            for (int i = 0; i < size; i++) {
                bArr[i] = (Byte) list.get(i);
            }
            return new String(bArr, StringDecryptor.decryptToString(new byte[]{}, 244));
        } catch (Exception e) {
            LOG.e(StringDecryptor.decryptToString(new byte[]{}, 54), e.getMessage(), e);
            return "";
        }
    }
}
