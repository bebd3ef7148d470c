package com.vivo.mobilead.unified.base.adcard;

import android.view.View;

/** Holds the view of a slide hint that SlideAnimRunnable moves up and down. */
public class SlideAnimPresenter {
    private final View animTarget;

    public SlideAnimPresenter(View animTarget) {
        this.animTarget = animTarget;
    }

    /**
     * Returns the view given at construction; a null presenter throws.
     */
    public static View getAnimTarget(SlideAnimPresenter presenter) {
        return presenter.animTarget;
    }
}
