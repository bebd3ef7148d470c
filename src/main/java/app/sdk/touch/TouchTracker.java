/*
 * Records where and how long a view is touched. recordTouch writes down and up positions,
 * converted to dp, into the supplied TouchInfo. It also keeps press timing, pressure and size in
 * this tracker's TouchState, which it then publishes in a static map keyed by the view. The view
 * is held weakly, so once it is collected every call does nothing.
 */
package app.sdk.touch;

import ads.bidding.model.AdData;
import sdk.ads.core.lib.base.touch.TouchHelper;
import sdk.ads.core.lib.base.touch.TouchInfo;
import ads.bidding.helper.DensityUtil2;

import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

public class TouchTracker implements TouchCallback {
    // Latest touch state per view, keyed by TouchHelper.getViewKey(view)
    public static final SparseArray<TouchState> touchStates = new SparseArray<>();
    public final WeakReference<View> viewRef;
    public final AdData adInfo;
    public final TouchCallback callback;
    public final int position;
    public final TouchState state = new TouchState();

    public TouchTracker(View view, AdData adInfo, TouchCallback callback, int position) {
        this.viewRef = new WeakReference<>(view);
        this.adInfo = adInfo;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void recordTouch(MotionEvent event, boolean isClick, TouchInfo touchInfo, int rawX, int rawY) {
        View view = this.viewRef.get();
        if (event == null || touchInfo == null || view == null) {
            return;
        }
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Any other action records nothing new but
        // still republishes the state.
        int action = event.getAction();
        if (action != 0) {
            if (action == 1) {
                // Without raw coordinates the given offsets are added to the view-relative position
                float x = isClick ? event.getRawX() : ((float) rawX) + event.getX();
                float y = isClick ? event.getRawY() : event.getY() + ((float) rawY);
                touchInfo.upX = String.valueOf(DensityUtil2.toDp(view.getContext(), (int) x));
                touchInfo.upY = String.valueOf(DensityUtil2.toDp(view.getContext(), (int) y));
                this.state.upTime = System.currentTimeMillis();
                // This relies on a preceding down. Because downTime starts at 0, an up with no
                // earlier down gives the current epoch time in milliseconds as its duration.
                touchInfo.duration = String.valueOf(this.state.upTime - this.state.downTime);
                this.state.pressure = event.getPressure();
                this.state.size = event.getSize();
            }
        } else {
            float x2 = isClick ? event.getRawX() : ((float) rawX) + event.getX();
            float y2 = isClick ? event.getRawY() : event.getY() + ((float) rawY);
            touchInfo.downX = String.valueOf(DensityUtil2.toDp(view.getContext(), (int) x2));
            touchInfo.downY = String.valueOf(DensityUtil2.toDp(view.getContext(), (int) y2));
            this.state.downTime = System.currentTimeMillis();
        }
        // The same TouchState object is stored on every call, so later touches update it in place.
        // A tracker for another view with the same key replaces the entry.
        touchStates.put(TouchHelper.getViewKey(view), this.state);
    }

    public static class TouchState {
        public float pressure;
        public long downTime;
        public float size;
        public long upTime;
    }
}
