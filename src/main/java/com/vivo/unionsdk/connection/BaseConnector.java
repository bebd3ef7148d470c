package com.vivo.unionsdk.connection;

import android.content.Context;

/**
 * A session with the account and payment service app; it reports how connecting ended.
 */
public abstract class BaseConnector {
    public interface ConnectCallback {
        /** 0 when connected, else the reason it is not. */
        void onConnectResult(int code);
    }

    protected Context context;
    protected String appId;
    protected int clientType;
    protected int clientMode;
    /**
     * Cleared by release, so subclasses must null-check it before reporting.
     */
    protected ConnectCallback connectCallback;

    public BaseConnector(Context context, String appId, int clientType, ConnectCallback callback) {
        this.context = context;
        this.appId = appId;
        this.clientType = clientType;
        this.connectCallback = callback;
    }

    public abstract void startConnecting();

    public void start() {
        // start only forwards, so all connecting work belongs in startConnecting.
        startConnecting();
    }

    /** Stops reporting to the callback; the session is done. */
    public void release() {
        // Context and settings stay; only the reports stop.
        this.connectCallback = null;
    }
}
