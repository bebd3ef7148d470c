/*
 * Holds two final Strings, set once by the constructor, for a native run; its class initialization
 * passes 548 to classes3Init0.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class StringPairLogTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(548);
    }

    public final String s1;

    public final String s2;

    public StringPairLogTask(String s1, String s2) {
        this.s1 = s1;
        this.s2 = s2;
    }

    @Override
    public native void run();
}
