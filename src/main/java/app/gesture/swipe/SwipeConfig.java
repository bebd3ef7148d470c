/*
 * Moves a view by its translation while the finger drags, and animates it to an edge when the
 * gesture ends. onDragStart must run first: it records the start point and, on its first call
 * only, clamps both EdgeBounds to the parent and caches the parent size. onDrag then jumps the
 * view, with no animation, to start-relative positions limited by horizontalBounds. animateToEdge
 * slides the view to a target chosen by the match or miss mode, kept inside verticalBounds, over
 * animationDuration milliseconds.
 */
package app.gesture.swipe;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewPropertyAnimator;

import org.json.JSONObject;

public class SwipeConfig {
	// 拖动方向
	public final int dragDirection;
	// 拖动时允许的位移范围
	public final EdgeBounds horizontalBounds;
	// 手势成立时的复位方式
	public final int horizontalAction;// 0-无操作，1.按中心靠左或右，2.按中心靠上或下，3.顶部，4.底部，5.左边，6.右边，7.回到原点
	// 手势不成立时的复位方式
	public final int verticalAction;// 取值同上
	// 复位动画的位移范围
	public final EdgeBounds verticalBounds;
	public final int animationDuration;

	// 拖动起点和父视图尺寸
	public PointF startPoint;
	public boolean started;
	public int parentWidth = 0, parentHeight = 0;

	public SwipeConfig(JSONObject paramsJson) {
		dragDirection = paramsJson.optInt("dd", 0);
		horizontalBounds = new EdgeBounds(paramsJson.optJSONArray("da"), true);
		horizontalAction = paramsJson.optInt("ads", 0);
		verticalAction = paramsJson.optInt("adf", 0);
		verticalBounds = new EdgeBounds(paramsJson.optJSONArray("aa"), false);
		int duration = paramsJson.optInt("at");
		// A missing or negative at value becomes 0, so the reset jumps without animating.
		animationDuration = duration > 0 ? duration : 0;
	}

	public static SwipeConfig createIfEnabled(JSONObject paramsJson) {
		// Returns null unless dg is exactly 1.
		if (paramsJson.optInt("dg") != 1) {
			return null;
		}
		return new SwipeConfig(paramsJson);
	}

	public void onDrag(View view, PointF movePoint) {
		Float deltaX;
		Float deltaY;
		switch (dragDirection) {
			case 0:
				// startPoint already has the old translation subtracted, so the delta is the
				// absolute target. With translationX 40 and a down at 100, start is 60, and a move
				// to 130 gives 70.
				deltaX = movePoint.x - startPoint.x;
				deltaY = movePoint.y - startPoint.y;
				break;
			case 1:
				deltaX = movePoint.x - startPoint.x;
				deltaY = null;
				break;
			case 2:
				deltaX = null;
				deltaY = movePoint.y - startPoint.y;
				break;
			case 3:
				deltaX = null;
				// Directions 3 to 6 cap the target by the negated current translation. With
				// translationY 20, a finger target of 50 becomes min(50, -20) = -20.
				deltaY = Math.min(movePoint.y - startPoint.y, -view.getTranslationY());
				break;
			case 4:
				deltaX = null;
				deltaY = Math.max(movePoint.y - startPoint.y, -view.getTranslationY());
				break;
			case 5:
				deltaX = Math.min(movePoint.x - startPoint.x, -view.getTranslationX());
				deltaY = null;
				break;
			case 6:
				deltaX = Math.max(movePoint.x - startPoint.x, -view.getTranslationX());
				deltaY = null;
				break;
			// Any other direction leaves the view where it is.
			default:
				return;
		}
		Float resolvedX = resolveTarget(view, deltaX, true);
		Float resolvedY = resolveTarget(view, deltaY, false);
		if (resolvedX == null && resolvedY == null) {
			return;
		}
		ViewPropertyAnimator animator = view.animate();
		if (resolvedX != null) {
			animator.translationX(resolvedX);
		}
		if (resolvedY != null) {
			animator.translationY(resolvedY);
		}
		// A zero duration makes the move an immediate jump that tracks the finger.
		animator.setDuration(0).start();
	}


