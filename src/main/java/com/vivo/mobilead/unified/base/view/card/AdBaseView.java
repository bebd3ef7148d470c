package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.config.BaseAdView;
import com.vivo.mobilead.model.AdModel;

/**
 * Base of the card ad views: an ad view (recording the touch) that binds an ad, has a default
 * size, and hands its clicks and its close to a listener.
 */
public abstract class AdBaseView extends BaseAdView {
    /**
     * Null until setClickListener is called, so every click must check it before handing it on.
     */
    protected OnAdClickListener clickListener;
    protected View decorView;
    protected View pendingView;

    public AdBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClickListener(OnAdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public abstract void bindAdData(AdInfo adInfo, int type);

    public abstract int getDefaultWidth();

    public abstract int getDefaultHeight();

    /** Receives the clicks of a card: on a widget, on the ad, on its close control. */
    public interface OnAdClickListener {
        void onWidgetClick(View view, AdInfo adInfo, AdModel adModel);

        void onAdClick(View view, AdInfo adInfo, AdModel adModel);

        /**
         * Carries no view, ad or model: a close is reported apart from the clicks.
         */
        void onCloseClick();
    }
}
