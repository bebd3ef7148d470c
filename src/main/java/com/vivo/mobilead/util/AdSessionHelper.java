package com.vivo.mobilead.util;

/**
 * A session that ActivityTracker releases when an activity is destroyed.
 */
public interface AdSessionHelper {
    /**
     * Frees what the session holds once its activity goes away.
     */
    void release();
}
