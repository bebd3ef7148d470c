/*
 * A RoundCornerView that registers itself as its own click listener and keeps a private
 * ADWidgetClickListener supplied through setOnADWidgetClickListener. Each click builds an AdModel
 * from downX, downY, upX and upY plus area and jump info from the NativeManager singleton, then
 * forwards it to that listener.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.round.RoundCornerView;

public class ListenerWidgetView extends RoundCornerView implements View.OnClickListener, S8View {
    private ADWidgetClickListener clickListener;
    private String firstText = ByteDecoder.decode(new byte[]{-76},133);
    private String secondText = StringDecryptor.decryptToString(new byte[]{},92);
    private String thirdText = StringDecryptor.decryptToString(new byte[]{},71);

    public ListenerWidgetView(Context context) {
        super(context);
        // This self-registration is what routes platform click events on the view to onClick
        // below.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This blank model is kept if the chain throws an Exception. Area is set before jump info
        // here, so a throwing getArea also skips handlerJump.
        AdModel adModel = new AdModel();
        try {
            adModel = AdModel.create(downX, downY, upX, upY, false, ApiConstants.CLICK_CONFIG)
                    .setArea(NativeManager.getInstance().getArea(v))
                    .setJumpInfo(NativeManager.getInstance().handlerJump(v));
        } catch (Exception e) {

        }

        if (clickListener != null) {
            clickListener.onWidgetClick(v, adModel);
        }
    }

    @Override
    public void setOnADWidgetClickListener(ADWidgetClickListener listener) {
        // Replaces any earlier listener; passing null stops notifications, because onClick checks
        // for null.
        clickListener = listener;
    }
}
