package com.vivo.mobilead.unified.base.webbridge;

import android.view.View;

import com.vivo.mobilead.model.AdModel;

/**
 * Told by a reward video's control and retain overlay of what the user does on it: clicks on the
 * ad and its button, the retain dialog shown and dismissed, mute switched, close clicked, the
 * video to close or to play on.
 */
public interface VideoPlayListener {
    void onAdClick(View view, AdModel adModel);

    void onReady();

    void onButtonClick(View view, AdModel adModel);

    void onRetainDismiss();

    void onRetainShow();

    void onMuteSwitch();

    void onCloseClick();

    /**
     * onCloseClick is the tap on the close control; onClose asks for the video itself to close.
     */
    void onClose();

    void onResumePlay();
}
