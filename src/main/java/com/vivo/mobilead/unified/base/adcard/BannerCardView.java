/*
 * Builds a full-screen card for one app ad: a cropped background image under a translucent black
 * mask, an inner app card, a close control at the top and a small info bar. The constructor fixes
 * the style once, so initView creates either a reward button or a skip text, never both, and every
 * reward method checks isRewardStyle before touching it. bindAdDataWithState must run after
 * construction, because it places the close control and the info bar by editing the layout params
 * that initView created. Most data setters pass straight to the inner card. The two click handlers
 * turn the touch coordinates kept by the base view into an AdModel for the given listener.
 */
package com.vivo.mobilead.unified.base.adcard;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.appview.BaseCardView;
import com.vivo.ad.appview.BgDrawableFactory;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdInfoView;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.util.AdActionUtils;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

public class BannerCardView extends BaseCardView implements S3View {

    /**
     * Kept so that bindAdDataWithState and setBtnText can convert dp values and build labels after
     * construction.
     */
    private final Context context;
    /**
     * True only when the constructor's adType is 1; it decides which close control initView
     * builds.
     */
    private final boolean isRewardStyle;
    private ImageView bgImage;
    /**
     * Inner card that receives the ad, most data setters, the banner click and the button click.
     */
    private AppAdCardView itemView;
    /**
     * Shared with the close control, so the margins and rules that bindAdDataWithState writes here
     * take effect on that control; both branches of initView assign it.
     */
    private RelativeLayout.LayoutParams topLayoutParams;
    /**
     * Shared with the info bar, for the same later positioning as topLayoutParams.
     */
    private RelativeLayout.LayoutParams bottomLayoutParams;
    private AdInfoView bottomBar;
    /**
     * Ad passed at construction; it fills the inner card and is checked before a background click
     * is forwarded.
     */
    private final AdInfo adInfo;
    private String appName = ByteDecoder.decode(new byte[]{},221);
    private String appPackage = ByteDecoder.decode(new byte[]{},244);
    private String appVersion = ByteDecoder.decode(new byte[]{},246);

