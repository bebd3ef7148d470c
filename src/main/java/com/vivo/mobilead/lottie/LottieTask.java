package com.vivo.mobilead.lottie;

import com.airbnb.lottie.LottieResult;

import java.util.concurrent.Callable;

/**
 * Loads a result in the background and hands it to its listeners: com.airbnb.lottie.LottieTask.
 */
public class LottieTask<T> extends com.airbnb.lottie.LottieTask<T> {
    /**
     * Passes the callable to the library's task unchanged.
     */
    public LottieTask(Callable<LottieResult<T>> runnable) {
        super(runnable);
    }
}
