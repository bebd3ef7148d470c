/*
 * Gates logging to VLog behind two flags and prefixes each tag with PRE_TAG. The static block sets
 * the log-control flag once, at class load, from a static no-argument method found by reflection
 * on a class whose name is decoded at runtime; setLogCtrlOpen can override it later. Every logging
 * method returns without output unless sIsDebug or logCtrlOpen is true.
 */
package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.util.Log;

import com.vivo.baselib.common.DebugLog;

import vivo.util.VLog;

public final class VADLog {
    private static String PRE_TAG = "";
    private static boolean sIsDebug = false;
    /**
     * volatile so a value set through setLogCtrlOpen on one thread is seen by logging calls on
     * others.
     */
    private static volatile boolean logCtrlOpen = false;

    static {
        try {
            Class<?> cls = Class.forName(StringDecryptor.decryptToString(new byte[]{}, 78));
            Object object = cls.getMethod(ByteDecoder.decode(new byte[]{}, 87)).invoke(null);
            if (object != null) {
                // The unboxing cast throws for a non-Boolean result; that, or a missing class or
                // method, lands in the catch and leaves the flag false.
                logCtrlOpen = (boolean) object;
            }
        } catch (Throwable ignore) {
            DebugLog.error(PRE_TAG, ByteDecoder.decode(new byte[]{}, 101));
        }
    }

    public static void i(String tag, String msg) {
        if (!sIsDebug && !logCtrlOpen) {
            return;
        }
        VLog.i(PRE_TAG + tag, msg);
    }

    public static void d(String tag, String msg) {
        if (!sIsDebug && !logCtrlOpen) {
            return;
        }
        VLog.d(PRE_TAG + tag, msg);
    }

    public static void w(String tag, String msg) {
        if (!sIsDebug && !logCtrlOpen) {
            return;
        }
        VLog.w(PRE_TAG + tag, msg);
    }

    public static void e(String tag, String msg) {
        if (!sIsDebug && !logCtrlOpen) {
            return;
        }
        VLog.e(PRE_TAG + tag, msg);
    }

    public static void v(String tag, String msg) {
        if (!sIsDebug && !logCtrlOpen) {
            return;
        }
        VLog.v(PRE_TAG + tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (!sIsDebug && !logCtrlOpen) {
            return;
        }
        VLog.i(PRE_TAG + tag, msg, tr);
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (!sIsDebug && !logCtrlOpen) {
            return;
        }
        VLog.d(PRE_TAG + tag, msg, tr);
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (!sIsDebug && !logCtrlOpen) {
            return;
        }
        VLog.w(PRE_TAG + tag, msg, tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (!sIsDebug && !logCtrlOpen) {
            return;
        }
        VLog.e(PRE_TAG + tag, msg, tr);
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (!sIsDebug && !logCtrlOpen) {
            return;
        }
        VLog.v(PRE_TAG + tag, msg, tr);
    }

    public static void print(String tag, Throwable tr) {
        if (!sIsDebug && !logCtrlOpen) {
            return;
        }
        // The throwable is turned into its stack-trace text and logged at error level under the
        // caller's tag.
        VLog.e(PRE_TAG + tag, Log.getStackTraceString(tr));
    }

    public static void print(Throwable tr) {
        if (!sIsDebug && !logCtrlOpen) {
            return;
        }
        // Same as the overload above, but the tag is a fixed runtime-decoded string instead of the
        // caller's.
        VLog.e(PRE_TAG + ByteDecoder.decode(new byte[]{}, 71), Log.getStackTraceString(tr));
    }

    public static void setLogCtrlOpen(boolean logCtrlOpen) {
        VADLog.logCtrlOpen = logCtrlOpen;
    }
}
