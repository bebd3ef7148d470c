/*
 * Runnable with a native run; class initialization first calls QyLhVLhmO.classes3Init0(217).
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class BareNativeTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(217);
    }

    @Override
    public native void run();
}
