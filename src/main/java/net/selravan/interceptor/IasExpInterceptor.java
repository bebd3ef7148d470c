/*
 * Tries an experimental host for requests whose params carry IAS_REQ_TYPE "c", "mi" or "v", and
 * tells ExpHostManager whether that host or the normal chain served the request.
 * ExpHostManager.getExpHost decides, per resolved target URL, whether to use an experimental URL.
 * If it does, requestUrl opens a fresh connection, applies headers, timeouts and method setup, and
 * executes. A status counted as success records success and returns. Otherwise, including on
 * exceptions, the request goes down the chain, and failure is recorded only when that fallback
 * succeeds. QUIC requests, missing params or flag, unknown flags and a declined exp host all go
 * straight to chain.proceed.
 */
package net.selravan.interceptor;

import app.sdk.net.client.core.http.ClientHeaders;
import app.sdk.net.client.core.http.UrlResolver;
import app.sdk.net.client.core.http.exp.ExpHostManager;
import sdk.ads.core.lib.base.net.experiment.IasExpHost;
import app.sdk.net.client.core.http.message.Request2;
import app.sdk.net.client.core.http.message.Response2;
import ads.bidding.helper.Logger;
import ads.bidding.helper.NetworkUtils;

import android.text.TextUtils;
import android.util.Pair;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class IasExpInterceptor implements Interceptor {

    /**
     * The tag is IasExpHost's simple name, so these logs group with the experiment host's own.
     */
    public static final String TAG = IasExpHost.class.getSimpleName();

    @Override
    public Response2 intercept(Chain chain) throws Exception {
        Request2 request = chain.request();
        if (request.isQuic()) {
            // just for http
            return chain.proceed(request);
        }
        // Without params there is no flag to read, so the request falls through to the final
        // chain.proceed.
        Map<String, String> map = request.params();
        if (map != null) {
            Logger.logInfo(TAG, "use IAS exp host");
            String iasFlag = map.get("IAS_REQ_TYPE");
            String original = request.getUrl();
            // The flag and a non-empty getUrl are both required, though the target passed to
            // ExpHostManager is built from getOriginalUrl.
            if (iasFlag != null && !TextUtils.isEmpty(original)) {
                Response2 response = null;
                String target = UrlResolver.resolveUrl(request.getOriginalUrl(), 1);
                switch (iasFlag) {
                    case "c":
                        // pair.first says whether to use the experimental host and pair.second
                        // holds its URL; both must hold before any exp request is made.
                        Pair<Boolean, String> pair = ExpHostManager.getInstance().getExpHost(target, "c");
                        Logger.logInfo(TAG, "IAS c exp host " + pair);
                        // request exp url
                        if (pair.first && !TextUtils.isEmpty(pair.second)) {
                            try {
                                response = requestUrl(pair.second, request);
                                // The status stays 0 when no response comes back, which fails the
                                // success check and leads to the downgrade.
                                int c2 = 0;
                                if (response != null) {
                                    c2 = response.getStatusCode();
                                }
                                // For "c", a redirect counts as success only when the request does
                                // not follow redirects. Example: followRedirects false and a 302
                                // from the exp host records success and returns that 302.
                                if ((c2 == HttpURLConnection.HTTP_OK) || (NetworkUtils.isRedirectCode(c2) && !request.followRedirects())) {
                                    ExpHostManager.getInstance().recordSuccess();
                                    return response;
                                }
                            } catch (Exception e) {
                                Logger.logInfo(TAG, "c2 e: " + e);
                            }
                            // exp host failed, downgrade
                            Logger.logInfo(TAG, "c2 start downgrade");
                            // Downgrade passes the unchanged request down the chain, so later
                            // links never see the experimental URL.
                            response = chain.proceed(request);
                            int c1 = 0;
                            if (response != null) {
                                c1 = response.getStatusCode();
                            }
                            if ((c1 == HttpURLConnection.HTTP_OK) || (NetworkUtils.isRedirectCode(c1) && !request.followRedirects())) {
                                // Failure is charged to the exp host only when the normal path
                                // works; if both fail, neither counter changes.
                                ExpHostManager.getInstance().recordFailure();
                            }
                            return response;
                        }
                        // Reached when the exp host is declined; break leads to the plain
                        // chain.proceed at the end.
                        break;
                    case "mi":
                        Pair<Boolean, String> pair2 = ExpHostManager.getInstance().getExpHost(target, "mi");
                        Logger.logInfo(TAG, "IAS mi exp host " + pair2);
                        // request exp url
                        if (pair2.first && !TextUtils.isEmpty(pair2.second)) {
                            try {
                                response = requestUrl(pair2.second, request);
                                int mi2 = 0;
                                if (response != null) {
                                    mi2 = response.getStatusCode();
                                }
                                // "mi" accepts only 200, so a 204 or any redirect from the exp
                                // host triggers the downgrade.
                                if (mi2 == HttpURLConnection.HTTP_OK) {
                                    ExpHostManager.getInstance().recordSuccess();
                                    return response;
                                }
                            } catch (Exception e) {
                                Logger.logInfo(TAG, "mi e: " + e);
                            }
                            // exp host failed, downgrade
                            Logger.logInfo(TAG, "mi start downgrade");
                            response = chain.proceed(request);
                            int mi1 = 0;
                            if (response != null) {
                                mi1 = response.getStatusCode();
                            }
                            // Uses the same 200-only rule as the exp attempt, so the two outcomes
                            // are judged alike.
                            if (mi1 == HttpURLConnection.HTTP_OK) {
                                ExpHostManager.getInstance().recordFailure();
                            }
                            return response;
                        }
                        break;
                    case "v":
                        Pair<Boolean, String> pair1 = ExpHostManager.getInstance().getExpHost(target, "v");
                        Logger.logInfo(TAG, "IAS v exp host " + pair1);
                        // request exp url
                        if (pair1.first && !TextUtils.isEmpty(pair1.second)) {
                            try {
                                response = requestUrl(pair1.second, request);
                                int v2 = 0;
                                if (response != null) {
                                    v2 = response.getStatusCode();
                                }
                                // "v" accepts 200 or 204, and redirects count as failure
                                // regardless of followRedirects.
                                if ((v2 == HttpURLConnection.HTTP_OK) || (v2 == HttpURLConnection.HTTP_NO_CONTENT)) {
                                    ExpHostManager.getInstance().recordSuccess();
                                    return response;
                                }
                            } catch (Exception e) {
                                Logger.logInfo(TAG, "v2 e: " + e);
                            }
                            // exp host failed, downgrade
                            Logger.logInfo(TAG, "v2 start downgrade");
                            response = chain.proceed(request);
                            int v1 = 0;
                            if (response != null) {
                                v1 = response.getStatusCode();
                            }
                            // Mirrors the "v" success rule above before charging the exp host with
                            // a failure.
                            if ((v1 == HttpURLConnection.HTTP_OK) || (v1 == HttpURLConnection.HTTP_NO_CONTENT)) {
                                ExpHostManager.getInstance().recordFailure();
                            }
                            return response;
                        }
                        break;
                }
            }
        }
        // Reached by QUIC-free requests with no params, no flag, an empty URL, an unrecognised
        // flag or a declined exp host.
        return chain.proceed(request);
    }

    /**
     * Copies the request headers, then sets the client header last so it replaces any same-named
     * one. Connect and read timeouts default to 30000 ms when the request gives zero or less.
     * Unlike the strategy interceptor, no timeout range is applied here.
     */
    public final HttpURLConnection applyRequestSettings(Request2 request, HttpURLConnection connection) {
        Map<String, String> headers = request.headers();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        connection.setRequestProperty(ClientHeaders.headerKey(), ClientHeaders.headerValue());
        // connect timeout
        if (request.connectTimeout() > 0) {
            connection.setConnectTimeout(request.connectTimeout());
        } else {
            connection.setConnectTimeout(30000);
        }
        // read timeout
        if (request.readTimeout() > 0) {
            connection.setReadTimeout(request.readTimeout());
        } else {
            connection.setReadTimeout(30000);
        }
        return connection;
    }

    /**
     * Builds a fresh connection to the given experimental URL, applies settings then method setup
     * in that order, and executes. Any exception from URL parsing, connecting or writing
     * propagates to the catch in intercept.
     */
    public final Response2 requestUrl(String original, Request2 request) throws Exception {
        URL url = new URL(original);
        // create new connection
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // request settings
        applyRequestSettings(request, connection);
        // prepare method
        connection = prepareMethod(request, url, connection);
        // request
        return request.execute(connection);
    }

    /**
     * Returns the connection to use, possibly replaced when a GET follows redirects and is rebound
     * to the default network. For POST it enables output, optionally uses chunked streaming, and
     * writes and closes the body before execute.
     */
    public final HttpURLConnection prepareMethod(Request2 request, URL url, HttpURLConnection connection) throws Exception {
        switch (request.getMethod()) {
            case GET:
                Logger.logDebug(url.toString());
                // follow redirects
                boolean followRedirects = request.followRedirects();
                connection.setInstanceFollowRedirects(followRedirects);
                if (followRedirects) {
                    // just for get method && follow redirects
                    connection = NetworkUtils.bindToDefaultNetwork(connection);
                }
                break;
            case POST:
                connection.setDoOutput(true);
                if (request.isChunked()) {
                    connection.setChunkedStreamingMode(0);
                }
                byte[] postData = request.body();
                // A null or empty body skips opening the output stream.
                if (postData != null && postData.length > 0) {
                    OutputStream out = new BufferedOutputStream(connection.getOutputStream());
                    out.write(postData);
                    out.flush();
                    out.close();
                }
                break;
            default:
                break;
        }
        return connection;
    }
}
