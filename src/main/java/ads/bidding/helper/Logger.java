/*
 * Offers static logging entry points that do nothing: every method body is empty except logWarn,
 * which forwards to logError with a null throwable, and formatMessage, which returns an empty
 * string whatever request it gets.
 */
package ads.bidding.helper;

import sdk.ads.core.lib.base.net.request.Request;

import java.util.concurrent.locks.ReentrantReadWriteLock;

// 日志方法均为空实现
public class Logger {

    static {
        new ReentrantReadWriteLock();
    }

    public static void logInfo(String tag, String message) {
    }

    public static void logDebug(String message, Object... logs) {
    }

    public static void logWarn(String tag, String message) {
        // The warning is routed to logError with no throwable, so it currently produces no output
        // either.
        logError(tag, message, null);
    }

    public static void logFormatted(String tag, String message, Object... logs) {
    }

    public static void logException(String s, Throwable e) {
    }

    public static void logError(String tag, String message, Throwable tr) {
    }

    public static void logTrace(String tag) {
    }

    public static String formatMessage(Request request) {
        return "";
    }

}
