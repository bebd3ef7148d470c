/*
 * Stores two ints and a String, fixed at construction, for a native run; the order matches
 * NativeSdkBridge.orderPay(int, int, String).
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class IntIntStringTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(552);
    }

    public final int i1;

    public final int i2;

    public final String s;

    public IntIntStringTask(int i1, int i2, String s) {
        this.i1 = i1;
        this.i2 = i2;
        this.s = s;
    }

    @Override
    public native void run();
}
