package com.vivo.ic;

import android.content.Context;

/**
 * Holds the application context (and the host's tag) for the ic library.
 */
public final class BaseLib {
    private static Context context;
    private static String tag;

    private BaseLib() {
    }

    public static void init(Context ctx, String libTag) {
        // The application context is kept rather than the one passed in, so no activity is held by
        // this static field. A null argument clears it.
        context = ctx == null ? null : ctx.getApplicationContext();
        tag = libTag;
    }

    public static Context getContext() {
        return context;
    }
}
