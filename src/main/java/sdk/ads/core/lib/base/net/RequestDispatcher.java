package sdk.ads.core.lib.base.net;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import ads.bidding.helper.RequestBody;
import sdk.ads.core.lib.base.net.request.Request;
import sdk.ads.core.lib.base.net.request.Response;

/** Runs requests over HttpURLConnection on a small pool, high priority first. */
public class RequestDispatcher {
    private static final RequestDispatcher INSTANCE = new RequestDispatcher();
    private static final int TIMEOUT_MS = 15000;

    /**
     * Dispatch order, used to break ties within a level so equal priorities run first in, first
     * out.
     */
    private final AtomicLong sequence = new AtomicLong();
    /**
     * Core and max size are both 2, so at most two requests run at once and the rest wait in the
     * queue. The queue is unbounded, so execute never rejects. Its elements must be Comparable,
     * which Task is, because execute queues the runnable itself.
     */
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());

    public static RequestDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(Request request, Priority.Level level, RequestCallback callback) {
        // Only waiting tasks are ordered. A task that finds a free thread starts at once, whatever
        // its level.
        executor.execute(new Task(request, level, sequence.incrementAndGet(), callback));
    }

    public static Response execute(Request request) throws Exception {
        Uri.Builder uri = Uri.parse(request.getUrl()).buildUpon();
        if (request.getQueryParams() != null) {
            for (Map.Entry<String, String> param : request.getQueryParams().entrySet()) {
                // Values are encoded and added after any query already in the URL.
                uri.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            // This is POST when usePost is set, whatever the method given at construction.
            conn.setRequestMethod(request.getMethod().name());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            RequestBody.Content body = request.getPostData();
            // A body is written only for POST; a GET with post data sends none.
            if (request.getMethod() == Request.Method.POST && body != null && body.data != null) {
                conn.setDoOutput(true);
                if (body.contentType != null) {
                    // This is set after the request's own headers, so it replaces a Content-Type
                    // given there.
                    conn.setRequestProperty("Content-Type", body.contentType);
                }
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.data);
                }
            }
            int code = conn.getResponseCode();
            // For a 4xx or 5xx status getInputStream throws, so the error stream is read and the
            // status still comes back as a Response. The error stream may be null, which leaves an
            // empty body.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = stream.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
            }
            return new Response(code, bytes.toByteArray());
        } finally {
            // Runs on success and on exception alike.
            conn.disconnect();
        }
    }

    private static final class Task implements Runnable, Comparable<Task> {
        final Request request;
        final Priority.Level level;
        final long order;
        final RequestCallback callback;

        Task(Request request, Priority.Level level, long order, RequestCallback callback) {
            this.request = request;
            this.level = level;
            this.order = order;
            this.callback = callback;
        }

        @Override
        public void run() {
            Response response;
            try {
                response = execute(request);
            } catch (Exception e) {
                // Any exception, including a 15 s connect or read timeout, goes here. An HTTP
                // error status goes to onSuccess.
                callback.onFailure(request, e);
                return;
            }
            callback.onSuccess(request, response);
        }

        @Override
        public int compareTo(Task other) {
            // High sorts before Low by declaration order; equal levels go by dispatch order.
            int byLevel = level.compareTo(other.level);
            return byLevel != 0 ? byLevel : Long.compare(order, other.order);
        }
    }
}
