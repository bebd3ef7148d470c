/*
 * A rounded-corner view that reports clicks as AdModel objects. onClick packs the inherited downX,
 * downY, upX and upY values with the click config, attaches the clicked view, and passes the model
 * to listener.onWidgetClick.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.interstitial.round.RoundCornerView;

public class AdClickInterstitialView extends RoundCornerView implements S7View {
    private String nameText = ByteDecoder.decode(new byte[]{57}, 8);
    private String valueText = StringDecryptor.decryptToString(new byte[]{}, 21);
    private String labelText = ByteDecoder.decode(new byte[]{-67}, 136);

    public AdClickInterstitialView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // The fifth argument is false and no jump info or area is added. Unlike the jump views,
        // nothing here catches an exception from create or setView.
        AdModel adModel = AdModel.create(downX, downY, upX, upY, false, ApiConstants.CLICK_CONFIG).setView(view);
        // If no listener is set, the model is built and then dropped, so the click has no visible
        // effect.
        if (listener != null) {
            listener.onWidgetClick(view, adModel);
        }
    }
}
