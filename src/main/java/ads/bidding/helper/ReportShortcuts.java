/*
 * Each method passes its target and string key straight to AdEventTracker under its own fixed
 * event number. The two payload variants also pass priority and error info to sendWithPayload. No
 * method checks its arguments, so callers choose the event kind only by which method they call.
 */
package ads.bidding.helper;

import ads.sdk.internal.bidding.core.report.AdEventTracker;
import ads.sdk.internal.bidding.core.report.ErrorInfo;
import ads.sdk.internal.bidding.core.report.ReportTarget;

/**
 * 辅助类，按固定的事件编号转发到 AdEventTracker
 */
public class ReportShortcuts {

    public static void reportError(ReportTarget target, int stringKey) {
        // The eight event numbers used here all differ, so two methods never report the same
        // event.
        AdEventTracker.send(1403016, target, stringKey);
    }

    public static void reportWarning(ReportTarget target, int stringKey) {
        AdEventTracker.send(1403004, target, stringKey);
    }

    public static void reportInfo(ReportTarget target, int stringKey) {
        AdEventTracker.send(1403003, target, stringKey);
    }

    /**
     * Differs from reportDebugWithPayload only in its event number, 1403002 here against 1403005
     * there.
     */
    public static void reportWithPayload(ReportTarget target, int stringKey, int priority, ErrorInfo errorInfo) {
        AdEventTracker.sendWithPayload(1403002, target, stringKey, priority, errorInfo);
    }

    public static void reportDebug(ReportTarget target, int stringKey) {
        AdEventTracker.send(1403015, target, stringKey);
    }

    public static void reportDebugWithPayload(ReportTarget target, int stringKey, int priority, ErrorInfo errorInfo) {
        AdEventTracker.sendWithPayload(1403005, target, stringKey, priority, errorInfo);
    }


    public static void reportVerbose(ReportTarget target, int stringKey) {
        AdEventTracker.send(1403000, target, stringKey);
    }

    public static void reportTrace(ReportTarget target, int stringKey) {
        AdEventTracker.send(1403001, target, stringKey);
    }

}
