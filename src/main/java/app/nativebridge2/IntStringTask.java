/*
 * An int and a String, fixed at construction, back a native run; the order matches
 * NativeSdkBridge.orderPay(int, String).
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class IntStringTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(190);
    }

    public final int n;

    public final String s;

    public IntStringTask(int n, String s) {
        this.n = n;
        this.s = s;
    }

    @Override
    public native void run();
}
