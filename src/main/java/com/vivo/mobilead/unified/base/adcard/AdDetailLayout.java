/*
 * Builds an ad detail screen: an AppInfoView card sits at the bottom, taking 70% of the screen
 * height, or on the right, taking 70% of the width, and the inherited main container is kept above
 * it or to its left. Each layout method first calls createInfoView to build and wire a new card,
 * then binds the ad to it and places the close button. Last, it calls scheduleActionView, which
 * adds the action view 100 ms later. The card's button and background taps go to two listener
 * fields. Each one checks the shared ad state before passing the click to the inherited
 * actionListener.
 */
package com.vivo.mobilead.unified.base.adcard;

import app.crypto.strings.ByteDecoder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.CommonParams2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.StatHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class AdDetailLayout extends AdViewBase {
    /**
     * Null until a layout method calls createInfoView, and each layout call builds a new card, so
     * the lifecycle methods below check for null first.
     */
    private AppInfoView cardView;

    public AdDetailLayout(Context context) {
        super(context);
    }

    @Override
    public void release() {
        if (cardView != null) {
            ((AppInfoView)cardView).hideTagView();
        }
    }

    @Override
    public void showCard() {
        // The notice tip only appears while displayState is 1.
        if (displayState == 1 && cardView != null) {
            ((AppInfoView)cardView).showNoticeTip();
        }

    }

    @Override
    public void onPlayFinished() {
        super.onPlayFinished();
        // Once playback ends, the whole card is set to GONE (8).
        if (this.cardView != null) {
            ((AppInfoView) this.cardView).setVisibility(8);
        }

    }

    @Override
    public void refreshScoreText() {
        // Has no null check, so it relies on a layout method having created cardView; after
        // playback it leaves the tag unchanged.
        if (!this.playFinished) {
            this.cardView.showColoredTag(this.adInfo);
        }
    }


    @Override
    public void initBackground() {
        super.initBackground();
        this.setBackgroundColor(Color.WHITE);
    }


    @Override
    public void layoutBottomCard() {
        // On a 2400 px tall screen the card is (int)(2400 × 0.7) = 1680 px high.
        int infoViewHeight = (int) (StatHelper.getScreenHeight() * 0.7F);
        this.createInfoView();
        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, infoViewHeight);
        infoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.addView(this.cardView, infoParams);
        this.cardView.bindData(this.adInfo, this.adTag);
        // Placing the main container ABOVE the card keeps the media area from being drawn under
        // it.
        RelativeLayout.LayoutParams attachParams = (RelativeLayout.LayoutParams) this.mainContainer.getLayoutParams();
        attachParams.addRule(RelativeLayout.ABOVE, this.cardView.getId());
        this.mainContainer.setLayoutParams(attachParams);
        // The close button offset is the card height less 6.67 dp, so with a 1680 px card it sits
        // just under 1680 px.
        this.closeButton.setOffset(this.getContext(), infoViewHeight - (int) DensityUtils.dip2px(this.getContext(), 6.67F));
        this.closeButton.bringToFront();
        this.closeButton.setRewardCloseBg(null);
        this.scheduleActionView();
    }

    @Override
    public void layoutRightCard() {
        // Right-hand variant: on a 2400 px wide screen the card is 1680 px wide and fills the full
        // height.
        int infoViewWidth = (int) (StatHelper.getScreenWidth() * 0.7F);
        this.createInfoView();
        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(infoViewWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        infoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.addView(this.cardView, infoParams);
        this.cardView.bindData(this.adInfo, this.adTag);
        RelativeLayout.LayoutParams attachParams = (RelativeLayout.LayoutParams) this.mainContainer.getLayoutParams();
        attachParams.addRule(RelativeLayout.LEFT_OF, this.cardView.getId());
        this.mainContainer.setLayoutParams(attachParams);
        this.closeButton.setStyle(ByteDecoder.decode(new byte[]{}, 150), ByteDecoder.decode(new byte[]{}, 233), ByteDecoder.decode(new byte[]{}, 207));
        // Unlike the bottom layout, this offset is a fixed 20 dp and does not depend on the card
        // size.
        this.closeButton.setOffset(this.getContext(), (int) DensityUtils.dip2px(this.getContext(), 20.0F));
        this.closeButton.bringToFront();
        this.closeButton.setRewardCloseBg(null);
        this.scheduleActionView();
    }

    private void createInfoView() {
        this.cardView = new AppInfoView(context);
        ((AppInfoView) this.cardView).setScene(altScene ? 3 : 1);
        this.cardView.setId(CARD_VIEW_ID);
        this.cardView.setDialogListener(dialogListener);
        ((AppInfoView) this.cardView).setBtnClick(this.bodyClickListener);
        ((AppInfoView) this.cardView).setBgClick(this.buttonClickListener);
    }

    private void scheduleActionView() {
        // Runs 100 ms later on the view's queue, after the card and main container are already
        // laid out.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                AdDetailLayout.this.initActionView();
                AdDetailLayout.this.actionView = AdDetailLayout.this.getActionView();
                if (AdDetailLayout.this.actionView != null) {
                    AdDetailLayout.this.actionView.setId(AdUtils.newViewId());
                    // Only RelativeLayout params get the bottom-alignment rule; any other params
                    // are added unchanged.
                    if (AdDetailLayout.this.actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) AdDetailLayout.this.actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }

                    AdDetailLayout.this.mainContainer.addView(AdDetailLayout.this.actionView);
                }

                // Reports the component as type 3 and also stores that type and its parameters on
                // adInfo.
                if (AdDetailLayout.this.isComponentShown()) {
                    AdReportUtils.reportComponent(AdDetailLayout.this.adInfo, AdDetailLayout.this.componentInfo, 3);
                    AdDetailLayout.this.adInfo.setComponentType(3);
                    AdDetailLayout.this.adInfo.setComponentInfo(CommonParams2.getComponentParams(AdDetailLayout.this.componentInfo));
                }

            }
        }, 100L);
    }

    public final ADWidgetClickListener bodyClickListener = new ADWidgetClickListener() {
        @Override
        public void onWidgetClick(View v, AdModel model) {
            if (AdDetailLayout.this.actionListener != null && AdDetailLayout.this.adInfo != null && model != null) {
                // The click scene is 3 after playback has finished and 0 while it is still
                // playing.
                int clickScene = AdDetailLayout.this.playFinished ? 3 : 0;
                // The click ratios are reset to 0 before forwarding, so the X/Y ratios the model
                // carries are not passed on.
                model.setClickRatioY(0.0).setClickRatioX(0.0);
                AdDetailLayout.this.actionListener.onButtonClick(v, model, clickScene);
            }

        }
    };
    public final ADWidgetClickListener buttonClickListener = new ADWidgetClickListener() {
        @Override
        public void onWidgetClick(View v, AdModel model) {

            // Unlike bodyClickListener, this also requires cardClickable, and it always forwards
            // with code 4.
            if (AdDetailLayout.this.actionListener != null
                    && AdDetailLayout.this.cardClickable
                    && AdDetailLayout.this.adInfo != null && model != null) {
                AdDetailLayout.this.actionListener.onBackgroundClick(v, model, 4);
            }
        }
    };
}
