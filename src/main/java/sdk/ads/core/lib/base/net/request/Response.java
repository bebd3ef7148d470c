package sdk.ads.core.lib.base.net.request;

/** A server's answer: its status code and body. */
public class Response {
    private final int statusCode;
    private final byte[] body;

    public Response(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getBody() {
        // The array itself, not a copy. Built by RequestDispatcher it is never null, only possibly
        // empty.
        return body;
    }
}
