/*
 * Result of one HTTP call: status code, message, URL, raw body bytes and elapsed time. It has
 * native getters, setters and toString.
 */
package app.net.client;

import android.support.util.QyLhVLhmO;

public class HttpResponse {

    /**
     * Starts at 500, so a response that is never filled in reads as a server error.
     */
    public int code = 500;

    public String message = "";

    public String url = "";

    /**
     * Null until set, unlike message and url, which start as empty strings.
     */
    public byte[] body;
    public long elapsedMillis = 0L;

    static {
        QyLhVLhmO.classes2Init0(224);
    }

    public native String O0oOOO();

    public native void O0ooO0oo(String value);

    public native int OO0O0();

    public native byte[] OO0O0oo();

    public native void OOOOO0O(int value);

    public native String OOooO0();

    public native void Oo0o0o(String value);

    public native void oO0ooOO(byte[] value);

    @Override
    public native String toString();
}
