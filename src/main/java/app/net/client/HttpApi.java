/*
 * Request-facing API that returns HttpResponse objects for a URL with no body, a form map, a
 * string body or an OkHttp RequestBody. All request methods are native.
 */
package app.net.client;

import android.support.util.QyLhVLhmO;

import java.util.Map;

import okhttp3.RequestBody;

public class HttpApi {
    static {
        QyLhVLhmO.classes2Init0(144);
    }

    /**
     * The RequestConfig built here is not kept. OO0O0 runs during construction, so it has finished
     * before any request method can be called.
     */
    public HttpApi() {
        new RequestConfig();
        OO0O0();
    }

    public final native void OO0O0();

    /**
     * Receives a finished HttpResponse. The callback classes and HttpClientManager's asynchronous
     * methods take this type.
     */
    public interface ResponseListener {
        void onResponse(HttpResponse response);
    }

    public native HttpResponse O0oOOO(String url);

    public native HttpResponse OO0O0oo(String url, Map<String, String> form);

    public native HttpResponse OOooO0(String url, String body);

    public final native HttpResponse Oo0o0o(String url, RequestBody body);
}
