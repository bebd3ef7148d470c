package ads.sdk.internal.bidding.core.report;

import java.util.LinkedHashMap;

/** Named details of a reported error. */
public class ErrorInfo extends LinkedHashMap<String, Object> {
}
