package com.vivo.mobilead.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The check a finished APK download passes before it goes into the cache: its size in KB must
 * lie within 10 KB of the size the ad gives, else the file is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {
    @Test
    public void aDownloadFarFromTheAdsSizeIsDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File apk = new File(context.getCacheDir(), "app.apk");
        Files.write(apk.toPath(), new byte[20000]); // 19 KB
        CacheManager cache = CacheManager.getInstance();

        // 20000 / 1024 = 19.5, counted as 19 KB. Given sizes 10 and 28 are 9 away and pass; 29 is
        // 10 away and fails, so the bound is strict.
        assertTrue(cache.verifyFile(context, apk.getPath(), 10));
        assertTrue(cache.verifyFile(context, apk.getPath(), 28));
        assertTrue(apk.exists());

        assertFalse(cache.verifyFile(context, apk.getPath(), 29));
        // A failed check deletes the file.
        assertFalse(apk.exists());
        // Once the file is gone, the check fails even at the matching size of 19.
        assertFalse(cache.verifyFile(context, apk.getPath(), 19));
    }
}
