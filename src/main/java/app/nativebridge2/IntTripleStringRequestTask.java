/*
 * Three ints then a String, all final and set once, back a native run; the layout is the same as
 * IntTripleStringTask and NativeSdkBridge.orderPayWithType(int, int, int, String).
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class IntTripleStringRequestTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(63);
    }

    public final int i1;

    public final int i2;

    public final int i3;

    public final String s;

    public IntTripleStringRequestTask(int i1, int i2, int i3, String s) {
        this.i1 = i1;
        this.i2 = i2;
        this.i3 = i3;
        this.s = s;
    }

    @Override
    public native void run();
}
