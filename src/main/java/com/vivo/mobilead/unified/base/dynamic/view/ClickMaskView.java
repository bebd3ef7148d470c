package com.vivo.mobilead.unified.base.dynamic.view;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.FloatSizeInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;

/**
 * A virtual view laid over a full-screen template (AdInteractionHelper): it shades the template
 * below its top padding with the mask drawable and turns a tap on it into a widget click of the
 * target view, with the target's click area.
 */
public class ClickMaskView extends NativeViewBase {
    private ViewBase targetView;
    private int clickArea;
    private float scaledPaddingY;
    private AdItem adItem;
    private FloatSizeInfo sizeInfo;
    private int click2;
    private Drawable maskDrawable;
    private ADWidgetClickListener clickListener;

    public ClickMaskView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new MaskView(context.forViewConstruction());
    }

    public void setTargetView(ViewBase targetView) {
        this.targetView = targetView;
    }

    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    public void setScaledPaddingY(float scaledPaddingY) {
        this.scaledPaddingY = scaledPaddingY;
        // Redrawn because the top of the shaded area moves.
        __mNative.invalidate();
    }

    public void setAdItem(AdItem adItem) {
        this.adItem = adItem;
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public void setSizeInfo(FloatSizeInfo sizeInfo) {
        this.sizeInfo = sizeInfo;
    }

    public FloatSizeInfo getSizeInfo() {
        return sizeInfo;
    }

    /** How a tap on the mask is counted (the AdModel's click mode; 1: the view's own click). */
    public void setClick2(int click2) {
        this.click2 = click2;
    }

    public void setMaskDrawable(Drawable maskDrawable) {
        this.maskDrawable = maskDrawable;
        __mNative.invalidate();
    }

    public void setClickListener(ADWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private class MaskView extends View {
        private float downX;
        private float downY;

        MaskView(android.content.Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (maskDrawable != null) {
                // Only the area from the padding down is shaded, the same area that takes touches.
                // The padding is cut to a whole pixel here.
                maskDrawable.setBounds(0, (int) scaledPaddingY, getWidth(), getHeight());
                maskDrawable.draw(canvas);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // A touch above the padding is refused, so it goes on to the views under the mask.
            // Refusing the down also means the rest of that gesture never reaches this view.
            if (event.getY() < scaledPaddingY) {
                return false;
            }
            // The down point is kept so the up can report both ends of the tap. An up with no down
            // seen first reports the last stored down, or 0,0.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
                // Falls back to the mask itself when there is no target or the target has no
                // native view, so the click always carries a view.
                View target = targetView != null && targetView.getNativeView() != null ? targetView.getNativeView() : this;
                AdModel adModel = new AdModel().setDownX(downX).setDownY(downY).setUpX(event.getX()).setUpY(event.getY())
                        .setArea(clickArea).setClickMode(click2).setClickConfig(ApiConstants.ClickConfig.CLICK_TYPE_NORMAL).setView(target);
                clickListener.onWidgetClick(target, adModel);
            }
            // Every event below the padding is consumed, even with no listener set, so taps there
            // never reach the views beneath.
            return true;
        }
    }

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new ClickMaskView(context, viewCache);
        }
    }
}
