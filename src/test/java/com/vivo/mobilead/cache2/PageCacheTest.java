/*
 * Both tests use the PageCache singleton set up against the Robolectric application. They write
 * through writePrimary and read back by the same URL string. The first test encodes a real 3x2 PNG
 * with ImageIO so the bitmap decode gets valid input. The second writes a zero-length entry and
 * reads it on a separate thread, waiting at most 10 seconds.
 */
package com.vivo.mobilead.cache2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * PageCache's disk cache of images: a picture written under its address comes back as a bitmap
 * and as the cached file, and an address never written gives neither.
 */
@RunWith(RobolectricTestRunner.class)
public class PageCacheTest {

    @Test
    public void storesAndReturnsBitmapAndFile() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3x2 RGB image encoded as PNG; the decoded bitmap's width and height are checked
        // against these sizes.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        PageCache cache = PageCache.getInstance();
        // Each test calls initCaches itself because JUnit does not fix the test order, and each
        // test uses its own URL so entries left by the other test do not matter.
        cache.initCaches(RuntimeEnvironment.getApplication());
        String url = "http://ads.test/picture.png";

        assertFalse(cache.hasPrimary(url));
        assertTrue(cache.writePrimary(url, new ByteArrayInputStream(png.toByteArray())));
        assertTrue(cache.hasPrimary(url));

        Bitmap bitmap = cache.getBitmap(url);
        assertNotNull(bitmap);
        assertEquals(3, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
        File file = cache.getDiskFile(url);
        // The disk file holds the written PNG bytes unchanged.
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(file.toPath()));

        // For a URL that was never written, both lookups return null rather than throwing.
        assertNull(cache.getBitmap("http://ads.test/other.png"));
        assertNull(cache.getDiskFile("http://ads.test/other.png"));
    }

    @Test
    public void anEmptyEntryReadsAsNoBytes() throws Exception {
        PageCache cache = PageCache.getInstance();
        cache.initCaches(RuntimeEnvironment.getApplication());
        String url = "http://ads.test/empty.png";
        // A zero-length stream still counts as a successful write.
        assertTrue(cache.writePrimary(url, new ByteArrayInputStream(new byte[0])));

        AtomicReference<byte[]> bytes = new AtomicReference<>();
        // getBytes runs on a daemon thread with a bounded join, so a read that blocks cannot hold
        // up the run; if it never returns, bytes stays null and the assertion fails.
        Thread reader = new Thread(() -> bytes.set(cache.getBytes(url)));
        reader.setDaemon(true);
        reader.start();
        reader.join(10000);
        assertArrayEquals(new byte[0], bytes.get());
    }
}
