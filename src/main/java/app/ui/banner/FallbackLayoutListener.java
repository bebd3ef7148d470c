/*
 * A global-layout listener tied to an AdBannerView2. Android calls onGlobalLayout on each layout
 * pass until the listener is removed. Each of those calls reads the fixed start and end
 * coordinates, scales and paddings given at construction. The four public counters are instance
 * fields, so their values carry over from one layout pass to the next.
 */
package app.ui.banner;

import android.support.util.QyLhVLhmO;
import android.view.ViewTreeObserver;

public class FallbackLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

    /**
     * These four counters start at 0, the Java default, and only onGlobalLayout or outside code
     * can change them.
     */
    public int fallbackAttempts;
    public int fallbackFrames;
    public int lastHeight;
    public int lastOffset;

    public final AdBannerView2 host;
    public final int startX;
    public final int startY;
    public final int endX;
    public final int endY;
    public final float startScale;
    public final float endScale;
    public final int paddingStart;
    public final int paddingEnd;
    /**
     * Stores each argument unchanged in a final field and does no range checks, so negative or
     * reversed values reach onGlobalLayout as given.
     */
    public FallbackLayoutListener(AdBannerView2 view, int startX, int startY, int endX, int endY, float startScale, float endScale, int paddingStart, int paddingEnd){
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

    static {
        // Runs once at class initialization.
        QyLhVLhmO.classes2Init0(264);
    }

    @Override
    public native void onGlobalLayout();
}
