package sdk.ads.core.lib.base.net.request;

import java.util.Map;

/** A request with no handling of its own beyond Request's. */
public class SimpleRequest extends Request {
    /**
     * queryParams may be null for no parameters.
     */
    public SimpleRequest(String url, Method method, Map<String, String> queryParams) {
        super(url, method, queryParams);
    }
}
