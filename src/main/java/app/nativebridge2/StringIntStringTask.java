/*
 * A String, an int and another String, all set once, back a native run; the order matches
 * NativeSdkBridge.orderPay(String, int, String).
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class StringIntStringTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(342);
    }

    public final String s1;

    public final int i1;

    public final String s2;

    public StringIntStringTask(String s1, int i1, String s2) {
        this.s1 = s1;
        this.i1 = i1;
        this.s2 = s2;
    }

    @Override
    public native void run();
}
