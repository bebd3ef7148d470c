/*
 * Runnable with a native run, preceded at class initialization by QyLhVLhmO.classes3Init0(339).
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class QuietNativeTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(339);
    }

    @Override
    public native void run();
}
