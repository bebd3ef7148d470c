package com.vivo.mobilead.click;

import android.view.View;

/**
 * A view's click listener that hands each click on to {@link #onViewClick(View)}.
 */
public abstract class ViewClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Every click is handed on unchanged; nothing is filtered here.
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
