/*
 * Shared second counters whose delays are offsets from baseSeconds, in milliseconds.
 */
package ad.render.container.util;

public class AdCounters {
    
    public static volatile int baseSeconds = 0;
    public static volatile int startSeconds = 0;
    public static volatile int endSeconds = 0;

    public static int getStartDelay() {
        // Example: base 2 and start 5 give (5 - 2) * 1000 = 3000; a start before base gives a
        // negative delay.
        return (startSeconds - baseSeconds) * 1000;
    }

    public static int getEndDelay() {
        return (endSeconds - baseSeconds) * 1000;
    }
}
