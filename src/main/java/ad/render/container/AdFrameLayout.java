/*
 * Frame layout that hands each incoming touch event to the renderer registered for its holder's
 * view, then dispatches it as usual.
 */
package ad.render.container;

import ad.render.touch.TouchHelper;
import app.sdk.touch.AdRenderer;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class AdFrameLayout extends FrameLayout {

    public final AdViewHolder adView;

    public AdFrameLayout(AdViewHolder adView, Context context) {
        super(context);
        this.adView = adView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The holder is dereferenced here, so adView must not be null; when no renderer is found
        // the event only goes through normal dispatch.
        AdRenderer renderer = TouchHelper.getInstance().getRenderer(AdViewHolder.getAdView(adView));
        if (renderer != null) {
            renderer.handleTouch(ev, false);
        }
        return super.dispatchTouchEvent(ev);
    }
}
