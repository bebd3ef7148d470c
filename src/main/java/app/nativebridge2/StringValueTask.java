/*
 * Wraps one String, taken from constructor parameter v, for a native run; class initialization
 * calls classes3Init0(1).
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class StringValueTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(1);
    }

    public final String value;

    public StringValueTask(String v) {
        this.value = v;
    }

    @Override
    public native void run();
}
