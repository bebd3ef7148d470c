/*
 * An AdWidgetView subclass implementing S8View with two constructors, one taking an int and one a
 * float array of radii; each forwards its argument to the superclass and then fills the string
 * fields. Clicks become an AdModel with coordinates, NativeManager jump info and area, delivered
 * to clickListener.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdWidgetView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class IndexedTouchView extends AdWidgetView implements S8View {
    /**
     * These fields are assigned in the constructors, not at declaration, and each constructor
     * decodes its own values, so their contents depend on which constructor ran.
     */
    private String firstText;
    private String secondText;
    private String thirdText;

    public IndexedTouchView(Context context, int i) {
        super(context, i);
        firstText = StringDecryptor.decryptToString(new byte[]{},173);
        secondText = ByteDecoder.decode(new byte[]{-104},171);
        thirdText = ByteDecoder.decode(new byte[]{-45},230);
    }

    public IndexedTouchView(Context context, float[] radii) {
        super(context, radii);
        firstText = StringDecryptor.decryptToString(new byte[]{},250);
        secondText = StringDecryptor.decryptToString(new byte[]{},39);
        thirdText = ByteDecoder.decode(new byte[]{-125},182);
    }

    @Override
    public void onClick(View v) {
        // This blank model is kept if the chain throws an Exception, and the listener then
        // receives it.
        AdModel adModel = new AdModel();
        try {
            adModel = AdModel.create(downX, downY, upX, upY, false, ApiConstants.CLICK_CONFIG)
                    .setJumpInfo(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
        } catch (Exception e) {

        }

        if (clickListener != null) {
            clickListener.onWidgetClick(v, adModel);
        }
    }

}
