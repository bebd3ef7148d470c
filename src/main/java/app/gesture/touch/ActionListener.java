package app.gesture.touch;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONObject;

/** Follows a gesture and draws its trail over the view until the gesture ends. */
public class ActionListener implements TouchClipper {
    public final Path trail = new Path();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ActionListener() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(8);
        paint.setColor(Color.WHITE);
    }

    /**
     * Any non-null params give a listener, and no key of params is read; null params give null.
     */
    public static ActionListener fromJson(JSONObject params) {
        return params == null ? null : new ActionListener();
    }

    /**
     * Each gesture starts a fresh trail, so earlier strokes are not redrawn.
     */
    public void onTouchStart(View view, MotionEvent event) {
        trail.reset();
        trail.moveTo(event.getX(), event.getY());
        view.invalidate();
    }

    public void onTouchMove(View view, MotionEvent event) {
        trail.lineTo(event.getX(), event.getY());
        view.invalidate();
    }

    /**
     * Clearing the trail leaves nothing drawn once the gesture ends.
     */
    public void onTouchEnd(View view, MotionEvent event) {
        trail.reset();
        view.invalidate();
    }

    @Override
    public void clipAfter(Canvas canvas, int width, int height) {
        // Between gestures the trail is empty, so nothing is drawn.
        if (!trail.isEmpty()) {
            canvas.drawPath(trail, paint);
        }
    }

    @Override
    public void clipBefore(Canvas canvas, int width, int height) {
    }
}
