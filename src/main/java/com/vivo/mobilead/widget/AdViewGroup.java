package com.vivo.mobilead.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container of an ad's views.
 */
public class AdViewGroup extends FrameLayout {
    public AdViewGroup(Context context) {
        // Every constructor ends in the three-argument one, so views made in code and inflated
        // from XML are set up alike.
        this(context, null);
    }

    public AdViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
