package com.cyretro.animation;

import android.content.Context;
import android.widget.FrameLayout;

/** A layout that a banner animates. */
public class AnimatedLayout extends FrameLayout {
    /**
     * Code-only constructor; with no AttributeSet overload it cannot be inflated from XML.
     */
    public AnimatedLayout(Context context) {
        super(context);
    }
}
