/*
 * Holds a single final String for a native run; class initialization passes 136 to classes3Init0.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class StringSyncTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(136);
    }

    public final String s;

    public StringSyncTask(String s) {
        this.s = s;
    }

    @Override
    public native void run();
}
