package com.vivo.mobilead.util.loader;

import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * Ends a fetch: the address has no fetch under way any more.
 */
class ResultNotifier extends SafeRunnable {
    private final LoadRunnable load;

    ResultNotifier(LoadRunnable load) {
        this.load = load;
    }

    @Override
    public void safelyRun() {
        ResourceLoader.getTasks().remove(load.url);
    }
}
