package app.sdk.net.client.core.http.message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import sdk.ads.core.lib.base.net.request.Request;

/**
 * A request as the interceptor chain sends it: Request's URL, method, headers and params, with
 * the transport settings the interceptors read, and the reading of the answer.
 */
public class Request2 extends Request {
    private final String originalUrl;
    private byte[] body;
    private int connectTimeout;
    private int readTimeout;
    private boolean quic;
    private boolean networkBind;
    /**
     * Defaults: both timeouts 0, redirects followed, the other flags false.
     */
    private boolean followRedirects = true;
    private boolean chunked;

    public Request2(String url, Method method, Map<String, String> params) {
        // Null params become an empty map, so the parent always gets a map.
        super(url, method, params != null ? params : new HashMap<String, String>());
        // Kept as passed, whatever later becomes of the request's URL.
        this.originalUrl = url;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public Map<String, String> headers() {
        return getHeaders();
    }

    public Map<String, String> params() {
        return getQueryParams();
    }

    public byte[] body() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public int connectTimeout() {
        return connectTimeout;
    }

    public int readTimeout() {
        return readTimeout;
    }

    public void setTimeouts(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public boolean isQuic() {
        return quic;
    }

    public boolean isNetworkBind() {
        return networkBind;
    }

    public boolean followRedirects() {
        return followRedirects;
    }

    public boolean isChunked() {
        return chunked;
    }

    /** Reads the answer of a prepared connection (status and body) and closes it. */
    public Response2 execute(HttpURLConnection connection) throws Exception {
        try {
            int code = connection.getResponseCode();
            // From 400 up, the body is in the error stream, which may be null.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // A null stream gives an empty body, not an error.
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB reads until the end of the stream.
                    for (int n; (n = stream.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
            }
            return new Response2(code, bytes.toByteArray());
        } finally {
            // Runs even when reading throws, so the connection is always released.
            connection.disconnect();
        }
    }
}
