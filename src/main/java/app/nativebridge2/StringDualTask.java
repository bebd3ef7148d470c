/*
 * Two final Strings, set once by the constructor, back a native run; the shape matches
 * NativeSdkBridge.orderPay(String, String).
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class StringDualTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(451);
    }

    public final String s1;

    public final String s2;

    public StringDualTask(String s1, String s2) {
        this.s1 = s1;
        this.s2 = s2;
    }

    @Override
    public native void run();
}
