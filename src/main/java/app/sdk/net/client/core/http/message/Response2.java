package app.sdk.net.client.core.http.message;

import sdk.ads.core.lib.base.net.request.Response;

/** The answer to a Request2: Response's status code and body. */
public class Response2 extends Response {
    /**
     * Passes status and body straight to Response.
     */
    public Response2(int statusCode, byte[] body) {
        super(statusCode, body);
    }
}
