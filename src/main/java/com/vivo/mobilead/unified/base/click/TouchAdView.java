/*
 * A view group that treats a vertical slide as a handled touch. onTouchEvent records the Y
 * position at ACTION_DOWN. At ACTION_UP it asks SlideUtils.checkSlide, using the ad data set
 * through setData, whether the movement counts. If it does, the UP event is consumed and the
 * parent's handling, including any click, is skipped.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.slide.SlideUtils;
import com.vivo.mobilead.widget.AdViewGroup;

public class TouchAdView extends AdViewGroup implements S1View {
    /**
     * This holds the Y position of the last DOWN seen by this view. It starts at 0 and is not
     * reset, so an UP without a prior DOWN compares against 0 or an old value.
     */
    private float touchStartY;
    private String nameText = StringDecryptor.decryptToString(new byte[]{}, 115);
    private String bodyText = ByteDecoder.decode(new byte[]{127}, 77);
    private String valueText = ByteDecoder.decode(new byte[]{-116}, 184);
    /**
     * While this is null, slide detection is off and every event goes to the parent handling.
     */
    private AdInfo adData;

    public TouchAdView(@NonNull Context context) {
        this(context, null);
    }

    public TouchAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN falls through to super. If the parent returns false for DOWN, Android sends
                // no later events of that gesture here, and the UP check never runs.
                touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (adData != null) {
                    // The current Y is passed before the start Y. Whether a slide is detected
                    // depends entirely on checkSlide and the ad data.
                    if (SlideUtils.checkSlide(getContext(), adData, event.getY(), touchStartY)) {
                        // Returning true without calling super consumes the UP, so no click is
                        // performed for a gesture counted as a slide.
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
    
    /**
     * Setting null turns slide detection off. The value is read on each later ACTION_UP.
     */
    public void setData(AdInfo tBean) {
        this.adData = tBean;
    }

}
