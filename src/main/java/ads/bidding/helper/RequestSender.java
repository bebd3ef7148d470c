/*
 * Builds and dispatches HTTP requests without waiting for them. The convenience getters all funnel
 * into request. It validates the URL, copies the headers, optionally switches to POST, adds
 * experiment and report-type query parameters, and hands the request to the shared
 * RequestDispatcher with a priority. When no callback is given, a default one only logs the
 * outcome.
 */
package ads.bidding.helper;

import android.text.TextUtils;

import app.crypto.strings.ByteDecoder;
import sdk.secure.strings.codec.impl.StringDecoder;
import sdk.ads.core.lib.base.net.Priority;
import sdk.ads.core.lib.base.net.RequestCallback;
import sdk.ads.core.lib.base.net.RequestDispatcher;
import sdk.ads.core.lib.base.net.common.NetConstants;
import sdk.ads.core.lib.base.net.experiment.IasExpHost;
import sdk.ads.core.lib.base.net.experiment.Reporter;
import sdk.ads.core.lib.base.net.request.Request;
import sdk.ads.core.lib.base.net.request.Response;
import sdk.ads.core.lib.base.net.request.SimpleRequest;

import java.util.HashMap;
import java.util.Map;

public class RequestSender {

    /**
     * Always high priority with no callback, so the result is only logged.
     */
    public static void get(final String url) {
        getWithCallback(url, true, null);
    }

    public static void getWithCallback(final String url,
                                       final boolean highPriority, final RequestCallback callback) {
        request(url, highPriority, null, callback, false, null, 0, 0);
    }

    public static void getAsync(final String url, final boolean highPriority) {
        getWithCallback(url, highPriority, null);
    }

    public static void request(String url, boolean highPriority,
                               Map<String, String> headers, RequestCallback callback,
                               boolean usePost, RequestBody.Content postData, int dataType,
                               int reportType) {
        // A null or empty URL is logged and dropped, and the callback is never invoked.
        if (TextUtils.isEmpty(url)) {
            Logger.logDebug(ByteDecoder.decryptToString(new byte[]{}, 255));
            return;
        }
        Logger.logDebug(ByteDecoder.decryptToString(new byte[]{}, 230) + url);

        // The request starts as GET with no body. postData and dataType are applied only when
        // usePost is true and are otherwise ignored.
        Request request = new SimpleRequest(
                url,
                Request.Method.GET, null);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue());
            }
        }

        Logger.logInfo(ByteDecoder.decryptToString(new byte[]{}, 162),
                Logger.formatMessage(request));
        if (usePost) {
            request.setUsePost(usePost);
            request.setPostData(postData);
            request.setDataType(dataType);
        }

        // When the experiment is on, a fixed query parameter is added and an event is reported. If
        // the request has no map yet, one is created and attached first, so the put reaches the
        // request.
        if (IasExpHost.getInstance().isEnabled(
                ByteDecoder.decryptToString(new byte[]{}, 15), 3)) {
            Map<String, String> stringMapQueryParam = request.getQueryParams();
            if (stringMapQueryParam == null) {
                stringMapQueryParam = new HashMap<>();
                request.setQueryParams(stringMapQueryParam);
            }
            stringMapQueryParam.put(ByteDecoder.decryptToString(new byte[]{}, 43), ByteDecoder.decryptToString(new byte[]{}, 55));
            Reporter.report(3, 0, null);
        }

        // Only report types 2 and 3 add a parameter, each with a different value under the same
        // key. Any other value adds nothing, including the 0 passed by getWithCallback.
        if (3 == reportType || 2 == reportType) {
            Map<String, String> stringMapQueryParam = request.getQueryParams();
            if (stringMapQueryParam == null) {
                stringMapQueryParam = new HashMap<>();
                request.setQueryParams(stringMapQueryParam);
            }

            String decrypt;
            if (reportType == 2) {
                decrypt = StringDecoder.decryptToString(new byte[]{102, 119, 61, 61, 10},
                    77);
            } else {
                decrypt = StringDecoder.decryptToString(new byte[]{86, 103, 61, 61, 10},
                        103);
            }
            Logger.logInfo(NetConstants.LOG_TAG, StringDecoder.decryptToString(new byte[]{},
                145) + (3 == reportType));
            stringMapQueryParam.put(ByteDecoder.decryptToString(new byte[]{},
                        26), decrypt);
        }

        // Low priority unless highPriority is set. A null callback is replaced by a logging-only
        // default; otherwise the caller's callback receives the result.
        RequestDispatcher.getInstance().dispatch(request, highPriority ?
                        Priority.Level.High
                        : Priority.Level.Low, callback == null ? new RequestCallback() {
            @Override
            public void onFailure(Request request, Exception exception) {
                // A null exception message is concatenated as the text "null".
                Logger.logTrace(
                        ByteDecoder.decryptToString(new byte[]{}, 10) + url + StringDecoder.decryptToString(new byte[]{}, 49) + exception.getMessage());
            }

            @Override
            public void onSuccess(Request request,
                                  Response response) {
                Logger.logDebug(ByteDecoder.decryptToString(new byte[]{}, 201) + url + StringDecoder.decryptToString(new byte[]{}, 230) + response.getStatusCode());
            }
        } : callback);
    }
}
