/*
 * Same shape as StringFetchTask, one final String for a native run, but initialized with
 * classes3Init0(612).
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class StringFetchAltTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(612);
    }

    public final String fetch;

    public StringFetchAltTask(String fetch) {
        this.fetch = fetch;
    }

    @Override
    public native void run();
}
