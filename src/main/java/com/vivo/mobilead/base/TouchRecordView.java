package com.vivo.mobilead.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ad image that keeps where the last touch went down and up, in screen coordinates, for the
 * click it makes.
 */
public class TouchRecordView extends ImageView {
    protected float downX;
    protected float downY;
    protected float upX;
    protected float upY;

    public TouchRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Stored before super dispatches, so the click handler that runs on ACTION_UP already sees
        // these values. Raw values are relative to the screen, not the view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = event.getRawX();
            upY = event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }
}
