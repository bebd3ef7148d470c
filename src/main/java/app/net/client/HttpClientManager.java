/*
 * Owns one OkHttpClient built from RequestConfig's timeouts. Through native methods it offers
 * synchronous calls that return HttpResponse and asynchronous calls that report to a
 * ResponseListener with a category string. A static ReentrantLock and a static instance field are
 * shared across the class. oO0ooOO is a static native that returns a HttpClientManager.
 */
package app.net.client;

import android.support.util.QyLhVLhmO;

import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class HttpClientManager {
    /**
     * Created in the static initializer after classes2Init0 runs, so it exists before any
     * constructor or static method executes.
     */
    public static ReentrantLock lock;
    public static int UNSET = -1;
    public static String TAG = "HttpClientManager";
    /**
     * Not assigned by any Java code shown; only native code can set it.
     */
    public static HttpClientManager instance;
    public RequestConfig config;
    public OkHttpClient client;

    static {
        QyLhVLhmO.classes2Init0(75);
        lock = new ReentrantLock();
    }

    /**
     * With RequestConfig's defaults, the connect, read and write timeouts are 60 seconds each.
     * Proxy.NO_PROXY makes every connection direct, ignoring any system proxy. Any exception
     * during building is caught and dropped, in which case client, and possibly config, remains
     * null.
     */
    public HttpClientManager() {
        try {
            config = new RequestConfig();
            client = new OkHttpClient.Builder()
                    .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        } catch (Exception e) {
        }
    }

    public static String getTag() {
        return TAG;
    }

    public static native HttpClientManager oO0ooOO();

    public final native String OOOOO0O(String url, Map<String, String> headers);

    public native HttpResponse O0ooO0oo(String url, RequestBody body);

    public native HttpResponse OOooO0(String url);

    public native HttpResponse Oo0o0o(String url, Map<String, String> params);

    public native HttpResponse o0oOOOO(String url, String jsonBody);

    public native HttpResponse OOOOO(String url, byte[] bytes);

    public native HttpResponse OooOOo0(String url, byte[] bytes);

    public native HttpResponse o0ooO0OO(String url, RequestBody body);

    /**
     * The asynchronous variants take a listener and a category instead of returning a response.
     */
    public final native void oooO(String tag, RequestBody requestBody, HttpApi.ResponseListener callback, String category);

    public native void OO0O0(String url, Map<String, String> body, Map<String, String> headers, HttpApi.ResponseListener callback, String category);

    public native void OO0O0oo(String url, Map<String, String> form, HttpApi.ResponseListener callback, String category);

    public native void oOooO(String url, String body, HttpApi.ResponseListener callback, String category);

}
