/*
 * Receives image-cache load results for a banner. It holds the PlayerType, the FrameLayout and the
 * ImageView passed at construction, so the native onStringLoaded and onBitmapLoaded callbacks have
 * their targets.
 */
package app.ui.banner;

import android.graphics.Bitmap;
import android.support.util.QyLhVLhmO;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.imagecache.ImageCache;

public class BannerImageListener implements ImageCache.LoadListener {
    final public FrameLayout frameLayout;
    final public ImageView imageView;
    final public PlayerType playerType;

    static {
        QyLhVLhmO.classes2Init0(269);
    }

    public BannerImageListener(PlayerType playerType, FrameLayout frameLayout, ImageView bannerImageView) {

        this.playerType = playerType;
        this.frameLayout = frameLayout;
        // The constructor's bannerImageView argument is stored under the name imageView.
        this.imageView = bannerImageView;
    }

    @Override
    public native void onStringLoaded(String fileUri, String localPath);

    @Override
    public native void onBitmapLoaded(String url, Bitmap bitmap);
}
