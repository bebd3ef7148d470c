package com.vivo.mobilead.unified.base.adcard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** When a slide hint's move ends, puts the hint back and plays it again a second later. */
public class SlideAnimEndListener extends AnimatorListenerAdapter {
    private final SlideAnimRunnable runnable;

    public SlideAnimEndListener(SlideAnimRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View target = SlideAnimPresenter.getAnimTarget(runnable.holder.presenter);
        // The hint returns to its rest place before the next pass, so every pass starts from the
        // same spot.
        target.setTranslationX(0f);
        target.setTranslationY(0f);
        // Only a hint still in a window posts the replay; once the view is removed the loop stops.
        if (target.isAttachedToWindow()) {
            target.postDelayed(runnable, 1000L);
        }
    }
}
