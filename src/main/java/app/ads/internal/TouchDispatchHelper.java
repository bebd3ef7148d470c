package app.ads.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts the frames that say nothing about who handled a touch (empty frames and the
 * reflection plumbing) out of a stack trace.
 */
public final class TouchDispatchHelper {
    private TouchDispatchHelper() {
    }

    public static StackTraceElement[] filterStackTrace(StackTraceElement[] trace) {
        if (trace == null) {
            // Null in gives null out; an empty trace gives an empty array.
            return null;
        }
        List<StackTraceElement> kept = new ArrayList<>();
        for (StackTraceElement e : trace) {
            // Null frames and frames of the three reflection packages are dropped; the rest keep
            // their order.
            if (e != null && !e.getClassName().startsWith("java.lang.reflect.")
                    && !e.getClassName().startsWith("jdk.internal.reflect.")
                    && !e.getClassName().startsWith("sun.reflect.")) {
                kept.add(e);
            }
        }
        return kept.toArray(new StackTraceElement[0]);
    }
}
