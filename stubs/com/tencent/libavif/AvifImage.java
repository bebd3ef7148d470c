/*
 * Stand-in for an image of the libavif codec (outside code, not in the first commit); the
 * stand-in decoder makes none, so it holds no pixels.
 */
package com.tencent.libavif;

import android.graphics.Bitmap;

public class AvifImage {
    public Bitmap getBitmap(boolean copy) {
        return null;
    }

    public void destroy() {
    }
}
