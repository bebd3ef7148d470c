package com.vivo.mobilead.unified.base.webbridge;

import android.graphics.Bitmap;

/**
 * Told when a preloaded image is in the cache: its key and the image, or null when it could
 * not be had.
 */
public interface LoadCallback2 {
    void onResult(String key, Bitmap bitmap);
}
