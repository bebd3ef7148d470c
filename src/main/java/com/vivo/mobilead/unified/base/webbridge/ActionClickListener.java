package com.vivo.mobilead.unified.base.webbridge;

import android.view.View;

import com.vivo.mobilead.unified.base.card.dialog.model.ClickInfo;

/** Hears the two buttons of an ad's action panel, with where the click went and why. */
public interface ActionClickListener {
    /**
     * reason is handed on as given; the first and second buttons report separately.
     */
    void onFirstClick(View view, ClickInfo clickInfo, int reason);

    void onSecondClick(View view, ClickInfo clickInfo, int reason);
}
