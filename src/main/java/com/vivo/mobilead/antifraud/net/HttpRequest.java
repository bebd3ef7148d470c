package com.vivo.mobilead.antifraud.net;

import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;

/**
 * Where an id request goes, for which app, and how long it may take.
 */
public final class HttpRequest {
    final String url;
    final String appId;
    final int timeoutMs;

    private HttpRequest(String url, String appId, int timeoutMs) {
        this.url = url;
        this.appId = appId;
        this.timeoutMs = timeoutMs;
    }

    public static HttpRequest build(String appId, String baseUrl, int timeoutMs) {
        // The URL is built once here, so every send and retry of this request goes to the same
        // address.
        return new HttpRequest(DeviceIdManager.buildUrl("", baseUrl, true), appId, timeoutMs);
    }
}
