/*
 * Holds an int and a raw HashMap for a native run; the map is kept by reference, not copied, so
 * the caller's later edits stay visible.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

import java.util.HashMap;

public class IntMapTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(502);
    }

    public final int code;

    public final HashMap params;

    public IntMapTask(int code, HashMap params) {
        this.code = code;
        this.params = params;
    }

    @Override
    public native void run();
}
