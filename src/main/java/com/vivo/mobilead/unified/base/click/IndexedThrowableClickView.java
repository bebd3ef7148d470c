/*
 * A RoundImageView subclass implementing S3View. It builds a click AdModel from the inherited
 * coordinates plus NativeManager jump info and area, then notifies clickListener.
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
import com.vivo.mobilead.nnative.viewcallback.S3View;

public class IndexedThrowableClickView extends RoundImageView implements S3View {
    private String firstText = ByteDecoder.decode(new byte[]{-122},181);
    private String secondText = StringDecryptor.decryptToString(new byte[]{},231);
    private String thirdText = StringDecryptor.decryptToString(new byte[]{},101);

    public IndexedThrowableClickView(Context context, int i) {
        super(context, i);
    }

    @Override
    public void onClick(View v) {
        // The catch below takes Throwable, so even an Error from create, handlerJump or getArea is
        // swallowed and the listener still gets this empty model.
        AdModel adModel = new AdModel();
        try {
            adModel = AdModel.create(downX, downY, upX, upY, false, ApiConstants.CLICK_CONFIG)
                    .setJumpInfo(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
        } catch (Throwable e) {

        }

        // This call is reached on every path out of the try, since nothing is rethrown.
        if (clickListener != null) {
            clickListener.onWidgetClick(v, adModel);
        }
    }
}
