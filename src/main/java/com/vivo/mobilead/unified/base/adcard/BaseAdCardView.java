/*
 * Abstract base for ad card views built on BaseAdView. Subclasses supply the layout through
 * initView and implement ad binding, playback control, listener wiring, mute and teardown. This
 * class adds a lazily created app-icon corner badge and a way to clear the recorded touch
 * coordinates. The three-argument constructor stores the context and builds the views, so a
 * subclass that uses it gets its layout during construction.
 */
package com.vivo.mobilead.unified.base.adcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.config.BaseAdView;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.widget.AppIconView;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.DensityUtils;

public abstract class BaseAdCardView extends BaseAdView {

    /**
     * Assigned only by the three-argument constructor.
     */
    public Context context;
    public long startTime;
    /**
     * Created on the first call to setCornerVisible with show true, then reused; null until then.
     */
    private AppIconView cornerImageView;

    public BaseAdCardView(Context context) {
        super(context);
    }

    public BaseAdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initView runs from this constructor, so in a subclass it executes before that subclass's
        // own field initializers and constructor body.
        initView();
    }

    public abstract void bindCardAd(AdInfo adInfo, BackUrlInfo backUrlInfo, String adTag, int width, int height, boolean transparent);

    public abstract void pausePlay();

    public abstract void startPlay();

    public abstract void resumePlay();

    public abstract void destroyView();

    /**
     * Sets all four inherited touch coordinates to -999, so a click reported before the next touch
     * does not reuse the previous gesture's position.
     */
    public void resetTouchPosition() {
        downX = -999;
        downY = -999;
        upX = -999;
        upY = -999;
    }

    public void setCornerVisible(AdInfo adInfo, boolean show, ADWidgetClickListener appIconClickListener) {
        if (show) {
            // The icon is built only once: later calls skip this block, so a different adInfo or
            // listener passed afterwards is not applied to the existing icon.
            if (cornerImageView == null) {
                // With no context nothing is created, and the visibility check below then finds a
                // null view, so the call has no effect.
                if (getContext() != null) {
                    Context context = getContext();
                    cornerImageView = new AppIconView(getContext());
                    cornerImageView.bindAd(adInfo,context);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                            (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                    // Bottom margin in dp: 126 by default, 86 when the reward info code is 2. For
                    // example, on a 3x density screen dip2px turns 86 into about 258 px.
                    float bottomMargin = 126;
                    if (adInfo != null && adInfo.getRewardInfo() != null &&
                            adInfo.getRewardInfo().getCode() == 2) {
                        bottomMargin = 86;
                    }

                    layoutParams.bottomMargin = DensityUtils.dip2px(context, bottomMargin);

                    cornerImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    addView(cornerImageView, layoutParams);
                    cornerImageView.setDownloadListener(appIconClickListener);

                }
            }
            // Visibility is only changed when it differs; this applies to both a new icon and a
            // reused one.
            if (cornerImageView != null && cornerImageView.getVisibility() != View.VISIBLE) {
                cornerImageView.setVisibility(VISIBLE);
            }
        } else {
            // GONE removes the icon from layout but keeps it attached, so a later call with show
            // true only has to make it visible again.
            if (cornerImageView != null && cornerImageView.getVisibility() != View.GONE) {
                cornerImageView.setVisibility(GONE);
            }
        }
    }


    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardAdVideoListener);

    public abstract void setMediaListener(MediaListener adMediaListener);

    public abstract void initView();

    public abstract void setMute(boolean mute);
}
