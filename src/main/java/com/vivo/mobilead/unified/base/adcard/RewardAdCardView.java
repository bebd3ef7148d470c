/*
 * A reward video view that places a NativeAdCardView either on the right side or along the bottom.
 * It moves the main container and close button around the card and routes card clicks to the
 * action listener inherited from AdViewBase. Each layout method follows the same order: create the
 * card with its listeners, add it, apply the matching style, bind the ad, reposition the container
 * and close button, then schedule the action view 100 ms later. The overrides further down show,
 * refresh, hide and release the card.
 */
package com.vivo.mobilead.unified.base.adcard;

import app.crypto.strings.ByteDecoder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.CommonParams2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class RewardAdCardView extends AdViewBase {

    /**
     * Handles the card's action button. It forwards a button click with area 0, or 3 in the
     * alternate style, after zeroing the model's down position, and only when listener, ad and
     * model are all non-null.
     */
    public final ADWidgetClickListener cardClickListener = new ADWidgetClickListener() {

        @Override
        public void onWidgetClick(View v, AdModel adModel) {
            if (actionListener != null && adInfo != null && adModel != null) {
                int clickArea = 0;
                if (alternateStyle) {
                    clickArea = 3;
                }
                adModel.setDownY(0d).setDownX(0d);
                actionListener.onButtonClick(v, adModel, clickArea);
            }
        }
    };

    /**
     * Handles background and icon clicks on the card; these are forwarded only while cardClickable
     * is set, and always as area 4.
     */
    public final ADWidgetClickListener cardIconClickListener = new ADWidgetClickListener() {

        @Override
        public void onWidgetClick(View v, AdModel adModel) {
            if (actionListener != null && cardClickable) {
                if (adInfo != null && adModel != null) {
                    actionListener.onBackgroundClick(v, adModel, 4);
                }
            }
        }
    };

    public RewardAdCardView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        super.initView();
        // -16777216 is 0xFF000000, opaque black.
        setBackgroundColor(-16777216);
    }

    /**
     * Side layout: a card 334 dp wide and full height on the right, using the tall style. The main
     * container is placed to its left, and the close button gets a 20 dp offset, recoloured text
     * and no reward background.
     */
    @Override
    public void layoutRightCard() {
        createCardView();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 334f), RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(cardView, layoutParams);
        // Style comes before binding, because bindAdData only fills the info view that the style
        // created.
        cardView.applyTallCardStyle();
        cardView.bindAdData(adInfo, adTag);

        RelativeLayout.LayoutParams closeLayoutParams = (RelativeLayout.LayoutParams) mainContainer.getLayoutParams();
        // The LEFT_OF rule depends on the card id assigned in createCardView.
        closeLayoutParams.addRule(RelativeLayout.LEFT_OF, cardView.getId());
        mainContainer.setLayoutParams(closeLayoutParams);
        closeButton.setCloseTextColor(ByteDecoder.decode(new byte[]{}, 191));
        int closeSize = DensityUtils.dip2px(getContext(), 20f);
        closeButton.setOffset(getContext(), closeSize);
        closeButton.bringToFront();
        closeButton.setRewardCloseBg(null);

        postActionViewSetup();
    }

    /**
     * Standard bottom layout: a full-width card 334 dp tall at the bottom, with the main container
     * above it and the close button offset by 331.3 dp.
     */
    @Override
    public void layoutBottomCard() {
        createCardView();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(context, 334f));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(cardView, layoutParams);
        cardView.applyStandardCardStyle();

        cardView.bindAdData(adInfo, adTag);

        RelativeLayout.LayoutParams closeLayoutParams = (RelativeLayout.LayoutParams) mainContainer.getLayoutParams();
        closeLayoutParams.addRule(RelativeLayout.ABOVE, cardView.getId());
        mainContainer.setLayoutParams(closeLayoutParams);
        int closeSize = DensityUtils.dip2px(getContext(), 331.3f);
        closeButton.setOffset(getContext(), closeSize);
        closeButton.bringToFront();

        postActionViewSetup();

    }

    /**
     * Compact bottom layout: a card 288 dp tall using the short style, with a 285 dp close offset.
     */
    @Override
    public void layoutCompactBottomCard() {
        createCardView();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(context, 288f));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(cardView, layoutParams);
        cardView.applyShortCardStyle();

        cardView.bindAdData(adInfo, adTag);

        RelativeLayout.LayoutParams closeLayoutParams = (RelativeLayout.LayoutParams) mainContainer.getLayoutParams();
        closeLayoutParams.addRule(RelativeLayout.ABOVE, cardView.getId());
        mainContainer.setLayoutParams(closeLayoutParams);
        int closeSize = DensityUtils.dip2px(getContext(), 285f);
        closeButton.setOffset(getContext(), closeSize);
        closeButton.bringToFront();

        postActionViewSetup();
    }

    /**
     * Replaces cardView with a fresh card. The scene (3 when altScene, else 1) is set here because
     * bindAdData reports with it, and the fixed id lets the layout rules refer to the card.
     */
    private void createCardView() {
        cardView = new NativeAdCardView(context);
        cardView.setScene(altScene ? 3 : 1);
        cardView.setId(CARD_VIEW_ID);
        cardView.setDialogListener(dialogListener);
        cardView.setBtnClick(cardClickListener);
        cardView.setBgClick(cardIconClickListener);
    }

    private void postActionViewSetup() {
        // Runs 100 ms later on the view's message queue. It builds the action view, gives it a new
        // id, aligns it to the bottom when its params are RelativeLayout params, and adds it to
        // the main container. If the component is shown, it reports component type 3 and stores
        // that type and its params on adInfo.
        postDelayed(new SafeRunnable() {

            @Override
            public void safelyRun() {
                initActionView();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(AdUtils.newViewId());
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    mainContainer.addView(actionView);
                }

                if (isComponentShown()) {
                    AdReportUtils.reportComponent(adInfo, componentInfo, 3);
                    adInfo.setComponentType(3);
                    adInfo.setComponentInfo(CommonParams2.getComponentParams(componentInfo));
                }
            }
        }, 100);
    }

    @Override
    public void showCard() {
        // The card's description area is revealed only in display state 1.
        if (displayState == 1) {
            if (cardView != null) {
                cardView.showContentView();
            }
        }
    }

    @Override
    public void updateStartTime(long startTime) {
        super.updateStartTime(startTime);
    }

    @Override
    public void refreshScoreText() {
        // The alternate style skips the score tip; otherwise cardView must already exist, which
        // needs one of the layout methods to have run.
        if (!alternateStyle) {
            cardView.setScoreText(adInfo);
        }
    }

    @Override
    public void onPlayFinished() {
        super.onPlayFinished();
        // After the base class handles the end of playback, the card is hidden with GONE.
        cardView.setVisibility(View.GONE);

    }

    @Override
    public void release() {
        if (cardView != null) {
            cardView.release();
        }
    }

    @Override
    public void bindCardAd(AdInfo adInfo, BackUrlInfo backUrlInfo, String adTag, int width, int height, boolean transparent) {
        super.bindCardAd(adInfo, backUrlInfo, adTag, width, height, transparent);
    }
}
