/*
 * Wraps one final String payload, stored without copying or checks, for a Runnable whose run is
 * native.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class StringPayloadTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(117);
    }

    public final String payload;

    public StringPayloadTask(String payload) {
        this.payload = payload;
    }

    @Override
    public native void run();
}
