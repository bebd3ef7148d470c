/*
 * Builds report events and hands each one straight to AdEventTracker.track, keeping no state
 * between calls. Both methods put the given time and target on a new ReportEvent and attach an
 * ErrorInfo whose keys come from the string helpers.
 */
package ads.bidding.helper;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;
import ads.sdk.internal.bidding.core.report.AdEventTracker;
import ads.sdk.internal.bidding.core.report.ErrorInfo;
import ads.sdk.internal.bidding.core.report.ReportEvent;
import ads.sdk.internal.bidding.core.report.ReportTarget;

/**
 *  Event reporter
 */
public class EventReporter2 {

    public static void reportCodedEvent(long time, int code, String message, ReportTarget target) {

        // Event id 2020002 carries the code on the event itself, while the message goes into the
        // ErrorInfo under a single key.
        ReportEvent ev = new ReportEvent(2020002);
        ev.setTimestamp(time);
        ev.setCode(code);
        ev.setTarget(target);
        ErrorInfo err = new ErrorInfo();
        err.put(ByteDecoder.decode(new byte[]{47, 90}, 89), message);
        ev.setError(err);
        AdEventTracker.track(ev);
    }

    public static void reportTimedEvent(long time, String message, ReportTarget target, int code) {

        // Unlike reportCodedEvent, the code is not set on the event here; it sits in the ErrorInfo
        // beside the message, under a second key.
        ReportEvent ev = new ReportEvent(2020009);
        ev.setTimestamp(time);
        ev.setTarget(target);
        ErrorInfo err = new ErrorInfo();
        err.put(StringDecryptor.decryptToString(new byte[]{}, 64), message);
        err.put(StringDecryptor.decryptToString(new byte[]{}, 150), code);
        ev.setError(err);
        AdEventTracker.track(ev);
    }



}
