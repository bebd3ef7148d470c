package com.vivo.mobilead.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An ad container that takes its touches itself.
 */
public class BaseTouchView extends AdViewGroup {
    public BaseTouchView(Context context) {
        this(context, null, 0);
    }

    public BaseTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A clickable group consumes the touches its children don't take, so they don't reach
        // views underneath.
        setClickable(true);
    }
}
