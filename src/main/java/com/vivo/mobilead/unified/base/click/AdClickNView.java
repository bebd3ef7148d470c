/*
 * A rounded image view that turns a click into an AdModel built from the inherited touch
 * coordinates and the click config. It attaches the clicked view and passes the model to
 * clickListener.onWidgetClick.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.viewcallback.S7View;

public class AdClickNView extends RoundImageView implements S7View {
    private String nameText = StringDecryptor.decryptToString(new byte[]{}, 152);
    private String valueText = ByteDecoder.decode(new byte[]{-2}, 202);
    private String labelText = StringDecryptor.decryptToString(new byte[]{}, 222);

    /**
     * cornerRadius goes straight to RoundImageView, and this class does no drawing of its own.
     */
    public AdClickNView(Context context, int cornerRadius) {
        super(context, cornerRadius);
    }

    @Override
    public void onClick(View v) {
        // The fifth argument is false. No jump info or area is attached, and exceptions are not
        // caught here.
        AdModel adModel = AdModel.create(downX, downY, upX, upY, false, ApiConstants.CLICK_CONFIG).setView(v);
        // Without a listener, the model is built and discarded.
        if (this.clickListener != null) {
            this.clickListener.onWidgetClick(v, adModel);
        }
    }
}
