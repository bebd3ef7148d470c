package com.vivo.mobilead.unified.base.view;

import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.MarginParams;
import com.vivo.ad.view.LottieAdAnimationView;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.interaction.AdInteractionHelper;

/**
 * The template's interaction guide (element 8006): a Lottie animation (shake or slide hint)
 * that the interaction helpers show over the ad and drive.
 */
public class FloatView extends NativeViewBase {
    private final LottieAdAnimationView animationView;
    private AdInteractionHelper interactionHelper;

    public FloatView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        animationView = new LottieAdAnimationView(context.forViewConstruction());
        __mNative = animationView;
    }

    /** The helper whose views (hot area, shake detection) come up with the guide. */
    public void setInteractionHelper(AdInteractionHelper helper) {
        this.interactionHelper = helper;
    }

    /** Shows the guide after a delay (ms), looping its animation or playing it once, and its helper's views. */
    public void show(int delayMs, final boolean loop) {
        // The guide becomes visible at once; only the animation waits for the delay.
        setVisibility(1);
        // Each call posts its own run and nothing cancels an earlier one, so two calls start the
        // animation and helper views twice.
        animationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationView.loop(loop);
                animationView.playAnimation();
                animationView.startAnimator();
                // The helper is read when the delay ends, so it can still be set after show is
                // called.
                if (interactionHelper != null) {
                    interactionHelper.showViews();
                }
            }
        }, delayMs);
    }

    public void pauseAnimation() {
        animationView.pauseAnimator();
    }

    public void resumeAnimation() {
        animationView.resumeAnimator();
    }

    /** Sets the guide up for the ad's interaction: its animation follows the interaction's type. */
    public void bindData(AdInfo adInfo, ViewBase container, AdItem adItem) {
        // A null adItem leaves the animation's type as it was.
        if (adItem != null) {
            animationView.setType(adItem.getType());
        }
    }

    /** The view that shows the guide and takes its touches. */
    public View getContentView() {
        return animationView;
    }

    /** The guide's margins in the template. */
    public MarginParams getMarginParams() {
        // Taken from the engine's layout params, in the units the template gives them.
        Layout.Params params = getComLayoutParams();
        MarginParams margins = new MarginParams();
        margins.setLeft(params.mLayoutMarginLeft);
        margins.setTop(params.mLayoutMarginTop);
        margins.setRight(params.mLayoutMarginRight);
        margins.setBottom(params.mLayoutMarginBottom);
        return margins;
    }

    public int getClickArea() {
        // mClickArea comes from ViewBase.
        return mClickArea;
    }

    public static class FloatViewBuilder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new FloatView(context, cache);
        }
    }
}
