/*
 * Draws a progress arc across the top of a circle, with a triangle at each end. setProgress turns
 * a 0–1 value into half the sweep of the white arc and requests a redraw. onDraw renders both arcs
 * and the triangles into an offscreen layer. start fills the arc and brightens the triangles, and
 * setProgress is ignored from then until reset.
 */
package app.ui.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

public class ChevronProgressView extends View implements ProgressIndicator {
    /**
     * The dim arc ends 55° either side of straight up, so its left end is at (radius −
     * arcRadius·sin55, radius − arcRadius·cos55) and its right end mirrors it in x.
     */
    private static final float sin55 = (float) Math.sin(Math.toRadians(55));
    private static final float cos55 = (float) Math.cos(Math.toRadians(55));
    private final float radius;
    private final RectF bounds;
    private final float arcRadius;
    private final float strokeWidth;
    private final Paint paint;
    private final Path path;
    private final float triLeftTopX;
    private final float triRightTopX;
    private final float triTopY;
    private final float triLeftMidX;
    private final float triRightMidX;
    private final float triMidY;
    private final float triLeftBottomX;
    private final float triRightBottomX;
    private final float triBottomY;
    private final float cornerRadius;
    private final PorterDuffXfermode xfermode;
    private long lastUpdateTime;
    private float progress;
    private boolean started;

    public ChevronProgressView(Context context, int buttonSize) {
        super(context);
        radius = buttonSize / 2.0f;

        // For buttonSize 60 this gives radius 30, arcRadius 22.5 and strokeWidth 2.
        arcRadius = radius * 3.0f / 4.0f;
        strokeWidth = 2.0f / 30.0f * radius;

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // SRC makes the triangle pixels replace what the arcs left in the layer, alpha included,
        // rather than blend over it.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        bounds = new RectF(radius - arcRadius, radius - arcRadius, radius + arcRadius, radius + arcRadius);

        path = new Path();

        cornerRadius = strokeWidth * (2.0f / 5);
        // corner points of the two triangles at the ends of the arc
        triLeftTopX = radius - arcRadius * sin55 - strokeWidth * 2 * cos55;
        triRightTopX = radius + arcRadius * sin55 + strokeWidth * 2 * cos55;
        triTopY = radius - arcRadius * cos55 + strokeWidth * 2 * sin55;
        // The mid and bottom points sit 1.5 stroke widths outward and inward along the radius
        // through the arc end, and the top point sits 2 stroke widths past the end along the
        // tangent.
        triLeftMidX = radius - arcRadius * sin55 - strokeWidth * 1.5f * sin55;
        triRightMidX = radius + arcRadius * sin55 + strokeWidth * 1.5f * sin55;
        triMidY = radius - arcRadius * cos55 - strokeWidth * 1.5f * cos55;
        triLeftBottomX = radius - arcRadius * sin55 + strokeWidth * 1.5f * sin55;
        triRightBottomX = radius + arcRadius * sin55 - strokeWidth * 1.5f * sin55;
        triBottomY = radius - arcRadius * cos55 + strokeWidth * 1.5f * cos55;
    }

    private void drawChevrons(Canvas canvas) {

        // The triangles use quarter alpha, matching the dim arc, until start is called.
        paint.setColor(started ? 0xffffffff : 0x3fffffff);
        paint.setStrokeWidth(1);

        paint.setStyle(Paint.Style.FILL);
        CornerPathEffect effect = new CornerPathEffect(cornerRadius);
        paint.setPathEffect(effect);
        paint.setXfermode(xfermode);

        path.reset();
        path.moveTo(triLeftTopX, triTopY);
        path.lineTo(triLeftMidX, triMidY);
        path.lineTo(triLeftBottomX, triBottomY);
        path.close();
        canvas.drawPath(path, paint);

        path.moveTo(triRightTopX, triTopY);
        path.lineTo(triRightMidX, triMidY);
        path.lineTo(triRightBottomX, triBottomY);
        path.close();
        canvas.drawPath(path, paint);

        // These are cleared so the arc strokes in the next onDraw are neither corner-rounded nor
        // drawn in SRC mode.
        paint.setXfermode(null);
        paint.setPathEffect(null);
    }

    public void stop() {

    }

    /**
     * Progress 55 makes the white arc cover the whole dim arc, and the arguments are unused.
     */
    public void start(int progressWidth, int progressHeight, int centerWidth, int centerHeight, long duration) {
        started = true;
        progress = 55;
        invalidate();
    }

    public void setProgress(int progressWidth, int progressHeight, int centerWidth, int centerHeight, float value) {
        if (started) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Integer 1000/25 is 40 ms, and lastUpdateTime starts at 0, so the first call passes.
        if (currentTime - lastUpdateTime < 1000 / 25) {
            return;
        }
        // The time is stored before the one-degree check, so a small change that is dropped still
        // opens a new 40 ms window.
        lastUpdateTime = currentTime;
        // A value of 0.5 gives 27.5, which is drawn from −117.5° sweeping 55°.
        float newProgress = value * 55;
        if (Math.abs(progress - newProgress) < 1.0f) {
            return;
        }
        progress = newProgress;
        invalidate();
    }

    public void reset() {
        started = false;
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
        paint.setStrokeCap(Paint.Cap.SQUARE);
        // The dim arc runs from −145° and sweeps 110° to −35°, centred on straight up.
        canvas.drawArc(bounds, -180 + 35, 180 - 70, false, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawArc(bounds, -90 - progress, progress * 2, false, paint);

        drawChevrons(canvas);

        canvas.restoreToCount(count);
    }
}
