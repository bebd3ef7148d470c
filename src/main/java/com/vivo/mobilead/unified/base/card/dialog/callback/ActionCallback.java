package com.vivo.mobilead.unified.base.card.dialog.callback;

import android.view.View;

import com.vivo.mobilead.unified.base.card.dialog.model.ClickInfo;

/** Hears the actions of an ad dialog's buttons: the action code, where the click went and why. */
public interface ActionCallback {
    /**
     * clickInfo carries both the screen and the view coordinates of the click.
     */
    void onAction(View view, int action, ClickInfo clickInfo, int reason);
}
