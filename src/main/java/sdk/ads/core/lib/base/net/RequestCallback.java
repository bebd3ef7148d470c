package sdk.ads.core.lib.base.net;

import sdk.ads.core.lib.base.net.request.Request;
import sdk.ads.core.lib.base.net.request.Response;

public interface RequestCallback {
    /**
     * RequestDispatcher calls one of the two per request, on its pool thread, not the main thread.
     */
    void onFailure(Request request, Exception exception);

    void onSuccess(Request request, Response response);
}
