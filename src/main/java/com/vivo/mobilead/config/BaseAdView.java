package com.vivo.mobilead.config;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.vivo.mobilead.dialog.ClickableView;
import com.vivo.mobilead.model.ViewClickInfo;

/**
 * An ad view (a RelativeLayout) that keeps where the last touch went down and up, in screen
 * coordinates, for the click it makes (and the click's checks, as a ClickableView).
 */
public class BaseAdView extends RelativeLayout implements ClickableView {
    private final ViewClickInfo clickInfo = new ViewClickInfo();
    /**
     * Raw coordinates, relative to the screen and not to this view.
     */
    public float downX;
    public float downY;
    public float upX;
    public float upY;

    public BaseAdView(Context context) {
        this(context, null);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Comparing getAction matches only the first finger down and the last finger up.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = event.getRawX();
            upY = event.getRawY();
        }
        // Every event reaches clickInfo, not only down and up, and it does so before the children
        // handle it.
        clickInfo.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public ViewClickInfo getClickInfo() {
        // Hands out the result of copyAndReset rather than the view's own clickInfo object.
        return clickInfo.copyAndReset();
    }
}
