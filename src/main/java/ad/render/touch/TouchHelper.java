package ad.render.touch;

import android.view.View;

import app.sdk.touch.AdRenderer;

/** Finds the renderer of an ad view: the one that its renderer set as the view's tag. */
public class TouchHelper {
    private static final TouchHelper INSTANCE = new TouchHelper();

    public static TouchHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Null when the view is null, has no tag, or its tag is not an AdRenderer.
     */
    public AdRenderer getRenderer(View adView) {
        Object tag = adView != null ? adView.getTag() : null;
        return tag instanceof AdRenderer ? (AdRenderer) tag : null;
    }
}
