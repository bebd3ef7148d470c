package com.vivo.ad.view;

import android.content.Context;

/**
 * An image widget of an ad that reports its clicks.
 */
public class AdWidgetClickBase extends RoundImageView {
    /**
     * Radius 0, so the corners stay square.
     */
    public AdWidgetClickBase(Context context) {
        super(context);
    }
}
