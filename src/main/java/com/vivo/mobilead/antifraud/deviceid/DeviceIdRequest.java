package com.vivo.mobilead.antifraud.deviceid;

import app.crypto.strings.StringDecryptor;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.handler.HandlerTask;
import com.vivo.mobilead.antifraud.net.HttpClient;
import com.vivo.mobilead.antifraud.net.HttpRequest;
import com.vivo.mobilead.antifraud.net.callback.ResponseCallback;

/**
 * One device-id request. It fills its params and app id from the providers on a posted task, then
 * sends the params to the option's base URL.
 */
public class DeviceIdRequest {

    private String params;
    private String appId;
    private ParamsProvider paramsProvider;
    private AppIdProvider appIdProvider;
    public boolean firstRun;
    public int priority;
    public ResponseCallback<?> callback;
    private String tag;

    private static String packageName = "com.vivo.mobilead.antifraud";
    private static String buildType = "release";
    private static String channel = "";
    private static boolean enabled = false;
    private static int versionCode = -1;
    private static String userAgent = "";
    private static boolean debugEnabled = false;

    public interface AppIdProvider {
        String getAppId();
    }

    public interface ParamsProvider {
        String getParams();
    }

    /**
     * Accessors used by the posted task. The setters return the value they store.
     */
    public static ParamsProvider getParamsProvider(DeviceIdRequest request) {
        return request.paramsProvider;
    }

    public static String getAppId(DeviceIdRequest request) {
        return request.appId;
    }

    public static String getParams(DeviceIdRequest request) {
        return request.params;
    }

    public static String setParams(DeviceIdRequest request, String params) {
        request.params = params;
        return params;
    }

    public static AppIdProvider getAppIdProvider(DeviceIdRequest request) {
        return request.appIdProvider;
    }

    public static String setAppId(DeviceIdRequest request, String appId) {
        request.appId = appId;
        return appId;
    }

    public DeviceIdRequest() {
    }

    /**
     * The providers are called only when the request runs, not here.
     */
    public DeviceIdRequest(ParamsProvider paramsProvider, AppIdProvider appIdProvider, boolean firstRun, int priority, ResponseCallback<?> callback, String tag) {
        this.params = null;
        this.appId = null;
        this.appIdProvider = null;
        this.callback = null;
        this.paramsProvider = paramsProvider;
        this.appIdProvider = appIdProvider;
        this.firstRun = true;
        this.priority = 1;
        this.callback = callback;
        this.tag = tag;
    }

    public final void start2() {
        execute(this.firstRun);
    }

    private void execute(boolean firstRun) {
        // Nothing is sent when the option forbids network access. option must already be set,
        // since it is read without a check.
        if (VivoAntiFraud.option.isNetworkAllowed()) {
            final DeviceIdRequest request = this;
            new HandlerTask(firstRun, this.priority, false, 0L, false) {
                @Override
                public final void run() {
                    try {
                        // The providers run on the task's thread, so their values are taken at
                        // send time. A null provider leaves the field as it was.
                        if (DeviceIdRequest.getParamsProvider(request) != null) {
                            DeviceIdRequest.setParams(request, DeviceIdRequest.getParamsProvider(request).getParams());
                        }
                        if (DeviceIdRequest.getAppIdProvider(request) != null) {
                            DeviceIdRequest.setAppId(request, DeviceIdRequest.getAppIdProvider(request).getAppId());
                        }
                        HttpRequest httpRequest = HttpRequest.build(DeviceIdRequest.getAppId(request), VivoAntiFraud.option.getBaseUrl(), VivoAntiFraud.option.getTimeoutMs());
                        // send receives this flag, which says whether the params contain the
                        // decoded text. If params is still null at this point, the resulting
                        // exception ends the request.
                        boolean contains = DeviceIdRequest.getParams(request).contains(StringDecryptor.decryptToString(new byte[]{}, 230));
                        // The params go out as bytes in the charset named by the decoded text. The
                        // request's callback is passed on to send.
                        new HttpClient().setRequest(httpRequest).send(DeviceIdRequest.getParams(request).getBytes(StringDecryptor.decryptToString(new byte[]{}, 177)), contains, null, request.callback);
                    } catch (Exception ignored) {
                    }
                }
            }.post();
        }
    }

}
