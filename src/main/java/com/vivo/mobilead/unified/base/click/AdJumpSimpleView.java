/*
 * A rounded image view that reports clicks with jump data. onClick builds an AdModel from the
 * inherited coordinates with the fifth argument false, adds NativeManager's jump info and area for
 * the view, and passes it to clickListener.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class AdJumpSimpleView extends RoundImageView implements S1View {
    private String nameText = StringDecryptor.decryptToString(new byte[]{}, 134);
    private String bodyText = ByteDecoder.decode(new byte[]{79}, 125);
    private String valueText = StringDecryptor.decryptToString(new byte[]{}, 240);

    /**
     * cornerRadius is passed straight to RoundImageView.
     */
    public AdJumpSimpleView(Context context, int cornerRadius) {
        super(context, cornerRadius);
    }

    @Override
    public void onClick(View v) {
        // This empty model is what the listener receives if the chain below throws.
        AdModel adModel = new AdModel();
        // Any Throwable is caught, so a failure in NativeManager cannot stop the click from being
        // reported.
        try {
            adModel =
                    AdModel.create(
                            downX,
                            downY,
                            upX,
                            upY,
                            false,
                            ApiConstants.CLICK_CONFIG)
                            .setJumpInfo(NativeManager.getInstance().handlerJump(v))
                            .setArea(NativeManager.getInstance().getArea(v));
        } catch (Throwable e) {
            //ignore.
        }
        // Unlike the CTA and download views, the model is built before the listener check, so
        // NativeManager is called even when no one listens.
        if (this.clickListener != null) {
            this.clickListener.onWidgetClick(v, adModel);
        }
    }
}
