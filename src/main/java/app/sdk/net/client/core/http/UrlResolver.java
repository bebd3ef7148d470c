package app.sdk.net.client.core.http;

/**
 * Turns a request's URL into the one to connect to. A URL without a scheme ("//host/path")
 * gets https; any other URL is used as given.
 */
public class UrlResolver {
    /**
     * attempt is not read; null stays null.
     */
    public static String resolveUrl(String url, int attempt) {
        if (url != null && url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }
}
