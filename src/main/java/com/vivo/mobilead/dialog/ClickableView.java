package com.vivo.mobilead.dialog;

import com.vivo.mobilead.model.ViewClickInfo;

/** A view that keeps where it was last clicked; the click's checks read it from the view hit. */
public interface ClickableView {
    /**
     * The view keeps its own last click; the click's checks read it from here.
     */
    ViewClickInfo getClickInfo();
}
