/*
 * A clickable layout that implements S1View. On a click it builds an AdModel from the inherited
 * coordinates and the click config, attaches the view, and passes the model to clickListener.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class AdClickSimpleView extends com.vivo.ad.view.AdWidgetClickLayout implements S1View {
    private String nameText = StringDecryptor.decryptToString(new byte[]{}, 28);
    private String bodyText = ByteDecoder.decode(new byte[]{85}, 103);
    private String valueText = ByteDecoder.decode(new byte[]{-79}, 133);

    public AdClickSimpleView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // The fifth argument is false. Only the coordinates and the view go into the model, with
        // no jump info or area.
        AdModel adModel = AdModel.create(downX, downY, upX, upY, false, ApiConstants.CLICK_CONFIG).setView(v);
        // Without a listener, the model is built and discarded.
        if (this.clickListener != null) {
            this.clickListener.onWidgetClick(v, adModel);
        }
    }
}
