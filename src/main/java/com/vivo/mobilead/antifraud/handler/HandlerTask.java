package com.vivo.mobilead.antifraud.handler;

import com.vivo.mobilead.antifraud.thread.HandlerManager;

/**
 * A task for one of {@link HandlerManager}'s threads, chosen by type. A task that is not
 * {@code queued} runs at once on the thread that posts it.
 */
public abstract class HandlerTask implements Runnable {
    private final boolean queued;
    private final int type;
    private final boolean atFront;
    private final long delayMillis;
    private final boolean removeSame;

    /**
     * Not at the front, no delay, and earlier tasks of the same type are kept.
     */
    public HandlerTask(boolean queued, int type) {
        this(queued, type, false, 0L, false);
    }

    public HandlerTask(boolean queued, int type, boolean atFront, long delayMillis, boolean removeSame) {
        this.queued = queued;
        this.type = type;
        this.atFront = atFront;
        this.delayMillis = delayMillis;
        this.removeSame = removeSame;
    }

    /**
     * Final so every task goes through this switch. An unqueued task runs synchronously, and
     * atFront, delayMillis and removeSame then have no effect.
     */
    public final void post() {
        if (queued) {
            HandlerManager.getInstance().postTask(this, type, atFront, delayMillis, removeSame);
        } else {
            run();
        }
    }
}
