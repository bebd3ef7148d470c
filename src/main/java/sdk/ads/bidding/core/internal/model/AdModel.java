package sdk.ads.bidding.core.internal.model;

import java.util.HashMap;
import java.util.Map;

import sdk.ads.bidding.core.internal.meta.AdInfo;

/** An ad shown in a view: its info and the parameters that its reports carry. */
public class AdModel {
    public final AdInfo adInfo = new AdInfo();
    /**
     * getReportParams returns this same map, so what callers put into it lands in the model.
     */
    public final Map<String, String> reportParams = new HashMap<>();

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public Map<String, String> getReportParams() {
        return reportParams;
    }
}
