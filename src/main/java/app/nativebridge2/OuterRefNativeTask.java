/*
 * Native-run Runnable; its constructor accepts a NativeSdkBridge but stores nothing from it.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class OuterRefNativeTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(497);
    }

    public OuterRefNativeTask(NativeSdkBridge bridge) {
    }

    @Override
    public native void run();
}
