/*
 * Lays out a full-size end card: a center-cropped background image, a 313 dp content column pinned
 * to the right holding an EndingCardView with the app's icon, title, description, score and
 * install button, and an ad-info view along the bottom. The cardType given to the constructor
 * decides whether a close button or a reward close button is built, and methods such as
 * setCloseClick and setRewardText check it before touching either. Most setters forward straight
 * to the inner card, while setBgClick builds an AdModel from the last recorded touch-up
 * coordinates before calling its listener. moveInstallButton and refreshViews re-parent children
 * after construction so the install button and the overlay controls sit directly on this view.
 */
package com.vivo.ad.appview;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dislike.AdBrandView;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.card.VerticalAdInfoView;
import com.vivo.mobilead.unified.base.click.NativeJumpClickView;
import com.vivo.mobilead.unified.base.adcard.RewardCloseButton;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.util.AdDecorHelper;
import com.vivo.mobilead.util.AdEventSender;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import org.json.JSONObject;

public class EndCardView extends BaseCardView implements CardListener, S3View {

    private int cardType = 0;   // 0 shows the close button, 1 shows the reward view
    private AdBrandView adBrandView;
    private ImageView bgImage;
    private RelativeLayout contentLayout;
    private EndingCardView cardView;
    private VerticalAdInfoView tipView;
    private TextView addBrand;
    /** The scene its button is reported in: a video's end card (the other cards' setScene(isVideoAd ? 3 : 1)). */
    private int reportInfo = 3;

    /**
     * Both pairs are written only in onTouchEvent on ACTION_UP and read by the background click
     * handler set in setBgClick; the first pair is view-local, the second screen-absolute.
     */
    private int downX, downY;
    private int upRawX, upRawY;

    /**
     * Kept from setBtnClick so bindAdDataWithState can hand it to AdDecorHelper; it is null until
     * setBtnClick runs.
     */
    private ADWidgetClickListener clickListener;
    private String stringOne = ByteDecoder.decode(new byte[]{}, 82);
    private String stringTwo = StringDecryptor.decryptToString(new byte[]{}, 98);
    private String stringThree = ByteDecoder.decode(new byte[]{}, 225);

    public EndCardView(Context context, int cardType) {
        // initViews runs only here and is the only place cardType is assigned, so the type is
        // fixed for the life of the view.
        super(context, null);
        initViews(context, cardType);
    }

