/*
 * Wraps one final int for a native run; the shape matches single-int calls such as
 * NativeSdkBridge.orderPay(int).
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class IntValueTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(157);
    }

    public final int value;

    public IntValueTask(int value) {
        this.value = value;
    }

    @Override
    public native void run();
}
