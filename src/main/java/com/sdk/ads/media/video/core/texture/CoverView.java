package com.sdk.ads.media.video.core.texture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

/** A video's cover image, with the part of the video buffered shown as a strip along its bottom. */
public class CoverView extends ImageView {
    private final Paint bufferPaint = new Paint();
    private int buffered;
    private int total;

    public CoverView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        bufferPaint.setColor(Color.parseColor("#99FFFFFF"));
    }

    /**
     * Values are kept raw; onDraw caps their ratio at 1.
     */
    public void setBufferProgress(int secondaryProgress, int totalProgress) {
        buffered = secondaryProgress;
        total = totalProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing with no total, which also avoids dividing by zero, or with nothing
        // buffered.
        if (total > 0 && buffered > 0) {
            // Capped at full width: 30 of 120 on a 400-pixel view gives 100 pixels.
            float right = getWidth() * Math.min(1f, buffered / (float) total);
            // The strip is 4 pixels, not dp, so it looks thinner on denser screens.
            canvas.drawRect(0, getHeight() - 4, right, getHeight(), bufferPaint);
        }
    }
}
