package com.vivo.mobilead.net;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Connection helpers of {@link AdHttpExecutor}.
 */
final class AdTypeChecker {
    private AdTypeChecker() {
    }

    /** The first value of each named header. */
    static Map<String, String> toHeaderMap(Map<String, List<String>> fields) {
        Map<String, String> headers = new HashMap<>();
        if (fields != null) {
            for (Map.Entry<String, List<String>> e : fields.entrySet()) {
                if (e.getKey() != null && e.getValue() != null && !e.getValue().isEmpty()) {
                    headers.put(e.getKey(), e.getValue().get(0));
                }
            }
        }
        return headers;
    }

    /** HTTPS uses the platform's socket factory and host name check. */
    static void configureSsl(HttpsURLConnection conn) {
        conn.setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
        conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
    }
}
