package com.vivo.mobilead.config;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** A FrameLayout layer of the small card's container; keeps where the last touch went up. */
public class TouchFrameLayout extends FrameLayout {
    protected int clickUpX;
    protected int clickUpY;
    protected int rawX;
    protected int rawY;

    public TouchFrameLayout(Context context) {
        this(context, null);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_UP is recorded, and before the children handle the event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // getX and getY are relative to this layout, while the raw values are relative to the
            // screen. The casts drop the fraction, e.g. 10.7 becomes 10.
            clickUpX = (int) event.getX();
            clickUpY = (int) event.getY();
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }
}
