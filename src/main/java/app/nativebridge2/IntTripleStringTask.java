/*
 * Holds three ints and a String, fixed at construction, for a native run; the order matches
 * NativeSdkBridge.orderPay(int, int, int, String) and orderPayWithType.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class IntTripleStringTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(270);
    }

    public final int i1;

    public final int i2;

    public final int i3;

    public final String s;

    public IntTripleStringTask(int i1, int i2, int i3, String s) {
        this.i1 = i1;
        this.i2 = i2;
        this.i3 = i3;
        this.s = s;
    }

    @Override
    public native void run();
}
