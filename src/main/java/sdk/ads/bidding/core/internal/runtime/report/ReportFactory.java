package sdk.ads.bidding.core.internal.runtime.report;

import sdk.ads.bidding.core.internal.meta.AdInfo;

/** Names a view report: the event and the ad's type. */
public class ReportFactory {
    public static String create(String eventType, AdInfo adInfo) {
        // For example, event "show" with type 2 gives "show:2", and a null info gives "show:-1".
        return eventType + ":" + (adInfo == null ? -1 : adInfo.type);
    }
}
