package com.vivo.mobilead.util.loader;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.GalbeTecError;

import java.io.File;

/**
 * The callbacks of {@link ResourceLoader}.
 */
public final class LoaderCallbacks {
    private LoaderCallbacks() {
    }

    /** Told on the main thread when an image or a file has loaded, or failed to. */
    public interface LoadCallback {
        void onBitmapLoaded(String url, Bitmap bitmap);

        void onDataLoaded(String url, byte[] data, File file);

        void onError(GalbeTecError error);
    }
}
