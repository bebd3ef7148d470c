package com.vivo.unionsdk.utils;

/**
 * A task whose failure is logged instead of reaching the thread that runs it.
 */
public abstract class SafetyTask implements Runnable {
    public abstract void doTask();

    @Override
    public void run() {
        // Catches Throwable, so Errors as well as exceptions stop here and never reach the
        // executing thread.
        try {
            doTask();
        } catch (Throwable t) {
            LOG.e("SafetyTask", "task failed", t);
        }
    }
}