    /**
     * Adds children in a fixed order (image, mask, card, close control, info bar), so each later
     * child draws above the earlier ones and the mask dims only the image.
     */
    private void initView(Context context) {
        bgImage = new ImageView(context);
        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image and the mask use the same 203dp height and centering, so the mask covers the
        // image exactly.
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 203f));
        ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(bgImage, layoutParams);

        View mask = new View(context);
        // Alpha 0x99 is 153 of 255, so the mask is about 60% opaque black.
        mask.setBackgroundColor(0x99000000);
        ViewGroup.LayoutParams maskLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 203f));
        ((RelativeLayout.LayoutParams) maskLayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(mask, maskLayoutParams);

        itemView = new AppAdCardView(context);
        itemView.setId(AdUtils.newViewId());
        itemView.setAdItemData(adInfo);

        RelativeLayout.LayoutParams itemLp;
        // Landscape pins a 293dp-wide, full-height card to the right edge; portrait centers a
        // 304dp-wide card whose height follows its content.
        if (isLandscape()) {
            itemLp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 293f), ViewGroup.LayoutParams.MATCH_PARENT);
            itemLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            itemLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            itemLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        } else {
            itemLp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 304f), ViewGroup.LayoutParams.WRAP_CONTENT);
            itemLp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        }
        addView(itemView, itemLp);

        View closeLayout;
        if (isRewardStyle) {
            // create reward button
            rewardView = new RewardCloseButton(context);
            topLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rewardView.setBackground(BgDrawableFactory.createDrawable(getContext(), 20f, ByteDecoder.decode(new byte[]{},107), ByteDecoder.decode(new byte[]{},178), 0.33f));
            rewardView.setPadding(DensityUtils.dip2px(getContext(), 13f), DensityUtils.dip2px(getContext(), 4f),
                    DensityUtils.dip2px(getContext(), 13f), DensityUtils.dip2px(getContext(), 4f));
            rewardView.setLayoutParams(topLayoutParams);
            // The animation starts while the view is being built, before any ad data is bound.
            rewardView.showRewardAnim();
            closeLayout = rewardView;
        } else {
            // create skip button
            skipTextView = new TextView(context);
            skipTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
            skipTextView.setTextColor(0xFFFFFFFF);
            skipTextView.setText(StringDecryptor.decryptToString(new byte[]{},141));

            skipTextView.setPadding(DensityUtils.dip2px(context, 16f),
                    DensityUtils.dip2px(context, 3f),
                    DensityUtils.dip2px(context, 16f),
                    DensityUtils.dip2px(context, 3f));
            skipTextView.setBackground(BgDrawableFactory.createDrawable(context, 18f, ByteDecoder.decode(new byte[]{},15)));
            // Only the size is set here; bindAdDataWithState adds the margins and alignment later.
            topLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            skipTextView.setLayoutParams(topLayoutParams);
            closeLayout = skipTextView;
        }
        // addView(View) keeps the params already set on the control, so later edits to
        // topLayoutParams still move it.
        addView(closeLayout);

        bottomBar = new AdInfoView(getContext());
        int bottomPadding = DensityUtils.dip2px(context, 4f);
        bottomBar.setPadding(bottomPadding, 0, bottomPadding, 0);
        // The side padding in pixels is reused as the corner radius, and all eight entries of the
        // radius array get that same value.
        float radius = bottomPadding;
        // Landscape and portrait use different background colors for the info bar.
        bottomBar.setBackgroundStyle(isLandscape() ? Color.parseColor(StringDecryptor.decryptToString(new byte[]{},250)) : Color.parseColor(ByteDecoder.decode(new byte[]{},21)),
                new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        bottomBar.setTextStyle(12, 0xFFFFFFFF);
        bottomLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomBar.setLayoutParams(bottomLayoutParams);
        addView(bottomBar);

        // Black fills the area outside the 203dp image band.
        setBackgroundColor(Color.BLACK);
    }

    /**
     * initView runs last because it reads adInfo and isRewardStyle, which must already be set.
     */
    public BannerCardView(Context context, AdInfo adInfo, int adType) {
        super(context);
        this.context = context;
        this.adInfo = adInfo;
        this.isRewardStyle = adType == 1;
        initView(context);
    }

    @Override
    public void onResume() {
        // Only the reward style refreshes the card's action text on resume.
        if (isRewardStyle) {
            itemView.setActionText();
        }
    }

    @Override
    public void bindAdDataWithState(final AdInfo data, boolean isDev, String packagename) {
        super.bindAdDataWithState(data, isDev, packagename);
        if (data == null) {
            return;
        }
        itemView.bindAdInfo(data, packagename);
        AdConfig config = data.getPolicy();
        int minDuration;
        // minDuration is 1 only when a policy exists and its getMinDuration returns 1; a null
        // policy or any other value gives 0.
        if (config != null && config.getMinDuration() == 1) {
            minDuration = config.getMinDuration();
        } else {
            minDuration = 0;
        }
        boolean useShortMargin = minDuration==1;
        int sideMarginDp = 16;
        int topMarginDp = 20;
        if (topLayoutParams != null) {
            // With useShortMargin the close control sits top-left and the info bar top-right;
            // otherwise they swap. Example: at density 2 the close control gets 32px of side
            // margin and 40px from the top.
            if (useShortMargin) {
                topLayoutParams.leftMargin = DensityUtils.dip2px(context, sideMarginDp);
            } else {
                topLayoutParams.rightMargin = DensityUtils.dip2px(context, sideMarginDp);
            }
            topLayoutParams.topMargin = DensityUtils.dip2px(context, topMarginDp);
            // The one-argument addRule sets the rule to RelativeLayout.TRUE.
            topLayoutParams.addRule(useShortMargin ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
            topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        }
        if (bottomLayoutParams != null) {
            int edgeMargin = DensityUtils.dip2px(getContext(), sideMarginDp);
            if (useShortMargin) {
                bottomLayoutParams.rightMargin = edgeMargin;
            } else {
                bottomLayoutParams.leftMargin = edgeMargin;
            }
            // The info bar sits 25dp from the top, 5dp lower than the close control's 20dp.
            bottomLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 25f);
            bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            bottomLayoutParams.addRule(useShortMargin ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        }
    }

    @Override
    public void setImageByUrl(String iconUrl, String width, String height) {
        // The icon bitmap is looked up in the page cache by URL and passed to the info bar with
        // the width and height strings.
        bottomBar.bindData(PageCache.getInstance().getBitmap(iconUrl), width, height);
    }

    @Override
    public void loadIconFile(byte[] bytes, File file) {
        itemView.setIconFile(bytes, file);
    }

    @Override
    public void setDownloadCount(String text) {
        itemView.setDownloadCount(text);
    }

    @Override
    public void setAppSize(long size) {
        itemView.setAppSize(size);
    }

    @Override
    public void setDesc(String desc) {
        itemView.setDesc(desc);
    }

    @Override
    public void setIcon(Bitmap bitmap) {
        itemView.setIcon(bitmap);
    }

    @Override
    public void setScoreState(boolean scoreLevelState) {
        itemView.setScoreState(scoreLevelState);
    }

    @Override
    public void setScore(float score) {
        itemView.setScore(score);
    }

    @Override
    public void setTitle(String title) {
        itemView.setTitle(title);
    }

    @Override
    public void refreshViews() {
        itemView.bringToFront();
        super.refreshViews();
        bottomBar.bringToFront();
    }

    @Override
    public void setBannerClick(final ADWidgetClickListener listener) {
        // Only the inner card gets this listener; the coordinates come from the base view's downX,
        // downY, upX and upY fields.
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    AdModel adModel;
                    // If building the model throws, an empty AdModel is sent instead, so the
                    // listener is still called.
                    try {
                        adModel = AdModel.create(downX, downY, upX, upY, false,
                                ApiConstants.CLICK_CONFIG)
                                .setArea(NativeManager.getInstance().getArea(view))
                                .setJumpInfo(NativeManager.getInstance().handlerJump(view));

                    } catch (Throwable e) {
                        adModel = new AdModel();
                    }
                    listener.onWidgetClick(view, adModel);
                }
            }
        });
    }

    @Override
    public void resetState() {

    }

    @Override
    public void setBg(Bitmap bitmap) {
        // A recycled bitmap cannot be drawn, so it takes the same path as null and the view shows
        // a black background.
        if (bitmap != null && !bitmap.isRecycled()) {
            bgImage.setImageBitmap(bitmap);
        } else {
            bgImage.setBackgroundColor(Color.BLACK);
        }
    }

    @Override
    public void setRewardText(String text) {
        if (isRewardStyle) {
            rewardView.setRewardText(text);
        }
    }

    @Override
    public void setBgClick(final ADWidgetClickListener listener) {
        super.setBgClick(listener);
        // The listener is set on this whole view; a click on a child that handles clicks itself,
        // such as the card with a banner listener, does not reach it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is forwarded only when a listener was given and isType3Blocked returns
                // true for the ad; otherwise it is dropped.
                if (listener != null && AdTypeChecker.isType3Blocked(adInfo)) {
                    AdModel adModel;
                    try {
                        // The coordinates are read through the static getters, which return the
                        // same base fields used by setBannerClick.
                        adModel = AdModel.create(getDownX(BannerCardView.this), getDownY(BannerCardView.this), getUpX(BannerCardView.this), getUpY(BannerCardView.this), false,
                                ApiConstants.CLICK_CONFIG)
                                .setArea(NativeManager.getInstance().getArea(view))
                                .setJumpInfo(NativeManager.getInstance().handlerJump(view));

                    } catch (Throwable e) {
                        adModel = new AdModel();
                    }

                    listener.onWidgetClick(view, adModel);
                }
            }
        });
    }

    @Override
    public void setBtnClick(ADWidgetClickListener listener) {
        super.setBtnClick(listener);
        // The card gets the same listener, so its button forwards to it.
        itemView.setBtnClick(listener);
    }

    @Override
    public void setCloseClick(OnClickListener listener) {
        // Only the control that initView built gets the listener.
        if (!isRewardStyle) {
            this.skipTextView.setOnClickListener(listener);
        }

        if (isRewardStyle) {
            this.rewardView.setCloseListener(listener);
        }
    }

    @Override
    public void setBtnText(final AdInfo data) {
        super.setBtnText(data);
        if (data != null) {
            String text = AdActionUtils.getButtonLabel(context, data);
            // Version 4 passes state 4 to the card; every other version passes 1.
            int btnState = data.getVersion() != 4 ? 1 : 4;
            itemView.setActionState(text, btnState);
        }
    }

    /**
     * Each touch getter returns the same field as its getDown or getUp counterpart below.
     */
    public static int getTouchDownX(BannerCardView view) {
        return view.downX;
    }

    public static int getTouchDownY(BannerCardView view) {
        return view.downY;
    }

    public static int getTouchUpX(BannerCardView view) {
        return view.upX;
    }

    public static int getTouchUpY(BannerCardView view) {
        return view.upY;
    }

    public static int getDownX(BannerCardView view) {
        return view.downX;
    }

    public static int getDownY(BannerCardView view) {
        return view.downY;
    }

    public static int getUpX(BannerCardView view) {
        return view.upX;
    }

    public static int getUpY(BannerCardView view) {
        return view.upY;
    }

    public static AdInfo getAdData(BannerCardView view) {
        return view.adInfo;
    }

    @Override
    public void hideRewardLabel() {
        if (isRewardStyle) {
            rewardView.hideRewardLabel();
        }
    }

    @Override
    public void showRewardAnim() {
        if (isRewardStyle) {
            rewardView.showRewardAnim();
        }
    }
}
