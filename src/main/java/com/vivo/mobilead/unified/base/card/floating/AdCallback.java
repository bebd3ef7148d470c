package com.vivo.mobilead.unified.base.card.floating;

import android.view.View;

/**
 * Told by a floating ad's interaction handler (AdInteractionHandler) when a long press on its
 * bottom area starts and ends, and when the floating ad is released.
 */
public interface AdCallback {
    void onPressStart(View view);

    void onPressEnd(View view);

    void onRelease();
}
