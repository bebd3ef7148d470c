/*
 * Pairs a final boolean and String, fixed at construction, with a native run; the order matches
 * NativeSdkBridge.orderPay(boolean, String).
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class BoolStringTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(301);
    }

    public final boolean b1;

    public final String s2;

    public BoolStringTask(boolean b1, String s2) {
        this.b1 = b1;
        this.s2 = s2;
    }

    @Override
    public native void run();
}
