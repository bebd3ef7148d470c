/*
 * An AdWidgetClickBase subclass implementing S6View; a click is forwarded to clickListener with an
 * AdModel built from the inherited touch coordinates and the clicked view.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdWidgetClickBase;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.viewcallback.S6View;

public class ListenerClickView extends AdWidgetClickBase implements S6View {
    private String firstText = StringDecryptor.decryptToString(new byte[]{},168);
    private String secondText = ByteDecoder.decode(new byte[]{-45},231);
    private String thirdText = StringDecryptor.decryptToString(new byte[]{},30);

    public ListenerClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // The model is created only after the null check, so nothing is built when no listener is
        // set. create gets true as its fifth argument here, where ClickableLayout and similar
        // handlers pass false.
        if (clickListener != null) {
            AdModel adModel = AdModel.create(downX, downY, upX, upY, true, ApiConstants.CLICK_CONFIG).setView(view);
            clickListener.onWidgetClick(view, adModel);
        }
    }
}
