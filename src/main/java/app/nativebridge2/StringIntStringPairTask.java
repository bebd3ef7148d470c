/*
 * Holds a String, two ints and a String, fixed at construction, for a native run; the order
 * matches NativeSdkBridge.orderPay(String, int, int, String) and orderPayWithType.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class StringIntStringPairTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(230);
    }

    public final String s;

    public final int n1;

    public final int n2;

    public final String desc;

    public StringIntStringPairTask(String s, int n1, int n2, String desc) {
        this.s = s;
        this.n1 = n1;
        this.n2 = n2;
        this.desc = desc;
    }

    @Override
    public native void run();
}
