package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds back an ad's show report until the ad has been on screen for the time its policy asks
 * (AdConfig.getLoadTimeout, milliseconds). Each report is keyed by the time the ad was shown
 * (the loader tags the view with it): a click on the ad sends it at once, closing the ad drops it.
 */
public class ClickReporter {
    private static final ClickReporter INSTANCE = new ClickReporter();
    /**
     * The timed task removes its own entry on the main thread, and the concurrent map stays
     * consistent if callers use other threads.
     */
    private final Map<Long, Runnable> pending = new ConcurrentHashMap<>();

    public static ClickReporter getInstance() {
        return INSTANCE;
    }

    /** Sends the report after the policy's time, if the view is still shown then. */
    public void schedule(final View view, AdConfig policy, final Runnable report, AdInfo adInfo) {
        Object tag = view == null ? null : view.getTag(538120228);
        // A view without a Long tag, or a null report, schedules nothing.
        if (!(tag instanceof Long) || report == null) {
            return;
        }
        final long key = (Long) tag;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Removing first makes the report run at most once across timeout, click and
                // cancel. A view that is no longer shown drops it.
                if (pending.remove(key) != null && view.isShown()) {
                    report.run();
                }
            }
        };
        pending.put(key, task);
        // No policy means no hold: the task is posted with no delay.
        MainThreadPoster.getInstance().getHandler().postDelayed(task, policy == null ? 0 : policy.getLoadTimeout());
    }

    /** The ad shown at that time was clicked: its held report goes now. */
    public void onClicked(long key) {
        // This uses get, not remove, because the task removes the entry itself and so still runs
        // its visibility check.
        Runnable task = pending.get(key);
        if (task != null) {
            MainThreadPoster.getInstance().getHandler().removeCallbacks(task);
            // Posted rather than run here, so the report runs on the main thread.
            MainThreadPoster.getInstance().post(task);
        }
    }

    /** The ad shown at that time is gone before its time: its report is dropped. */
    public void cancel(long key) {
        Runnable task = pending.remove(key);
        if (task != null) {
            MainThreadPoster.getInstance().getHandler().removeCallbacks(task);
        }
    }
}
