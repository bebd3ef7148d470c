package com.vivo.mobilead.nnative;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.nnative.viewcallback.S6View;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.nnative.viewcallback.S9View;

import java.util.HashMap;

/**
 * What a click on an ad view means: the click area that the view (or the nearest view holding
 * it) is marked with, and the request parameters of the SDK's calls.
 */
public class NativeManager {
    private static final NativeManager INSTANCE = new NativeManager();
    /**
     * Index i holds the marker of area i + 1. For example, S14View sits at index 13 and gives area
     * 14. The null slots mean areas 10 to 13 are never returned.
     */
    private static final Class<?>[] AREAS = {S1View.class, S2View.class, S3View.class, S4View.class, S5View.class,
            S6View.class, S7View.class, S8View.class, S9View.class, null, null, null, null, S14View.class, S15View.class};

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    /** The area (1..15) of the marker that the view or one of its parents carries; 0 for none. */
    public int getArea(View view) {
        Object v = view;
        // This climbs from the view through its parents, so the nearest marked view wins. Within
        // one view, the lowest area wins. The climb stops at a null or non-View parent, which
        // gives 0.
        while (v instanceof View) {
            for (int i = 0; i < AREAS.length; i++) {
                if (AREAS[i] != null && AREAS[i].isInstance(v)) {
                    return i + 1;
                }
            }
            ViewParent parent = ((View) v).getParent();
            v = parent;
        }
        return 0;
    }

    /** Whether a click on the view opens the ad: it lies in a marked click area. */
    public boolean handlerJump(View view) {
        return getArea(view) != 0;
    }

    /** The parameters of a request to the address, as the SDK sends them. */
    public HashMap<String, String> getParams(Context context, HashMap<String, String> params, String url) {
        // The result is always a new map, so callers may change it without touching the one passed
        // in. Null params give an empty map.
        return params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);
    }
}
