package com.vivo.mobilead.nnative.viewcallback;

/**
 * Marks an ad view as click area 1; {@link com.vivo.mobilead.nnative.NativeManager} reads it.
 */
public interface S1View {
    /** What the view's action button shows, for click reports; none by default. */
    default org.json.JSONObject getBtnCompntInfo() {
        // Null means the view gives no button info. Implementers override this to supply it.
        return null;
    }
}
