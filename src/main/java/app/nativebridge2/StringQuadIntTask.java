/*
 * Holds a String and four ints, fixed at construction, for a native run; the order matches
 * NativeSdkBridge.openAd(String, int, int, int, int) and the five-argument openYsAd.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class StringQuadIntTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(134);
    }

    public final String s;

    public final int i1;

    public final int i2;

    public final int i3;

    public final int i4;

    public StringQuadIntTask(String s, int i1, int i2, int i3, int i4) {
        this.s = s;
        this.i1 = i1;
        this.i2 = i2;
        this.i3 = i3;
        this.i4 = i4;
    }

    @Override
    public native void run();
}
