/*
 * Thin static wrappers around gdtadv's typed entry points: getFresult for floats, getobjresult for
 * objects cast to Pair<Boolean, Integer>, and getZresult for booleans. Each passes a fixed routine
 * selector, the constant 1 and the caller's arguments unchanged.
 */
package ads.bidding.helper;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import yaq.gdtadv;

// Forwards to the native gdtadv bridge; the first argument selects the routine
public class GdtAdvBridge {
    public static float queryFloat(View view) {
        return gdtadv.getFresult(0x19c, 1, view);
    }

    /**
     * The cast is unchecked, so a result of another type fails with ClassCastException here, while
     * a Pair with other element types fails only when its elements are read.
     */
    @SuppressWarnings("unchecked")
    public static Pair<Boolean, Integer> queryPairWithIndex(View view, int index, int value) {
        return (Pair<Boolean, Integer>) gdtadv.getobjresult(0x1a0, 1, view, index, value);
    }

    @SuppressWarnings("unchecked")
    public static Pair<Boolean, Integer> queryPair(View view, int index) {
        return (Pair<Boolean, Integer>) gdtadv.getobjresult(0x19f, 1, view, index);
    }

    public static boolean hasFlag(Context ctx, View view, int flags) {
        return gdtadv.getZresult(0x1a2, 1, ctx, view, flags);
    }

    /**
     * hasFlagWith and hasFlagStrict take identical arguments and differ only in the selector, so
     * their difference lies wholly inside gdtadv.
     */
    public static boolean hasFlagWith(Context ctx, View view, int flags, boolean clear) {
        return gdtadv.getZresult(0x1a3, 1, ctx, view, flags, clear);
    }

    public static boolean hasFlagStrict(Context ctx, View view, int flags, boolean clear) {
        return gdtadv.getZresult(0x1a4, 1, ctx, view, flags, clear);
    }
}
