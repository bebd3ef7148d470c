/*
 * Singleton that obtains a server-assigned device identifier and answers identifier queries from
 * cached or locally collected data. startRequest posts a polling task that re-posts itself once a
 * second while the environment is not ready, up to the configured retry limit. It then posts a
 * network task that refreshes the shared request's parameters and app id from this object and
 * sends them. The response callback checks the status code, hands the body to handleResponse to
 * store the id and notify the registered callback, and maps failures to negative codes.
 * getDeviceId falls back through four sources, tagging each with its own decoded prefix.
 */
package com.vivo.mobilead.antifraud.deviceid;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.thread.HandlerManager;
import com.vivo.mobilead.antifraud.handler.HandlerTask;
import com.vivo.mobilead.antifraud.log.FileUtil;
import com.vivo.mobilead.antifraud.net.HttpClient;
import com.vivo.mobilead.antifraud.net.HttpRequest;
import com.vivo.mobilead.antifraud.net.callback.RequestState;
import com.vivo.mobilead.antifraud.net.callback.ResponseCallback;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.report.ConfigManager;
import com.vivo.mobilead.antifraud.report.CrashReporter;
import com.vivo.mobilead.antifraud.report.RemoteConfig;
import com.vivo.mobilead.antifraud.report.failure.FailureRecorder;
import com.vivo.mobilead.antifraud.report.settings.ReportSettings;
import com.vivo.mobilead.antifraud.util.EnvironmentState;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class DeviceIdManager implements DeviceIdRequest.ParamsProvider, DeviceIdRequest.AppIdProvider {
    private static final String defaultValue = null;
    /**
     * The retry path in onError uses the literals -1, -2 and -3, which match these values; only
     * ERROR_UNAVAILABLE is referenced by name in the shown code.
     */
    private static final int ERROR_DEFAULT = -1;
    private static final int ERROR_FAILED = -2;
    private static final int ERROR_UNAVAILABLE = -3;
    private static int ERROR_CANCELLED = -4;

    /**
     * Polling task posted by startRequest; it reads and resets attemptCount and sends the shared
     * request.
     */
    private HandlerTask pollTask;
    private ResponseCallback responseListener;
    private DeviceIdRequest request;
    /**
     * Counts re-posts of pollTask while it waits for the environment; reset to zero before each
     * send.
     */
    private AtomicInteger attemptCount;

    public static DeviceIdManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Static accessors through which the anonymous tasks built in the constructor reach this
     * instance's state.
     */
    public static AtomicInteger getAttemptCount(DeviceIdManager manager) {
        return manager.attemptCount;
    }

    public static DeviceIdRequest getRequest(DeviceIdManager manager) {
        return manager.request;
    }

    public static final class InstanceHolder {
        /**
         * Built eagerly when the holder class loads, so every getInstance call returns this same
         * object.
         */
        private static final DeviceIdManager instance = new DeviceIdManager((byte) 0);

        private InstanceHolder() {
        }

        public static DeviceIdManager getInstance() {
            return instance;
        }
    }

    private DeviceIdManager() {
        final DeviceIdManager manager = this;

        this.attemptCount = new AtomicInteger(0);
        this.pollTask = new HandlerTask(true, 1) {
            @Override
            public final void run() {
                try {
                    RemoteConfig config = ConfigManager.getInstance().getConfig();
                    // Re-schedule every second until the environment is ready or the retry budget is used up
                    if (config != null && config.getMaxRetries() > 0 && !EnvironmentState.isReady()) {
                        // With maxRetries 3, calls one to three re-post the task; the fourth gets
                        // 4 and falls through to send anyway. With no config, a non-positive
                        // limit, or a ready environment, the send happens at once.
                        if (DeviceIdManager.getAttemptCount(manager).incrementAndGet() <= config.getMaxRetries()) {
                            HandlerManager.getInstance().postDelayed(this, 1, 1000L, false);
                            return;
                        }
                    }
                    // Resetting here lets the next startRequest get a full retry budget again.
                    DeviceIdManager.getAttemptCount(manager).set(0);
                    final DeviceIdRequest request = DeviceIdManager.getRequest(manager);
                    // When network use is disabled, nothing is sent and no callback fires.
                    if (VivoAntiFraud.option.isNetworkAllowed()) {
                        new HandlerTask(request.firstRun, request.priority, false, 0L, false) {
                            @Override
                            public final void run() {
                                try {
                                    // Parameters and app id are re-read from the providers on
                                    // every send, so changes in options or remote config take
                                    // effect on the next request.
                                    if (DeviceIdRequest.getParamsProvider(request) != null) {
                                        DeviceIdRequest.setParams(request, DeviceIdRequest.getParamsProvider(request).getParams());
                                    }
                                    if (DeviceIdRequest.getAppIdProvider(request) != null) {
                                        DeviceIdRequest.setAppId(request, DeviceIdRequest.getAppIdProvider(request).getAppId());
                                    }
                                    HttpRequest httpRequest = HttpRequest.build(DeviceIdRequest.getAppId(request), VivoAntiFraud.option.getBaseUrl(), VivoAntiFraud.option.getTimeoutMs());
                                    // The resulting flag is passed to send alongside the body.
                                    boolean contains = DeviceIdRequest.getParams(request).contains(StringDecryptor.decryptToString(new byte[]{}, 230));
                                    // The body is encoded with the charset named by a decoded
                                    // constant, and the response goes to the request's callback,
                                    // which is responseListener.
                                    new HttpClient().setRequest(httpRequest).send(DeviceIdRequest.getParams(request).getBytes(StringDecryptor.decryptToString(new byte[]{}, 177)), contains, null, request.callback);
                                } catch (Exception ignored) {
                                }
                            }
                        }.post();
                    }
                } catch (Exception ignored) {
                }
            }
        };

        this.responseListener = new ResponseCallback<Object>(true, 2) {
            @Override
            public final void onResponse(String str) {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    int i = jsonObject.getInt(StringDecryptor.decryptToString(new byte[]{}, 25));
                    // Any status other than 1100 is routed through onError with that status as the
                    // code.
                    if (i != 1100) {
                        onError("", i);
                        return;
                    }

                    // A request marked aborted reports ERROR_UNAVAILABLE (-3) instead of storing
                    // the id.
                    if (this.state.aborted) {
                        VivoAntiFraud.getServerIdCallback().onError(ERROR_UNAVAILABLE);
                        return;
                    }

                    // A body without a usable id is treated as a failure with the success status
                    // code.
                    if (!handleResponse(jsonObject)) {
                        onError("", i);
                    }

                } catch (Exception ignored) {
                }
            }

            @Override
            public final boolean onError(String str, int i) {
                // For code 1902 the body is rebuilt from freshly collected device data, but only
                // while another attempt remains: retryCount 1 of maxRetries 3 gives 2 < 3, so it
                // rebuilds; retryCount 2 does not.
                if (i == 1902) {
                    RequestState state = this.state;
                    // Rebuild the body with fresh parameters before the next retry
                    if (state.retryCount + 1 < state.maxRetries) {
                        int flags = VivoAntiFraud.option.isSimpleMode() ? 1 : 0;
                        String collected = DeviceInfoCollector.getInstance().collect(flags);
                        this.state.body = collected.getBytes();
                    }
                }
                // The parent decides whether the failure is final; only then is the body recorded
                // and the callback told.
                boolean handled = super.onError(str, i);
                if (handled) {
                    FailureRecorder.getInstance().record(new String(this.state.body), this.state.endpoint);
                    // Codes 0 and 1 map to -1, 2 and 3 to -2, and everything else, e.g. 1902, to
                    // -3.
                    int errCode = i == 0 || i == 1 ? -1 : (i == 2 || i == 3 ? -2 : -3);
                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(errCode);
                    }
                }
                return handled;
            }
        };

        // This object serves as both the parameter provider and the app id provider, so a send
        // pulls its body from getParams and its app id from getAppId.
        this.request = new DeviceIdRequest(this, this, true, 1, this.responseListener, "");

    }

    public DeviceIdManager(byte b) {
        this();
    }

    /**
     * Runs on a new thread, so the callback is invoked off the caller's thread. With refresh set
     * it posts the polling task first, then reports whatever getDeviceId returns.
     */
    public final void requestDeviceId(final VivoAntiFraud.IDeviceIdCallback callback, final boolean refresh) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (refresh) {
                    startRequest();
                }
                callback.onResult(getDeviceId());
            }
        }).start();
    }

    /**
     * Builds an address from a base and a path. An empty path gives null, and an empty base is
     * replaced by a decoded default. A path with one decoded prefix is returned unchanged. A base
     * with another decoded prefix is joined with no leading text. Otherwise a leading string
     * chosen by z is added, and a base equal to the path is swapped for a decoded constant.
     */
    public static String buildUrl(String str, String str2, boolean z) {
        if (TextUtils.isEmpty(str2)) {
            return null;
        }
        if (TextUtils.isEmpty(str)) {
            str = ByteDecoder.decode(new byte[]{}, 131);
        }
        if (str2.startsWith(ByteDecoder.decode(new byte[]{}, 21))) {
            return str2;
        }
        StringBuilder builder;
        if (str.startsWith(ByteDecoder.decode(new byte[]{}, 126))) {
            builder = new StringBuilder();
        } else {
            if (str.equals(str2)) {
                str = ByteDecoder.decode(new byte[]{}, 212);
            }
            builder = z ? new StringBuilder(StringDecryptor.decryptToString(new byte[]{}, 141))
                    : new StringBuilder(ByteDecoder.decode(new byte[]{}, 95));
        }
        return builder.append(str).append(str2).toString();
    }

    /**
     * Both values default to -1, and settings change only when both are non-negative; note update
     * takes the second value first.
     */
    private static void applyConfig(JSONObject jSONObject) {
        int optInt = jSONObject.optInt(ByteDecoder.decode(new byte[]{}, 172), -1);
        int optInt2 = jSONObject.optInt(StringDecryptor.decryptToString(new byte[]{}, 171), -1);
        if (optInt < 0 || optInt2 < 0) {
            return;
        }
        ReportSettings.getInstance().update(optInt2, optInt);
    }

    /**
     * Returns true once a non-empty id is parsed, even if saving or notifying throws. It returns
     * false when the nested object is missing or the id is empty, which makes onResponse call
     * onError.
     */
    public final boolean handleResponse(JSONObject jSONObject) {
        try {
            JSONObject optJSONObject = jSONObject.getJSONObject(com.vivo.mobilead.antifraud.log.StringDecoder.decode(ByteDecoder.decode(new byte[]{}, 186)));
            String optString = optJSONObject.optString(com.vivo.mobilead.antifraud.log.StringDecoder.decode(StringDecryptor.decryptToString(new byte[]{}, 240)));
            int optInt = optJSONObject.optInt(StringDecryptor.decryptToString(new byte[]{}, 238), -1);
            int optInt2 = optJSONObject.optInt(ByteDecoder.decode(new byte[]{}, 86), -1);
            if (optInt >= 0 && optInt2 >= 0) {
                ReportSettings.getInstance().update(optInt2, optInt);
            }
            if (TextUtils.isEmpty(optString)) {
                return false;
            }

            try {
                DeviceIdManager2.getInstance().saveId(optString);

                if (VivoAntiFraud.getServerIdCallback() != null) {
                    // The id is cached in serverId only when a callback is registered; the
                    // callback receives it with a decoded prefix.
                    AppContextHolder.serverId = optString;
                    VivoAntiFraud.getServerIdCallback().onSuccess(new StringBuilder(StringDecryptor.decryptToString(new byte[]{}, 14)).append(optString).toString());
                }

                HandlerManager.releaseAll();
                return true;
            } catch (Exception e) {
                return true;
            }

        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Sources are tried in order: cached server id, package-file id, stored id, then freshly
     * collected data. Synchronized so concurrent callers do not interleave the caching of
     * serverId.
     */
    public final synchronized String getDeviceId() {
        String result;
        if (!TextUtils.isEmpty(AppContextHolder.serverId)) {
            return new StringBuilder(StringDecryptor.decryptToString(new byte[]{}, 72)).append(AppContextHolder.serverId).toString();
        }

        String id = DeviceIdManager2.getInstance().getPackageFileId();
        if (!TextUtils.isEmpty(id)) {
            // Caching here means later calls take the first branch and therefore return the first
            // branch's prefix, not this one.
            AppContextHolder.serverId = id;
            return new StringBuilder(StringDecryptor.decryptToString(new byte[]{}, 235)).append(AppContextHolder.serverId).toString();
        }

        String storedId = DeviceInfoCollector.getInstance().getStoredId();
        if (!TextUtils.isEmpty(storedId)) {
            return new StringBuilder(StringDecryptor.decryptToString(new byte[]{}, 48)).append(storedId).toString();
        }


        VivoAntiFraud.VivoOption vivoOption = VivoAntiFraud.option;

        if (vivoOption != null) {
            int i = vivoOption.isSimpleMode() ? 1 : 0;
            String collected = DeviceInfoCollector.getInstance().collect(i);
            if (!TextUtils.isEmpty(collected)) {
                try {
                    // The collected data is encoded with FileUtil. If that throws, an encoded
                    // crash report for the exception is returned; if that also fails, the
                    // exception text in Base64 is returned, each with a different prefix.
                    result = new StringBuilder(ByteDecoder.decode(new byte[]{}, 154)).append(FileUtil.encode(collected.getBytes())).toString();
                } catch (Exception e) {
                    try {
                        result = new StringBuilder(StringDecryptor.decryptToString(new byte[]{}, 71)).append(FileUtil.encode(CrashReporter.getInstance().buildErrorReport(e).getBytes())).toString();
                    } catch (Exception e2) {
                        result = new StringBuilder(ByteDecoder.decode(new byte[]{}, 114)).append(Base64.encodeToString(e2.toString().getBytes(), 0)).toString();
                    }
                }
                return result;
            }
            try {
                // Empty collected data yields an encoded report built from an
                // IllegalStateException rather than an empty id.
                return new StringBuilder(ByteDecoder.decode(new byte[]{}, 122)).append(FileUtil.encode(CrashReporter.getInstance().buildErrorReport(new IllegalStateException()).getBytes())).toString();
            } catch (IOException e3) {
                return new StringBuilder(ByteDecoder.decode(new byte[]{}, 222)).append(Base64.encodeToString(e3.toString().getBytes(), 0)).toString();
            }

        }

        // Without options, a report for an IllegalAccessException carrying a decoded message is
        // returned, with a Base64 fallback of the message and exception text.
        String message = com.vivo.mobilead.antifraud.log.StringDecoder.decode(StringDecryptor.decryptToString(new byte[]{}, 165));
        try {
            return new StringBuilder(ByteDecoder.decode(new byte[]{}, 68))
                    .append(FileUtil.encode(CrashReporter.getInstance().buildErrorReport(new IllegalAccessException(message)).getBytes())).toString();
        } catch (Exception exception) {
            return new StringBuilder(StringDecryptor.decryptToString(new byte[]{}, 45))
                    .append(Base64.encodeToString((message + ByteDecoder.decode(new byte[]{}, 15) + exception).getBytes(), 0)).toString();
        }
    }

    @Override
    public String getParams() {
        RemoteConfig config = ConfigManager.getInstance().getConfig();
        // Bit 1: simple mode option, bit 2: no config or extras enabled
        return DeviceInfoCollector.getInstance().collect((VivoAntiFraud.option.isSimpleMode() ? 1 : 0) | ((config == null || config.isExtraEnabled()) ? 2 : 0));
    }

    @Override
    public String getAppId() {
        return VivoAntiFraud.option.getAppId();
    }

    /**
     * Safe to call repeatedly in the sense that each call posts the same polling task instance,
     * which shares attemptCount.
     */
    public final void startRequest() {
        pollTask.post();
    }
}
