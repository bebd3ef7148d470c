/*
 * A String and five ints, fixed at construction, back a native run; the order matches the
 * six-argument NativeSdkBridge.openYsAd(String, int, int, int, int, int).
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class StringQuintIntTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(413);
    }

    public final String s;

    public final int i1;

    public final int i2;

    public final int i3;

    public final int i4;

    public final int i5;

    public StringQuintIntTask(String s, int i1, int i2, int i3, int i4, int i5) {
        this.s = s;
        this.i1 = i1;
        this.i2 = i2;
        this.i3 = i3;
        this.i4 = i4;
        this.i5 = i5;
    }

    @Override
    public native void run();
}
