package com.vivo.mobilead.unified.base.adcard;

import android.content.Context;

/** What SlideAnimRunnable animates: the context it measures in, and the presenter of the slide hint view. */
public class SlideAnimHolder {
    public final Context context;
    /**
     * Must not be null: SlideAnimEndListener reads the hint view through it.
     */
    public final SlideAnimPresenter presenter;

    public SlideAnimHolder(Context context, SlideAnimPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }
}
