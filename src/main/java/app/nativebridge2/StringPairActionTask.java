/*
 * Two final Strings, fixed at construction, back a native run; the fields match the other
 * StringPair tasks, which differ only in their classes3Init0 argument.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class StringPairActionTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(436);
    }

    public final String s1;

    public final String s2;

    public StringPairActionTask(String s1, String s2) {
        this.s1 = s1;
        this.s2 = s2;
    }

    @Override
    public native void run();
}
