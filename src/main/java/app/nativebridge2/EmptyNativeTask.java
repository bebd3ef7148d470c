/*
 * Native-run Runnable; its static block calls QyLhVLhmO.classes3Init0(614) once at class
 * initialization.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class EmptyNativeTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(614);
    }

    @Override
    public native void run();
}
