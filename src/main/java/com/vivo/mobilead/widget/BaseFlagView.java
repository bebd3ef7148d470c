package com.vivo.mobilead.widget;

import android.content.Context;
import android.view.View;

/**
 * An ad view that carries a flag set when it is made.
 */
public class BaseFlagView extends View {
    /**
     * Fixed when the view is made; subclasses read it.
     */
    protected final boolean flag;

    public BaseFlagView(Context context, boolean flag) {
        super(context);
        this.flag = flag;
    }
}
