package ads.bidding.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.ads.core.lib.base.net.RequestCallback;
import sdk.ads.core.lib.base.net.request.Request;
import sdk.ads.core.lib.base.net.request.Response;

@RunWith(RobolectricTestRunner.class)
public class RequestSenderTest {
    static class Result implements RequestCallback {
        /**
         * Whichever callback runs counts this down on a worker thread. await then makes the fields
         * it wrote visible to the test thread.
         */
        final CountDownLatch done = new CountDownLatch(1);
        Response response;
        Exception failure;

        public void onFailure(Request request, Exception exception) {
            failure = exception;
            done.countDown();
        }

        public void onSuccess(Request request, Response response) {
            this.response = response;
            done.countDown();
        }
    }

    @Test
    public void postsTheBodyAndHeadersToALocalServer() throws Exception {
        // Port 0 picks a free port on loopback, and a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AtomicReference<String> seen = new AtomicReference<>();
        AtomicReference<byte[]> body = new AtomicReference<>();
        server.createContext("/report", exchange -> {
            // Method, query and header are recorded together so that one assert checks all three.
            seen.set(exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
                    + exchange.getRequestHeaders().getFirst("X-Ad"));
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                body.set(bytes.toByteArray());
            }
            byte[] answer = "ok".getBytes(StandardCharsets.UTF_8);
            // The fixed length matches the answer, so the client reads exactly "ok".
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/report?id=7";
            byte[] sent = "price=2".getBytes(StandardCharsets.UTF_8);
            Result result = new Result();
            RequestSender.request(url, true, Collections.singletonMap("X-Ad", "bid"), result, true,
                    new RequestBody.Content(sent, "text/plain"), 0, 0);

            assertTrue(result.done.await(10, TimeUnit.SECONDS));
            assertNotNull(result.response);
            assertEquals(200, result.response.getStatusCode());
            assertArrayEquals("ok".getBytes(StandardCharsets.UTF_8), result.response.getBody());
            // The POST keeps the query from the URL and carries the custom header.
            assertEquals("POST id=7 bid", seen.get());
            // The body arrives byte for byte.
            assertArrayEquals(sent, body.get());
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void aServerThatIsGoneReachesOnFailure() throws Exception {
        int port;
        // The socket is opened only to get a free port and is closed at once, so a connection to
        // that port should be refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        Result result = new Result();
        RequestSender.getWithCallback("http://127.0.0.1:" + port + "/x", false, result);

        // A refused connection reaches onFailure within the wait instead of hanging.
        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        assertNotNull(result.failure);
    }
}
