/*
 * A logo view that reports clicks with navigation data. onClick builds an AdModel from the
 * inherited touch coordinates with the fifth argument true. It then adds the jump info and area
 * that NativeManager computes for the clicked view, and passes the result to clickListener.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.LogoView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;

public class AdJumpClickView extends LogoView implements S2View {
    private String nameText = ByteDecoder.decode(new byte[]{-94}, 147);
    private String valueText = StringDecryptor.decryptToString(new byte[]{}, 60);
    private String labelText = ByteDecoder.decode(new byte[]{-42}, 227);

    public AdJumpClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // This empty model is what the listener gets if create, handlerJump or getArea throws an
        // Exception.
        AdModel adModel = new AdModel();
        // Only Exception is caught here, so an Error from NativeManager still leaves onClick. The
        // other jump views catch Throwable.
        try {
            adModel =
                    AdModel.create(
                            downX,
                            downY,
                            upX,
                            upY,
                            true,
                            ApiConstants.CLICK_CONFIG)
                            .setJumpInfo(NativeManager.getInstance().handlerJump(view))
                            .setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
            //do nothing
        }
        // The listener is still called after a failure, so it must cope with a model that has no
        // coordinates or jump data.
        if (clickListener != null) {
            clickListener.onWidgetClick(view, adModel);
        }
    }
}
