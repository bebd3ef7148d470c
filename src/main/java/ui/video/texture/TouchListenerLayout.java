/*
 * Reports touches on this container to one callback, at most once per second of elapsed real time,
 * while still passing every event on to the children.
 */
package ui.video.texture;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchListenerLayout extends FrameLayout {
    public interface OnTouchCallback {
        void onTouch();
    }

    private OnTouchCallback callback;
    /**
     * Starts at 0, so the first touch is reported. For example, touches at 5000, 5600 and 6100 ms
     * report only the first and the third.
     */
    private long lastTouchTime;

    public TouchListenerLayout(Context context) {
        super(context);
    }

    public void setTouchCallback(OnTouchCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs before the children see the event, and the callback never consumes it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (callback != null) {
            long curTime = SystemClock.elapsedRealtime();

            // Notify at most once per second
            if (curTime - lastTouchTime > 1000L) {
                lastTouchTime = curTime;
                callback.onTouch();
            }
        }

        return super.dispatchTouchEvent(ev);
    }
}
