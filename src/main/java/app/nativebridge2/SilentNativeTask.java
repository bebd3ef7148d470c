/*
 * Native-run Runnable; class initialization first calls QyLhVLhmO.classes3Init0(204).
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class SilentNativeTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(204);
    }

    @Override
    public native void run();
}
