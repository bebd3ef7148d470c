/*
 * A clickable layout that implements S7View. A click becomes an AdModel built from the inherited
 * coordinates, the click config and the view, which is then passed to clickListener.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.viewcallback.S7View;

public class AdClickView extends com.vivo.ad.view.AdWidgetClickLayout implements S7View {
    private String valueText = ByteDecoder.decode(new byte[]{54}, 2);
    private String labelText = StringDecryptor.decryptToString(new byte[]{}, 73);
    private String nameText = StringDecryptor.decryptToString(new byte[]{}, 232);

    public AdClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // The fifth argument is false, and no jump info or area is attached.
        AdModel adModel = AdModel.create(downX, downY, upX, upY, false, ApiConstants.CLICK_CONFIG).setView(v);
        // Without a listener, the model is built and then discarded.
        if (this.clickListener != null) {
            this.clickListener.onWidgetClick(v, adModel);
        }
    }
}
