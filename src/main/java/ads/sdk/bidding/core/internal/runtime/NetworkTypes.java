package ads.sdk.bidding.core.internal.runtime;

public class NetworkTypes {
    public enum NetworkType {
        /**
         * Ordinals follow this order, UNKNOWN being 0 and NET_4G 4.
         */
        UNKNOWN, WIFI, NET_2G, NET_3G, NET_4G
    }
}
