package com.vivo.mobilead.nnative;

/**
 * Whether an ad view of the SDK is on screen now: the reward video views mark their show and let
 * it go once their exposure is reported.
 */
public class NativeUtils {
    /**
     * Volatile so a write on one thread is seen by readers on others. 0 means no view is shown.
     */
    private static volatile long shownAt;

    /** An ad view was shown now. */
    public static void reportNativeShow() {
        shownAt = System.currentTimeMillis();
    }

    /** The shown ad view is done with. */
    public static void release() {
        shownAt = 0;
    }
}
