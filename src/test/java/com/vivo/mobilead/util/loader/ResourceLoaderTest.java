package com.vivo.mobilead.util.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.model.GalbeTecError;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ResourceLoader fetching from an HTTP server on this machine into the disk cache. The
 * loader's file-suffix check compares with a hidden string, empty here, so every address
 * counts as a file and comes back as bytes and a file.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceLoaderTest {
    /**
     * The PNG signature followed by four more bytes. The test compares these bytes exactly and
     * never decodes them as an image.
     */
    private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3, 4};
    private HttpServer server;
    /**
     * Counts the server's hits, to show that a repeat load never reaches it.
     */
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        // The loader writes into the disk cache, which must be initialised first.
        PageCache.getInstance().initCaches(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/icon.png", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, IMAGE.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(IMAGE);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + path;
    }

    /**
     * onBitmapLoaded is left empty because every address comes back as data and a file.
     */
    private static class Recorder implements LoaderCallbacks.LoadCallback {
        final AtomicReference<byte[]> data = new AtomicReference<>();
        final AtomicReference<File> file = new AtomicReference<>();
        final AtomicReference<GalbeTecError> error = new AtomicReference<>();

        @Override
        public void onBitmapLoaded(String url, Bitmap bitmap) {
        }

        @Override
        public void onDataLoaded(String url, byte[] bytes, File f) {
            data.set(bytes);
            file.set(f);
        }

        @Override
        public void onError(GalbeTecError e) {
            error.set(e);
        }

        /**
         * Done as soon as either data or an error has arrived.
         */
        boolean done() {
            return data.get() != null || error.get() != null;
        }
    }

    /**
     * Polls at most 200 × 25 ms = 5 s. The main looper is idled on each pass so that posted
     * callbacks get delivered.
     */
    private static void await(Recorder recorder) throws InterruptedException {
        for (int i = 0; i < 200 && !recorder.done(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void anImageIsFetchedIntoTheDiskCacheAndHandedToTheCallback() throws Exception {
        Recorder first = new Recorder();
        ResourceLoader.getInstance().loadWithCallback(url("/icon.png"), first);
        await(first);

        assertNull(first.error.get());
        assertArrayEquals(IMAGE, first.data.get());
        assertNotNull(first.file.get());
        // The cached file on disk holds exactly the served bytes.
        assertArrayEquals(IMAGE, Files.readAllBytes(first.file.get().toPath()));

        Recorder second = new Recorder();
        ResourceLoader.getInstance().loadWithCallback(url("/icon.png"), second);
        await(second);
        assertArrayEquals(IMAGE, second.data.get());
        // The second load is answered from the cache, so the server still counts a single request.
        assertEquals("the second load is served from the disk cache", 1, requests.get());
    }

    @Test
    public void aMissingImageReachesTheCallbackAsAnError() throws Exception {
        Recorder recorder = new Recorder();
        ResourceLoader.getInstance().loadWithCallback(url("/none.png"), recorder);
        await(recorder);

        assertNull(recorder.data.get());
        // The server's 404 for a missing path reaches the callback as code 40214.
        assertEquals(40214, recorder.error.get().getCode());
    }

    @Test
    public void noAddressIsAnError() {
        Recorder recorder = new Recorder();
        // An empty address fails with 40219 without any request. One idle of the main looper is
        // enough to deliver it.
        ResourceLoader.getInstance().loadWithCallback("", recorder);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recorder.error.get() != null && recorder.error.get().getCode() == 40219);
    }
}
