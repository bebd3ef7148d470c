/*
 * Maps the outcome of an interstitial ad to a numeric event ID and sends it to AdEventTracker,
 * attaching an ErrorInfo built from the exception only on failure.
 */
package ads.bidding.helper;

import ads.bidding.core.sdk.internal.model.AdType;
import ads.sdk.internal.bidding.core.report.AdEventTracker;
import ads.sdk.internal.bidding.core.report.ErrorInfo;
import ads.sdk.internal.bidding.core.report.ReportTarget;

import app.crypto.strings.ByteDecoder;

/**
 * Handles error reporting for ad event tracking.
 */
public class ErrorReporter {

    /**
     * Either argument may be null. Each non-null one adds one entry, so two nulls give an empty
     * ErrorInfo.
     */
    public static ErrorInfo buildErrorInfo(Exception e, String msg) {
        ErrorInfo errorInfo = new ErrorInfo();
        if (e != null) {
            errorInfo.put(
                    ByteDecoder.decode(new byte[]{}, 174),
                    e.getMessage());
        }
        if (msg != null) {
            errorInfo.put(
                    ByteDecoder.decode(new byte[]{45, 94}, 95),
                    msg);
        }
        return errorInfo;
    }

    /**
     * Only the two interstitial types are reported; any other type, including null, returns
     * without tracking. Example: UNIFIED_INTERSTITIAL with success false sends 1031008 with the
     * exception message attached, while success true sends 1031007 with null info.
     */
    public static void reportResult(AdType adType,
                                    boolean success,
                                    ReportTarget target,
                                    int eventType,
                                    Exception e) {
        int eventId;
        if (adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventId = success
                    ? 1030009
                    : 1030007;
        } else if (adType == AdType.UNIFIED_INTERSTITIAL) {
            eventId = success
                    ? 1031007
                    : 1031008;
        } else {
            return;
        }

        ErrorInfo info = !success
                ? buildErrorInfo(e, null) : null;
        AdEventTracker.trackResult(
                eventId, target, eventType, info);
    }
}
