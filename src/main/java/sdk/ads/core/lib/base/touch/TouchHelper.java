package sdk.ads.core.lib.base.touch;

import android.view.View;

public class TouchHelper {
    /** The key that a view's touch state is kept under: the view's identity. */
    public static int getViewKey(View view) {
        // Identity hashes are not unique, so two views can share a key.
        return System.identityHashCode(view);
    }
}
