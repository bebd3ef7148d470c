package com.vivo.ad.view;

import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdModel;

/** Told of a click on an ad card (AdCardLayout): on the card, or on its action button, with the click area. */
public interface AdClickListener {
    void onAdClick(View view, AdInfo adInfo, AdModel adModel, int clickArea);

    /**
     * Takes the same arguments as onAdClick, but the view is the action button, not the card.
     */
    void onButtonClick(View view, AdInfo adInfo, AdModel adModel, int clickArea);
}
