package ad.render.container.view.layout;

import ad.render.container.status.AdLoadStatus;
import ads.bidding.model.AdData;
import app.ad.card.AdNativeView;
import app.dispatch.handler.Handler2;

import android.content.Context;
import android.widget.FrameLayout;

/** The container of an ad that is neither custom nor video: it holds the ad's native view. */
public class StandardAdLayout extends FrameLayout implements Handler2 {
    private final AdNativeView nativeContent;

    public StandardAdLayout(Context context, AdData adData, AdLoadStatus loadStatus) {
        super(context);
        // Made and added as the only child during construction, so getNativeContent never returns
        // null.
        addView(nativeContent = new AdNativeView(context));
    }

    public AdNativeView getNativeContent() {
        return nativeContent;
    }
}
