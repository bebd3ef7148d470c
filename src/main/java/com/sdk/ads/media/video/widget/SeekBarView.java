package com.sdk.ads.media.video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/** A thin progress strip: its filled part in the progress colour; seekable ones take touches. */
public class SeekBarView extends View {
    private final Paint progressPaint = new Paint();
    private int max = 100;
    private int progress;
    private boolean seekable;

    public SeekBarView(Context context) {
        super(context);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setSeekable(boolean seekable) {
        this.seekable = seekable;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false hands a non-seekable bar's touches to its parent; the zero-width check
        // guards the division below.
        if (!seekable || getWidth() == 0) {
            return false;
        }
        // Every down, move and up sets progress: x 100 on a 400-wide bar with max 100 gives 25; x
        // outside the view is clamped.
        setProgress(Math.round(max * event.getX() / getWidth()));
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (max > 0) {
            // Nothing is drawn when max is 0 or below; progress 25 of 100 fills a quarter of the
            // width.
            canvas.drawRect(0, 0, getWidth() * progress / (float) max, getHeight(), progressPaint);
        }
    }
}
