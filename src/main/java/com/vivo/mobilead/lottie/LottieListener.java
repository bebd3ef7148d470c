package com.vivo.mobilead.lottie;

/**
 * Hears the result of a {@link LottieTask}: com.airbnb.lottie.LottieListener under this package.
 */
public interface LottieListener<T> extends com.airbnb.lottie.LottieListener<T> {
}
