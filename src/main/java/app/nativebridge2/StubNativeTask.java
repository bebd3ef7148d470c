package app.nativebridge2;

import android.support.util.QyLhVLhmO;

/**
 * Runnable whose run is native; class initialization first calls QyLhVLhmO.classes3Init0(171).
 */
public class StubNativeTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(171);
    }

    @Override
    public native void run();
}
