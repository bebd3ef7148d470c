/*
 * Runnable whose run is native; class initialization first calls QyLhVLhmO.classes3Init0(442).
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class DormantNativeTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(442);
    }

    @Override
    public native void run();
}
