/*
 * An AdWidgetClickLayout subclass implementing S8View that turns each click into an AdModel and
 * forwards it to the inherited clickListener, if one is set. The coordinates in the model come
 * from the inherited downX, downY, upX and upY fields.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdWidgetClickLayout;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class ClickableLayout extends AdWidgetClickLayout implements
        S8View {
    private String firstText = ByteDecoder.decode(new byte[]{65},112);
    private String secondText = ByteDecoder.decode(new byte[]{-57},244);
    private String thirdText = StringDecryptor.decryptToString(new byte[]{},169);

    public ClickableLayout(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // There is no try block here, so an exception from AdModel.create or setView reaches the
        // caller of onClick instead of the listener.
        AdModel adModel = AdModel.create(downX, downY, upX, upY, false, ApiConstants.CLICK_CONFIG).setView(v);
        if (clickListener != null) {
            clickListener.onWidgetClick(v, adModel);
        }
    }
}
