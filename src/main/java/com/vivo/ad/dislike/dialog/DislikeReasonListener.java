package com.vivo.ad.dislike.dialog;

/**
 * Told which reason the user picked in an ad's dislike dialog.
 */
public interface DislikeReasonListener {
    /**
     * Gets the picked item's title, before the dialog closes.
     */
    void onReasonSelected(String reason);
}
