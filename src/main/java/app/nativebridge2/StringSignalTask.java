/*
 * Keeps one final String, set once by the constructor, for a Runnable with a native run.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class StringSignalTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(105);
    }

    public final String s;

    public StringSignalTask(String s) {
        this.s = s;
    }

    @Override
    public native void run();
}
