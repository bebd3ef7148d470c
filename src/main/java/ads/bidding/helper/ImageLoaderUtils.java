/*
 * Picks an image key by image kind and loading flags, then passes it with the target view and a
 * decoded bitmap to the shared ImageLoader2 instance. resetImage and loadImageWithFlag both reach
 * loadImage with kind 0 and cache use kept. The two sample-size getters mix the runtime screen
 * config with fixed constants, and hasUrl enqueues a request keyed by the ad's cache key before
 * reporting that an image URL exists.
 */
package ads.bidding.helper;

import android.text.TextUtils;
import android.widget.ImageView;
import app.crypto.strings.codec.cipher.StringDecoder;
import ads.bidding.core.sdk.internal.runtime.AppCacheHolder;
import app.ads.bidding.sdk.core.image.ImageLoader2;
import ads.bidding.model.AdData;

public class ImageLoaderUtils {


    public static final String[] defaultImageKeys = {};
    public static final String[] avatarImageKeys = {};
    public static final String[] thumbnailImageKeys = {};
    public static final String[] bannerImageKeys = {};
    /**
     * mode selects one of the four key arrays: 0 default, 1 avatar, 2 thumbnail, 3 banner.
     */
    public static void loadImage(final ImageView imageView, final int mode, final boolean skipCache, final boolean turboMode) {
        if(imageView == null) return;
        // Index into the key table: 2 when skipping the cache, 1 in turbo mode, otherwise 0
        int modeIdx = 0;
        if(skipCache) modeIdx = 2;
        else if(turboMode) modeIdx = 1;
        String imageKey = null;
        // Any other mode leaves imageKey null, and display is still called with it.
        switch(mode) {
            case 0 : imageKey = defaultImageKeys[modeIdx]; break;
            case 1 : imageKey = avatarImageKeys[modeIdx]; break;
            case 2 : imageKey = thumbnailImageKeys[modeIdx]; break;
            case 3 : imageKey = bannerImageKeys[modeIdx]; break;
        }
        final ImageLoader2 loader = ImageLoader2.getInstance();
        loader.display(imageKey, imageView, null,
                ImageUtil.decodeBitmap(StringDecoder.decryptToString(new byte[] {}, 184)));
    }
    public static void resetImage(final ImageView imageView) {
        loadImageWithFlag(imageView, false);
    }
    public static void loadImageWithFlag(final ImageView imageView, final boolean flag) {
        loadImage(imageView, 0, false, flag);
    }
    public static int getMaxSampleSize() {
        return BitOps.mix(AppCacheHolder.getAppRuntime().getScreenConfig(), 44);
    }
    public static int getSampleSize() {
        return BitOps.mix(AppCacheHolder.getAppRuntime().getScreenConfig(), 16);
    }

    public static boolean hasUrl(final AdData adData) {
        // A null ad or an empty image URL returns false without enqueuing anything.
        if(adData == null || TextUtils.isEmpty(adData.getImageUrl())) return false;
        AppCacheHolder.getAppRuntime().getRequestManager().enqueue(
                StringDecoder.decryptToString(new byte[] {}, 179), adData.getCacheKey(), 0);
        return true;
    }
}
