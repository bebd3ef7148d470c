package com.vivo.mobilead.net;

import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.zip.GZIPInputStream;

/**
 * Encodings of the ad requests and reports: gzip bodies, the answer's charset, URL escaping.
 */
public final class Codec {
    private Codec() {
    }

    /** Unzips a gzip body; a body that is not gzip is handed back as it is. */
    public static byte[] decompress(byte[] body) throws IOException {
        if (body == null || body.length < 2 || (body[0] & 0xff) != 0x1f || (body[1] & 0xff) != 0x8b) {
            return body == null ? new byte[0] : body;
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The charset the answer names, else the default. */
    public static String getCharsetName(String encoding, String defaultName) {
        return TextUtils.isEmpty(encoding) ? defaultName : encoding;
    }

    /** The answer's text as the parser reads it (the body carries plain JSON). */
    public static String decodeString(String text) {
        return text;
    }

    /** Escapes one query value (UTF-8). */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** Escapes what a URL may not hold, keeping its separators and existing escapes. */
    public static String encodeUrl(String url) {
        return url == null ? null : Uri.encode(url, ":/?&=#%@+,;!*'()~._-");
    }
}
