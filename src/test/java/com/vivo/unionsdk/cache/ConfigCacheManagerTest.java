package com.vivo.unionsdk.cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.vivo.unionsdk.ResourceStrings;
import com.vivo.unionsdk.network.DataResult;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigCacheManagerTest {
    private HttpServer server;

    @After
    public void tearDown() {
        // configUrl is static and shared by every test, so it is set back to "" before the next
        // test runs.
        ResourceStrings.configUrl = "";
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void answersFromTheCachedCopyWhenTheFetchFails() throws Exception {
        final AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free loopback port, read back below for the URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // This answer would set pay_switch to "off"; since no request arrives, the cached "on"
            // must stay.
            byte[] body = "{\"\":{\"\":\"{\\\"pay_switch\\\":\\\"off\\\"}\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ResourceStrings.configUrl = "http://localhost:" + server.getAddress().getPort() + "/config";
        Application app = RuntimeEnvironment.getApplication();
        ConfigCacheManager manager = ConfigCacheManager.getInstance();
        manager.init(app);
        // The cached copy is written before the fetch, so it is what the manager answers from when
        // the fetch fails.
        new ConfigStore(app).saveAll(Collections.singletonMap("pay_switch", "on"));

        final AtomicInteger ready = new AtomicInteger();
        manager.fetchConfig(app.getPackageName(), ready::incrementAndGet);
        // Up to 500 rounds of 10 ms, about 5 s, running main-looper tasks each round so the ready
        // callback posted there can run.
        for (int i = 0; i < 500 && ready.get() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // The loader's HTTP method is a hidden string, so the request fails before it is sent.
        assertEquals(1, ready.get());
        // A failed fetch still calls ready exactly once.
        assertEquals(0, requests.get());
        assertEquals("on", manager.getConfig("pay_switch", ""));
    }

    @Test
    public void parsesTheServersConfigIntoKeysAndValues() throws Exception {
        // The answer's keys are hidden strings: the config string stands under "" in "".
        JSONObject answer = new JSONObject("{\"\":{\"\":\"{\\\"pay_switch\\\":\\\"off\\\",\\\"interval\\\":\\\"30\\\"}\"}}");
        // The config is a JSON string escaped inside the answer; parseData unpacks it into a map
        // of string values.
        DataResult result = new ConfigParser(RuntimeEnvironment.getApplication()).parseData(answer);
        Map<?, ?> values = (Map<?, ?>) result.getData();
        assertEquals("off", values.get("pay_switch"));
        assertEquals("30", values.get("interval"));
    }
}
