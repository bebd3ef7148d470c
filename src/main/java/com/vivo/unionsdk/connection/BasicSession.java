package com.vivo.unionsdk.connection;

import android.content.Context;

/**
 * The session when no usable service app is installed: it reports at once that there is none.
 */
public class BasicSession extends BaseConnector {
    /**
     * Connect result code for "no service app", as against 0 for connected.
     */
    public static final int NO_SERVICE_APP = 4;

    public BasicSession(Context context, String appId, int clientType, ConnectCallback callback) {
        super(context, appId, clientType, callback);
    }

    @Override
    public void startConnecting() {
        // After release the callback is null and the result is not reported.
        if (connectCallback != null) {
            connectCallback.onConnectResult(NO_SERVICE_APP);
        }
    }
}
