/*
 * Keeps a raw HashMap request by reference for a native run; the constructor neither copies nor
 * checks it, so null is stored as given.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

import java.util.HashMap;

public class MapRequestTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(554);
    }

    public final HashMap request;

    public MapRequestTask(HashMap request) {
        this.request = request;
    }

    @Override
    public native void run();
}
