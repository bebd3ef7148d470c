/*
 * Runnable with a native run, preceded at class initialization by QyLhVLhmO.classes3Init0(428).
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class IdleNativeTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(428);
    }

    @Override
    public native void run();
}
