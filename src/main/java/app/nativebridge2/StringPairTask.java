/*
 * Keeps two Strings for a native run; the NativeSdkBridge argument is dropped, and the shape
 * matches that class's showTipDialog(String, String).
 */
package app.nativebridge2;

import android.support.util.QyLhVLhmO;

public class StringPairTask implements Runnable {

    static {
        QyLhVLhmO.classes3Init0(567);
    }

    public final String s1;

    public final String s2;

    public StringPairTask(NativeSdkBridge nativeSdkBridge, String s1, String s2) {
        this.s1 = s1;
        this.s2 = s2;
    }

    @Override
    public native void run();
}
