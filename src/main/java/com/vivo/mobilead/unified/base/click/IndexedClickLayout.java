/*
 * A RoundImageView subclass implementing S9View. Its click handler builds an AdModel from the
 * inherited touch coordinates, adds the jump info and area that the NativeManager singleton
 * derives from the clicked view, and passes the result to clickListener.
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
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class IndexedClickLayout extends RoundImageView implements S9View {
    private String firstText = StringDecryptor.decryptToString(new byte[]{},182);
    private String secondText = StringDecryptor.decryptToString(new byte[]{},154);
    private String thirdText = ByteDecoder.decode(new byte[]{-125},182);

    public IndexedClickLayout(Context context, int i) {
        super(context, i);
    }

    @Override
    public void onClick(View v) {
        // This is the fallback value: if anything in the chain below throws an Exception, the
        // whole assignment is skipped, so the listener gets this blank model rather than a partly
        // filled one.
        AdModel adModel = new AdModel();
        try {
            adModel = AdModel.create(downX, downY, upX, upY, false, ApiConstants.CLICK_CONFIG)
                    .setJumpInfo(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
        } catch (Exception e) {
        }

        if (clickListener != null) {
            clickListener.onWidgetClick(v, adModel);
        }
    }
}
