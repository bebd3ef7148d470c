package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.net.AdCallback;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An ad's material fetched into the disk cache by TimedRequestTask before the ad is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class TimedRequestTaskTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // The disk cache must be initialised with the application before the task can write into
        // it.
        PageCache.getInstance().initCaches(RuntimeEnvironment.getApplication());
        // Port 0 takes any free port, and the server listens on loopback only.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only /video.mp4 is served. Any other path gets HttpServer's 404.
        server.createContext("/video.mp4", exchange -> {
            byte[] body = new byte[]{1, 2, 3, 4, 5};
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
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
     * Runs the task synchronously with a 5000 ms timeout. The callback may be posted to the main
     * looper, which is idled before the outcome is read.
     */
    private static AtomicReference<Object> run(AdInfo adInfo, String url) {
        AtomicReference<Object> outcome = new AtomicReference<>();
        new TimedRequestTask(adInfo, url, new AdCallback() {
            @Override
            public void onSuccess() {
                outcome.set("ok");
            }

            @Override
            public void onError(AdError error) {
                outcome.set(error);
            }
        }, 5000).run();
        shadowOf(Looper.getMainLooper()).idle();
        return outcome;
    }

    @Test
    public void theMaterialIsCachedAndTheAdHearsOfIt() {
        AdInfo adInfo = new AdInfo();

        AtomicReference<Object> outcome = run(adInfo, url("/video.mp4"));

        assertEquals("ok", outcome.get());
        // The material is cached under its URL.
        assertTrue(PageCache.getInstance().hasPrimary(url("/video.mp4")));
    }

    @Test
    public void aMaterialThatCannotBeHadIsAnError() {
        AtomicReference<Object> outcome = run(new AdInfo(), url("/missing.mp4"));

        // The 404 for an unserved path surfaces as error code 40216.
        assertEquals(40216, ((AdError) outcome.get()).getErrorCode());
    }
}
