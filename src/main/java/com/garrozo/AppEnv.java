/*
 * Declares static methods whose bodies are all native, taking a host string or a key and returning
 * a context, strings or an int.
 */
package com.garrozo;

import android.content.Context;
import android.support.util.QyLhVLhmO;

public class AppEnv {
    static {
        // Runs once during class initialization, before any static method here executes.
        QyLhVLhmO.classes2Init0(393);
    }

    public static native void init(String host);

    public static native int Oo0O();

    public static native Context getContext();

    public static native String getPid();

    public static native String getData(String key);
}
