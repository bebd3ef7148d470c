package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * The Android view of a template's star rating (RatingBarView): five stars of the given height,
 * the given divider apart, filled up to the rating (mode 1 fills part of a star, any other mode
 * rounds the rating down to whole stars).
 */
public class NativeRatingView extends View {
    private static final int STAR_COUNT = 5;
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewBase viewBase;
    private Object dynamicCondition;
    private int clickArea;
    private int ratingWidth;
    private int ratingHeight;
    private int ratingDivider;
    /**
     * Partial stars unless set otherwise.
     */
    private int ratingMode = 1;
    private float rating;

    public NativeRatingView(Context context) {
        super(context);
        fullPaint.setColor(Color.rgb(0xFF, 0xB4, 0x00));
        emptyPaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
    }

    public void setViewBase(ViewBase viewBase) {
        this.viewBase = viewBase;
    }

    public void setDynamicCondition(Object condition) {
        this.dynamicCondition = condition;
    }

    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    public void setRatingWidth(int ratingWidth) {
        this.ratingWidth = ratingWidth;
        requestLayout();
    }

    public void setRatingHeight(int ratingHeight) {
        this.ratingHeight = ratingHeight;
        requestLayout();
    }

    public void setRatingDivider(int ratingDivider) {
        this.ratingDivider = ratingDivider;
        requestLayout();
    }

    public void setRatingMode(int ratingMode) {
        this.ratingMode = ratingMode;
        invalidate();
    }

    public void setRating(float rating) {
        // Kept to 0-5, e.g. 7 gives 5 and -1 gives 0.
        this.rating = Math.max(0f, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width given, the width fits five stars and four gaps, e.g. height 20 and divider
        // 4 give 5*20+4*4 = 116.
        int width = ratingWidth > 0 ? ratingWidth : STAR_COUNT * ratingHeight + (STAR_COUNT - 1) * ratingDivider;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(ratingHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Star size is the smaller of the height and one fifth of the width left after the gaps,
        // e.g. (116-16)/5 = 20. Integer division.
        int size = Math.min(getHeight(), (getWidth() - (STAR_COUNT - 1) * ratingDivider) / STAR_COUNT);
        if (size <= 0) {
            return;
        }
        // E.g. rating 3.5 fills three stars and half the fourth in mode 1, and three stars in any
        // other mode.
        float filled = ratingMode == 1 ? rating : (float) Math.floor(rating);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = i * (size + ratingDivider);
            Path star = starPath(left, 0, size);
            canvas.drawPath(star, emptyPaint);
            // The share of star i to fill, e.g. filled 3.5 and i = 3 give 0.5.
            float part = Math.max(0f, Math.min(1f, filled - i));
            if (part > 0f) {
                canvas.save();
                // Clips to the left share of the star, so the filled colour covers only that part
                // of its width.
                canvas.clipRect(left, 0, left + size * part, size);
                canvas.drawPath(star, fullPaint);
                canvas.restore();
            }
        }
    }

    private static Path starPath(float left, float top, float size) {
        Path path = new Path();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        // The inner points sit at 0.4 of the outer radius. The ten points alternate outer and
        // inner, 36 degrees apart, starting at the top.
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            // Subtracted because canvas y grows downward.
            float y = cy - (float) (r * Math.sin(angle));
            if (k == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
