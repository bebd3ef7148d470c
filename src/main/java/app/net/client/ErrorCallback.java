/*
 * Holds an OkHttp callback's listener and the HttpResponse it will report. Its two overrides are
 * native, so what a failure or reply does to result and listener is not visible here.
 */
package app.net.client;

import android.support.util.QyLhVLhmO;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ErrorCallback implements Callback {
    public final HttpApi.ResponseListener listener;
    public final HttpResponse result;

    static {
        QyLhVLhmO.classes2Init0(316);
    }

    /**
     * The owner argument is not stored. Only listener and result are kept, and both are final once
     * set.
     */
    public ErrorCallback(HttpClientManager owner, HttpApi.ResponseListener listener, HttpResponse result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public native void onFailure(Call call, IOException e);

    @Override
    public native void onResponse(Call call, Response response);
}
