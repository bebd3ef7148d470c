/*
 * An AdWidgetClickView subclass implementing S3View. On click it packs the inherited down and up
 * coordinates into an AdModel, attaches the clicked view and hands both to clickListener.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdWidgetClickView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class ClickableSlotView extends AdWidgetClickView implements S3View {

    private String firstText = StringDecryptor.decryptToString(new byte[]{},190);
    private String secondText = ByteDecoder.decode(new byte[]{-66},138);
    private String thirdText = StringDecryptor.decryptToString(new byte[]{},130);

    public ClickableSlotView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // The model is built before the null check, so a failure in create or setView throws even
        // when no listener would receive the model.
        AdModel adModel = AdModel.create(downX, downY, upX, upY, false, ApiConstants.CLICK_CONFIG)
                .setView(v);

        if (clickListener != null) {
            clickListener.onWidgetClick(v, adModel);
        }
    }
}
