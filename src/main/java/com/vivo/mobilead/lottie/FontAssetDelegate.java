package com.vivo.mobilead.lottie;

/**
 * Supplies the typefaces of an animation's text: com.airbnb.lottie.FontAssetDelegate.
 */
public class FontAssetDelegate extends com.airbnb.lottie.FontAssetDelegate {
}
