/*
 * Holds one final String, fixed at construction, for a Runnable with a native run.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class StringCallTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(109);
    }

    public final String s;

    public StringCallTask(String s) {
        this.s = s;
    }

    @Override
    public native void run();
}
