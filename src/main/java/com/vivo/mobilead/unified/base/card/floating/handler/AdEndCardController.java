package com.vivo.mobilead.unified.base.card.floating.handler;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.view.FloatView;

/**
 * The end card's interaction cue (SlideAdController): once active, its hint shows and its guide
 * animates; inactive, the hint hides and the guide stops. Shown by itself, the hot area shows too.
 * Visibilities are the template engine's: 1 visible, 2 gone.
 */
public class AdEndCardController {
    private ViewBase hintView;
    private FloatView guideView;
    private ViewBase hotAreaView;
    private boolean active;
    private boolean autoShow;

    /**
     * Binding does not apply the current state; the views catch up on the next setActive or
     * setAutoShow.
     */
    public void bindViews(ViewBase hintView, FloatView guideView, ViewBase hotAreaView) {
        this.hintView = hintView;
        this.guideView = guideView;
        this.hotAreaView = hotAreaView;
    }

    public void setActive(boolean active) {
        this.active = active;
        update();
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
        update();
    }

    private void update() {
        if (hintView != null) {
            // Hint visibility follows active both ways: 1 visible, 2 gone.
            hintView.setVisibility(active ? 1 : 2);
        }
        if (guideView != null) {
            if (active) {
                guideView.resumeAnimation();
            } else {
                guideView.pauseAnimation();
            }
        }
        // The hot area is only ever made visible here. Turning active or autoShow off leaves it
        // shown.
        if (hotAreaView != null && active && autoShow) {
            hotAreaView.setVisibility(1);
        }
    }
}
