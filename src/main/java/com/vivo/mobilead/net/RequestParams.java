package com.vivo.mobilead.net;

import java.util.Map;

/**
 * Query parameters of the ad requests.
 */
public final class RequestParams {
    private RequestParams() {
    }

    /** Drops entries without a key and gives null values the empty text, so each can be encoded. */
    public static void normalize(Map<String, String> params) {
        params.remove(null);
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() == null) {
                e.setValue("");
            }
        }
    }

    /** The URL with the parameters appended as an encoded query. */
    public static String buildUrl(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url).append(url.indexOf('?') < 0 ? '?' : '&');
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(Codec.encode(e.getKey())).append('=').append(Codec.encode(e.getValue())).append('&');
        }
        return sb.substring(0, sb.length() - 1);
    }
}
