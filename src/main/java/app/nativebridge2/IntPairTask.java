/*
 * Two final ints set by the constructor back a native run; the order matches
 * NativeSdkBridge.orderPay(int, int).
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class IntPairTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(396);
    }

    public final int n1;

    public final int n2;

    public IntPairTask(int n1, int n2) {
        this.n1 = n1;
        this.n2 = n2;
    }

    @Override
    public native void run();
}
