/*
 * Lets a view be dragged with the finger and snapped to a configured edge, while a subclass's
 * matchesGesture decides whether the gesture counts. With no params every feature stays off.
 * Otherwise either a SwipeConfig moves the view or, when swiping is not enabled, an ActionListener
 * receives the touch callbacks, never both. onDown records the start, and onMove follows the
 * finger until a match. onUp snaps the view using the match or miss mode, and reset restores the
 * pending flag that gates matching for the next gesture. Each callback returns true only on a
 * match and null otherwise, never false.
 */
package app.gesture.swipe;

import app.gesture.touch.ActionListener;
import app.gesture.touch.TouchClipper;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONObject;

/**
 * 手势基类：拖动时跟随并在结束后复位，由子类判断手势是否成立
 */
public abstract class AbstractSwipeTouchAction implements TouchHandler {
	public final ActionListener listener;
	public final boolean dragEnabled;
	public final SwipeConfig swipeConfig;
	public boolean pending;
	public final int minDuration;
	public final ActionContext context;

	public AbstractSwipeTouchAction(ActionContext context) {
		this.context = context;
		final JSONObject actParams = context.params;
		if (actParams == null || actParams.length() <= 0) {
			dragEnabled = false;
			minDuration = 0;
			swipeConfig = null;
			listener = null;
			pending = !isDragging();
			return;
		}
		dragEnabled = actParams.optInt("dm") == 1;
		minDuration = actParams.optInt("imnd", 0);
		// With minDuration > 0, pending starts false, so onMove and onUp match nothing until
		// the first onDrag.
		pending = !isDragging();

		swipeConfig = SwipeConfig.createIfEnabled(actParams);
		// The listener is created only when swipeConfig is null, so the two never act on the same
		// gesture.
		listener = swipeConfig == null ? ActionListener.fromJson(actParams) : null;
	}

	@Override
	public Boolean onDown(View targetView, MotionEvent event, PointF point) {
		if (swipeConfig != null) {
			swipeConfig.onDragStart(targetView, point);
		}
		if (listener != null) {
			listener.onTouchStart(targetView, event);
		}
		return null;
	}

	@Override
	public Boolean onDrag(View targetView, MotionEvent event, PointF point, PointF pointF) {
		final boolean matched;
		if (!pending) {
			pending = true;

			// The match runs at most once per gesture: pending flips to true here, so any later
			// drag returns null without checking.
			matched = dragEnabled && matchesGesture(targetView, event, point, pointF);
		} else {
			matched = false;
		}
		if (matched && swipeConfig != null) {
			swipeConfig.animateToEdge(true, targetView);
		}
		if (matched && listener != null) {
			listener.onTouchEnd(targetView, event);
		}
		if (matched) return true;
		return null;
	}

	@Override
	public Boolean onMove(View targetView, MotionEvent event, PointF down, PointF movePoint) {
		// Unlike onUp, a match here also needs dragEnabled. Without a match, the view keeps
		// following the finger through swipeConfig.onDrag.
		final boolean matched = dragEnabled && pending && matchesGesture(targetView, event, down, movePoint);
		if (swipeConfig != null) {
			if (matched) {
				swipeConfig.animateToEdge(true, targetView);
			} else {
				swipeConfig.onDrag(targetView, movePoint);
			}
		}
		if (listener != null) {
			if (matched) {
				listener.onTouchEnd(targetView, event);
			} else {
				listener.onTouchMove(targetView, event);
			}
		}
		if (matched) return true;
		return null;
	}

	@Override
	public Boolean onUp(View targetView, MotionEvent event, PointF down, PointF movePoint) {
		final boolean matched = pending && matchesGesture(targetView, event, down, movePoint);
		if (swipeConfig != null) {
			// Passing matched selects the success reset mode when true and the failure mode when
			// false.
			swipeConfig.animateToEdge(matched, targetView);
		}
		if (listener != null) {
			listener.onTouchEnd(targetView, event);
		}
		if (matched) return true;
		return null;
	}

	public abstract boolean matchesGesture(View view, MotionEvent motionEvent, PointF pointF, PointF moveEvent);

	@Override
	public boolean isActive() {
		return dragEnabled || swipeConfig != null || listener != null;
	}

	@Override
	public void reset() {
		pending = !isDragging();
	}

	@Override
	public TouchClipper getState() {
		return listener;
	}

	@Override
	public boolean isDragging() {
		return minDuration > 0;
	}

	@Override
	public ActionContext getConfig() {
		return context;
	}

	@Override
	public int getMinDuration() {
		// A negative configured duration is reported as 0.
		return minDuration <= 0 ? 0 : minDuration;
	}


}
