/*
 * Holds a String and three ints, all final and set once by the constructor, for a Runnable whose
 * run is native and takes no arguments.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class StringTripleIntTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(371);
    }

    public final String s;

    public final int i1;

    public final int i2;

    public final int i3;

    public StringTripleIntTask(String s, int i1, int i2, int i3) {
        this.s = s;
        this.i1 = i1;
        this.i2 = i2;
        this.i3 = i3;
    }

    @Override
    public native void run();
}
