/*
 * A global-layout listener for an AdBannerView2 that holds the fixed start and end points, scales
 * and paddings. It also holds four mutable counters. Android calls onGlobalLayout on every layout
 * pass until the listener is removed, so the counters keep their values between passes. The
 * callback itself is native.
 */
package app.ui.banner;

import android.support.util.QyLhVLhmO;
import android.view.ViewTreeObserver;

public class PositionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int startX;
    public final int startY;
    public final int endX;
    public final int endY;
    public final float startScale;
    public final float endScale;
    public final int paddingStart;
    public final int paddingEnd;

    /**
     * This counter and pendingCount are set to 0 explicitly, and attemptCount and frameCount start
     * at 0 by Java default, so all four begin at zero.
     */
    public int retryCount = 0;
    public int pendingCount = 0;
    public int attemptCount;
    public int frameCount;

    public final AdBannerView2 host;

    static {
        QyLhVLhmO.classes2Init0(402);
    }

    /**
     * Copies each argument into its final field unchanged and checks no values.
     */
    public PositionLayoutListener(AdBannerView2 view, int startX, int startY, int endX, int endY, float startScale, float endScale, int paddingStart, int paddingEnd) {
        this.host = view;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.startScale = startScale;
        this.endScale = endScale;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
    }

    @Override
    public native void onGlobalLayout();

}
