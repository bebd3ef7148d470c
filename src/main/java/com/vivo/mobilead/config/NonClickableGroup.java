package com.vivo.mobilead.config;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A container of an ad that is not itself a click target (ViewPropertyUtil skips it when it
 * looks for the view that was clicked).
 */
public class NonClickableGroup extends FrameLayout {
    /**
     * Constructors chain to the three-argument one, with no attributes and no default style.
     */
    public NonClickableGroup(Context context) {
        this(context, null);
    }

    public NonClickableGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NonClickableGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
