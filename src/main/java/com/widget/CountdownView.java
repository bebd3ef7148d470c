/*
 * Custom view that reads border, text and ring colors, a border width, a text size and a label
 * from layout attributes, falling back to defaults, then hands setup, measuring, drawing and
 * timing to native methods. Its fields hold paints, a text layout, a progress value, a duration in
 * milliseconds and an optional listener with reset and start callbacks. Attributes are read before
 * the native setup call, so those fields are already assigned when it runs.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.util.QyLhVLhmO;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.zm.xxjyj.vivo.R;

public class CountdownView extends View {
    static {
        QyLhVLhmO.classes2Init0(262);
    }

    private static final String TAG = CountdownView.class.getSimpleName();

    /**
     * Ring color default when the attribute is absent; as an ARGB int, -1 equals 0xFFFFFFFF,
     * opaque white.
     */
    private static final int NO_COLOR = -1;
    /**
     * getDimension returns defaults unscaled, so 50 and 5 act as raw pixels.
     */
    private static final float DEFAULT_TEXT_SIZE = 50;
    private static final float DEFAULT_BORDER_WIDTH = 5;
    /**
     * Alpha 0x50 is 80 of 255, about 31% opaque.
     */
    private static final int DEFAULT_BORDER_COLOR = 0x50555555;
    private static final int DEFAULT_TEXT_COLOR = 0xFF6ADBFE;

    private Paint fillPaint;
    private Paint borderPaint;
    private TextPaint textPaint;
    private StaticLayout textLayout;

    private String label;
    private String defaultText = "";

    private float progress = 0f;

    private int borderColor;
    private float textSize;
    private float borderWidth;
    private int ringColor;
    private int textColor;

    /**
     * Milliseconds; 5000 means five seconds until changed.
     */
    private long duration = 5000;

    private CountdownListener listener;
    /**
     * Starts null until a timer is assigned.
     */
    public CountDownTimer timer = null;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Getter indices below are positions in this array: 0 border color, 1 text color, 2 border
        // width, 3 label, 4 ring color, 5 text size; reordering it requires updating every index.
        TypedArray array = context.obtainStyledAttributes(
                attrs,
                new int[]{
                        R.attr.rt5,
                        R.attr.hv0,
                        R.attr.fyz,
                        R.attr.ki_,
                        R.attr.wmi,
                        R.attr.tgh
                });
        borderColor = array.getColor(
                0,
                DEFAULT_BORDER_COLOR);
        borderWidth = array.getDimension(2, DEFAULT_BORDER_WIDTH);
        textColor = array.getColor(
                1,
                DEFAULT_TEXT_COLOR);
        // getString returns null for an absent attribute; the fallback defaultText is already ""
        // because field initializers run before the constructor body.
        label = array.getString(3);
        if (label == null) {
            label = defaultText;
        }
        textSize = array.getDimension(5, DEFAULT_TEXT_SIZE);
        ringColor = array.getColor(4, NO_COLOR);
        // The TypedArray must not be read after recycle.
        array.recycle();
        // Runs last so every attribute field is set first.
        this.oO0ooOO();
    }

    private native void oO0ooOO();

    @Override
    public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    @Override
    public native void onDraw(Canvas canvas);

    public native void OOOOO(long duration);

    public native void O0ooO0oo(String defaultText);

    public native void oOooO(long millisInFuture);

    public native void oooO();

    public native void OOOOO0O(CountdownListener listener);

    /**
     * Implemented by callers to hear about resets and starts; passed in through OOOOO0O.
     */
    public interface CountdownListener {
        void onReset();

        void onStart();
    }
}
