package com.vivo.mobilead.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.parser.ResponseParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * EntityRequest, the SDK's ad request, sent by AdHttpExecutor to an HTTP server on this machine.
 * Its GET and POST names are hidden strings (""), which HttpURLConnection refuses, so the request
 * here names no method (the connection's own GET); the unreachable server is AdHttpExecutorTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class EntityRequestTest {
    private HttpServer server;

    /**
     * Returns the "ad" value. A body without that key throws JSONException.
     */
    private static final ResponseParser FIRST_VALUE = new ResponseParser() {
        @Override
        public Object parse(JSONObject json) throws org.json.JSONException {
            return json.getString("ad");
        }
    };

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ads", exchange -> {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            // The gzip stream is closed before the size is read, so its trailer is part of the
            // length sent.
            try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                // The non-ASCII value checks that the body is decoded as UTF-8. No
                // Content-Encoding header is sent, yet the test expects the request to unzip the
                // body.
                gz.write("{\"ad\":\"广告-1\"}".getBytes(StandardCharsets.UTF_8));
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            // The declared length is the zipped size, not the JSON's.
            exchange.sendResponseHeaders(200, zipped.size());
            try (OutputStream out = exchange.getResponseBody()) {
                zipped.writeTo(out);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void theServersZippedAnswerIsParsedAndHandedToTheCallback() throws Exception {
        String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + server.getAddress().getPort() + "/ads";
        AtomicReference<Object> delivered = new AtomicReference<>();

        // null parameters: the request is sent to the bare address.
        Object result = new AdHttpExecutor(new EntityRequest(0, url, null, delivered::set, FIRST_VALUE)).execute();

        assertEquals("广告-1", result);
        assertEquals("广告-1", delivered.get());
    }

    @Test
    public void aGetCarriesItsParametersInTheAddressAndAPostKeepsThemApart() {
        HashMap<String, String> params = new HashMap<>();
        // The space is expected as "+" and the null value as an empty one.
        params.put("positionId", "p 1");
        params.put("scene", null);

        // 1 builds a GET and 2 a POST, as the assertions show. Each gets its own copy of the map
        // because the request rewrites the null value in the map it holds (post's params read "").
        EntityRequest get = new EntityRequest(1, "http://127.0.0.1/ads", new HashMap<>(params), null, FIRST_VALUE);
        EntityRequest post = new EntityRequest(2, "http://127.0.0.1/ads", new HashMap<>(params), null, FIRST_VALUE);

        String url = get.getUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1/ads?"));
        assertTrue(url, url.contains("positionId=p+1") && url.contains("scene="));
        assertEquals("http://127.0.0.1/ads", post.getUrl());
        assertEquals("", post.getParams().get("scene"));
        assertTrue(get.isValid() && post.isValid());
    }

    @Test
    public void anAnswerThatIsNotJsonFailsTheParse() throws Exception {
        EntityRequest request = new EntityRequest(0, "http://127.0.0.1/ads", null, null, FIRST_VALUE);
        // An HTML body marked text/html is not JSON, so parsing fails with 402120 instead of
        // reaching the parser.
        AdResponse answer = new AdResponse(new ByteArrayInputStream("<html>".getBytes(StandardCharsets.UTF_8)),
                Collections.singletonMap("Content-Type", "text/html; charset=UTF-8"));

        AdException e = assertThrows(AdException.class, () -> request.parse(answer));
        assertEquals(402120, e.getErrorCode());
    }
}
