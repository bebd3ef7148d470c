/*
 * Nine final values are fixed at construction for a native run: ints n1 and n2, Strings s1 and s2,
 * int n3, then Strings s3 to s6. The layout matches the nine-argument
 * NativeSdkBridge.orderPay(int, int, String, String, int, String, String, String, String), one
 * String longer than MixedEightTask.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class MixedNineTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(54);
    }

    public final int n1;

    public final int n2;

    public final String s1;

    public final String s2;

    public final int n3;

    public final String s3;

    public final String s4;

    public final String s5;

    public final String s6;

    public MixedNineTask(int n1, int n2, String s1, String s2, int n3, String s3, String s4, String s5, String s6) {
        this.n1 = n1;
        this.n2 = n2;
        this.s1 = s1;
        this.s2 = s2;
        this.n3 = n3;
        this.s3 = s3;
        this.s4 = s4;
        this.s5 = s5;
        this.s6 = s6;
    }

    @Override
    public native void run();
}
