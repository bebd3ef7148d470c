package com.vivo.mobilead.unified.base.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * The ad mark put before a text (AdBadgeUtils): the image, with the horizontal padding after it,
 * drawn the vertical padding below the line's top.
 */
public class MarkSpan extends ImageSpan {
    private final int horizontalPadding;
    private final int verticalPadding;

    public MarkSpan(Context context, Bitmap bitmap, int horizontalPadding, int verticalPadding) {
        super(context, bitmap);
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The padding widens the span's advance, leaving a gap after the image before the text.
        return super.getSize(paint, text, start, end, fm) + horizontalPadding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // The image is placed from the line's top plus the vertical padding, not from the
        // baseline. Save and restore keep the translation from reaching later text.
        canvas.save();
        canvas.translate(x, top + verticalPadding);
        drawable.draw(canvas);
        canvas.restore();
    }
}
