/*
 * Lays out a white container in which the base class's main container shares the screen with an
 * AppInfoView panel, placed on the right or along the bottom. Both layout methods build a new
 * panel through initDialog, size it to 70% of the longer screen side, and attach the main
 * container beside or above it by the panel's id. They then restyle the close button and, 100 ms
 * later, add the action bar and report the component if it is shown. Clicks from the panel return
 * through two listener fields that check base state before calling actionListener.
 */
package com.vivo.mobilead.unified.base.adcard;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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

public class BigBannerAdContainer extends AdViewBase {
    private AppInfoView appInfoView;

    public BigBannerAdContainer(Context context) {
        super(context);
    }

    /**
     * Takes 70% of the longer screen side, truncated; for example, a 1080x2400 screen gives 1680.
     */
    private int getSuperBiggerBannerMaxProportion() {
        return (int) (Math.max(DensityUtils.getScreenWidth(getContext()),
                DensityUtils.getScreenHeight(getContext())) * 0.7F);
    }

    @Override
    public void initBackground() {
        super.initBackground();
        setBackgroundColor(0xFFFFFFFF);
    }

    @Override
    public void release() {
        if (appInfoView != null) {
            appInfoView.hideTagView();
        }
    }

    @Override
    public void showCard() {
        // The notice tip appears only when displayState is 1 and a layout method has already
        // created the panel.
        if (displayState == 1) {
            if (appInfoView != null) {
                appInfoView.showNoticeTip();
            }
        }
    }

    @Override
    public void bindCardAd(final AdInfo adInfo, BackUrlInfo bInfo, String suuid, int vmuted, int clickArea, boolean isBanner) {
        super.bindCardAd(adInfo, bInfo, suuid, vmuted, clickArea, isBanner);
    }

    @Override
    public void onPlayFinished() {
        super.onPlayFinished();
        if (appInfoView != null) {
            appInfoView.setVisibility(GONE);
        }
    }

    @Override
    public void refreshScoreText() {
        // appInfoView exists only after a layout method has run, so this must be called
        // afterwards.
        if (!playFinished) {
            appInfoView.showColoredTag(adInfo);
        }
    }

    @Override
    public void layoutRightCard() {
        int width = getSuperBiggerBannerMaxProportion();
        // initDialog must come first: it creates the panel and gives it CARD_VIEW_ID, which the
        // LEFT_OF rule below reads.
        initDialog();

        RelativeLayout.LayoutParams adViewLp = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        adViewLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        addView(appInfoView, adViewLp);
        appInfoView.bindData(adInfo, adTag);

        // The main container's params are changed in place and then set again so that the new rule
        // applies.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainContainer.getLayoutParams();
        params.addRule(RelativeLayout.LEFT_OF, appInfoView.getId());// 向左切边
        mainContainer.setLayoutParams(params);
        // reward bar
        closeButton.setStyle(ByteDecoder.decode(new byte[]{},21), StringDecryptor.decryptToString(new byte[]{},183), StringDecryptor.decryptToString(new byte[]{},9));
        closeButton.setOffset(getContext(), DensityUtils.dip2px(getContext(), 20));
        closeButton.bringToFront();
        closeButton.setRewardCloseBg(null);
        // bottom action bar
        addActionViewDelayed();
    }

    @Override
    public void layoutBottomCard() {
        int height = getSuperBiggerBannerMaxProportion();
        initDialog();
        RelativeLayout.LayoutParams adViewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        adViewLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        addView(appInfoView, adViewLp);
        appInfoView.bindData(adInfo, adTag);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainContainer.getLayoutParams();
        params.addRule(RelativeLayout.ABOVE, appInfoView.getId());
        mainContainer.setLayoutParams(params);
        // reward bar
        closeButton.setOffset(getContext(), height - DensityUtils.dip2px(getContext(), 6.67f));
        closeButton.bringToFront();
        closeButton.setRewardCloseBg(null);
        // bottom action bar
        addActionViewDelayed();
    }

    private void addActionViewDelayed() {
        // The action bar is built 100 ms after the layout call, on this view's message queue.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                initActionView();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(AdUtils.newViewId());
                    // The bottom rule is added only when the action view already has
                    // RelativeLayout params; otherwise it is added unchanged.
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    mainContainer.addView(actionView);
                }

                // 上报插屏升级actionBar的曝光
                if (isComponentShown()) {
                    AdReportUtils.reportComponent(adInfo, componentInfo, 3);
                    adInfo.setComponentType(3);
                    adInfo.setComponentInfo(CommonParams2.getComponentParams(componentInfo));
                }
            }
        }, 100);

    }

    public final ADWidgetClickListener bgClickListener = new ADWidgetClickListener() {
        @Override
        public void onWidgetClick(View view, AdModel adModel) {
            // A background click is forwarded only when there is an action listener, the card is
            // clickable, and both ad and model are non-null.
            if (actionListener != null) {
                if (cardClickable) {
                    if (adInfo != null && adModel != null) {
                        // Stay time is milliseconds since startTime; for example, start 1000 and
                        // now 4500 give 3500.
                        long stayTime = System.currentTimeMillis() - startTime;
                        adModel.stayTime = stayTime;
                        actionListener.onBackgroundClick(view, adModel, 4);
                    }
                }
            }
        }
    };

    public final ADWidgetClickListener btnClickListener = new ADWidgetClickListener() {
        @Override
        public void onWidgetClick(View view, AdModel adModel) {
            if (actionListener != null) {
                if (adInfo != null && adModel != null) {
                    // Click type 3 after play has finished, 0 before; both click ratios are set to
                    // 0 before forwarding.
                    int clickType = playFinished ? 3 : 0;
                    adModel.setClickRatioX(0.0).setClickRatioY(0.0);
                    actionListener.onButtonClick(view, adModel, clickType);
                }
            }
        }
    };

    /**
     * Each call replaces appInfoView with a new panel; scene 3 is used when altScene is set, 1
     * otherwise.
     */
    private void initDialog() {
        appInfoView = new AppInfoView(context);
        appInfoView.setScene(altScene ? 3 : 1);
        appInfoView.setId(CARD_VIEW_ID);
        appInfoView.setDialogListener(dialogListener);
        appInfoView.setBtnClick(btnClickListener);
        appInfoView.setBgClick(bgClickListener);
    }
}
