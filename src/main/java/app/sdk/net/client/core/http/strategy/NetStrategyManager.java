package app.sdk.net.client.core.http.strategy;

import android.util.Pair;

import ads.bidding.core.sdk.internal.runtime.AppCacheHolder;
import ads.bidding.helper.NetworkUtils;
import ads.sdk.bidding.core.internal.runtime.NetworkTypes.NetworkType;

/**
 * Timeout strategies of the ad server's configuration: a strategy named by a request's
 * NET_STRATEGY param is the range (connect timeout, connect + read timeout) in ms held by the
 * settings "<strategy>_min" and "<strategy>_max"; 0 where unset.
 */
public class NetStrategyManager {
    public static final String TAG = NetStrategyManager.class.getSimpleName();
    private static final NetStrategyManager INSTANCE = new NetStrategyManager();

    public static NetStrategyManager getInstance() {
        return INSTANCE;
    }

    public Pair<Integer, Integer> getTimeoutRange(String strategy) {
        AppCacheHolder.Config config = AppCacheHolder.getInstance().getConfig();
        // For example, "fast_min" 3000 and "fast_max" 8000 mean a 3000 ms connect timeout and up
        // to 5000 ms of read; unset keys give 0.
        return new Pair<>(config.getInt(strategy + "_min", 0), config.getInt(strategy + "_max", 0));
    }

    /** The current network type, as the ordinal of NetworkType (0: unknown). */
    public int currentNetType() {
        NetworkType type = NetworkUtils.getNetworkType();
        // A null type counts as 0, the same as unknown.
        return type != null ? type.ordinal() : 0;
    }
}