	public final Float clampToRange(View view, Float computed, boolean horizontal) {
		if (computed != null) {
			return computed;
		}
		// An axis with no target is corrected only when its current translation lies outside
		// verticalBounds. Inside them, null is returned and that axis is left alone.
		float current = horizontal ? view.getTranslationX() : view.getTranslationY();
		float min = horizontal ? verticalBounds.getLeft() : verticalBounds.getTop();
		float max = horizontal ? verticalBounds.getRight() : verticalBounds.getBottom();
		if (current < min) {
			return min;
		}
		if (current > max) {
			return max;
		}
		return computed;
	}

	public void animateToEdge(boolean horizontal, View view) {
		int mode = horizontal ? horizontalAction : verticalAction;
		if (mode == 0) {
			return;
		}
		Float edgeX = null;
		Float edgeY = null;
		switch (mode) {
			case 1: {
				float tx = view.getTranslationX();
				// Compares the view's center in parent coordinates with the parent's middle. For
				// parentWidth 1000, left 100, width 200 and translationX 300, the center is 500,
				// which is not past 500, so the left edge is chosen.
				if (view.getLeft() + tx + view.getWidth() / 2f > parentWidth / 2f) {
					edgeX = verticalBounds.getRight();
				} else {
					edgeX = verticalBounds.getLeft();
				}
				break;
			}
			case 2: {
				float ty = view.getTranslationY();
				if (view.getTop() + ty + view.getHeight() / 2f > parentHeight / 2f) {
					edgeY = verticalBounds.getBottom();
				} else {
					edgeY = verticalBounds.getTop();
				}
				break;
			}
			case 3:
				edgeY = verticalBounds.getTop();
				break;
			case 4:
				edgeY = verticalBounds.getBottom();
				break;
			case 5:
				edgeX = verticalBounds.getLeft();
				break;
			case 6:
				edgeX = verticalBounds.getRight();
				break;
			case 7:
				// Mode 7 returns both translations to zero, the view's laid-out position.
				edgeX = 0f;
				edgeY = 0f;
				break;
			default:
				return;
		}
		edgeX = clampToRange(view, edgeX, true);
		edgeY = clampToRange(view, edgeY, false);
		ViewPropertyAnimator animator = view.animate();
		if (edgeX != null) {
			animator.translationX(edgeX);
		}
		if (edgeY != null) {
			animator.translationY(edgeY);
		}
		animator.setDuration(animationDuration).start();
	}

	public final Float resolveTarget(View view, Float target, boolean isX) {
		if (target == null) {
			return null;
		}
		float minTarget = isX ? horizontalBounds.getLeft() : horizontalBounds.getTop();
		float maxTarget = isX ? horizontalBounds.getRight() : horizontalBounds.getBottom();
		float current = isX ? view.getTranslationX() : view.getTranslationY();
		if (target < minTarget) {
			// Outside the bounds, the view snaps to the nearest bound. Once it already sits there,
			// null is returned so onDrag starts no redundant animation.
			if (current != minTarget) return minTarget;
		} else if (target > maxTarget) {
			if (current != maxTarget) return maxTarget;
		} else {
			return target;
		}
		return null;
	}

	public void onDragStart(View view, PointF downPoint) {
		// Subtracting the translation lets a later drag continue from where the view was left.
		startPoint = new PointF(downPoint.x - view.getTranslationX(), downPoint.y - view.getTranslationY());
		if (started) {
			return;
		}
		started = true;
		horizontalBounds.clampToParent(view);
		verticalBounds.clampToParent(view);
		// The parent size is cached only on the first drag start; modes 1 and 2 of animateToEdge
		// compare against it.
		View parentView = (View) view.getParent();
		parentWidth = parentView.getWidth();
		parentHeight = parentView.getHeight();
	}
}
