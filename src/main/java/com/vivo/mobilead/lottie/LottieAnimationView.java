package com.vivo.mobilead.lottie;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The view that plays a Lottie animation: com.airbnb.lottie.LottieAnimationView, taking this
 * package's composition. Subclasses reach the loader task's members by reflection on this class.
 */
public class LottieAnimationView extends com.airbnb.lottie.LottieAnimationView {
    /**
     * Subclasses reach this field by reflection through its name and type, so renaming it breaks
     * them.
     */
    private LottieTask<LottieComposition> compositionTask;

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setComposition(LottieComposition composition) {
        // Unwraps to the library's composition; a null composition throws a NullPointerException
        // here.
        setComposition(composition.getComposition());
    }

    private void cancelLoaderTask() {
        compositionTask = null;
    }

    private void clearComposition() {
        cancelAnimation();
        setImageDrawable(null);
    }
}
