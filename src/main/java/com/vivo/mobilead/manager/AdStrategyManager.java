package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The install strategies the server gives per app package: the strategy, its priority, how often
 * the app was installed and the cycle count. An app with no strategy reads 0 throughout.
 */
public class AdStrategyManager {
    private static final AdStrategyManager INSTANCE = new AdStrategyManager();
    private final Map<String, int[]> strategies = new ConcurrentHashMap<>();

    public static AdStrategyManager getInstance() {
        return INSTANCE;
    }

    private int value(String packageName, int index) {
        int[] strategy = packageName == null ? null : strategies.get(packageName);
        return strategy == null ? 0 : strategy[index];
    }

    public int getStrategy(String packageName) {
        return value(packageName, 0);
    }

    public int getPriority(String packageName) {
        return value(packageName, 1);
    }

    public int getCount(String packageName) {
        return value(packageName, 2);
    }

    public int getCycleCount(String packageName) {
        return value(packageName, 3);
    }

    /** Whether the ad's app runs under a strategy, so that its tracking is reported. */
    public boolean needsTracking(AdInfo adInfo) {
        return adInfo != null && getStrategy(adInfo.getPackageName()) != 0;
    }
}
