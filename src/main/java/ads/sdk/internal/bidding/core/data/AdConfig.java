package ads.sdk.internal.bidding.core.data;

import java.util.HashMap;
import java.util.Map;

/** The settings that an ad is loaded with. */
public class AdConfig {
    /**
     * A mutable, unsynchronized map; each config has its own.
     */
    public final Map<String, String> params = new HashMap<>();
}
