/*
 * Implements OkHttp's Callback around a caller's ResponseListener and a prepared HttpResponse. The
 * native onFailure and onResponse bodies decide how each outcome reaches them.
 */
package app.net.client;

import android.support.util.QyLhVLhmO;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FailureCallback implements Callback {
    public final HttpApi.ResponseListener listener;
    public final HttpResponse result;

    static {
        QyLhVLhmO.classes2Init0(234);
    }

    /**
     * The owner argument is discarded. listener and result are the only state, fixed at
     * construction.
     */
    public FailureCallback(HttpClientManager owner, HttpApi.ResponseListener listener, HttpResponse result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public native void onFailure(Call call, IOException e);

    @Override
    public native void onResponse(Call call, Response response);
}
