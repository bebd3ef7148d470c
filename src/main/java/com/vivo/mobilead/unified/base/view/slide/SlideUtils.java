package com.vivo.mobilead.unified.base.view.slide;

import android.content.Context;
import android.view.ViewConfiguration;

import com.vivo.ad.model.AdInfo;

/**
 * Tells a swipe that opens an ad from one that doesn't: an ad view's touch ending in an
 * upward swipe (or a tap) goes on to the view's click, one that pulled down further than the
 * touch slop is taken here and ends without a click.
 */
public class SlideUtils {
    private SlideUtils() {
    }

    /** Whether the touch that went down at downY and up at upY is consumed without a click. */
    public static boolean checkSlide(Context context, AdInfo adInfo, float upY, float downY) {
        // Screen y grows downward, so a positive difference is a downward pull; e.g. slop 24 px,
        // down at 100, up at 130: 30 > 24, consumed. A null ad never consumes.
        return adInfo != null && upY - downY > ViewConfiguration.get(context).getScaledTouchSlop();
    }
}
