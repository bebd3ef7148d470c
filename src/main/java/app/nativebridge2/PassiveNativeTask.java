/*
 * Native-run Runnable; its static block calls QyLhVLhmO.classes3Init0(124) once.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class PassiveNativeTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(124);
    }

    @Override
    public native void run();
}
