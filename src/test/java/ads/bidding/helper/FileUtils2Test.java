package ads.bidding.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.bidding.core.sdk.internal.runtime.AppCacheHolder;

@RunWith(RobolectricTestRunner.class)
public class FileUtils2Test {
    @Test
    public void writesAFileInTheAppCacheAndReadsItBackAlsoOverAnOldOne() throws Exception {
        AppCacheHolder.init(RuntimeEnvironment.getApplication());
        // The file sits under the app cache root, so AppCacheHolder is initialised first.
        File file = new File(FileUtils2.getAppCacheRoot(), "bid.json");

        FileUtils2.writeString(file, "{\"price\":1}");
        assertEquals("{\"price\":1}", FileUtils2.readString(file));

        // A second write replaces the content rather than appending.
        FileUtils2.writeString(file, "{\"price\":2}");
        assertEquals("{\"price\":2}", FileUtils2.readString(file));
    }

    @Test
    public void missingFileReadsAsNullAndEmptyTextIsNotWritten() {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.txt");
        // A missing file reads as null, not as empty text.
        assertNull(FileUtils2.readString(file));
        // Empty text is refused and reported as false.
        assertFalse(FileUtils2.writeStringSafe(file, ""));
    }
}
