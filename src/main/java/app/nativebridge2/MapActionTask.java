/*
 * Wraps a raw HashMap, kept by reference rather than copied, for a Runnable whose run is native.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

import java.util.HashMap;

public class MapActionTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(297);
    }

    public final HashMap map;

    public MapActionTask(HashMap map) {
        this.map = map;
    }

    @Override
    public native void run();
}
