/*
 * Turns a tap on this view into an AdModel that holds the recorded touch coordinates, jump info
 * and clicked area, and hands it to a registered ADWidgetClickListener. The view registers itself
 * as its own click listener in the constructor, so any click runs onClick.
 */
package com.vivo.ad.view;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.base.TouchRecordView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;

public class AdClickView extends TouchRecordView implements View.OnClickListener, S8View {

    private String primaryText = StringDecryptor.decryptToString(new byte[]{}, 130);
    private String secondaryText = ByteDecoder.decode(new byte[]{-90}, 149);
    private String tertiaryText = StringDecryptor.decryptToString(new byte[]{}, 161);

    private ADWidgetClickListener clickListener;

    public AdClickView(Context context) {
        this(context, null);
    }

    public AdClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The model starts empty, so if building it throws, the listener still gets a non-null
        // model. The downX/downY/upX/upY values come from TouchRecordView and hold the last
        // recorded gesture.
        AdModel model = new AdModel();
        try {
            model = AdModel.create(downX, downY, upX, upY,
                    false, ApiConstants.CLICK_CONFIG).setJumpInfo(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
        } catch (Exception e) {
            // the default model is kept
        }
        // If no listener has been set, the click is dropped.
        if (clickListener != null) {
            clickListener.onWidgetClick(v, model);
        }
    }

    public void setOnADWidgetClickListener(ADWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
