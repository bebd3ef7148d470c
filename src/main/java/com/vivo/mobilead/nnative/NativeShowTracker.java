package com.vivo.mobilead.nnative;

/** Counts the native ads shown in this process, and when the last one was shown. */
public class NativeShowTracker {
    private static int showCount;
    private static long lastShowTime;

    /**
     * Synchronized so that concurrent shows each count once and the time belongs to the last
     * count.
     */
    public static synchronized void recordShow() {
        showCount++;
        lastShowTime = System.currentTimeMillis();
    }
}
