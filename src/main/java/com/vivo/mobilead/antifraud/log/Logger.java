/*
 * Sends formatted messages to Android's Log, gated by a shared minimum level and a global on/off
 * flag. Each public method checks enabled, then compares level with its own threshold, and only
 * then calls formatMessage, so suppressed messages are never formatted. formatMessage flattens
 * String[] arguments through joinStrings before String.format and prefixes the calling thread's
 * id.
 */
package com.vivo.mobilead.antifraud.log;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.util.Log;

public final class Logger {
    /**
     * Minimum priority to emit, compared against Android's Log priorities 2 (verbose) through 6
     * (error); the default 5 lets only warn and error through.
     */
    private static int level;
    public static String logTag;
    /**
     * Starts false by Java default, so every method except errorForced logs nothing until it is
     * set.
     */
    private static boolean enabled;

    static {
        level = 5;
        logTag = StringDecoder.decode(ByteDecoder.decode(new byte[]{}, 173));
    }

    // Expands String[] arguments in place, then prefixes the formatted message with the current thread id.
    private static String formatMessage(String input, Object... array) {
        int n = 0;
        while (n < array.length) {
            if (array[n] instanceof String[]) {
                // Overwrites the element so String.format prints the joined contents instead of
                // the array's identity string; a caller passing an explicit Object[] sees it
                // changed.
                array[n] = Logger.joinStrings((String[]) array[n]);
            }
            ++n;
        }
        String message = String.format(input, array);
        return new StringBuilder(StringDecryptor.decryptToString(new byte[]{}, 119)).append(Thread.currentThread().getId()).append(ByteDecoder.decode(new byte[]{}, 0xA0)).append(message).toString();
    }

    private static String joinStrings(String[] array) {
        // Empty arrays return early; otherwise the last index would be -1 and array[n] would
        // throw.
        if (array.length == 0) {
            return StringDecryptor.decryptToString(new byte[]{}, 0xBE);
        }
        StringBuilder stringBuilder = new StringBuilder(ByteDecoder.decode(new byte[]{}, 0xB5));
        // The last element is appended after the loop, so the separator falls only between
        // elements: three elements give two element-separator pairs, then the last element and the
        // closing text.
        int n = array.length - 1;
        int n2 = 0;
        while (n2 < n) {
            stringBuilder.append(array[n2]);
            stringBuilder.append(StringDecryptor.decryptToString(new byte[]{}, 0xE3));
            ++n2;
        }
        stringBuilder.append(array[n]);
        stringBuilder.append(ByteDecoder.decode(new byte[]{}, 0x6C));
        return stringBuilder.toString();
    }

    private static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static void debug(String tag, String format, Object... args) {
        if (enabled) {
            // At the default level 5 this check fails, so debug output needs level lowered to 3 or
            // below.
            if (level <= 3) {
                Log.d(tag, Logger.formatMessage(format, args));
            }
        }
    }

    public static void logThrowable(Throwable throwable) {
        if (enabled) {
            // Writes to standard error rather than through Log and ignores level.
            throwable.printStackTrace();
        }
    }

    private static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void warn(String tag, String format, Object... args) {
        if (enabled) {
            if (level <= 5) {
                Log.w(tag, Logger.formatMessage(format, args));
            }
        }
    }

    public static void error(String tag, String format, Object... args) {
        if (enabled) {
            if (level <= 6) {
                Log.e(tag, Logger.formatMessage(format, args));
            }
        }
    }

    public static void info(String tag, String format, Object... args) {
        if (enabled) {
            if (level <= 4) {
                Log.i(tag, Logger.formatMessage(format, args));
            }
        }
    }

    private static void verbose(String tag, String format, Object... args) {
        if (enabled) {
            int n = level;
            if (n <= 2) {
                Log.v(tag, Logger.formatMessage(format, args));
            }
        }
    }

    // Logs an error even when logging is disabled.
    private static void errorForced(String tag, String format, Object... args) {
        if (level <= 6) {
            Log.e(tag, Logger.formatMessage(format, args));
        }
    }
}
