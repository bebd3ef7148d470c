package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.util.loader.LoaderCallbacks;

import java.io.File;

/**
 * A {@link LoaderCallbacks.LoadCallback} that hears nothing until a view overrides what it
 * needs: the image, the file's bytes, or the error.
 */
public abstract class ImageLoadCallback implements LoaderCallbacks.LoadCallback {
    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
    }

    @Override
    public void onDataLoaded(String url, byte[] data, File file) {
    }

    @Override
    public void onError(GalbeTecError error) {
    }
}
