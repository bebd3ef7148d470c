package ad.render.container.view.layout;

import ad.render.container.status.AdLoadStatus;
import ads.bidding.model.AdData;
import app.dispatch.handler.Handler2;

import android.content.Context;
import android.widget.FrameLayout;

/** The container of an ad that the host renders itself: an empty frame for the host's views. */
public class CustomAdLayout extends FrameLayout implements Handler2 {
    /**
     * adData and loadStatus are not kept; the frame starts with no children.
     */
    public CustomAdLayout(Context context, AdData adData, AdLoadStatus loadStatus) {
        super(context);
    }
}
