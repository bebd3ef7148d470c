/*
 * A download button whose click first refreshes its download state and then reports an AdModel.
 * The model holds the inherited coordinates, the fifth argument true, distance and speed of -1.0,
 * and jump info and area from NativeManager.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.ByteDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.card.DownloadButton;

public class AdJumpDelayView extends DownloadButton implements S9View {
    private String bodyText = ByteDecoder.decode(new byte[]{-43}, 231);
    private String valueText = ByteDecoder.decode(new byte[]{116}, 64);
    private String labelText = ByteDecoder.decode(new byte[]{80}, 101);

    public AdJumpDelayView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, neither the state refresh nor the model building happens.
        if (clickListener != null) {
            // The refresh uses the inherited downloadState and runs before the model is built and
            // before the listener hears of the click.
            updateDownloadState(downloadState);
            AdModel adModel = new AdModel();
            // A Throwable from any step leaves the empty AdModel created above.
            try {
                adModel = AdModel.create(downX, downY, upX, upY, true, ApiConstants.CLICK_CONFIG)
                        .setDistance(-1.0)
                        .setSpeed(-1.0)
                        .setJumpInfo(NativeManager.getInstance().handlerJump(v))
                        .setArea(NativeManager.getInstance().getArea(v));
            } catch (Throwable e) {
                // do nothing
            }
            clickListener.onWidgetClick(v, adModel);
        }
    }
}
