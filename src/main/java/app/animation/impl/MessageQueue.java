package app.animation.impl;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A template's handlers by name. Pausing pauses them all (the view left the window); flushing
 * resumes them.
 */
public class MessageQueue {
    /**
     * Insertion order, so pause and flush reach handlers in the order they were added.
     */
    public final Map<String, PendingCall> calls = new LinkedHashMap<>();

    public PendingCall find(String name) {
        // A null or unknown name gives null.
        return name == null ? null : calls.get(name);
    }

    public void clear() {
        calls.clear();
    }

    public void pause() {
        for (PendingCall call : calls.values()) {
            call.pause();
        }
    }

    public void flush() {
        for (PendingCall call : calls.values()) {
            call.resume();
        }
    }
}
