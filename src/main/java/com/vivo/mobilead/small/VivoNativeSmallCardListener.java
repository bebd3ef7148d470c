package com.vivo.mobilead.small;

/**
 * The app's listener of the small card ad: told when the card's ad is ready and when the card
 * shows, is clicked and closes.
 */
public interface VivoNativeSmallCardListener {
    /**
     * The app implements these, and the SDK calls them as the card's ad moves along.
     */
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
