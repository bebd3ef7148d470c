package ads.sdk.internal.bidding.core.report;

/** What a report is about: the ad position and the request that it belongs to. */
public class ReportTarget {
    public String posId;
    public String requestId;

    @Override
    public String toString() {
        // Unset fields print as "null", e.g. "12/null".
        return posId + "/" + requestId;
    }
}
