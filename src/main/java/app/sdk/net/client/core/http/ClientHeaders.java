package app.sdk.net.client.core.http;

/** The header that names this client on each request: the platform's HTTP agent. */
public class ClientHeaders {
    public static String headerKey() {
        return "User-Agent";
    }

    public static String headerValue() {
        // Empty when the platform sets no http.agent property.
        return System.getProperty("http.agent", "");
    }
}
