/*
 * A download button whose click refreshes its download state and then reports an AdModel. The
 * model holds the inherited coordinates, the fifth argument true, click mode 1, distance -1.0, and
 * area and jump info from NativeManager.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.card.DownloadButton;

public class AdJumpView extends DownloadButton implements S2View {
    private String nameText = StringDecryptor.decryptToString(new byte[]{}, 119);
    private String valueText = StringDecryptor.decryptToString(new byte[]{}, 244);
    private String labelText = ByteDecoder.decode(new byte[]{-55}, 252);

    /**
     * The constructors chain down with a null attribute set and then a zero default style, so only
     * the three-argument constructor reaches DownloadButton.
     */
    public AdJumpView(Context context) {
        this(context, null);
    }

    public AdJumpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdJumpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // With no listener, the state is not refreshed and no model is built.
        if (clickListener != null) {
            // The inherited downloadState is refreshed before the model is created, so the button
            // state changes even if the model chain later fails.
            updateDownloadState(downloadState);
            AdModel adModel = new AdModel();
            try {
                // setClickMode(1) is added only here. Area is set before jump info, the reverse of
                // the order in the other jump views.
                adModel = AdModel.create(downX, downY, upX, upY, true, ApiConstants.CLICK_CONFIG)
                        .setClickMode(1)
                        .setDistance(-1.0)
                        .setDistance(-1.0)
                        .setArea(NativeManager.getInstance().getArea(v))
                        .setJumpInfo(NativeManager.getInstance().handlerJump(v));
            } catch (Throwable e) {
                // do nothing
            }
            // The listener gets either the full model or the empty one created above if anything
            // threw.
            clickListener.onWidgetClick(v, adModel);
        }
    }
}
