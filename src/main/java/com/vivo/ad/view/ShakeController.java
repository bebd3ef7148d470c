/*
 * Turns shake gestures into ad interactions. The ShakeManager calls onShake, and unless the single
 * paused flag is set, the listener gets a click model that carries the shake's distance, speed and
 * mode. setPaused, setCovered and setLocked all write that same flag, so whichever of them was
 * called last decides.
 */
package com.vivo.ad.view;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.unified.base.view.FloatView;
import com.vivo.mobilead.unified.base.view.listener.AdInteractListener;

/**
 * Turns a shake that its ShakeManager detects into the ad's interaction: unless paused (the
 * caller's flag: ad hidden, video paused, locked), it hands the listener a click AdModel with the
 * shake's measures, on the animation view.
 */
public class ShakeController {
    private final LottieAdAnimationView animationView;
    private final AdInteractListener listener;
    private final FloatView floatView;
    /**
     * Starts at the constructor's value and is read on every shake, so a change takes effect from
     * the next shake.
     */
    private boolean paused;

    public ShakeController(Context context, AdItem adItem, ShakeManager shakeManager,
                           LottieAdAnimationView animationView, AdInteractListener listener,
                           FloatView floatView, boolean paused) {
        this.animationView = animationView;
        this.listener = listener;
        this.floatView = floatView;
        this.paused = paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setCovered(boolean covered) {
        setPaused(covered);
    }

    public void setLocked(boolean locked) {
        setPaused(locked);
    }

    /** Called by the ShakeManager on each shake. */
    void onShake(ShakeManager manager) {
        if (paused || listener == null) {
            return;
        }
        AdModel model = new AdModel()
                .setClickConfig(ApiConstants.ClickConfig.CLICK_TYPE_TOUCH)
                .setDistance(manager.getShakeDistance())
                .setSpeed(manager.getShakeSpeed())
                .setClickMode(manager.getMode())
                .setView(floatView != null && floatView.getNativeView() != null ? floatView.getNativeView() : animationView);
        listener.onAdInteract(model);
    }
}
