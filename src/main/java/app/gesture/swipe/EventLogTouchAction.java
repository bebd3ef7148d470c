/*
 * Records the view and MotionEvent of each down, move and up into the context's params under the
 * keys motionEvent and view. Up returns true, down and move return false, and drag returns null.
 */
package app.gesture.swipe;

import app.gesture.touch.TouchClipper;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONException;

/**
 * 把按下、移动、抬起时的 MotionEvent 和 View 记录到参数中
 */
public class EventLogTouchAction implements TouchHandler {
	public final ActionContext context;

	public EventLogTouchAction(ActionContext context) {
		this.context = context;
	}

	@Override
	public Boolean onDown(View targetView, MotionEvent event, PointF point) {
		recordEvent(targetView, event);
		return false;
	}

	@Override
	public Boolean onDrag(View targetView, MotionEvent event, PointF point, PointF pointF) {
		return null;
	}

	@Override
	public Boolean onMove(View targetView, MotionEvent event, PointF point, PointF pointF) {
		recordEvent(targetView, event);
		return false;
	}

	@Override
	public Boolean onUp(View targetView, MotionEvent event, PointF point, PointF pointF) {
		recordEvent(targetView, event);
		return true;
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public void reset() {

	}

	@Override
	public TouchClipper getState() {
		return null;
	}

	@Override
	public boolean isDragging() {
		return false;
	}

	@Override
	public ActionContext getConfig() {
		return context;
	}

	@Override
	public int getMinDuration() {
		return 0;
	}

	public final void recordEvent(View view, MotionEvent event) {
		try {
			// Each call overwrites the previous entries, so only the latest event is kept. Any
			// JSONException is dropped and the earlier values stay.
			context.params.put("motionEvent", event);
			context.params.put("view", view);
		} catch (JSONException e) {
		}
	}
}
