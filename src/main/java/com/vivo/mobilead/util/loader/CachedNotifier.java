package com.vivo.mobilead.util.loader;

import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * Joins a load's callback to the fetch of the same address that is already under way.
 */
class CachedNotifier extends SafeRunnable {
    private final LoadRunnable load;

    CachedNotifier(LoadRunnable load) {
        this.load = load;
    }

    @Override
    public void safelyRun() {
        AdFetchTask task = (AdFetchTask) ResourceLoader.getTasks().get(load.url);
        if (task != null) {
            task.addCallback(load.callback);
        } else {
            ResourceLoader.getInstance().loadWithCallback(load.url, load.callback);
        }
    }
}
