package app.percent;

import android.view.View;

/** Runs a template's layout animation of the given key on a view. */
public interface ViewAnimator {
    /**
     * layoutKey picks which of the template's layout animations runs.
     */
    void apply(View view, int layoutKey);
}
