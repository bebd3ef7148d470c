/*
 * Gives a virtual-view node a NativeColorView as its native widget and fills it with one color.
 * The color starts as a parsed default, can be replaced through the integer attribute path, and is
 * pushed to the native view again once parsing finishes.
 */
package com.vivo.mobilead.unified.base.view;

import app.crypto.strings.ByteDecoder;

import android.graphics.Color;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * Description: 背景色view
 */
public class ColorBackgroundView extends NativeViewBase {

    /**
     * The field initializer runs before the constructor body, so a color value exists before any
     * attribute arrives.
     */
    private int color = Color.parseColor(ByteDecoder.decode(new byte[]{}, 199));

    public ColorBackgroundView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);

        colorView = new NativeColorView(context.forViewConstruction());
        // Assigning __mNative makes the base class use colorView as this node's real view.
        __mNative = colorView;
        colorView.setDynamicCondition(context.getDynamicCondition());
        colorView.attachViewBase(this);
    }

    public void setAlpha(float alpha) {
        colorView.applyAlpha(alpha);
    }

    private NativeColorView colorView;

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void onParseValueFinished(float parentW) {
        super.onParseValueFinished(parentW);
        colorView.setClickArea(mClickArea);
        // Reapplying the stored color leaves the native view showing the last value, whether
        // default or set by an attribute.
        colorView.applyColor(color);
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            // Only this key is handled here; any other key the base class also rejected falls
            // through with false, telling the caller it was not consumed.
            if (94842723 == key) {
                color = value;
                colorView.applyColor(value);
            } else {
                return ret;
            }
            return true;
        }
        return ret;
    }

    public static class ColorBackgroundViewBuilder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new ColorBackgroundView(context, cache);
        }
    }
}
