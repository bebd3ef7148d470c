package com.vivo.mobilead.unified.base.webbridge;

import com.vivo.mobilead.model.AdModel;

/** Told by a reward video's retain dialog of a click on its ad, with the action it asks for. */
public interface RetainClickListener {
    void onRetainClick(AdModel model, int retainActionType);
}
