/*
 * Wraps one final String, set in the constructor and possibly null, for a Runnable whose run is
 * native.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class StringActionTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(534);
    }

    public final String action;

    public StringActionTask(String action) {
        this.action = action;
    }

    @Override
    public native void run();
}
