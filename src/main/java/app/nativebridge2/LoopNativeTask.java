/*
 * Runnable whose run is native; QyLhVLhmO.classes3Init0(93) runs first at class initialization.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class LoopNativeTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(93);
    }

    @Override
    public native void run();
}
