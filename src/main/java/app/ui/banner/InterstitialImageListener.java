/*
 * Image-cache listener for an interstitial. It stores the InterstitialAdView and the target
 * ImageView so the native onStringLoaded and onBitmapLoaded callbacks can reach them.
 */
package app.ui.banner;

import android.graphics.Bitmap;
import android.support.util.QyLhVLhmO;
import android.widget.ImageView;

import app.imagecache.ImageCache;

public class InterstitialImageListener implements ImageCache.LoadListener {
    final public ImageView imageView;
    final public InterstitialAdView interstitialAdView;

    static {
        QyLhVLhmO.classes2Init0(198);
    }

    public InterstitialImageListener(InterstitialAdView interstitialAdView, ImageView imageView) {

        this.interstitialAdView = interstitialAdView;
        // Both references are final, so the listener stays tied to one view for its whole
        // lifetime.
        this.imageView = imageView;
    }

    @Override
    public native void onStringLoaded(String fileUri, String localPath);

    @Override
    public native void onBitmapLoaded(String url, Bitmap bitmap);
}
