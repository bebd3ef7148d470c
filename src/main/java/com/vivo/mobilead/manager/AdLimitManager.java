package com.vivo.mobilead.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The install limits the server gives per app package: the limit and its current value, which the
 * reports carry beside AdStrategyManager's strategy. An app with no limit reads 0 throughout.
 */
public class AdLimitManager {
    private static final AdLimitManager INSTANCE = new AdLimitManager();
    private final Map<String, int[]> limits = new ConcurrentHashMap<>();

    public static AdLimitManager getInstance() {
        return INSTANCE;
    }

    private int value(String packageName, int index) {
        int[] limit = packageName == null ? null : limits.get(packageName);
        return limit == null ? 0 : limit[index];
    }

    public int getLimit(String packageName) {
        return value(packageName, 0);
    }

    public int getValue(String packageName) {
        return value(packageName, 1);
    }
}
