/*
 * Draws an ad button as a filled rounded rectangle with centered text, for a NativeAdButton that
 * passes its draw, measure, size and touch callbacks here. onMeasure works out a size from the
 * text width and height plus padding, clamped by dp limits, and stores it for the host to read
 * through the two measure getters. onSizeChanged rebuilds the rounded path that draw fills, and
 * onDraw then centers the text in the host. The two color setters refuse a text or background
 * color that is too close to the other one, so the two paints stay visually distinct.
 */
package com.vivo.ad.compliance;

import app.crypto.strings.ByteDecoder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.nativead.NativeAdButton;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.view.ComplianceButtonInterface;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ColorUtils2;

/**
 * ClassName：ComplianceButtonView
 **/
public class ComplianceButtonView extends ComplianceViewBase
        implements ComplianceButtonInterface {

    /**
     * Host view whose padding, size and scroll feed measuring and drawing. getContext uses it
     * without a null check, so the null checks elsewhere do not protect onMeasure, onSizeChanged
     * or setTextSizeRaw.
     */
    private final NativeAdButton button;
    /**
     * Filled by measureTextHeight and read by onDraw for the baseline, so it holds the metrics of
     * the most recent measure.
     */
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    /**
     * Rounded rectangle built by onSizeChanged; it stays empty until the first size change, so
     * draw paints nothing before then.
     */
    private final Path clipPath;
    private int measuredHeight;
    private int measuredWidth;
    private String text;

    public ComplianceButtonView(NativeAdButton button, Context context) {
        super(button);
        this.button = button;
        this.text = ByteDecoder.decode(new byte[] {}, 192);
        textPaint = new TextPaint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        clipPath = new Path();
    }

    /**
     * Size limits in dp. onMeasure converts them with dip2px on every pass, so changes to these
     * public fields take effect on the next layout.
     */
    public float minWidth = 36.67f;
    public float minHeight = 10;
    public float maxHeight = 66.67f;
    public float defaultWidth = 103.33f;
    public float defaultHeight = 33.33f;
    /**
     * Radius in dp, applied to all four corners of clipPath.
     */
    public float cornerRadius = 16.67f;

    /**
     * Bounds in dp that setTextSizeRaw clamps the pixel text size to.
     */
    public float maxTextSize = 46.67f;
    public float minTextSize = 6.67f;

    @NonNull private final TextPaint textPaint;
    @NonNull private final Paint backgroundPaint;

    /**
     * Returns vertical padding plus the rounded font height (bottom minus top) at the current text
     * size, and refreshes fontMetrics as a side effect.
     */
    private int measureTextHeight() {
        int viewHeight = button != null ? button.getPaddingTop() + button.getPaddingBottom() : 0;
        textPaint.getFontMetrics(fontMetrics);
        return viewHeight + Math.round(fontMetrics.bottom - fontMetrics.top);
    }

    /**
     * Replaces a null text with "" for good, then returns horizontal padding plus the rounded
     * measured text width in pixels.
     */
    private int measureTextWidth() {
        int viewWidth = 0;
        if (text == null) {
            text = "";
        }
        if (button != null) {
            viewWidth = button.getPaddingLeft() + button.getPaddingRight();
        }

        return viewWidth + Math.round(textPaint.measureText(text, 0, text.length()));
    }

    /**
     * Throws NullPointerException when button is null.
     */
    public Context getContext() {
        return button.getContext();
    }

    private String customText;

    /**
     * A non-empty value replaces the text passed to onDraw, but measureTextWidth still measures
     * the text field, so a longer custom text can overflow the measured width.
     */
    public void setCustomText(String text) {
        this.customText = text;
    }

    /**
     * While the host still has a background drawable, this call removes it and draws nothing for
     * that frame; later calls fill clipPath with the background paint.
     */
    @Override public void draw(Canvas canvas) {
        if (button != null && button.getBackground() != null) {
            button.setBackground(null);
            return;
        }

        if (button != null) {
            int scrollX = button.getScrollX();
            int scrollY = button.getScrollY();
            // The path is in view coordinates, so translating by the scroll offset keeps the shape
            // in place while the host is scrolled; translating back restores the canvas for later
            // drawing.
            if (scrollX != 0 || scrollY != 0) {
                canvas.translate(scrollX, scrollY);
                canvas.drawPath(clipPath, backgroundPaint);
                canvas.translate(-scrollX, -scrollY);
            } else {
                canvas.drawPath(clipPath, backgroundPaint);
            }
        }
    }

    @Override public CharSequence ellipsize(CharSequence text, float width) {
        return "";
    }

    @Override public int getBgColor() {
        return backgroundPaint.getColor();
    }

    /**
     * Returns the pixel height from the last onMeasure, not a packed MeasureSpec; it is 0 before
     * any measure.
     */
    @Override public int getHeightMeasureSpec() {
        return measuredHeight;
    }

    @Override public String getText() {
        return text;
    }

    @Override public int getTextColor() {
        return textPaint.getColor();
    }

    @Override public float getTextSize() {
        return textPaint.getTextSize();
    }

    @Override public int getWidthMeasureSpec() {
        return measuredWidth;
    }

    @Override public void onDraw(Canvas canvas, String text) {
        float x = 0;
        int viewHeight = 0;
        if (TextUtils.isEmpty(this.customText) == false) {
            text = this.customText;
        }
        if (button != null) {
            // The host's horizontal center, matching the CENTER text alignment set in the
            // constructor.
            x = button.getWidth() / 2f;
            viewHeight = button.getHeight();
        }
        // Java evaluates fontMetrics.top before measureTextHeight refreshes it, so the ascent
        // comes from the previous measure. The second term centers the text block: a 100 px host
        // with a 40 px block gives a 30 px offset, added to the absolute value of top.
        float y = Math.abs(fontMetrics.top) + (viewHeight - measureTextHeight()) / 2f;
        canvas.drawText(text, x, y, textPaint);
    }

    /**
     * The dp limits are converted to px again on every call.
     */
    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int _minWidth = DensityUtils.dip2px(getContext(), minWidth);
        final int _maxHeight = DensityUtils.dip2px(getContext(), maxHeight);
        final int _minHeight = DensityUtils.dip2px(getContext(), minHeight);
        final int _defaultWidth = DensityUtils.dip2px(getContext(), defaultWidth);
        final int _defaultHeight = DensityUtils.dip2px(getContext(), defaultHeight);

        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY keeps the given width but never goes below the text width or the minimum; a 200
        // px spec with 150 px of text gives 200 px.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            measuredWidth = Math.max(_minWidth, Math.max(measureTextWidth(), widthSize));
        } else {
            // Without an exact size the width is at least the default; AT_MOST then caps it, so an
            // 80 px limit gives 80 px even when the text needs 150 px.
            measuredWidth = Math.max(measureTextWidth(), _defaultWidth);

            if (widthMode == View.MeasureSpec.AT_MOST) {
                measuredWidth = Math.min(widthSize, measuredWidth);
            }
        }

        // Unlike width, an exact height is also capped at maxHeight; a 300 px spec with a 200 px
        // maximum gives 200 px.
        if (heightMode == View.MeasureSpec.EXACTLY) {
            measuredHeight = Math.min(_maxHeight,
                Math.max(_minHeight, Math.max(measureTextHeight(), heightSize)));
        } else {
            measuredHeight = Math.max(measureTextHeight(), _defaultHeight);

            if (heightMode == View.MeasureSpec.AT_MOST) {
                measuredHeight = Math.min(heightSize, measuredHeight);
            }
        }

    }

    /**
     * Rebuilds clipPath to cover the whole new size. All eight radii (x and y for each corner) are
     * equal, so every corner is the same quarter circle.
     */
    @Override public void onSizeChanged(int width, int height, int oldw, int oldh) {
        float cornerRadius = DensityUtils.dip2px(getContext(), this.cornerRadius);
        clipPath.reset();
        clipPath.addRoundRect(0, 0, width, height,
            new float[] { cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius }, Path.Direction.CW);
    }

    @Override public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
    }

    @Override public boolean onTouchEventFixedText(MotionEvent event) {
        return false;
    }

    @Override public void setBackgroundColor(int color) {

        // Alpha below 77 of 255 (about 30%) is raised to 77 and the RGB is kept; for example
        // 0x20FF0000 becomes red at alpha 77.
        if (Color.alpha(color) < 77) {
            color =
                Color.argb(77, Color.red(color), Color.green(color), Color.blue(color));
        }

        // A CIEDE2000 difference under 30 from the text color drops the change and keeps the old
        // background. No invalidate happens here, so an accepted color shows on the next redraw.
        if (ColorUtils2.colorDifferenceCIEDE2000(color, getTextColor()) < 30) {
            return;
        }
        backgroundPaint.setColor(color);
    }

    /**
     * Same alpha floor and contrast test as setBackgroundColor, checked against the background
     * instead; an accepted color triggers a redraw.
     */
    @Override public void setTextColorRaw(int color) {

        if (Color.alpha(color) < 77) {
            color =
                Color.argb(77, Color.red(color), Color.green(color), Color.blue(color));
        }

        if (ColorUtils2.colorDifferenceCIEDE2000(color, getBgColor()) < 30) {
            return;
        }
        textPaint.setColor(color);
        if (button != null) {
            button.invalidate();
        }
    }

    @Override public void setTextSize(float size) {

    }

    /**
     * Clamps a pixel size to the dp bounds converted to px. requestLayout follows because the
     * measured width and height both depend on the text size.
     */
    @Override public void setTextSizeRaw(float size) {
        int _maxTextSize = DensityUtils.dip2px(getContext(), maxTextSize);
        int _minTextSize = DensityUtils.dip2px(getContext(), minTextSize);
        textPaint.setTextSize(Math.min(_maxTextSize, Math.max(_minTextSize, size)));

        if (button != null) {
            button.requestLayout();
            button.invalidate();
        }
    }
}
