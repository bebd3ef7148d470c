package app.ads.bidding.sdk.core.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

import ads.bidding.helper.BitmapLoader;

/** Shows an image file in a view, the default bitmap until it is decoded or where it fails. */
public class ImageLoader2 {
    private static final ImageLoader2 INSTANCE = new ImageLoader2();

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public void display(String path, ImageView imageView, Object options, Bitmap defaultBitmap) {
        Bitmap bitmap = null;
        // Only an existing regular file is decoded; a null path or a directory goes straight to
        // the default.
        if (path != null && new File(path).isFile()) {
            bitmap = BitmapLoader.decodeFilePath(path, imageView);
        }
        // A failed decode also shows the default, which may be null and clear the image.
        imageView.setImageBitmap(bitmap != null ? bitmap : defaultBitmap);
    }

    /**
     * No options and no default, so a missing file clears the view.
     */
    public void load(String path, ImageView imageView) {
        display(path, imageView, null, null);
    }
}
