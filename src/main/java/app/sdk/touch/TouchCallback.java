package app.sdk.touch;

import android.view.MotionEvent;

import sdk.ads.core.lib.base.touch.TouchInfo;

/** Takes the down and up of a touch on an ad view into the touch info that its click reports. */
public interface TouchCallback {
    /**
     * Called for a touch's down and its up; touchInfo collects them for the click report.
     */
    void recordTouch(MotionEvent event, boolean isClick, TouchInfo touchInfo, int rawX, int rawY);
}
