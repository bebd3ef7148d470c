package com.vivo.mobilead.config;

import android.content.Context;
import android.view.View;

/**
 * A plain view of an ad that is not itself a click target (ViewPropertyUtil skips it when it
 * looks for the view that was clicked).
 */
public class NonClickableView extends View {
    /**
     * Only built in code; there is no attribute constructor for inflating from XML.
     */
    public NonClickableView(Context context) {
        super(context);
    }
}
