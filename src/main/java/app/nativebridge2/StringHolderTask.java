/*
 * Wraps a single final String, stored as given, including null, for a Runnable whose run is
 * native.
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class StringHolderTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(185);
    }

    public final String value;

    public StringHolderTask(String value) {
        this.value = value;
    }

    @Override
    public native void run();
}
