package app.sdk.touch;

import android.view.MotionEvent;

/** Renders an ad into a view and sees each touch on it before the view's children do. */
public interface AdRenderer {
    /**
     * Called before the view's children see the touch; isClick tells whether this touch counts as
     * a click.
     */
    void handleTouch(MotionEvent event, boolean isClick);
}
