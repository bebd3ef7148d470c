package com.vivo.mobilead.unified.base.view.listener;

import android.view.View;

import com.vivo.mobilead.model.AdModel;

/**
 * Told by an interactive ad widget (shake, slide, tap areas) when its view is made and when the
 * user has done the interaction it asks for.
 */
public interface AdInteractListener {
    void onAdViewCreated(View view, AdModel adModel);

    /**
     * Called when the asked-for interaction is done, with the click details in adModel.
     */
    void onAdInteract(AdModel adModel);
}
