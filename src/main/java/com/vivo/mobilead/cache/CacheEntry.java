package com.vivo.mobilead.cache;

/**
 * One line of the download cache's index: state, file name, address, size and time saved.
 */
class CacheEntry {
    /**
     * Package-private fields, read and written directly by classes in this package.
     */
    String status;
    String fileName;
    String key;
    long length;
    long timestamp;
}
