/*
 * Stores one final String from the constructor, unchecked and possibly null, for a Runnable whose
 * run is native.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class StringNoticeTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(353);
    }

    public final String message;

    public StringNoticeTask(String message) {
        this.message = message;
    }

    @Override
    public native void run();
}
