/*
 * Sends one ad request over HttpURLConnection and turns the outcome into either the parsed result
 * or an AdException with a numeric code. execute checks network and login state, opens the
 * connection through openConnection2, writes URL-encoded params as the body for method 2, and
 * hands a 200 response to the request's own parse and onSuccess. Any other status or any caught
 * exception ends in the exception at the end of execute. executeWithRetry repeats execute until
 * one call returns or its attempts run out.
 */
package com.vivo.mobilead.net;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.net.Uri;

import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.NetworkUtils;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ConnectTimeoutException;

public class AdHttpExecutor extends BaseHttpExecutor {

    private String tag;

    /**
     * Supplies the URL, method, params, charset, connection setup, parsing and success callback;
     * it must be set through the one-argument constructor before execute is called.
     */
    private AdRequest2 request;


    public AdHttpExecutor() {
        tag = ByteDecoder.decode(new byte[]{}, 169);
    }

    public AdHttpExecutor(AdRequest2 request) {
        tag = StringDecryptor.decryptToString(new byte[]{}, 106);
        this.request = request;
    }

    @Override
    public Object execute() throws AdException {

        // The network check runs only when a context is available; with no context the request
        // goes ahead unchecked.
        if (GalbeTecHelper.from().getContext() != null && NetworkUtils.isUnavailable(GalbeTecHelper.from().getContext())) {
            throw new AdException(40216, ByteDecoder.decode(new byte[]{}, 31));
        }

        String url = request.getUrl();
        // Fails with 402127 before any connection is opened when the request needs a login that is
        // absent.
        if (request.requiresLogin() && !request.isLoggedIn()) {
            throw new AdException(402127, StringDecryptor.decryptToString(new byte[]{}, 5));
        }

        VADLog.d(ByteDecoder.decode(new byte[]{}, 29),
                ByteDecoder.decode(new byte[]{}, 33) + url + ByteDecoder.decode(new byte[]{}, 9));

        int method = request.getMethod();
        Uri.Builder builder = new Uri.Builder();
        // Method 2 sends the params as a form body; null params are treated as empty, which leaves
        // the body empty.
        if (method == 2) {
            Map<String, String> params = request.getParams();
            if (params == null) {
                params = new java.util.HashMap<>();
            }

            java.util.Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                builder.appendQueryParameter(key, value);
            }

        }
        // getEncodedQuery gives null when nothing was appended, so it becomes empty, and the body
        // length is then 0. For params a=1 and b="x y" the body is "a=1&b=x%20y".
        String encodedQuery = builder.build().getEncodedQuery();
        if (encodedQuery == null) {
            encodedQuery = "";
        }
        VADLog.d(ByteDecoder.decode(new byte[]{}, 151), ByteDecoder.decode(new byte[]{}, 215) + url);

        String failureInfo = StringDecryptor.decryptToString(new byte[]{}, 234);
        // timeouts report 40213, every other failure 40216
        int errorCode = 40216;

        HttpURLConnection conn = null;
        BufferedOutputStream out = null;
        OutputStream output = null;
        InputStream in = null;

        try {
            conn = openConnection2(url);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            request.prepare(conn);

            if (method == 2) {
                conn.setDoOutput(true);
                // Fixed-length streaming must be set before getOutputStream, and the declared
                // length has to equal the bytes written below.
                conn.setFixedLengthStreamingMode(encodedQuery.getBytes().length);
                conn.setRequestMethod(StringDecryptor.decryptToString(new byte[]{}, 0));
                output = conn.getOutputStream();
                out = new BufferedOutputStream(output);
                out.write(encodedQuery.getBytes(request.getCharset()));
                out.flush();
                // Each stream is closed and nulled here so the finally block does not close it a
                // second time.
                out.close();
                out = null;
                output.close();
                output = null;
            } else if (method == 1) {
                conn.setRequestMethod(ByteDecoder.decode(new byte[]{}, 84));
            }

            // Reading the header fields sends the request, including any body written above, and
            // waits for the response headers.
            Map<String, String> headers = AdTypeChecker.toHeaderMap(conn.getHeaderFields());

            VADLog.d(ByteDecoder.decode(new byte[]{}, 105),
                    StringDecryptor.decryptToString(new byte[]{}, 95) + conn.getResponseCode());
            // Only 200 counts as success; any other code, including other 2xx codes, falls through
            // to the exception below. A null parse result skips onSuccess but is still returned
            // without error.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = conn.getInputStream();
                AdResponse response = new AdResponse(in, headers);
                Object obj = request.parse(response);
                if (obj != null) {
                    request.onSuccess(obj);
                }
                return obj;
            }

            VADLog.d(StringDecryptor.decryptToString(new byte[]{}, 188), ByteDecoder.decode(new byte[]{}, 118) + false);
        } catch (SocketTimeoutException e) {
            VADLog.e(ByteDecoder.decode(new byte[]{}, 148), ByteDecoder.decode(new byte[]{}, 54), e);
            failureInfo = StringDecryptor.decryptToString(new byte[]{}, 124);
            errorCode = 40213;
        } catch (ConnectTimeoutException e) {
            VADLog.e(ByteDecoder.decode(new byte[]{}, 92), StringDecryptor.decryptToString(new byte[]{}, 203), e);
            failureInfo = ByteDecoder.decode(new byte[]{}, 237);
            errorCode = 40213;
        } catch (EOFException e) {
            VADLog.e(ByteDecoder.decode(new byte[]{}, 47), StringDecryptor.decryptToString(new byte[]{}, 224), e);
        } catch (IOException e) {
            VADLog.e(ByteDecoder.decode(new byte[]{}, 241), StringDecryptor.decryptToString(new byte[]{}, 84), e);
        } catch (Exception e) {
            VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 239), StringDecryptor.decryptToString(new byte[]{}, 112), e);
        } finally {
            // Each close has its own try, so a failure closing one stream does not stop the others
            // from closing or the connection from being released. This block also runs after the
            // successful return.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    VADLog.e(ByteDecoder.decode(new byte[]{}, 17), StringDecryptor.decryptToString(new byte[]{}, 150) + e);
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e) {
                    VADLog.e(ByteDecoder.decode(new byte[]{}, 244), ByteDecoder.decode(new byte[]{}, 252) + e);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 242), StringDecryptor.decryptToString(new byte[]{}, 44) + e);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        // Reached only after a non-200 status or a caught exception.
        throw new AdException(errorCode, failureInfo);
    }

    /**
     * Retries immediately, with no delay between attempts. With maxRetries 3 there are at most
     * three execute calls and the first result returned ends the loop. A value of 0 or less makes
     * no attempt and throws 40216 at once. Only AdException is caught, so other exceptions from
     * execute end the loop.
     */
    public Object executeWithRetry(int maxRetries) throws AdException {
        for (int i = 0; i < maxRetries; i++) {
            VADLog.d(StringDecryptor.decryptToString(new byte[]{}, 118), ByteDecoder.decode(new byte[]{}, 171) + i);
            try {
                return execute();
            } catch (AdException e) {
                VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 93), StringDecryptor.decryptToString(new byte[]{}, 41));
            }
        }
        throw new AdException(40216, StringDecryptor.decryptToString(new byte[]{}, 69));
    }

    /**
     * HTTPS connections get their SSL settings before they are returned, while the connection is
     * still unconnected, so the settings take effect.
     */
    private HttpURLConnection openConnection2(String url) throws IOException {
        URL u = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) u.openConnection();
        if (conn instanceof HttpsURLConnection) {
            AdTypeChecker.configureSsl((HttpsURLConnection) conn);
        }
        return conn;
    }
}
