package app.imagecache;

import android.graphics.Bitmap;

/** The ad image cache's answers. */
public class ImageCache {
    /** Hears an image loaded as a bitmap, or as a local file path. */
    public interface LoadListener {
        void onBitmapLoaded(String key, Bitmap bitmap);

        /**
         * value is the loaded image's local file path, not a bitmap.
         */
        void onStringLoaded(String key, String value);
    }
}
