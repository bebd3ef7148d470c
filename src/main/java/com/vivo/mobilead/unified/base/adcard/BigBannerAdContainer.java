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
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class BigBannerAdContainer extends ZkRewardVideoView {
    public BigBannerAdContainer(Context context) {
        super(context);
    }

    private int getSuperBiggerBannerMaxProportion() {
        return (int) (Math.max(DensityUtils.getScreenWidth(getContext()),
                DensityUtils.getScreenHeight(getContext())) * 0.7F);
    }

    @Override
    public void initViews() {
        super.initViews();
        setBackgroundColor(0xFFFFFFFF);
    }

    @Override
    public void releaseDialog() {
        if (appInfoView != null) {
            appInfoView.showDescription();
        }
    }

    @Override
    public void showDialogIfReady() {
        if (returnState == 1) {
            if (appInfoView != null) {
                appInfoView.showNoticeTip();
            }
        }
    }

    @Override
    public void onAdBound(final AdInfo adInfo, BackUrlInfo bInfo, String suuid, int vmuted, int clickArea, boolean isBanner) {
        super.onAdBound(adInfo, bInfo, suuid, vmuted, clickArea, isBanner);
    }

    @Override
    public void hideDialog() {
        super.hideDialog();
        if (appInfoView != null) {
            appInfoView.setVisibility(GONE);
        }
    }

    @Override
    public void attachDialogParams() {
        if (!clickFlag) {
            appInfoView.attachAd(adInfo);
        }
    }

    @Override
    public void layoutBannerRight() {
        int width = getSuperBiggerBannerMaxProportion();
        initDialog();

        RelativeLayout.LayoutParams adViewLp = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        adViewLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        addView(appInfoView, adViewLp);
        appInfoView.bindData(adInfo, sourceInfo);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.addRule(RelativeLayout.LEFT_OF, appInfoView.getId());// 向左切边
        contentLayout.setLayoutParams(params);
        // reward bar
        rewardBar.setColors(ByteDecoder.decode(new byte[]{},21), StringDecryptor.decryptToString(new byte[]{},183), StringDecryptor.decryptToString(new byte[]{},9));
        rewardBar.updatePosition(getContext(), DensityUtils.dip2px(getContext(), 20));
        rewardBar.bringToFront();
        rewardBar.setRewardCloseBg(null);
        // bottom action bar
        addActionViewDelayed();
    }

    @Override
    public void layoutBannerBottom() {
        int height = getSuperBiggerBannerMaxProportion();
        initDialog();
        RelativeLayout.LayoutParams adViewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        adViewLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        addView(appInfoView, adViewLp);
        appInfoView.bindData(adInfo, sourceInfo);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.addRule(RelativeLayout.ABOVE, appInfoView.getId());
        contentLayout.setLayoutParams(params);
        // reward bar
        rewardBar.updatePosition(getContext(), height - DensityUtils.dip2px(getContext(), 6.67f));
        rewardBar.bringToFront();
        rewardBar.setRewardCloseBg(null);
        // bottom action bar
        addActionViewDelayed();
    }

    private void addActionViewDelayed() {
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                prepareActionView();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(AdUtils.newViewId());
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    contentLayout.addView(actionView);
                }

                // 上报插屏升级actionBar的曝光
                if (isActionBarEnabled()) {
                    AdReportUtils.reportExposure(adInfo, reportInfo, 3);
                    adInfo.setReportType(3);
                    adInfo.setReportExtra(AdUtils.getReportExtra(reportInfo));
                }
            }
        }, 100);

    }

    public final ADWidgetClickListener bgClickListener = new ADWidgetClickListener() {
        @Override
        public void onWidgetClick(View view, AdModel adModel) {
            if (actionListener != null) {
                if (bgClickEnabled) {
                    if (adInfo != null && adModel != null) {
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
                    int clickType = clickFlag ? 3 : 0;
                    adModel.setClickX(0.0).setClickY(0.0);
                    actionListener.onButtonClick(view, adModel, clickType);
                }
            }
        }
    };

    private void initDialog() {
        appInfoView = new AppInfoView(mContext);
        appInfoView.setScene(isVideoAd ? 3 : 1);
        appInfoView.setId(DIALOG_VIEW_ID);
        appInfoView.setDialogListener(dialogListener);
        appInfoView.setBtnClick(btnClickListener);
        appInfoView.setBgClick(bgClickListener);
    }
}
