package com.vivo.ad.view;

import android.content.Context;

/**
 * The logo (or close mark) of an ad, an image that reports its clicks.
 */
public class LogoView extends RoundImageView {
    public LogoView(Context context) {
        super(context);
    }
}
