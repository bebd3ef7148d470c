/*
 * Runnable with only a native run; QyLhVLhmO.classes3Init0(466) runs at class initialization.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class FreeNativeTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(466);
    }

    @Override
    public native void run();
}
