/*
 * Draws a progress arc across the top of a circle that fills from its left end to its right end in
 * two halves. setProgress splits a 0–1 value at 0.5 and records which half applies, and onDraw
 * picks the start and sweep of the arc from that flag. start fixes progress at 60 and stops
 * updates until reset.
 */
package app.ui.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class RingProgressView extends View implements ProgressIndicator {
    private final float radius;

    private final RectF arcBounds;

    private final float arcRadius;
    private final float strokeWidth;
    private final Paint paint;
    private long lastUpdateTime;
    private float progress;
    private boolean started;
    private boolean secondHalf = false;

    public RingProgressView(Context context, int buttonSize) {
        super(context);
        radius = buttonSize / 2.0f;

        arcRadius = radius * 3.0f / 4.0f;
        strokeWidth = 2.0f / 30.0f * radius;

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        arcBounds = new RectF(radius - arcRadius, radius - arcRadius, radius + arcRadius, radius + arcRadius);
    }

    public void stop() {
    }

    public void start(int progressWidth, int progressHeight, int centerWidth, int centerHeight, long duration) {
        started = true;
        // If secondHalf is not set this draws the left 60°, and if it is set it draws the full
        // 120° arc.
        progress = 180 / 3;
        invalidate();
    }

    public void setProgress(int progressWidth, int progressHeight, int centerWidth, int centerHeight, float value) {
        if (started) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastUpdateTime < 1000 / 25) {
            return;
        }
        secondHalf = value >= 0.5f;
        lastUpdateTime = currentTime;
        // Each half of value spans 0–60°, so 0.25 gives 30, and 0.75 gives 30 in the second half.
        float newProgress = (secondHalf ? value - 0.5f : value) * (180 / 3) * 2;
        // Second-half values skip the one-degree check and redraw on every call that passes the
        // throttle.
        if (Math.abs(progress - newProgress) < 1.0f && !secondHalf) {
            return;
        }
        progress = newProgress;
        invalidate();
    }

    public void reset() {
        started = false;
        secondHalf = false;
        progress = 0;
        lastUpdateTime = 0;
        invalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = canvas.saveLayer(0, 0, radius * 2, radius * 2, null, Canvas.ALL_SAVE_FLAG);

        paint.setStrokeWidth(strokeWidth);
        paint.setColor(0x3fffffff);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The dim arc runs from −150° and sweeps 120° to −30°.
        canvas.drawArc(arcBounds, -180 + 30, 180 - 60, false, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(strokeWidth);
        if (!secondHalf) {
            // The first half grows from straight up towards the left end, so 30 draws from −120°
            // to −90°.
            canvas.drawArc(arcBounds, -90 - progress, progress, false, paint);
        } else {
            // The left half stays full while the rest grows to the right, so 30 sweeps 90° from
            // −150° to −60°.
            canvas.drawArc(arcBounds, -180 + 30, progress + 60, false, paint);
        }

        canvas.restoreToCount(count);
    }
}
