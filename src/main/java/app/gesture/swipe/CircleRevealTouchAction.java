/*
 * Tracks the circles a finger traces over a view, cuts them out of the view's drawing, and reports
 * a match once enough grid cells are touched. onDown lazily splits the view into square cells
 * twice the radius wide and marks the touched cell. onMove keeps marking cells and adding circles
 * inside the view, and onDrag, onMove and onUp compare the share of marked cells with
 * thresholdPercent. The instance is its own TouchClipper, so clipBefore removes the traced area
 * from what is drawn. A result mode of 1 clears the path and grid so the next touch starts fresh.
 */
package app.gesture.swipe;

import app.gesture.touch.TouchClipper;
import app.animation.json.JsonValueFactory;
import app.decode.bits.GridState;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONObject;

/**
 * 触摸时在视图上挖出圆形区域，覆盖的格子达到比例后触发
 */
public class CircleRevealTouchAction implements TouchHandler, TouchClipper {

	public final ActionContext context;
	public final int thresholdPercent; // 是否触发的百分比
	public final int radius, cellSize;
	public final int onMatchMode;
	public final boolean thresholdEnabled;
	public final int onMissMode;
	public final int minDuration;


	public int viewWidth;
	public int viewHeight;
	public int gridColumns;
	public int gridRows;

	public final Path revealPath = new Path();
	public boolean pending;
	public GridState cellGrid;

	public CircleRevealTouchAction(ActionContext context) {
		this.context = context;
		final JSONObject actParams = context.params;
		if (actParams == null || actParams.length() <= 0) {
			thresholdEnabled = false;
			thresholdPercent = 0;
			radius = 0;
			cellSize = 0;
			onMatchMode = 0;
			onMissMode = 0;
			minDuration = 0;
			pending = !isDragging();
			return;
		}
		thresholdEnabled = actParams.optInt("dm") == 1;
		minDuration = actParams.optInt("imnd", 0);
		pending = !isDragging();
		thresholdPercent = actParams.optInt("et");
		radius = JsonValueFactory.wrap(actParams.opt("er")).asIntValue();
		cellSize = radius * 2;
		onMatchMode = actParams.optInt("ers", 0);
		onMissMode = actParams.optInt("erf", 0);
	}

	/**
	 * Picks the match or miss mode. Only mode 1 acts: it clears the path and zeroes gridColumns so
	 * the next onDown rebuilds the grid, then returns true.
	 */
	public final boolean applyResult(boolean matched, View targetView) {
		int mode = matched ? onMatchMode : onMissMode;
		if (mode == 1) {
			revealPath.reset();
			targetView.invalidate();
			gridColumns = 0;
			return true;
		}
		return false;
	}

	@Override
	public void clipAfter(Canvas canvas, int width, int height) {
	}

	@Override
	public Boolean onDown(View targetView, MotionEvent event, PointF point) {
		final float x = event.getX();
		final float y = event.getY();
		// The grid is built only while gridColumns is 0, which holds at first and after
		// applyResult clears it. For example, a 300x200 view with radius 25 gives cellSize 50, 6
		// columns, 4 rows and 24 cells.
		if (gridColumns <= 0) {
			viewWidth = targetView.getWidth();
			viewHeight = targetView.getHeight();

			int cellWidth = cellSize;
			gridColumns = (int) Math.ceil(viewWidth * 1d / cellWidth);
			int cellHeight = cellSize;
			gridRows = (int) Math.ceil(viewHeight * 1d / cellHeight);
			cellGrid = new GridState(gridColumns * gridRows);
		}
		// Only the cell holding the touch point is marked, not every cell the circle covers.
		selectCell(x, y);
		revealPath.addCircle(x, y, radius, Path.Direction.CW);
		targetView.invalidate();
		return null;
	}

	@Override
	public Boolean onDrag(View targetView, MotionEvent event, PointF point, PointF pointF) {
		boolean matched = false;
		// pending starts false only when minDuration > 0. The first drag then checks the
		// threshold once and enables the checks in onMove and onUp.
		if (!pending) {
			pending = true;
			matched = thresholdEnabled && isThresholdReached();
			// A miss here still applies the miss mode, which can clear the reveal.
			applyResult(matched, targetView);
		}
		return matched ? true : null;
	}

	@Override
	public Boolean onMove(View targetView, MotionEvent event, PointF downPoint, PointF movePoint) {
		final float x = event.getX();
		final float y = event.getY();
		// Points outside the view are ignored entirely, so they mark no cell and draw nothing.
		if (x < 0 || x > viewWidth || y < 0 || y > viewHeight) {
			return null;
		}
		selectCell(x, y);
		final boolean matched = thresholdEnabled && pending && isThresholdReached();
		// When the match mode clears the path, the new circle is not drawn; otherwise the circle
		// is added even on a match.
		if (!matched || !applyResult(true, targetView)) {
			revealPath.addCircle(x, y, radius, Path.Direction.CW);
			targetView.invalidate();
		}
		if (matched) return true;
		return null;
	}


	public final boolean isThresholdReached() {
		final int totalCells = cellGrid.getLength();
		final int filled = cellGrid.cardinality();
		// Integer division rounds down: 7 of 24 cells gives 700 / 24 = 29, which misses a
		// threshold of 30.
		final int percent = (filled * 100) / totalCells;
		return percent >= thresholdPercent;
	}

	public final void selectCell(float x, float y) {
		if (cellSize <= 0) {
			return;
		}
		// 计算 x 坐标对应的列索引
		int column;
		if (x <= 0) {
			column = 0;
		} else if (x >= viewWidth) {
			// A touch on or past the right edge falls in the last column.
			column = gridColumns - 1;
		} else {
			column = (int) x / cellSize;
		}

		// 计算 y 坐标对应的行索引
		int row;
		if (y <= 0) {
			row = 0;
		} else if (y >= viewHeight) {
			row = gridRows - 1;
		} else {
			row = (int) y / cellSize;
		}

		// 根据列和行索引，更新 cellGrid 中对应的单元格状态
		int index = column * gridRows + row;
		cellGrid.set(index, true);
	}

	@Override
	public Boolean onUp(View targetView, MotionEvent event, PointF point, PointF pointF) {
		// Unlike onMove, the check here does not require thresholdEnabled.
		final boolean matched = pending && isThresholdReached();
		applyResult(matched, targetView);
		return matched ? true : null;
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public void reset() {
		pending = !isDragging();
	}

	@Override
	public TouchClipper getState() {
		return this;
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
		return minDuration <= 0 ? 0 : minDuration;
	}

	@Override
	public void clipBefore(Canvas canvas, int width, int height) {
		if (!revealPath.isEmpty()) {
			// DIFFERENCE excludes the traced circles from the drawable area, so they appear as
			// holes in the view.
			canvas.clipPath(revealPath, Region.Op.DIFFERENCE);
		}
	}
}
