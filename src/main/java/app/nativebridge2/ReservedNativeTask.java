/*
 * Runnable whose run is native; class initialization first calls QyLhVLhmO.classes3Init0(529).
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class ReservedNativeTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(529);
    }

    @Override
    public native void run();
}
