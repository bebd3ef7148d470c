/*
 * Stand-in for the advv template engine's image loading hooks (outside code, not in the first
 * commit): the adapter the host plugs in and the listener its images report to.
 */
package com.vivo.advv.vaf.virtualview.Helper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.io.File;

public class ImageLoader {
    public interface Listener {
        void onImageLoadSuccess(Bitmap bitmap);

        void onImageLoadSuccess(Drawable drawable);

        void onImageLoadSuccess(byte[] data, File file);

        void onImageLoadFailed();
    }

    public interface IImageLoaderAdapter {
        boolean checkExist(String url, ViewBase viewBase);

        void getBitmap(boolean imgOrGif, String url, ViewBase viewBase, int width, int height, Listener listener);

        void getBlurBitmap(Bitmap bitmap, ViewBase viewBase, float blurScale, int blurRadius, Listener listener);
    }

    /** An adapter that finds no image: hosts override what they serve. */
    public static class DefaultImageLoaderAdapter implements IImageLoaderAdapter {
        @Override
        public boolean checkExist(String url, ViewBase viewBase) {
            return false;
        }

        @Override
        public void getBitmap(boolean imgOrGif, String url, ViewBase viewBase, int width, int height, Listener listener) {
            if (listener != null) {
                listener.onImageLoadFailed();
            }
        }

        @Override
        public void getBlurBitmap(Bitmap bitmap, ViewBase viewBase, float blurScale, int blurRadius, Listener listener) {
            if (listener != null) {
                listener.onImageLoadFailed();
            }
        }
    }
}
