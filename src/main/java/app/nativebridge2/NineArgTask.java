/*
 * Nine final values, fixed at construction, back a native run: a String, an int, two Strings, an
 * int, then four Strings. The order is that of NativeSdkBridge.orderPay's nine-argument
 * String-first form; MixedEightRequestTask holds the first eight.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class NineArgTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(7);
    }

    public final String s1;

    public final int i1;

    public final String s2;

    public final String s3;

    public final int i2;

    public final String s4;

    public final String s5;

    public final String s6;

    public final String s7;

    public NineArgTask(String s1, int i1, String s2, String s3, int i2, String s4, String s5, String s6, String s7) {
        this.s1 = s1;
        this.i1 = i1;
        this.s2 = s2;
        this.s3 = s3;
        this.i2 = i2;
        this.s4 = s4;
        this.s5 = s5;
        this.s6 = s6;
        this.s7 = s7;
    }

    @Override
    public native void run();
}
