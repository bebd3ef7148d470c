/*
 * A final String and int back a native run; the order matches NativeSdkBridge.orderPay(String,
 * int).
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class StringIntTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(12);
    }

    public final String s;

    public final int i;

    public StringIntTask(String s, int i) {
        this.s = s;
        this.i = i;
    }

    @Override
    public native void run();
}
