/*
 * Places a NativeAdCardView panel next to the base class's main container on a black background,
 * in one of three layouts: a 334dp-wide panel on the right, a 334dp-tall panel at the bottom, or a
 * 288dp-tall compact panel at the bottom. Each layout method creates the panel through initDialog,
 * applies the matching card style, binds the ad, attaches the main container by the panel's id,
 * sets the close button offset and mute state, and adds the action bar 100 ms later. Clicks from
 * the panel return through two listener fields, and getBtnCompntInfos adds the panel's view info
 * to the base component list.
 */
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
import com.vivo.mobilead.util.CommonParams2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialogAdContainer extends AdViewBase {
    /**
     * Created only by initDialog, which every layout method calls; methods that use it without a
     * null check need a layout to have run first.
     */
    private NativeAdCardView dialogView;

    public DialogAdContainer(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        super.initView();
        setBackgroundColor(0xFF000000);
    }

    @Override
    public void release() {
        // Release is passed on only if a panel was ever created.
        if (dialogView != null) {
            dialogView.release();
        }
    }

    @Override
    public void showCard() {
        if (displayState == 1) {
            if (dialogView != null) {
                dialogView.showContentView();
            }
        }
    }

    @Override
    public void bindCardAd(AdInfo adInfo, BackUrlInfo bInfo, String suuid, int vmuted, int clickArea, boolean isDialog) {
        super.bindCardAd(adInfo, bInfo, suuid, vmuted, clickArea, isDialog);
    }

    @Override
    public void updateStartTime(long progress) {
        super.updateStartTime(progress);
    }

    @Override
    public void onPlayFinished() {
        super.onPlayFinished();
        // The panel is hidden once play finishes; this needs a layout method to have created it.
        dialogView.setVisibility(GONE);
    }

    @Override
    public JSONArray getBtnCompntInfos() {
        // The panel's view info is appended to the base array, and an array is created if the base
        // returns null; with no panel the base result, even null, is returned unchanged.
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
    public void refreshScoreText() {
        if (!playFinished) {
            // Score text updates only until play finishes.
            dialogView.setScoreText(adInfo);
        }
    }

    @Override
    public void layoutRightCard() {
        initDialog();
        // Right layout: 334dp wide and full height, using the tall card style.
        RelativeLayout.LayoutParams dialogLp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 334), ViewGroup.LayoutParams.MATCH_PARENT);
        dialogLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        addView(dialogView, dialogLp);
        dialogView.applyTallCardStyle();
        dialogView.bindAdData(adInfo, adTag);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainContainer.getLayoutParams();
        params.addRule(RelativeLayout.LEFT_OF, dialogView.getId());// 向左切边
        mainContainer.setLayoutParams(params);
        // reward bar
        closeButton.setCloseTextColor(StringDecryptor.decryptToString(new byte[]{},7));
        // The close button is offset 20dp in the right layout.
        closeButton.setOffset(getContext(), DensityUtils.dip2px(getContext(), 20));
        closeButton.setMuteUi(muted);
        closeButton.bringToFront();
        closeButton.setRewardCloseBg(null);
        // bottom action bar
        addActionViewDelayed();
    }

    @Override
    public void layoutBottomCard() {
        initDialog();
        // Bottom layout: full width and 334dp tall, using the standard card style.
        RelativeLayout.LayoutParams dialogLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 334));
        dialogLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        addView(dialogView, dialogLp);
        dialogView.applyStandardCardStyle();
        dialogView.bindAdData(adInfo, adTag);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainContainer.getLayoutParams();
        params.addRule(RelativeLayout.ABOVE, dialogView.getId());
        mainContainer.setLayoutParams(params);
        // reward bar
        closeButton.setOffset(getContext(), DensityUtils.dip2px(getContext(), 350.3f));
        closeButton.setMuteUi(muted);
        closeButton.bringToFront();

        // bottom action bar
        addActionViewDelayed();
    }

    @Override
    public void layoutCompactBottomCard() {
        initDialog();
        // Compact layout: full width and 288dp tall, using the short card style.
        RelativeLayout.LayoutParams dialogLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 288));
        dialogLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(dialogView, dialogLp);
        dialogView.applyShortCardStyle();
        dialogView.bindAdData(adInfo, adTag);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainContainer.getLayoutParams();
        params.addRule(RelativeLayout.ABOVE, dialogView.getId());
        mainContainer.setLayoutParams(params);
        // reward bar
        closeButton.setOffset(getContext(), DensityUtils.dip2px(getContext(), 449.3f));
        closeButton.setMuteUi(muted);
        closeButton.bringToFront();

        // bottom action bar
        addActionViewDelayed();
    }

    private void addActionViewDelayed() {
        // Builds the action bar 100 ms after the layout call and adds it to the main container at
        // the bottom when its params allow.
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
            // A background click is forwarded as type 4 only when there is an action listener, the
            // card is clickable, and both ad and model are non-null; no stay time is set on the
            // model.
            if (actionListener != null) {
                if (cardClickable) {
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
     * Each call replaces dialogView with a new panel that has id CARD_VIEW_ID, which the layout
     * rules use; scene 3 is used when altScene is set, 1 otherwise.
     */
    private void initDialog() {
        dialogView = new NativeAdCardView(context);
        dialogView.setScene(altScene ? 3 : 1);
        dialogView.setId(CARD_VIEW_ID);
        dialogView.setDialogListener(dialogListener);
        dialogView.setBtnClick(btnClickListener);
        dialogView.setBgClick(bgClickListener);
    }
}
