package com.vivo.mobilead.util;

import com.vivo.hybrid.sdk.Hybrid;

/**
 * Told how a quick-app request of {@link HybridRequestTask} ended; the outcome is shown as a
 * toast on the main thread.
 */
public class HybridExecuteCallback implements Hybrid.Callback {
    public final HybridRequestTask requestTask;

    public HybridExecuteCallback(HybridRequestTask requestTask) {
        this.requestTask = requestTask;
    }

    @Override
    public void callback(int code, String message) {
        MainThreadPoster.getInstance().post(new ToastMessageTask(this, code));
    }
}
