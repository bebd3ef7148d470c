/*
 * Performs one HTTP request and reports the outcome through a DataLoadCallback. doTask opens url,
 * may add a sign parameter, and writes params as a form body or a JSON body. It then either reads
 * the whole response as a JSONObject for the DataParser or hands the raw stream to a
 * DataLoadListener. Failures map to LoadError codes 0, 1 or 2. The stream and the connection are
 * released on both the normal and the exceptional exits.
 */
package com.vivo.unionsdk.network;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.vivo.unionsdk.core.SdkInitializer;

public class DataLoadTask extends SafetyTask {
    private static final Charset charset = StandardCharsets.UTF_8;
    private DataLoadCallback listener;
    /**
     * Stored by reference and changed in place when a sign parameter is added, so the caller's map
     * gains that entry.
     */
    private HashMap<String, String> params;
    private DataParser parser;
    private String url;
    /**
     * 1 selects one request method; any other value selects the other.
     */
    private int method = 0;
    private boolean useJson = false;

    public DataLoadTask(HashMap<String, String> params, int method, String url, DataLoadCallback listener, DataParser parser) {
        this.params = params;
        this.url = url;
        this.listener = listener;
        this.parser = parser;
        this.method = method;
    }

    /**
     * Builds a UTF-8 URL-encoded form body and puts '&' after every pair, the last one included.
     * For example, {a="x y", b=null} gives "a=x+y&b=&", in the map's iteration order. Returns an
     * empty string if the charset is rejected.
     */
    private String encodeParams(Map<String, String> params) {
        StringBuilder result = new StringBuilder();

        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                result.append(URLEncoder.encode(entry.getKey(), DataLoadTask.charset.name()));
                result.append('=');
                String value = entry.getValue();
                result.append(value == null ? "" : URLEncoder.encode(value, DataLoadTask.charset.name()));
                result.append('&');
            }

            return result.toString();
        } catch (UnsupportedEncodingException ex) {
            return "";
        }
    }

    @Override
    public void doTask() {
        // Returns silently, so the listener gets no callback while the SDK is disabled.
        if (!SdkInitializer.getInstance().isEnabled()) {
            return;
        }

        InputStream inputStream = null;
        HttpURLConnection conn = null;
        boolean failed = false;

        try {
            try {
                URL httpUrl = new URL(url);
                conn = (HttpURLConnection) httpUrl.openConnection();
                if (method == 1) {
                    conn.setRequestMethod(ByteDecoder.decode(new byte[]{}, 89));
                } else {
                    conn.setRequestMethod(StringDecryptor.decryptToString(new byte[]{}, 148));
                }
                // Only the connection phase is limited, to 5000 ms.
                conn.setConnectTimeout(5000);
                conn.setDoInput(true);
                conn.setInstanceFollowRedirects(true);
                if (useJson) {
                    conn.setRequestProperty(StringDecryptor.decryptToString(new byte[]{}, 89),
                            ByteDecoder.decode(new byte[]{}, 153));
                }
                if (params != null) {
                    // When the array has at least two entries, the first two are added as one
                    // extra key and value before the body is written. An empty key or value skips
                    // the addition.
                    String[] signParams = UrlHelpers.getSignParamForPostRequest(params);
                    String k = null;
                    String v = null;
                    if (signParams.length > 1) {
                        k = signParams[0];
                        v = signParams[1];
                    }
                    if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                        params.put(k, v);
                    }
                    // A body is written only when params is non-null.
                    conn.setDoOutput(true);
                    PrintWriter out = new PrintWriter(conn.getOutputStream());
                    if (useJson) {
                        out.write(new JSONObject(params).toString());
                    } else {
                        out.write(encodeParams(params));
                    }
                    out.flush();
                    out.close();
                }
                // Only a 200 response with a parser is read as text. readLine strips line breaks,
                // so a fixed separator is appended after every line before the JSON parse.
                if (conn.getResponseCode() == 200 && parser != null) {
                    inputStream = conn.getInputStream();
                    InputStreamReader reader = new InputStreamReader(inputStream, charset);
                    BufferedReader bufferedReader = new BufferedReader(reader);
                    StringBuilder strBuilder = new StringBuilder();

                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        strBuilder.append(line);
                        strBuilder.append(StringDecryptor.decryptToString(new byte[]{}, 46));
                    }

                    // Errors from JSON parsing or from the parser itself report code 1, not code
                    // 0.
                    try {
                        JSONObject json = new JSONObject(strBuilder.toString());
                        DataResult result = this.parser.parseData(json);
                        if (listener != null) {
                            listener.onDataLoadSucceeded(result);
                        }
                    } catch (Exception ex) {
                        if (listener != null) {
                            listener.onDataLoadFailed(new LoadError(1));
                        }

                        LOG.e(ByteDecoder.decode(new byte[]{}, 169),
                                StringDecryptor.decryptToString(new byte[]{}, 170), ex);
                    }
                } else if (listener instanceof DataLoadListener) {
                    // For status 400 and above, HttpURLConnection.getInputStream throws, and
                    // control goes to the outer catch with code 0. The stream is closed after
                    // onDataLoaded returns, so the listener must read it within that call.
                    inputStream = conn.getInputStream();
                    if (inputStream != null) {
                        ((DataLoadListener) listener).onDataLoaded(inputStream);
                    } else {
                        listener.onDataLoadFailed(new LoadError(2));
                    }
                } else if (listener != null) {
                    // Reached for a non-200 status with a plain callback, or a 200 with no parser;
                    // reports code 2.
                    listener.onDataLoadFailed(new LoadError(2));
                }
            } catch (Exception ex) {
                // Only decides which message is logged if closing the stream fails later.
                failed = true;
                if (listener != null) {
                    listener.onDataLoadFailed(new LoadError(0));
                }

                LOG.e(ByteDecoder.decode(new byte[]{}, 11), ByteDecoder.decode(new byte[]{}, 232), ex);
            }
        } catch (Throwable t) {
            // Handles throwables that escape the inner catch, such as Errors: it releases the
            // stream and the connection, then rethrows.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    LOG.e(ByteDecoder.decode(new byte[]{}, 153),
                            StringDecryptor.decryptToString(new byte[]{}, 190), ex);
                    if (listener != null) {
                        listener.onDataLoadFailed(null);
                    }
                }
            }

            if (conn != null) {
                conn.disconnect();
            }
            throw t;
        }

        // After a success callback, a failed close still sends a further onDataLoadFailed with a
        // null error.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ex) {
                if (failed) {
                    LOG.e(StringDecryptor.decryptToString(new byte[]{}, 28),
                            StringDecryptor.decryptToString(new byte[]{}, 122), ex);
                } else {
                    LOG.e(ByteDecoder.decode(new byte[]{}, 94),
                            StringDecryptor.decryptToString(new byte[]{}, 79), ex);
                }
                if (listener != null) {
                    listener.onDataLoadFailed(null);
                }
            }
        }

        if (conn != null) {
            conn.disconnect();
        }
    }
}
