package ads.bidding.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.bidding.core.sdk.internal.runtime.AppCacheHolder;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {
    @Test
    public void decodesASmallPngFile() throws Exception {
        // AppCacheHolder is set up before any BitmapLoader call.
        AppCacheHolder.init(RuntimeEnvironment.getApplication());
        Bitmap source = Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "small.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // A PNG must not be detected as AVIF.
        assertFalse(BitmapLoader.isAvifFile(file));
        Bitmap bitmap = BitmapLoader.decodeImage(file, null, false);
        assertNotNull(bitmap);
        // The decoded size matches the 12×8 source, so nothing was scaled.
        assertEquals(12, bitmap.getWidth());
        assertEquals(8, bitmap.getHeight());
    }
}
