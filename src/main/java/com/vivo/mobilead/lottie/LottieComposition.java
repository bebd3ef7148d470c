package com.vivo.mobilead.lottie;

/**
 * A parsed Lottie animation: hands on to com.airbnb.lottie.LottieComposition.
 */
public class LottieComposition {
    /**
     * May be null, as the constructor does not check it; the frame getters then throw.
     */
    private final com.airbnb.lottie.LottieComposition composition;

    public LottieComposition(com.airbnb.lottie.LottieComposition composition) {
        this.composition = composition;
    }

    public com.airbnb.lottie.LottieComposition getComposition() {
        return composition;
    }

    public float getStartFrame() {
        return composition.getStartFrame();
    }

    public float getDurationFrames() {
        return composition.getDurationFrames();
    }
}
