package com.vivo.mobilead.lottie;

/**
 * Replaces the text of an animation's text layers: com.airbnb.lottie.TextDelegate.
 */
public class TextDelegate extends com.airbnb.lottie.TextDelegate {
    /**
     * This package's view is a library view, so the library's delegate accepts it.
     */
    public TextDelegate(LottieAnimationView animationView) {
        super(animationView);
    }
}
