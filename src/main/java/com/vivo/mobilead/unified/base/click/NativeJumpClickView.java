/*
 * A DownloadButton subclass implementing S4View. On click, and only when clickListener is set, it
 * rebinds its current adInfo and forwards an AdModel carrying NativeManager jump info and area.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.card.DownloadButton;

public class NativeJumpClickView extends DownloadButton implements S4View {
    private String firstText = ByteDecoder.decode(new byte[]{-51},252);
    private String secondText = ByteDecoder.decode(new byte[]{13},63);
    private String thirdText = StringDecryptor.decryptToString(new byte[]{},143);

    public NativeJumpClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // Rebinds the ad info the button already holds before the model is built, so the
            // listener is notified only after that call.
            bindAdInfo(adInfo);
            AdModel adModel = new AdModel();
            try {
                // The x coordinates recorded from touch are overwritten with -1.0 right after
                // create, while downY and upY keep their values. Any Throwable in this chain
                // leaves the blank model from above.
                adModel = AdModel.create(downX, downY, upX, upY, true, ApiConstants.CLICK_CONFIG).setDownX(-1.0).setUpX(-1.0).setClickMode(1).setArea(NativeManager.getInstance().getArea(view)).setJumpInfo(NativeManager.getInstance().handlerJump(view));
            } catch (Throwable e) {
            }
            clickListener.onWidgetClick(view, adModel);
        }
    }
}
