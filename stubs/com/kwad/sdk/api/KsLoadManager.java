/*
 * Stand-in for the Kuaishou ad SDK's load manager (outside code, not in the first commit): the
 * ad network is not reachable here, so every feed request ends in onError "no ad".
 */
package com.kwad.sdk.api;

import java.util.List;

public class KsLoadManager {
    public static final int NO_AD = 40003;

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        if (listener != null) {
            // This fails at once, while the real SDK loads over the network.
            listener.onError(NO_AD, "no ad");
        }
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> list);
    }
}
