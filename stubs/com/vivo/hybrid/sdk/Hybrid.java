/*
 * Stand-in for the phone's quick-app platform SDK com.vivo.hybrid.sdk.Hybrid (outside code,
 * not in the first commit): the platform is never installed, so every request is answered
 * with a failure.
 */
package com.vivo.hybrid.sdk;

import android.content.Context;

public final class Hybrid {
    /** The answer code of a request that the platform could not take. */
    public static final int CODE_NOT_INSTALLED = -1;

    private Hybrid() {
    }

    public static boolean isHybridPlatformInstalled(Context context) {
        return false;
    }

    public static void execute(Context context, Request request, Callback callback) {
        if (callback != null) {
            callback.callback(CODE_NOT_INSTALLED, "hybrid platform not installed");
        }
    }

    public interface Callback {
        void callback(int code, String message);
    }
}
