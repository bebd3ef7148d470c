/*
 * Relative layout that builds one ad content view from the ad's data and routes listener,
 * content-view and interaction queries to it. The chosen container is kept as a Handler2 and is
 * either cast back to its concrete type or checked against RequestHandler wherever a caller needs
 * more from it.
 */
package ad.render.container.view;

import ui.video.texture.AdRenderCallback;
import ad.render.container.status.AdLoadStatus;
import ad.render.container.view.layout.CustomAdLayout;
import ad.render.container.view.layout.StandardAdLayout;
import ad.render.container.view.request.Request2;
import app.video.player.view.VideoPlayer;
import app.dispatch.handler.Handler2;
import app.dispatch.handler.RequestHandler;
import ads.bidding.model.AdData;
import app.ad.card.AdNativeView;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdContainerView extends RelativeLayout {

    /**
     * Set by buildLayout to a custom layout, a video player or a standard layout.
     */
    private Handler2 container;

    public AdContainerView(Context context, AdData adData, AdLoadStatus loadStatus) {
        super(context);
        buildLayout(adData, loadStatus);
    }

    private void buildLayout(AdData adData, AdLoadStatus loadStatus) {
        // Clears existing children so the container chosen below is the only child.
        removeAllViews();
        // Custom rendering is checked first, so a video ad with custom rendering still gets the
        // custom layout.
        if (adData.getRenderOptions() != null && adData.getRenderOptions().isCustomRender()) {
            addView((CustomAdLayout) (container = new CustomAdLayout(getContext(), adData, loadStatus)));
        } else if (adData.isVideoAd()) {
            // The player itself is not added as a child; its new AdNativeView controller is what
            // goes on screen.
            container = new VideoPlayer(getContext(), adData, loadStatus);
            addView(((VideoPlayer) container).controller = new AdNativeView(getContext()));
        } else {
            addView((StandardAdLayout) (container = new StandardAdLayout(getContext(), adData, loadStatus)));
        }
    }

    public AdNativeView getNativeAdView() {
        // A custom layout yields null, since only the video and standard cases are matched.
        if (container instanceof VideoPlayer) {
            return ((VideoPlayer) container).getController();
        } else if (container instanceof StandardAdLayout) {
            return ((StandardAdLayout) container).getNativeContent();
        }
        return null;
    }

    public void setAdListener(Request2 listener) {
        // When the container does not implement RequestHandler, the listener is dropped without
        // error.
        if (container instanceof RequestHandler) {
            ((RequestHandler) container).handle(listener);
        }
    }

    public RequestHandler getContentView() {
        return container instanceof RequestHandler ? (RequestHandler) container : null;
    }

    public AdRenderCallback getInteractionListener() {
        // Like getContentView, this returns null when the container is not a RequestHandler.
        return container instanceof RequestHandler ? ((RequestHandler) container).getSession() : null;
    }
}
