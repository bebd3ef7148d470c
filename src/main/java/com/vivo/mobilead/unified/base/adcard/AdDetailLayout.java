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

    public AdDetailLayout(Context context) {
        super(context);
    }

    @Override
    public void hideInfoView() {
        if (cardView != null) {
            ((AppInfoView)cardView).hideTagView();
        }
    }

    @Override
    public void showNoticeTip() {
        if (noticeType == 1 && cardView != null) {
            ((AppInfoView)cardView).showNoticeTip();
        }

    }

    @Override
    public void hideViews() {
        super.hideViews();
        if (this.cardView != null) {
            ((AppInfoView) this.cardView).setVisibility(8);
        }

    }

    @Override
    public void bindInfoListener() {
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
    public void layoutBottom() {
        int infoViewHeight = (int) (StatHelper.getScreenHeight() * 0.7F);
        this.createInfoView();
        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, infoViewHeight);
        infoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.addView(this.cardView, infoParams);
        this.cardView.bindData(this.adInfo, this.source);
        RelativeLayout.LayoutParams attachParams = (RelativeLayout.LayoutParams) this.contentLayout.getLayoutParams();
        attachParams.addRule(RelativeLayout.ABOVE, this.cardView.getId());
        this.contentLayout.setLayoutParams(attachParams);
        this.closeView.setOffset(this.getContext(), infoViewHeight - (int) DensityUtils.dip2px(this.getContext(), 6.67F));
        this.closeView.bringToFront();
        this.closeView.setRewardCloseBg(null);
        this.scheduleActionView();
    }

    @Override
    public void layoutRight() {
        int infoViewWidth = (int) (StatHelper.getScreenWidth() * 0.7F);
        this.createInfoView();
        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(infoViewWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        infoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.addView(this.cardView, infoParams);
        this.cardView.bindData(this.adInfo, this.source);
        RelativeLayout.LayoutParams attachParams = (RelativeLayout.LayoutParams) this.contentLayout.getLayoutParams();
        attachParams.addRule(RelativeLayout.LEFT_OF, this.cardView.getId());
        this.contentLayout.setLayoutParams(attachParams);
        this.closeView.setStyle(ByteDecoder.decode(new byte[]{}, 150), ByteDecoder.decode(new byte[]{}, 233), ByteDecoder.decode(new byte[]{}, 207));
        this.closeView.setOffset(this.getContext(), (int) DensityUtils.dip2px(this.getContext(), 20.0F));
        this.closeView.bringToFront();
        this.closeView.setRewardCloseBg(null);
        this.scheduleActionView();
    }

    private void createInfoView() {
        this.cardView = new AppInfoView(viewContext);
        ((AppInfoView) this.cardView).setScene(endSceneMode ? 3 : 1);
        this.cardView.setId(INFO_VIEW_ID);
        this.cardView.setDialogListener(dialogListener);
        ((AppInfoView) this.cardView).setBtnClick(this.bodyClickListener);
        ((AppInfoView) this.cardView).setBgClick(this.buttonClickListener);
    }

    private void scheduleActionView() {
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                AdDetailLayout.this.resetActionView();
                AdDetailLayout.this.actionView = AdDetailLayout.this.getActionView();
                if (AdDetailLayout.this.actionView != null) {
                    AdDetailLayout.this.actionView.setId(AdUtils.newViewId());
                    if (AdDetailLayout.this.actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) AdDetailLayout.this.actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }

                    AdDetailLayout.this.contentLayout.addView(AdDetailLayout.this.actionView);
                }

                if (AdDetailLayout.this.shouldReportAction()) {
                    AdReportUtils.report(AdDetailLayout.this.adInfo, AdDetailLayout.this.reportParams, 3);
                    AdDetailLayout.this.adInfo.setReportScene(3);
                    AdDetailLayout.this.adInfo.setReportParam(CommonParams2.buildParam(AdDetailLayout.this.reportParams));
                }

            }
        }, 100L);
    }

    public final ADWidgetClickListener bodyClickListener = new ADWidgetClickListener() {
        @Override
        public void onWidgetClick(View v, AdModel model) {
            if (AdDetailLayout.this.actionListener != null && AdDetailLayout.this.adInfo != null && model != null) {
                int clickScene = AdDetailLayout.this.playFinished ? 3 : 0;
                model.setOffsetY(0.0).setOffsetX(0.0);
                AdDetailLayout.this.actionListener.onButtonClick(v, model, clickScene);
            }

        }
    };
    public final ADWidgetClickListener buttonClickListener = new ADWidgetClickListener() {
        @Override
        public void onWidgetClick(View v, AdModel model) {

            if (AdDetailLayout.this.actionListener != null
                    && AdDetailLayout.this.bgClickable
                    && AdDetailLayout.this.adInfo != null && model != null) {
                AdDetailLayout.this.actionListener.onAdClick(v, model, 4);
            }
        }
    };
}
