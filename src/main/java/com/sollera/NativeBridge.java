/*
 * Static class in which every method is native. The Java source declares only their signatures and
 * the Callback2 interface, which receives a status, a message and data. No Java code here writes
 * the private listener field, and setListener is native as well.
 */
package com.sollera;

import android.support.util.QyLhVLhmO;

public class NativeBridge {

    static { QyLhVLhmO.classes2Init0(19); }

    public interface Callback2 {
        void onResponse(int status, String message, String data);
    }

    private static Callback2 listener;

    public static native void setListener(Callback2 l);

    public static native void tKeMbb(int status);

    public static native void iIkeLnJIRqzQysQEE(String methodName, final String json, String page, String callbackName);

    public static native void zzhMuX();

    public static native void ofttvSmbEytb(int id, int level);

    public static native void HEXWsGyIPgqrAB(int type, String project_id, String client_id);

    public static native void VAuKyWcEOuInhBNLDzil();

    public static native void GCMdpZ(int level);

    public static native void bizF(int level, float duration);

    public static native void AJUwVmbKZuGoBkbw();

    public static native void GQvfsS();

    public static native void xAyOQT();

    public static native void ZzEIPqHOFJhe(int width, int height);

}
