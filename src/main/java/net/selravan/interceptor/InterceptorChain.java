package net.selravan.interceptor;

import app.sdk.net.client.core.http.message.Request2;
import app.sdk.net.client.core.http.message.Response2;

import java.util.List;

/**
 * Runs a request through interceptors in order; past the last one the request is sent plainly
 * (its own headers and timeouts, no strategy, no exp host).
 */
public class InterceptorChain implements Interceptor.Chain {
    private final List<Interceptor> interceptors;
    private final int index;
    private final Request2 request;

    public InterceptorChain(List<Interceptor> interceptors, Request2 request) {
        this(interceptors, 0, request);
    }

    private InterceptorChain(List<Interceptor> interceptors, int index, Request2 request) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
    }

    @Override
    public Request2 request() {
        return request;
    }

    @Override
    public Response2 proceed(Request2 request) throws Exception {
        if (index < interceptors.size()) {
            // Each step gets a new chain one index further on. An interceptor that calls proceed
            // hands its possibly replaced request to the next one, and no chain is ever changed.
            return interceptors.get(index).intercept(new InterceptorChain(interceptors, index + 1, request));
        }
        // With an empty list the request comes straight here.
        return new IasExpInterceptor().requestUrl(request.getUrl(), request);
    }
}
