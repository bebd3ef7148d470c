/*
 * An ImageCache.LoadListener that pairs a CountdownBannerView with the ImageView a load is for.
 * Its string and bitmap callbacks are native and can reach both through the final fields.
 */
package app.ui.banner;

import android.graphics.Bitmap;
import android.support.util.QyLhVLhmO;
import android.widget.ImageView;

import app.imagecache.ImageCache;

public class ImageViewCallback implements ImageCache.LoadListener {
    public final ImageView imageView;
    public final CountdownBannerView host;
    static {
        QyLhVLhmO.classes2Init0(90);
    }

    /**
     * Stores both references as given, so a null imageView stays null for the callbacks.
     */
    public ImageViewCallback(CountdownBannerView view, ImageView imageView) {
        this.host = view;
        this.imageView = imageView;
    }

    @Override
    public native void onStringLoaded(String path, String key);

    @Override
    public native void onBitmapLoaded(String path, Bitmap bitmap);

}
