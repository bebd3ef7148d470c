package com.vivo.mobilead.unified.base.adcard;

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
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialogAdContainer extends ZkRewardVideoView {
    private NativeAdCardView dialogView;

    public DialogAdContainer(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        super.initViews();
        setBackgroundColor(0xFF000000);
    }

    @Override
    public void releaseDialog() {
        if (dialogView != null) {
            dialogView.release();
        }
    }

    @Override
    public void showDialogIfReady() {
        if (returnState == 1) {
            if (dialogView != null) {
                dialogView.onReturn();
            }
        }
    }

    @Override
    public void onAdBound(AdInfo adInfo, BackUrlInfo bInfo, String suuid, int vmuted, int clickArea, boolean isDialog) {
        super.onAdBound(adInfo, bInfo, suuid, vmuted, clickArea, isDialog);
    }

    @Override
    public void onProgress(long progress) {
        super.onProgress(progress);
    }

    @Override
    public void hideDialog() {
        super.hideDialog();
        dialogView.setVisibility(GONE);
    }

    @Override
    public JSONArray getBtnCompntInfos() {
        JSONArray jsonArray = super.getBtnCompntInfos();
        if (dialogView != null) {
            JSONObject obj = ViewPropertyUtil.buildViewInfoJson(dialogView);
            if (jsonArray == null) {
                jsonArray = new JSONArray();
            }
            jsonArray.put(obj);
        }
        return jsonArray;
    }

    @Override
    public void attachDialogParams() {
        if (!clickFlag) {
            dialogView.attachAd(adInfo);
        }
    }

    @Override
    public void layoutDialogRight() {
        initDialog();
        RelativeLayout.LayoutParams dialogLp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(mContext, 334), ViewGroup.LayoutParams.MATCH_PARENT);
        dialogLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        addView(dialogView, dialogLp);
        dialogView.showRightStyle();
        dialogView.bindData(adInfo, sourceInfo);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.addRule(RelativeLayout.LEFT_OF, dialogView.getId());// 向左切边
        contentLayout.setLayoutParams(params);
        // reward bar
        rewardBar.setCloseTextColor(StringDecryptor.decryptToString(new byte[]{},7));
        rewardBar.updatePosition(getContext(), DensityUtils.dip2px(getContext(), 20));
        rewardBar.setMuteUi(isMute);
        rewardBar.bringToFront();
        rewardBar.setRewardCloseBg(null);
        // bottom action bar
        addActionViewDelayed();
    }

    @Override
    public void layoutDialogBottom() {
        initDialog();
        RelativeLayout.LayoutParams dialogLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mContext, 334));
        dialogLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        addView(dialogView, dialogLp);
        dialogView.showBottomStyle();
        dialogView.bindData(adInfo, sourceInfo);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.addRule(RelativeLayout.ABOVE, dialogView.getId());
        contentLayout.setLayoutParams(params);
        // reward bar
        rewardBar.updatePosition(getContext(), DensityUtils.dip2px(getContext(), 350.3f));
        rewardBar.setMuteUi(isMute);
        rewardBar.bringToFront();

        // bottom action bar
        addActionViewDelayed();
    }

    @Override
    public void layoutDialogBottomSmall() {
        initDialog();
        RelativeLayout.LayoutParams dialogLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mContext, 288));
        dialogLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(dialogView, dialogLp);
        dialogView.showBottomSmallStyle();
        dialogView.bindData(adInfo, sourceInfo);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.addRule(RelativeLayout.ABOVE, dialogView.getId());
        contentLayout.setLayoutParams(params);
        // reward bar
        rewardBar.updatePosition(getContext(), DensityUtils.dip2px(getContext(), 449.3f));
        rewardBar.setMuteUi(isMute);
        rewardBar.bringToFront();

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
                    if (adInfo != null && adModel != null ) {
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
        dialogView = new NativeAdCardView(mContext);
        dialogView.setScene(isVideoAd ? 3 : 1);
        dialogView.setId(DIALOG_VIEW_ID);
        dialogView.setDialogListener(dialogListener);
        dialogView.setBtnClick(btnClickListener);
        dialogView.setBgClick(bgClickListener);
    }
}
