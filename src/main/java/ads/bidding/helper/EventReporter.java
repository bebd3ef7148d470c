/*
 * Each call builds one ReportEvent, sets its target and time, and passes it to
 * AdEventTracker.track. The lettered methods differ only in the fixed event ID they use.
 */
package ads.bidding.helper;

import ads.sdk.internal.bidding.core.report.AdEventTracker;
import ads.sdk.internal.bidding.core.report.ReportEvent;
import ads.sdk.internal.bidding.core.report.ReportTarget;

/**
 * Facade for AdEventTracker providing simplified event reporting
 * with predefined event IDs.
 */
public class EventReporter {

    public static void reportEvent(int eventId, ReportTarget target,
                                   long elapsedTimeMs) {
        ReportEvent event = new ReportEvent(eventId);
        event.setTarget(target);
        event.setTime(elapsedTimeMs);
        AdEventTracker.track(event);
    }

    /**
     * Sends event 2300005 with rangeStart as the event code and rangeEnd as the time. The cast
     * keeps only the low 32 bits, so 4,294,967,297 becomes 1.
     */
    public static void reportEventWithRange(
            ReportTarget target, long rangeStart,
            long rangeEnd) {
        ReportEvent event =
                new ReportEvent(2300005);
        event.setTarget(target);
        event.setCode((int) rangeStart);
        event.setTime(rangeEnd);
        AdEventTracker.track(event);
    }

    public static void reportEventTypeA(ReportTarget target, long elapsedTime) {
        reportEvent(2300004, target, elapsedTime);
    }

    public static void reportEventTypeB(ReportTarget target, long elapsedTime) {
        reportEvent(2300002, target, elapsedTime);
    }

    public static void reportEventTypeC(ReportTarget target, long elapsedTime) {
        reportEvent(2300003, target, elapsedTime);
    }

    public static void reportEventTypeD(ReportTarget target, long elapsedTime) {
        reportEvent(2300006, target, elapsedTime);
    }
}
