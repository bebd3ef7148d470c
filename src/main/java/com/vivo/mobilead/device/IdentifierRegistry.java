package com.vivo.mobilead.device;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.deviceid.source.DeviceIdCollector;

/**
 * Asks the phone maker's id service for the OAID on a worker thread and answers the callback.
 */
public final class IdentifierRegistry {
    private IdentifierRegistry() {
    }

    public static void register(final Context context, final OaidCallback callback) {
        // With a null argument the callback is never called.
        if (context == null || callback == null) {
            return;
        }
        // A new thread for each call keeps the service query off the caller's thread. The callback
        // runs on that worker thread, not the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The application context keeps the worker thread from holding on to an
                    // activity.
                    String oaid = new DeviceIdCollector(context.getApplicationContext()).getDeviceId();
                    // An empty or null id counts as a failure.
                    if (TextUtils.isEmpty(oaid)) {
                        callback.onFailed(new IllegalStateException("no OAID"));
                    } else {
                        callback.onSuccess(oaid);
                    }
                } catch (Exception e) {
                    callback.onFailed(e);
                }
            }
        }).start();
    }
}
