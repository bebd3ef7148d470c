/*
 * Keeps only the String argument for a native run; the NativeSdkBridge constructor argument is not
 * retained.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class OuterStringTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(606);
    }

    public final String value;

    public OuterStringTask(NativeSdkBridge bridge, String value) {
        this.value = value;
    }

    @Override
    public native void run();
}