    private void initViews(Context context, int cardType) {
        // Any value other than 0 or 1 builds neither the close button nor the reward view, and the
        // type-checked methods below then do nothing.
        this.cardType = cardType;
        bgImage = new ImageView(context);
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(-1, -1);
        bgImage.setLayoutParams(bgParams);
        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        contentLayout = new RelativeLayout(context);
        // A generated id is needed because tipView's ALIGN_LEFT rule below refers to contentLayout
        // by id; without one that rule has nothing to anchor to.
        contentLayout.setId(AdUtils.newViewId());

        // The inner card is styled entirely through setters: text sizes, decoded colors, vertical
        // offsets, and a 167 by 33 dp install button inside 34 dp side padding.
        cardView = new EndingCardView(context);
        cardView.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 40)));
        cardView.setTitleTextSize(20);
        cardView.setTitleTextColor(ByteDecoder.decode(new byte[]{}, 99));
        cardView.setTitleTop(DensityUtils.dip2px(context, 12));
        cardView.setDescTextSize(14);
        cardView.setDescTextColor(StringDecryptor.decryptToString(new byte[]{}, 60));
        cardView.setDescTop(DensityUtils.dip2px(context, 4));
        cardView.setDownloadCountTextSize(13);
        cardView.setDownloadTextColor(StringDecryptor.decryptToString(new byte[]{}, 223));
        cardView.setAppSizeTextColor(StringDecryptor.decryptToString(new byte[]{}, 66));
        // Bounds come from the drawable's own sizes run through dip2px before it is handed over; a
        // null lookup leaves the card without a download icon.
        Drawable drawable = ResourceUtils.getDrawable(context, ByteDecoder.decode(new byte[]{}, 36));
        if (drawable != null) {
            drawable.setBounds(0, 0, DensityUtils.dip2px(context, drawable.getMinimumWidth()), DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
            cardView.setDownloadIcon(drawable);
        }
        cardView.setScoreTextSize(13, 14);
        cardView.setScoreTop(DensityUtils.dip2px(context, 27));
        cardView.setInstallTop(DensityUtils.dip2px(context, 15));
        cardView.setInstallButtonSize(DensityUtils.dip2px(context, 167), DensityUtils.dip2px(context, 33));
        cardView.setPadding(DensityUtils.dip2px(context, 34), 0, DensityUtils.dip2px(context, 34), 0);
        // 313 dp wide and full height, the same width contentLayout gets below, so the card fills
        // the content column.
        RelativeLayout.LayoutParams cardViewParam = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 313), -1);

        contentLayout.addView(cardView, cardViewParam);
        // The close button gets its layout params now but is added to this view only at the end of
        // initViews, after the other children, so it is drawn above them.
        if (this.cardType == 0) {
            closeBtn = new TextView(getContext());
            closeBtn.setBackground(BgDrawableFactory.createDrawable(context, 18.0f, ByteDecoder.decode(new byte[]{}, 78)));
            closeBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            closeBtn.setPadding(DensityUtils.dip2px(context, 16), DensityUtils.dip2px(context, 7), DensityUtils.dip2px(context, 16), DensityUtils.dip2px(context, 7));
            closeBtn.setTextColor(Color.WHITE);
            closeBtn.setText(StringDecryptor.decryptToString(new byte[]{}, 226));
            RelativeLayout.LayoutParams closeBtnParams = new RelativeLayout.LayoutParams(-2, -2);
            closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeBtnParams.rightMargin = DensityUtils.dip2px(context, 15);
            closeBtnParams.topMargin = DensityUtils.dip2px(context, 15);
            closeBtn.setLayoutParams(closeBtnParams);
        }
        if (this.cardType == 1) {
            rewardView = new RewardCloseButton(context);
            RelativeLayout.LayoutParams rewardParams = new RelativeLayout.LayoutParams(-2, -2);
            rewardParams.rightMargin = DensityUtils.dip2px(getContext(), 15);
            rewardParams.topMargin = DensityUtils.dip2px(getContext(), 24);
            rewardView.setBackground(BgDrawableFactory.createDrawable(getContext(), 20.0f, StringDecryptor.decryptToString(new byte[]{}, 80), StringDecryptor.decryptToString(new byte[]{}, 4), 0.33f));
            rewardView.setPadding(DensityUtils.dip2px(getContext(), 13), DensityUtils.dip2px(getContext(), 4), DensityUtils.dip2px(getContext(), 13), DensityUtils.dip2px(getContext(), 4));
            rewardParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rewardParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rewardView.setLayoutParams(rewardParams);
            // The reward animation is started here, during construction, before the view is
            // attached.
            rewardView.showRewardAnim();
        }
        // bgImage is added first, so it is the bottom layer; contentLayout is pinned to the right
        // edge.
        addView(bgImage);
        RelativeLayout.LayoutParams contentLParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 313), -1);
        contentLParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(contentLayout, contentLParams);

        // The info view spans from contentLayout's left edge to the parent's right edge, inset
        // 37.33 dp on each side and 13 dp above the bottom.
        tipView = new VerticalAdInfoView(context);
        RelativeLayout.LayoutParams tPParams = new RelativeLayout.LayoutParams(-2, -2);
        tPParams.leftMargin = DensityUtils.dip2px(context, 37.33f);
        tPParams.rightMargin = DensityUtils.dip2px(context, 37.33f);
        tPParams.bottomMargin = DensityUtils.dip2px(context, 13);
        tPParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tPParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tPParams.addRule(RelativeLayout.ALIGN_LEFT, contentLayout.getId());
        addView(tipView, tPParams);
        // Adding the close or reward control last places it above the background, the card and the
        // info view.
        if (this.cardType == 0) {
            addView(closeBtn);
        }
        if (this.cardType == 1) {
            addView(rewardView);
        }
    }

    @Override
    public void showRewardHint() {
        // cardView.startBtnAnim runs only for cardType 1; other types ignore the hint.
        if (cardType == 1) {
            cardView.startBtnAnim();
        }
    }

    @Override
    public void bindAdData(AdInfo adInfo, String appIconName) {
        // The base class receives the data first, then the inner card fills its install info from
        // the same AdInfo and icon name.
        super.bindAdData(adInfo, appIconName);
        cardView.bindInstallInfo(adInfo, appIconName);
    }

    @Override
    public void bindAdDataWithState(AdInfo adInfo, boolean isBackupData, String appIconName) {
        super.bindAdDataWithState(adInfo, isBackupData, appIconName);
        if (tipView != null) {
            tipView.bindAd(adInfo, isBackupData, appIconName);
        }
        // The previous addBrand view goes in and the returned one replaces it, so each bind hands
        // the helper the view from the last call; clickListener is null if setBtnClick has not run
        // yet.
        addBrand = AdDecorHelper.decorate(getContext(), true, this, adInfo, addBrand, clickListener);

    }

    @Override
    public void addLabelView(String permissionContent, String appPrivacyPolicy, String versionName) {
        addBrandView(permissionContent, appPrivacyPolicy, versionName);
    }

    @Override
    public void loadIconFile(byte[] iconData, File iconFile) {
        cardView.loadIcon(iconData, iconFile);
    }

    /**
     * Each call builds and adds a new AdBrandView; the field keeps only the newest, which is the
     * one refreshViews re-adds. The 20 dp left margin is reused as the top margin.
     */
    public void addBrandView(String permission, String privacy, String versionName) {
        adBrandView = new AdBrandView.Builder(getContext(), permission, privacy, versionName).build();
        RelativeLayout.LayoutParams brandParams = new RelativeLayout.LayoutParams(-2, -2);
        brandParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        brandParams.leftMargin = DensityUtils.dip2px(getContext(), 20);
        brandParams.topMargin = brandParams.leftMargin;
        addView(adBrandView, brandParams);

    }

    @Override
    public void hideRewardLabel() {
        if (cardType == 1) {
            rewardView.hideRewardLabel();
        }
    }

    @Override
    public void refreshViews() {
        // The work is posted to the view's message queue rather than done inline. Each overlay
        // that exists is detached from whatever parent holds it, since addView throws for a child
        // that still has a parent, and added back as this view's last child, which draws it above
        // anything added since, such as a moved install button; addView(View) reuses the
        // LayoutParams the view already carries.
        post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (null != rewardView) {
                    if (rewardView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) rewardView.getParent()).removeView(rewardView);
                    }
                    EndCardView.this.addView(rewardView);
                }
                if (null != closeBtn) {
                    if (closeBtn.getParent() instanceof ViewGroup) {
                        ((ViewGroup) closeBtn.getParent()).removeView(closeBtn);
                    }
                    EndCardView.this.addView(closeBtn);
                }
                if (null != adBrandView) {
                    if (adBrandView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) adBrandView.getParent()).removeView(adBrandView);
                    }
                    EndCardView.this.addView(adBrandView);
                }
            }
        });
    }

    @Override
    public void showRewardAnim() {
        if (cardType == 1) {
            rewardView.showRewardAnim();
        }
    }

    /**
     * Returns the install view's properties as JSON from ViewPropertyUtil, or null when the card
     * or its install view is missing.
     */
    @Override
    public JSONObject getBtnCompntInfo() {
        if (null != cardView) {
            NativeJumpClickView clickView = cardView.getAdInstallView();
            if (null != clickView) {
                return ViewPropertyUtil.buildViewInfoJson(clickView);
            }
        }
        return null;
    }

    @Override
    public View getView() {
        return this;
    }


    @Override
    public void moveInstallButton() {
        // Needs a completed layout, since the top margin below comes from getTop values, which are
        // 0 before the first layout pass. Call once per card: a second call would add another
        // placeholder and the LinearLayout cast would meet the RelativeLayout params set below.
        LinearLayout btnLayout = cardView.getEndingCardBtnLayout();
        //在卡片中占位用
        btnLayout.removeView(cardView.getAdInstallView());
        // At 167 by 33 dp the placeholder has the size given to setInstallButtonSize, so the
        // button row keeps its dimensions.
        View view = new View(getContext());
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 167), DensityUtils.dip2px(getContext(), 33));
        btnLayout.addView(view, viewParams);
        // The removed view still holds the LinearLayout params from its old row; only their width
        // and height are carried over.
        LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams) cardView.getAdInstallView().getLayoutParams();

        RelativeLayout.LayoutParams curBtnParam = new RelativeLayout.LayoutParams(btnParams.width, btnParams.height);
        // cardView's top within contentLayout plus btnLayout's top within its parent;
        // contentLayout is full height with no top margin, so this also serves as the offset in
        // this view.
        curBtnParam.topMargin = cardView.getTop() + btnLayout.getTop();
        // 73 dp = 34 dp card padding + (313 − 68 − 167) / 2 dp, the spare width split evenly,
        // measured from the right edge of the 313 dp column, which is itself pinned to the right.
        curBtnParam.rightMargin = DensityUtils.dip2px(getContext(), 73);
        curBtnParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The button was removed from its row above, so adding it here avoids addView's error for
        // a child that already has a parent.
        addView(cardView.getAdInstallView(), curBtnParam);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Coordinates are recorded on ACTION_UP, which arrives before onClick fires, so the
        // background click handler reads the lift point of the same gesture; downX and downY get
        // the view-local point. The event still goes to super so click handling works.
        if (action == MotionEvent.ACTION_UP) {
            downX = (int) event.getX();
            downY = (int) event.getY();
            upRawX = (int) event.getRawX();
            upRawY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setAppSize(long appSize) {
        cardView.setAppSize(appSize);
    }

    @Override
    public void setBg(Bitmap iconBitmap) {
        bgImage.setImageBitmap(iconBitmap);
    }

    @Override
    public void setBgClick(final ADWidgetClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A default AdModel is the fallback: if building one from the touch coordinates,
                // area or jump info throws, the listener is still called with the default model.
                AdModel adModel = new AdModel();
                try {
                    adModel = AdModel.create(upRawX, upRawY, downX, downY, false, ApiConstants.CLICK_CONFIG).setArea(NativeManager.getInstance().getArea(v)).setJumpInfo(NativeManager.getInstance().handlerJump(v));
                } catch (Throwable e) {
                }
                if (listener != null) {
                    listener.onWidgetClick(v, adModel);
                }
            }
        });
        // The same listener also handles icon clicks on the inner card.
        if (cardView != null) {
            cardView.setIconClick(listener);
        }

    }

    @Override
    public void setBtnClick(ADWidgetClickListener listener) {
        // The listener goes to the base class, is kept for bindAdDataWithState, and is passed to
        // the inner card's setBtnClick.
        super.setBtnClick(listener);
        clickListener = listener;
        cardView.setBtnClick(listener);
    }

    @Override
    public void setBtnText(AdInfo adInfo) {
        super.setBtnText(adInfo);
        cardView.setBtnText(adInfo);
        // After the card's button text is set, its install view is passed with reportInfo and the
        // AdInfo to AdEventSender.showAdInView.
        AdEventSender.showAdInView(getContext(), reportInfo, adInfo, cardView.getAdInstallView());
    }

    @Override
    public void setCloseClick(OnClickListener onClickListener) {
        // closeBtn exists only for type 0 and rewardView only for type 1, so each branch touches
        // just the view built for that type.
        if (cardType == 0) {
            closeBtn.setOnClickListener(onClickListener);
        }

        if (cardType == 1) {
            rewardView.setCloseListener(onClickListener);
        }
    }

    @Override
    public void setDesc(String desc) {
        cardView.setDesc(desc);
    }

    @Override
    public void setDownloadCount(String downloadCount) {
        cardView.setDownloadCount(downloadCount);
    }

    @Override
    public void setIcon(Bitmap iconBitmap) {

        cardView.setIcon(iconBitmap);
    }

    @Override
    public void setRewardText(String text) {
        if (cardType == 1) {
            rewardView.setRewardText(text);
        }
    }

    @Override
    public void setScore(float score) {
        cardView.setScore(score);
    }

    @Override
    public void setScoreState(boolean isBackupData) {
        cardView.setScoreState(isBackupData);
    }

    @Override
    public void setTitle(String title) {
        cardView.setTitle(title);
    }
}
