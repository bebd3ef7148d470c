/*
 * An AdWidgetClickLayout subclass implementing S1View that screens touches before the superclass
 * sees them. onTouchEvent stores the down y position and, on release, consumes the event when
 * SlideUtils.checkSlide returns true for the ad data given to setData. Other events go to the
 * superclass, and onClick forwards an AdModel to clickListener.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdWidgetClickLayout;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.view.slide.SlideUtils;

public class TouchDataView extends AdWidgetClickLayout implements S1View {
    private String firstText = StringDecryptor.decryptToString(new byte[]{},239);
    private String secondText = ByteDecoder.decode(new byte[]{1},51);
    private String thirdText = ByteDecoder.decode(new byte[]{-3},201);

    private AdInfo adData;
    /**
     * This field shadows any inherited field of the same name, so downY in onClick reads the value
     * stored here on ACTION_DOWN.
     */
    private float downY;

    public TouchDataView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        AdModel adModel = AdModel.create(downX, downY, upX,
                upY, false, ApiConstants.CLICK_CONFIG)
                .setView(v);

        if (clickListener != null) {
            clickListener.onWidgetClick(v, adModel);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upY = event.getY();
                // The check takes the stored ad data and both y positions; adData is still null if
                // setData was never called, and it is passed on as is.
                boolean clickTouch = SlideUtils.checkSlide(getContext(), adData, upY, downY);
                if (clickTouch) {
                    // Returning true without calling super.onTouchEvent hides this release from
                    // the superclass.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setData(AdInfo data) {
        adData = data;
    }
}
