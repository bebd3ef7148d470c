/*
 * Holds one raw HashMap by reference for a native run; changes made to that map after construction
 * remain visible here.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

import java.util.HashMap;

public class MapPayloadTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(374);
    }

    public final HashMap map;

    public MapPayloadTask(HashMap map) {
        this.map = map;
    }

    @Override
    public native void run();
}
