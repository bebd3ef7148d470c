package com.vivo.mobilead.util;

import com.vivo.hybrid.sdk.Hybrid;

/**
 * Told how the report request of {@link HybridCallbackHandler} ended; the outcome is shown as
 * a toast on the main thread.
 */
public class HybridResultCallback implements Hybrid.Callback {
    public final HybridCallbackHandler callbackHandler;

    public HybridResultCallback(HybridCallbackHandler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    @Override
    public void callback(int code, String message) {
        MainThreadPoster.getInstance().post(new ToastShowTask(this, code));
    }
}
