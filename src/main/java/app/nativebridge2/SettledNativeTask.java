/*
 * Runnable with only a native run; QyLhVLhmO.classes3Init0(617) runs at class initialization.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class SettledNativeTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(617);
    }

    @Override
    public native void run();
}
