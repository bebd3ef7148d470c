package net.selravan.interceptor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import app.sdk.net.client.core.http.message.Request2;
import app.sdk.net.client.core.http.message.Response2;
import ads.bidding.core.sdk.internal.runtime.AppCacheHolder;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpConnectionInterceptorTest {
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;
    private String url;

    /** A local server whose first answer comes after 1.5 s, later ones at once. */
    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A cached pool serves the second request while the first handler still sleeps; the
        // default executor would make it wait behind it.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/ad", exchange -> {
            try {
                // Only the first request is delayed, so any later one answers at once.
                if (requests.incrementAndGet() == 1) {
                    Thread.sleep(1500);
                }
                byte[] body = "ok".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } catch (Exception ignored) {
                // the client gave up on this answer
            } finally {
                exchange.close();
            }
        });
        server.start();
        url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/ad";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Response2 send(Map<String, String> params) throws Exception {
        // The interceptor writes CURRENT_NET into this params map, so the tests read it back after
        // the call.
        Request2 request = new Request2(url, Request2.Method.GET, params);
        return new InterceptorChain(Collections.<Interceptor>singletonList(new HttpConnectionInterceptor()), request)
                .proceed(request);
    }

    @Test
    public void theStrategysReadTimeoutEndsASlowRequestWhichTheChainThenSends() throws Exception {
        // These two keys of the shared config feed the "fast" strategy named in params.
        AppCacheHolder.getInstance().getConfig().putInt("fast_min", 200);
        AppCacheHolder.getInstance().getConfig().putInt("fast_max", 400);
        Map<String, String> params = new HashMap<>();
        params.put("NET_STRATEGY", "fast");
        long start = System.currentTimeMillis();

        Response2 response = send(params);

        // read timeout 400 - 200 ms: the direct request gives up long before the first answer
        assertTrue(System.currentTimeMillis() - start < 1500);
        // Two requests: the direct one that timed out and the one the chain sent after it.
        assertEquals(2, requests.get());
        assertEquals(200, response.getStatusCode());
        assertArrayEquals("ok".getBytes(StandardCharsets.UTF_8), response.getBody());
        // The interceptor marks the request it gave up on with CURRENT_NET "0".
        assertEquals("0", params.get("CURRENT_NET"));
    }

    @Test
    public void withoutATimeoutStrategyTheChainSendsTheRequestAndWaits() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("NET_STRATEGY", "unset");

        Response2 response = send(params);

        // With no known strategy there is no read timeout: one request that waits out the full 1.5
        // s.
        assertEquals(1, requests.get());
        assertEquals(200, response.getStatusCode());
        // CURRENT_NET is written only when a strategy applies.
        assertFalse(params.containsKey("CURRENT_NET"));
    }
}
