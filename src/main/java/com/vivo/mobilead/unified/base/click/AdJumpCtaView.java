/*
 * An action view that implements S9View. Its click is reported as an AdModel with the inherited
 * coordinates, the fifth argument true, distance and speed set to -1.0, and jump info and area
 * taken from NativeManager for the clicked view.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdActionView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class AdJumpCtaView extends AdActionView implements S9View {
    private String bodyText = StringDecryptor.decryptToString(new byte[]{}, 156);
    private String valueText = ByteDecoder.decode(new byte[]{-28}, 208);
    private String labelText = StringDecryptor.decryptToString(new byte[]{}, 41);

    public AdJumpCtaView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // The listener is checked first. With no listener, no model is built and NativeManager is
        // never called.
        if (clickListener != null) {
            // This empty model is the fallback if any step of the chain below throws.
            AdModel adModel = new AdModel();
            try {
                // Any Throwable is caught, so even an Error from NativeManager leaves the empty
                // fallback model in place.
                adModel = AdModel.create(downX, downY, upX, upY, true, ApiConstants.CLICK_CONFIG)
                        .setDistance(-1.0)
                        .setSpeed(-1.0)
                        .setJumpInfo(NativeManager.getInstance().handlerJump(view))
                        .setArea(NativeManager.getInstance().getArea(view));
            } catch (Throwable e) {
                // do nothing
            }
            // This call always runs once the listener check has passed, whether or not the chain
            // failed.
            clickListener.onWidgetClick(view, adModel);
        }
    }
}
