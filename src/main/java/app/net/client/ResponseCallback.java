/*
 * Bridges OkHttp's Callback to a ResponseListener and a prepared HttpResponse. Its native failure
 * and response handlers are the only behaviour.
 */
package app.net.client;

import android.support.util.QyLhVLhmO;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ResponseCallback implements Callback {
    public final HttpApi.ResponseListener listener;
    public final HttpResponse result;

    static {
        QyLhVLhmO.classes2Init0(408);
    }

    /**
     * The owner parameter is dropped. Only the listener and result references are kept.
     */
    public ResponseCallback(HttpClientManager owner, HttpApi.ResponseListener listener, HttpResponse result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public native void onFailure(Call call, IOException e);

    @Override
    public native void onResponse(Call call, Response response);
}
