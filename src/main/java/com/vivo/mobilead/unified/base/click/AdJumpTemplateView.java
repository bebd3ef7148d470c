/*
 * A rounded image view that implements S2View. Its click becomes an AdModel made from the
 * inherited coordinates, the fifth argument false, and jump info and area from NativeManager,
 * which is then passed to clickListener.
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
import com.vivo.mobilead.nnative.viewcallback.S2View;

public class AdJumpTemplateView extends RoundImageView implements S2View {
    private String nameText = StringDecryptor.decryptToString(new byte[]{}, 101);
    private String valueText = ByteDecoder.decode(new byte[]{-95}, 149);
    private String labelText = ByteDecoder.decode(new byte[]{-126}, 183);

    /**
     * cornerRadius goes unchanged to RoundImageView.
     */
    public AdJumpTemplateView(Context context, int cornerRadius) {
        super(context, cornerRadius);
    }

    @Override
    public void onClick(View v) {
        // This empty model is the fallback if any call in the chain below throws.
        AdModel adModel = new AdModel();
        // Any Throwable is caught, so even Errors from NativeManager are swallowed and the click
        // is still reported.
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
        // The model is built before this check, so NativeManager runs even without a listener.
        if (this.clickListener != null) {
            this.clickListener.onWidgetClick(v, adModel);
        }
    }
}
