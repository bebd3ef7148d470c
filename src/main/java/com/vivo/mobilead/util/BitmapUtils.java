package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadManager;

/**
 * Bitmap helpers of the ad views: a centre crop to a size, and a blur made off the main thread
 * (the bitmap shrunk by the scale, then box-blurred with the radius) told to a callback on the
 * main thread.
 */
public class BitmapUtils {

    public interface BlurCallback {
        void onBlurFailed();

        void onBlurSuccess(Bitmap bitmap);
    }

    public static Bitmap centerCropBitmap(Bitmap src, int width, int height) {
        // A null source or a non-positive size gives back the source itself, uncropped.
        if (src == null || width <= 0 || height <= 0) {
            return src;
        }
        // The larger scale makes the scaled image cover the whole target; the overflow is cropped
        // equally from both sides.
        float scale = Math.max((float) width / src.getWidth(), (float) height / src.getHeight());
        // For example, 1000 x 500 to 200 x 200 gives scale 0.4 and a centred 500 x 500 crop from x
        // 250, scaled to 200 x 200. The min keeps rounding from passing the source edge.
        int w = Math.min(src.getWidth(), Math.round(width / scale));
        int h = Math.min(src.getHeight(), Math.round(height / scale));
        Bitmap cropped = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
        return Bitmap.createScaledBitmap(cropped, width, height, true);
    }

    public static void blurBitmapAsync(final Bitmap bitmap, final float scale, final int radius, final BlurCallback callback) {
        // The callback must not be null. It is called on the main thread either way.
        ThreadManager.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Bitmap blurred = null;
                try {
                    // Any error, out-of-memory included, ends in onBlurFailed rather than escaping
                    // the worker.
                    blurred = blur(bitmap, scale, radius);
                } catch (Throwable ignored) {
                }
                final Bitmap result = blurred;
                MainThreadPoster.getInstance().post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (result == null) {
                            callback.onBlurFailed();
                        } else {
                            callback.onBlurSuccess(result);
                        }
                    }
                });
            }
        });
    }

    static Bitmap blur(Bitmap bitmap, float scale, int radius) {
        if (bitmap == null || scale <= 0) {
            return null;
        }
        // Scale divides the size: 400 x 200 with scale 4 blurs a 100 x 50 copy. The max keeps at
        // least one pixel.
        int w = Math.max(1, Math.round(bitmap.getWidth() / scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() / scale));
        // The mutable ARGB_8888 copy lets setPixels write back and fixes the pixel layout that
        // boxBlur unpacks.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Two one-way passes, rows into tmp and then columns back into pixels, make a 2-D box
        // blur. A radius of 0 leaves the pixels unchanged.
        boxBlur(pixels, tmp, w, h, radius, true);
        boxBlur(tmp, pixels, w, h, radius, false);
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        return small;
    }

    /** One pass of a box blur, along the rows (horizontal) or the columns, each channel averaged. */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                long a = 0, r = 0, g = 0, b = 0;
                // At the edges the window is clipped and n shrinks, so edge pixels average fewer
                // neighbours instead of darkening. With radius 2, i = 0 averages 3 pixels.
                int from = Math.max(0, i - radius), to = Math.min(len - 1, i + radius);
                for (int k = from; k <= to; k++) {
                    int c = in[horizontal ? line * w + k : k * w + line];
                    // The >>> shift keeps alpha non-negative; >> would make it negative for alpha
                    // above 127.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                int n = to - from + 1;
                out[horizontal ? line * w + i : i * w + line] =
                        (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
            }
        }
    }
}
