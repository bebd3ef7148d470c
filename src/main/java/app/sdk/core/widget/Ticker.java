package app.sdk.core.widget;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.gesture.swipe.ActionContext;
import app.percent.view.TouchEventListener;
import app.percent.view.ViewComponent;

/**
 * Fires the actions bound to it on the main thread after its interval, once or again each
 * interval while started.
 */
public class Ticker implements Runnable {
    public final long intervalMs;
    public final boolean repeat;
    public final List<Object[]> bindings = new ArrayList<>();
    /**
     * Bound to the main looper, so actions always run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    public Ticker(long intervalMs, boolean repeat) {
        this.intervalMs = intervalMs;
        this.repeat = repeat;
    }

    public void bind(ViewComponent target, ActionContext action, TouchEventListener listener) {
        bindings.add(new Object[]{target, action, listener});
    }

    public void start() {
        // Starting twice posts once, so runs do not double up.
        if (!running) {
            running = true;
            handler.postDelayed(this, intervalMs);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // A run already queued when stop was called does nothing.
        if (!running) {
            return;
        }
        // Iterates a copy, so actions may bind to this ticker while it fires.
        for (Object[] binding : new ArrayList<>(bindings)) {
            ((TouchEventListener) binding[2]).handleAction((ViewComponent) binding[0], (ActionContext) binding[1]);
        }
        // The next run is posted after the actions finish, so runs never overlap.
        if (repeat) {
            handler.postDelayed(this, intervalMs);
        } else {
            running = false;
        }
    }
}
