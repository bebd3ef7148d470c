/*
 * Callers set a range, start the session, then dispatch deltas; each accepted delta moves value by
 * delta times step, clamped into min..max. getRate and getTitle report progress and the last
 * event's name.
 */
package ads.bidding.helper.message;

import java.util.ArrayList;
import java.util.List;

import ui.video.texture.AdRenderCallback;
import ui.video.texture.Event;

/** A stepped value between a minimum and a maximum, moved by events while the session is active. */
public class Session {
    private int min;
    private int max;
    private int step = 1;
    private int value;
    private boolean active;
    private Event lastEvent;
    private final List<AdRenderCallback> listeners = new ArrayList<>();

    public void setRange(int min, int max, int step) {
        this.min = min;
        this.max = max;
        this.step = step;
        // Resetting puts value at the new minimum, discarding any value from the old range.
        reset();
    }

    public void reset() {
        value = min;
        lastEvent = null;
    }

    public void addListener(AdRenderCallback listener) {
        listeners.add(listener);
    }

    public void dispatch(int delta, Event event) {
        // An inactive session drops the event, leaving value and lastEvent unchanged.
        if (!active) {
            return;
        }
        lastEvent = event;
        // Example: min 0, max 10, step 3, value 9, delta 1 gives 12, clamped to 10.
        value = Math.max(min, Math.min(max, value + delta * step));
    }

    public void start() {
        active = true;
    }

    public void stop() {
        active = false;
    }

    public double getRate() {
        // Equal bounds return 0 instead of dividing by zero; value 5 in range 0..10 gives 0.5.
        return max == min ? 0 : (value - min) / (double) (max - min);
    }

    public String getTitle(){
        return lastEvent == null ? "" : lastEvent.name();
    }

    public boolean isActive(){
        return active;
    }

}
