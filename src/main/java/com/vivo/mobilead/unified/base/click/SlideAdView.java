/*
 * A view group that can stop its parents from taking over touch gestures. When slide mode is on,
 * dispatchTouchEvent asks ancestors not to intercept from ACTION_DOWN until ACTION_UP, so the
 * gesture stays with this view and its children. Events are always passed on to the parent
 * implementation as well.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import android.content.Context;
import android.view.MotionEvent;

import com.vivo.mobilead.nnative.viewcallback.S14View;
import androidx.annotation.NonNull;
import com.vivo.mobilead.widget.AdViewGroup;

public class SlideAdView extends AdViewGroup implements S14View {
    private String nameText = ByteDecoder.decode(new byte[]{-90}, 151);
    private String hintText = StringDecryptor.decryptToString(new byte[]{}, 246);
    private String valueText = StringDecryptor.decryptToString(new byte[]{}, 66);
    /**
     * This flag defaults to false, so parents can intercept touches as usual until
     * setSlideEnable(true) is called.
     */
    private boolean slideEnabled;

    public SlideAdView(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // view滑动手势处理
        if (slideEnabled && ev != null) {
            // getAction is compared directly, so only plain DOWN and UP change the request. Other
            // actions, including cancel, leave the last request in place.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                this.requestDisallowInterceptTouchEvent(true);
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                this.requestDisallowInterceptTouchEvent(false);
            }
        }

        // This runs in every case, so children still receive the events whether or not
        // interception was blocked.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A change takes effect from the next DOWN or UP. It does not release a block already
     * requested during a gesture.
     */
    public void setSlideEnable(boolean enable) {
        slideEnabled = enable;
    }
}
