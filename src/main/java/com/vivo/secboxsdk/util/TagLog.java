/*
 * Wraps android.util.Log, prefixing every tag with a decoded string and passing Log's int result
 * back to the caller.
 */
package com.vivo.secboxsdk.util;

import app.crypto.strings.StringDecryptor;

import android.util.Log;

public final class TagLog {
    private static String getTag(String str) {
        // String.valueOf turns a null tag into the text null before the prefix is joined to it.
        return StringDecryptor.decryptToString(new byte[0], 199).concat(String.valueOf(str));
    }

    public static int logInfo(String tag, String message) {
        return Log.i(getTag(tag), message);
    }

    public static int logError(String tag, String message, Throwable th) {
        return Log.e(getTag(tag), message, th);
    }

    public static int logErrorMessage(String tag, String message) {
        return Log.e(getTag(tag), message);
    }
}
