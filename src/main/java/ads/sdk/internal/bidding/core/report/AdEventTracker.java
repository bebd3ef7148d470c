package ads.sdk.internal.bidding.core.report;

import ads.bidding.helper.Logger;

/** Hands the helpers' report events to the log. */
public class AdEventTracker {
    public static void track(ReportEvent event) {
        // A null event is skipped, not logged.
        if (event == null) {
            return;
        }
        Logger.logFormatted("AdEventTracker", "event %d code %d time %d target %s error %s",
                event.eventId, event.code, event.time, event.target, event.error);
    }

    public static void trackEvent(int eventId, ReportTarget target, Integer code, Integer time, ErrorInfo error) {
        ReportEvent event = new ReportEvent(eventId);
        event.setTarget(target);
        // A null code or time leaves the field at 0, so an unset value cannot be told from a real
        // 0.
        if (code != null) {
            event.setCode(code);
        }
        if (time != null) {
            event.setTime(time);
        }
        // error may be null; it is logged as null.
        event.setError(error);
        track(event);
    }

    public static void trackEvent(int eventId, ReportTarget target, int code) {
        trackEvent(eventId, target, code, null, null);
    }

    /**
     * Same as the three-argument trackEvent.
     */
    public static void send(int eventId, ReportTarget target, int code) {
        trackEvent(eventId, target, code, null, null);
    }

    public static void sendWithPayload(int eventId, ReportTarget target, int code, int time, ErrorInfo error) {
        trackEvent(eventId, target, code, time, error);
    }

    public static void trackResult(int eventId, ReportTarget target, int code, ErrorInfo error) {
        trackEvent(eventId, target, code, null, error);
    }

    /**
     * Code and time both stay 0.
     */
    public static void recordEvent(int eventId, ReportTarget target) {
        trackEvent(eventId, target, null, null, null);
    }
}
