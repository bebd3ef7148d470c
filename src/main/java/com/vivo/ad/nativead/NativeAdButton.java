package com.vivo.ad.nativead;

import android.content.Context;
import android.widget.Button;

/** The button of a native ad, drawn by its compliance delegate. */
public class NativeAdButton extends Button {
    /**
     * Adds no behaviour of its own to Button; its drawing comes from the delegate.
     */
    public NativeAdButton(Context context) {
        super(context);
    }
}
