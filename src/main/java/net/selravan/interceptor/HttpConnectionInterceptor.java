/*
 * Sends a request over a plain HttpURLConnection, using connect and read timeouts taken from a
 * network-strategy table, and otherwise passes it to the next chain link. intercept sends QUIC
 * requests, and requests with no usable timeout range, straight to chain.proceed.
 * resolveTimeoutRange stores netStrategy and timeoutRange on the instance, and
 * applyRequestSettings reads them later, so the two must run in that order on the same instance.
 * After headers and timeouts are set, prepareMethod sets up GET redirects or writes the POST body,
 * then the request executes itself on the connection; any exception disconnects and falls back to
 * chain.proceed.
 */
package net.selravan.interceptor;

import app.sdk.net.client.core.http.ClientHeaders;
import app.sdk.net.client.core.http.UrlResolver;
import app.sdk.net.client.core.http.message.Request2;
import app.sdk.net.client.core.http.message.Response2;
import app.sdk.net.client.core.http.strategy.NetStrategyManager;
import ads.bidding.helper.Logger;
import ads.bidding.helper.NetworkUtils;

import android.text.TextUtils;
import android.util.Pair;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpConnectionInterceptor implements Interceptor {

    /**
     * The tag is NetStrategyManager's simple name, so log lines from here share the strategy
     * manager's tag.
     */
    public static final String TAG = NetStrategyManager.class.getSimpleName();
    /**
     * Set by resolveTimeoutRange: first becomes the connect timeout, and second minus first
     * becomes the read timeout in applyRequestSettings.
     */
    public Pair<Integer, Integer> timeoutRange;
    public String netStrategy;

    @Override
    public Response2 intercept(Chain chain) throws Exception {
        Request2 request = chain.request();
        // QUIC requests skip this interceptor entirely and never reach the timeout lookup.
        if (request.isQuic()) {
            Logger.logInfo(NetStrategyManager.TAG, "downgrade from quic");
            return chain.proceed(request);
        }
        if (!resolveTimeoutRange(request)) {
            // no timeout strategy for this request
            return chain.proceed(request);
        }
        HttpURLConnection connection = null;
        boolean noDisconnect = false;
        String original = request.getOriginalUrl();
        // The URL dialed is the original URL passed through UrlResolver, not request.getUrl().
        original = UrlResolver.resolveUrl(original, 1);
        try {
            Logger.logInfo(TAG, "use " + HttpConnectionInterceptor.class.getSimpleName());
            URL url = new URL(original);
            connection = (HttpURLConnection) url.openConnection();
            if (request.isNetworkBind()) {
                // With network binding, NetworkUtils may replace the connection; its second value
                // decides whether notifyConnection is skipped later.
                Pair<HttpURLConnection, Boolean> pair = NetworkUtils.getConnectionResult(connection, url);
                if (pair != null) {
                    connection = pair.first;
                    noDisconnect = pair.second;
                    if (connection == null) {
                        // A null connection from the binding step ends the chain with a null
                        // response rather than falling back to chain.proceed.
                        return null;
                    }
                }
            }
            // request settings
            applyRequestSettings(request, connection);
            // prepare method
            connection = prepareMethod(request, url, connection);
            // request
            Response2 response = request.execute(connection);
            // notifyConnection runs only when the binding step did not set noDisconnect, which
            // includes every unbound request.
            if (!noDisconnect) {
                NetworkUtils.notifyConnection(connection, url);
            }
            return response;
        } catch (Exception e) {
            Logger.logInfo(TAG, "interceptor exception " + e);
            // connection is still null here if the URL was malformed or openConnection threw.
            if (connection != null) {
                connection.disconnect();
            }
            // Fallback proceeds with the unchanged request, so the next link sees exactly what
            // this one received.
            return chain.proceed(request);
        }
    }

    /**
     * Returns the connection to use, which may differ from the one passed in. For GET it copies
     * the request's redirect setting and, only when following redirects, rebinds through
     * NetworkUtils.bindToDefaultNetwork. For POST it enables output, optionally switches to
     * chunked streaming, then writes the whole body and closes the stream before execute runs.
     * Other methods are left as they are.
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
                    // A chunk length of 0 asks HttpURLConnection for its default chunk size.
                    connection.setChunkedStreamingMode(0);
                }
                byte[] postData = request.body();
                // A null or empty body writes nothing, so no output stream is opened.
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

    /**
     * setRequestProperty replaces earlier values, so the client header set after the loop wins
     * over a request header with the same key. Timeouts of zero or less fall back to 30000 ms, and
     * a valid strategy range then overrides both.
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
        // modify timeout strategy, just modify http timeout
        if (!TextUtils.isEmpty(netStrategy) && timeoutRange != null && timeoutRange.first > 0 && timeoutRange.second > 0) {
            connection.setConnectTimeout(timeoutRange.first);
            // if range is zero, range is value of timeoutRange.first
            int read = timeoutRange.second - timeoutRange.first;
            if (read <= 0) {
                read = timeoutRange.first;
            }
            connection.setReadTimeout(read);
            Logger.logInfo(TAG, "set timeout " + timeoutRange.first + ", " + timeoutRange.second);
        }
        return connection;
    }

    /**
     * Reads NET_STRATEGY from the request params and looks up its range, returning true only when
     * both bounds are positive. On success it also writes the current network type into the same
     * params map under CURRENT_NET.
     */
    public final boolean resolveTimeoutRange(Request2 request) {
        Map<String, String> map = request.params();
        if (map != null) {
            netStrategy = map.get("NET_STRATEGY");
            if (!TextUtils.isEmpty(netStrategy)) {
                timeoutRange = NetStrategyManager.getInstance().getTimeoutRange(netStrategy);
                if (timeoutRange != null && timeoutRange.first > 0 && timeoutRange.second > 0) {
                    Logger.logInfo(TAG, "get timeout " + timeoutRange.first + ", " + timeoutRange.second);
                    map.put("CURRENT_NET", String.valueOf(NetStrategyManager.getInstance().currentNetType()));
                    return true;
                }
            }
        }
        return false;
    }
}
