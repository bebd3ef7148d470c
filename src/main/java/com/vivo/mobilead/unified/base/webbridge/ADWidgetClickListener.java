package com.vivo.mobilead.unified.base.webbridge;

import android.view.View;

import com.vivo.mobilead.model.AdModel;

/**
 * Told of a click on an ad widget, with where and how it was clicked.
 */
public interface ADWidgetClickListener {
    /**
     * view may be null, as AdDecorHelper passes when the click comes through its dialog.
     */
    void onWidgetClick(View view, AdModel adModel);
}
