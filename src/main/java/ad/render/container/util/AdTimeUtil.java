/*
 * Caps a duration in milliseconds at a delay given in seconds.
 */
package ad.render.container.util;

import ad.render.container.status.AdLoadStatus;

public class AdTimeUtil {

    /**
     * A delay of zero or less leaves the value unchanged; otherwise, for example, 8000 ms with 5 s
     * gives min(8000, 5000) = 5000.
     */
    public static long clampMillis(long originalMillis, int delaySeconds) {
        if (delaySeconds <= 0) {
            return originalMillis;
        }
        // Casting to long before multiplying keeps large second counts from overflowing int.
        long delayMillis = (long) delaySeconds * 1000L;
        return Math.min(originalMillis, delayMillis);
    }

    public static long clampMillisBy(long originalMillis, AdLoadStatus status) {
        return clampMillis(originalMillis, status.getDelaySeconds());
    }
}
