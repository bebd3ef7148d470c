package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.vivo.ad.model.AdMaterial;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.loader.ResourceLoader;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

/**
 * The logo (or close mark) of an ad, an image that reports its clicks.
 */
public class LogoView extends RoundImageView {
    public LogoView(Context context) {
        super(context);
    }

    /** Loads the material's image into the view. */
    public void setDataToView(AdMaterial material) {
        // A null material leaves the current image in place.
        if (material == null) {
            return;
        }
        ResourceLoader.getInstance().loadWithCallback(material.getImageUrl(), new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String url, final Bitmap bitmap) {
                // The bitmap is set through post so it lands on the view's UI thread, whichever
                // thread the loader calls back on.
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onDataLoaded(String url, final byte[] data, final File file) {
                // On the UI thread, setImageData decodes the bytes, or else the file.
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        setImageData(data, file);
                    }
                });
            }
        });
    }
}
