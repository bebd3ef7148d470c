package com.vivo.ad.compliance;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws, measures and takes the touches of a compliance view (the app's size, downloads,
 * developer and links; the download button) for the host view that shows it. A touch that the
 * delegate's own links don't take ends as a click of the host.
 */
public abstract class ComplianceViewBase {
    private final View host;

    public ComplianceViewBase(View host) {
        this.host = host;
    }

    public void onTouchEvent(MotionEvent event) {
        // Only an ACTION_UP the delegate left untaken clicks the host; other untaken actions do
        // nothing, and a null host gets no click.
        if (!onTouchEventFixedText(event) && event.getAction() == MotionEvent.ACTION_UP && host != null) {
            host.performClick();
        }
    }

    /**
     * Return true when the touch was taken here, which keeps the host's click from firing.
     */
    public abstract boolean onTouchEventFixedText(MotionEvent event);

    public abstract void draw(Canvas canvas);

    public abstract void onDraw(Canvas canvas, String text);

    public abstract void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    public abstract int getWidthMeasureSpec();

    public abstract int getHeightMeasureSpec();

    public abstract CharSequence ellipsize(CharSequence text, float width);

    public abstract String getText();

    public abstract int getTextColor();

    public abstract float getTextSize();

    public abstract void setTextColorRaw(int color);

    public abstract void setTextSize(float size);

    public abstract void setTextSizeRaw(float size);
}
