/*
 * A RoundImageView subclass implementing S8View. Each click builds an AdModel from the inherited
 * coordinates, adds jump info and area taken from NativeManager for the clicked view, and forwards
 * it to clickListener.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class IndexedClickView extends RoundImageView implements S8View {
    private String firstText = ByteDecoder.decode(new byte[]{49},0);
    private String secondText = ByteDecoder.decode(new byte[]{-85},152);
    private String thirdText = StringDecryptor.decryptToString(new byte[]{},9);

    public IndexedClickView(Context context, int i) {
        super(context, i);
    }

    @Override
    public void onClick(View v) {
        // This blank model is kept if the chain throws an Exception. Errors are not caught here
        // and escape onClick.
        AdModel adModel = new AdModel();
        try {
            adModel = AdModel.create(downX, downY, upX, upY, false, ApiConstants.CLICK_CONFIG)
                    .setJumpInfo(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
        } catch (Exception e) {

        }

        // The listener is called on both the success and the failure path, so receivers must cope
        // with an AdModel that has no coordinates or jump data.
        if (clickListener != null) {
            clickListener.onWidgetClick(v, adModel);
        }
    }
}
