package com.vivo.mobilead.entity;

/** What the ad cache holds for a key (a video url, a request uuid, a position id). */
public class AdCacheEntry {
    /**
     * A plain holder: the cache fills and reads these fields itself.
     */
    public long size;
    public int count;
    public String path;
    public int loadState;
    public String sourceName;
}
