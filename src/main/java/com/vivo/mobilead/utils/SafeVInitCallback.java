package com.vivo.mobilead.utils;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Hands the SDK's start-up result on to the host's callback, if there is one, so that an
 * exception thrown by the host's code does not reach the SDK.
 */
public class SafeVInitCallback implements VInitCallback {
    /**
     * May be null; both callbacks then do nothing.
     */
    private final VInitCallback callback;

    public SafeVInitCallback(VInitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void suceess() {
        // Throwable, not only Exception, so errors thrown in the host's code are swallowed too.
        try {
            if (callback != null) {
                callback.suceess();
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void failed(VivoAdError error) {
        try {
            if (callback != null) {
                callback.failed(error);
            }
        } catch (Throwable ignored) {
        }
    }
}
