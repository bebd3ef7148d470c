/*
 * Declares the callbacks a swipe touch rule receives for press, move, drag and release, each given
 * the view, event, start point and, after press, current point, plus queries for state, config and
 * minimum duration.
 */
package app.gesture.swipe;

import app.gesture.touch.TouchClipper;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

public interface TouchHandler {

    Boolean onMove(final View v, final MotionEvent evt, final PointF início, final PointF atual);

    Boolean onDrag(final View v, final MotionEvent evt, final PointF início, final PointF atual);

    boolean isActive();

    void reset();

    Boolean onDown(final View v, final MotionEvent evt, final PointF início);

    TouchClipper getState();

    Boolean onUp(final View v, final MotionEvent evt, final PointF início, final PointF atual);

    boolean isDragging();

    ActionContext getConfig();

    int getMinDuration();
}
