/*
 * Image-cache listener that, unlike InterstitialImageListener, also carries the AttrFrameLayout ad
 * view. Its native callbacks therefore have the interstitial, the ad container and the ImageView
 * to work with.
 */
package app.ui.banner;

import android.graphics.Bitmap;
import android.support.util.QyLhVLhmO;
import android.widget.ImageView;

import app.imagecache.ImageCache;
import com.talvevik.AttrFrameLayout;

public class InterstitialImageLoadListener implements ImageCache.LoadListener {
    public final AttrFrameLayout adView;
    public final ImageView imageView;
    public final InterstitialAdView interstitialAdView;

    static {
        QyLhVLhmO.classes2Init0(380);
    }

    public InterstitialImageLoadListener(InterstitialAdView interstitialAdView, AttrFrameLayout adView, ImageView imageView) {

        this.interstitialAdView = interstitialAdView;
        this.adView = adView;
        // All three fields are public final, set once here and readable by other classes in the
        // package.
        this.imageView = imageView;
    }

    @Override
    public native void onStringLoaded(String fileUri, String localPath);

    @Override
    public native void onBitmapLoaded(String url, Bitmap bitmap);
}
