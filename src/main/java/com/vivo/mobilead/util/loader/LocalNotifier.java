package com.vivo.mobilead.util.loader;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

/**
 * Hands what the disk cache already held to the load's callback.
 */
class LocalNotifier extends SafeRunnable {
    private final LoadRunnable load;
    private final byte[] data;
    private final File file;
    private final Bitmap bitmap;

    LocalNotifier(LoadRunnable load, byte[] data, File file, Bitmap bitmap) {
        this.load = load;
        this.data = data;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public void safelyRun() {
        if (load.callback == null) {
            return;
        }
        if (bitmap != null) {
            load.callback.onBitmapLoaded(load.url, bitmap);
        } else {
            load.callback.onDataLoaded(load.url, data, file);
        }
    }
}
