package com.vivo.mobilead.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AdHttpExecutor against an HTTP server on this machine. The request names no HTTP method
 * (the executor's GET and POST names are hidden strings, which come out empty here), so the
 * connection's own GET goes out.
 */
@RunWith(RobolectricTestRunner.class)
public class AdHttpExecutorTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so runs never clash over a fixed one. The URLs
        // are built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ads", exchange -> {
            byte[] body = "{\"ads\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/broken", exchange -> {
            // A 500 with length -1 sends no body. The executor turns the failed status into
            // AdException 40216.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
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

    private static AdRequest2 textRequest(String url, AdDownloadCallback<String> callback) {
        // The test's parser turns the raw body into UTF-8 text. That text is both what execute()
        // returns and what the callback receives.
        return new AdRequest2(0, url, callback) {
            @Override
            public Object parseResponse(AdResponse response) {
                return new String(response.body, StandardCharsets.UTF_8);
            }
        };
    }

    @Test
    public void theAnswerIsParsedAndHandedToTheCallback() throws Exception {
        AtomicReference<String> delivered = new AtomicReference<>();

        Object result = new AdHttpExecutor(textRequest(url("/ads"), delivered::set)).execute();

        assertEquals("{\"ads\":1}", result);
        assertEquals("{\"ads\":1}", delivered.get());
    }

    @Test
    public void aServerErrorFailsTheRequest() {
        AdException e = assertThrows(AdException.class,
                () -> new AdHttpExecutor(textRequest(url("/broken"), null)).execute());
        assertEquals(40216, e.getErrorCode());
    }

    @Test
    public void anUnreachableServerFailsTheRequest() throws Exception {
        int port;
        // Binding and closing a socket yields a port that nothing listens on, so the connect is
        // refused.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/ads";

        AdException e = assertThrows(AdException.class,
                () -> new AdHttpExecutor(textRequest(url, null)).executeWithRetry(2));
        assertEquals(40216, e.getErrorCode());
    }
}
