package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.view.View;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * The Android view of a template's colour background (ColorBackgroundView): a plain view in the
 * colour and alpha the template gives.
 */
public class NativeColorView extends View {
    private ViewBase viewBase;
    private Object dynamicCondition;
    private int clickArea;

    public NativeColorView(Context context) {
        super(context);
    }

    public void attachViewBase(ViewBase viewBase) {
        this.viewBase = viewBase;
    }

    public void setDynamicCondition(Object condition) {
        this.dynamicCondition = condition;
    }

    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    /**
     * An ARGB colour; its own alpha and the view alpha both apply.
     */
    public void applyColor(int color) {
        setBackgroundColor(color);
    }

    public void applyAlpha(float alpha) {
        // 0 is fully transparent, 1 fully opaque, for the whole view.
        setAlpha(alpha);
    }
}
