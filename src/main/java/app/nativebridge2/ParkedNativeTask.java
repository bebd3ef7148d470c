/*
 * Runnable whose run is native; QyLhVLhmO.classes3Init0(407) runs at class initialization.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class ParkedNativeTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(407);
    }

    @Override
    public native void run();
}
