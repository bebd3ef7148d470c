package com.vivo.mobilead.cache;

import com.vivo.mobilead.entity.AdCacheEntry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ad cache's entries by key, as the load and show reports read them. */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    private final Map<String, AdCacheEntry> entries = new ConcurrentHashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public AdCacheEntry getCacheEntry(String key) {
        // ConcurrentHashMap rejects null keys, so a null key is answered with null here instead of
        // throwing.
        return key == null ? null : entries.get(key);
    }

    /** Where the cached content for the key lies; null when nothing is cached. */
    public String getCachePath(String key) {
        // A missing entry and an entry with no path both give null.
        AdCacheEntry entry = getCacheEntry(key);
        return entry == null ? null : entry.path;
    }
}
