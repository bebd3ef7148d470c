/*
 * Stand-in for the GDT ad network's native dispatcher (outside code, not in the first commit).
 * The real methods are native routines selected by their first argument; here they stay
 * native with no library behind them, so a call throws UnsatisfiedLinkError.
 */
package yaq;

public final class gdtadv {
    private gdtadv() {
    }

    public static native Object getobjresult(int routine, int flags, Object... args);

    public static native int getIresult(int routine, int flags, Object... args);

    public static native boolean getZresult(int routine, int flags, Object... args);

    public static native float getFresult(int routine, int flags, Object... args);

    public static native void getVresult(int routine, int flags, Object... args);
}
