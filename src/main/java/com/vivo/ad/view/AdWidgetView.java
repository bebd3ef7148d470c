package com.vivo.ad.view;

import android.content.Context;

/**
 * A rounded image widget of an ad template that reports its clicks.
 */
public class AdWidgetView extends RoundImageView {
    public AdWidgetView(Context context, int radius) {
        super(context, radius);
    }

    /**
     * radii takes eight values, two per corner, in Path.addRoundRect order.
     */
    public AdWidgetView(Context context, float[] radii) {
        super(context, radii);
    }
}
