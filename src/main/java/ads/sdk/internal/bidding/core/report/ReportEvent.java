package ads.sdk.internal.bidding.core.report;

/** One reported event: its id, when, its code and time, its target and error details. */
public class ReportEvent {
    public final int eventId;
    /**
     * Set at construction, in epoch milliseconds; setTimestamp overrides it.
     */
    public long timestamp = System.currentTimeMillis();
    public int code;
    /**
     * Separate from timestamp; stays 0 unless set.
     */
    public long time;
    public ReportTarget target;
    public ErrorInfo error;

    public ReportEvent(int eventId) {
        this.eventId = eventId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTarget(ReportTarget target) {
        this.target = target;
    }

    public void setError(ErrorInfo error) {
        this.error = error;
    }
}
