/*
 * Click listener that keeps the GameActivity it was given; onClick is declared native, so it has
 * no Java body.
 */
package com.jalrero;

import android.support.util.QyLhVLhmO;
import android.view.View;

public class ClickListener implements View.OnClickListener {


    static {
        QyLhVLhmO.classes2Init0(79);
    }
    public final GameActivity gameActivity;

    public ClickListener(GameActivity context) {
        this.gameActivity = context;
    }

    @Override
    public native void onClick(View v);

}
