package com.vivo.mobilead.net;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one report: a GET of its URL.
 */
public class ReportHttpClient {
    private static final int TIMEOUT_MS = 10000;

    /** True when the server answered 2xx or 3xx. */
    public boolean send(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            return code >= 200 && code < 400;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
