/*
 * An AdWidgetView with a corner radius that turns each click into an AdModel. The model holds the
 * inherited touch coordinates, the click config and the clicked view, and is passed to
 * clickListener.onWidgetClick.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdWidgetView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.viewcallback.S7View;

public class AdClickTemplateView extends AdWidgetView implements S7View {
    private String nameText = StringDecryptor.decryptToString(new byte[]{}, 206);
    private String valueText = StringDecryptor.decryptToString(new byte[]{}, 178);
    private String labelText = StringDecryptor.decryptToString(new byte[]{}, 207);

    /**
     * cornerRadius is passed unchanged to AdWidgetView.
     */
    public AdClickTemplateView(Context context, int cornerRadius) {
        super(context, cornerRadius);
    }

    @Override
    public void onClick(View v) {
        // The fifth argument is false. Nothing is caught, so an exception from create or setView
        // leaves onClick before the listener runs.
        AdModel adModel = AdModel.create(downX, downY, upX, upY, false, ApiConstants.CLICK_CONFIG).setView(v);
        // Without a listener, the model is built and discarded.
        if (this.clickListener != null) {
            this.clickListener.onWidgetClick(v, adModel);
        }
    }
}
