package com.vivo.mobilead.antifraud.net;

import com.vivo.mobilead.antifraud.log.FileUtil;
import com.vivo.mobilead.antifraud.net.callback.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

/**
 * Posts an id request on the calling thread and hands the answer to its callback.
 * Error codes: 1 timed out, 2 no connection or I/O error, 3 HTTP status other than 200.
 */
public final class HttpClient {
    private HttpRequest request;
    private Map<String, String> headers;

    public HttpClient setRequest(HttpRequest request) {
        this.request = request;
        return this;
    }

    public void send(byte[] body, boolean json, Map<String, String> headers, ResponseCallback<?> callback) {
        // Kept in a field so that retries, which come in through post, send the same headers.
        this.headers = headers;
        callback.state.body = body;
        callback.state.json = json;
        callback.state.endpoint = request.url;
        // Each send resets the count, so every send gets the full retry allowance.
        callback.state.retryCount = 0;
        callback.state.client = this;
        post(callback);
    }

    public void post(ResponseCallback<?> callback) {
        HttpURLConnection conn = null;
        int code;
        String message;
        try {
            conn = (HttpURLConnection) new URL(callback.state.endpoint).openConnection();
            // Connect and read share the same limit, so one attempt can last about twice
            // timeoutMs.
            conn.setConnectTimeout(request.timeoutMs);
            conn.setReadTimeout(request.timeoutMs);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", callback.state.json ? "application/json" : "text/plain");
            if (request.appId != null) {
                conn.setRequestProperty("appId", request.appId);
            }
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // The body is written first; getResponseCode below then waits for the server's answer.
            OutputStream out = conn.getOutputStream();
            try {
                out.write(callback.state.body);
            } finally {
                FileUtil.closeQuietly(out);
            }
            int status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                // An exception thrown by onResponse is caught below and reported as error 2.
                callback.onResponse(readAll(conn.getInputStream()));
                return;
            }
            code = 3;
            message = "HTTP " + status;
        } catch (SocketTimeoutException e) {
            code = 1;
            message = e.toString();
        } catch (Exception e) {
            code = 2;
            message = e.toString();
        } finally {
            // Runs before onError, so a retry opens its connection only after this one is
            // released.
            if (conn != null) {
                conn.disconnect();
            }
        }
        // A retry runs inside this call on the same thread, so each retry adds to the stack until
        // onError gives up.
        callback.onError(message, code);
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toString("UTF-8");
        } finally {
            FileUtil.closeQuietly(in);
        }
    }
}
