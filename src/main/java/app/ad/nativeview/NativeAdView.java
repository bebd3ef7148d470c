package app.ad.nativeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ads.AdParam;
import app.ad.floating.ads.AdSlot;
import app.floating.view.FloatingCallback;

/**
 * Base of the native ad views: the ad's parameters, the click callback and the hooks through
 * which a view binds its ad (data, image, text, children) and tells what it shows.
 */
public class NativeAdView extends FrameLayout {
    /**
     * Public and null until a caller assigns it.
     */
    public AdParam adParam;
    public final FloatingCallback callback;

    public NativeAdView(Context context, FloatingCallback callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * These hooks do nothing by default; subclasses override what they show.
     */
    public void bindAdData() {
    }

    public void onAdShow() {
    }

    /**
     * null and false mean the base view claims no type and is no splash.
     */
    public String getAdType() {
        return null;
    }

    public boolean isSplashAd() {
        return false;
    }

    public void setAdBitmap(Bitmap bitmap) {
    }

    /**
     * The only hook with a default action: the view is added as a child.
     */
    public void addChildView(View view) {
        addView(view);
    }

    public void setAdText(AdSlot slot, String text) {
    }

    public void bindTitle(TextView view) {
    }

    public void setProgress(int progress) {
    }

    public void onClick() {
    }
}
