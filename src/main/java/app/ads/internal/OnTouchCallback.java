package app.ads.internal;

import android.view.MotionEvent;

/** Takes each touch on an ad view. */
public interface OnTouchCallback {
    /**
     * Called once per touch event, with the event as received.
     */
    void O0oOOO(MotionEvent motionEvent);
}
