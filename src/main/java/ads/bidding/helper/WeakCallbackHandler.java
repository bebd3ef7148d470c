package ads.bidding.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler subclass that holds a weak reference to a Callback.
 *
 * Prevents the Handler from keeping the callback instance alive
 * while messages are still queued.
 */
public class WeakCallbackHandler extends Handler {

    public final WeakReference<Callback> weakCallback;

    public WeakCallbackHandler(Callback callback, Looper looper) {
        super(looper);
        this.weakCallback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Callback callback = weakCallback.get();
        if (callback != null && msg != null) {
            callback.handleMessage(msg);
        }
    }
}
