/*
 * Builds the app-download card shown beside a reward video. The card is a vertical column holding
 * an AppCardView (icon, title, description, score row) and an AdJumpView action button. One of
 * three style methods can append either a horizontal info view or a permission info view below
 * them. Callers pick a style, set the scene and listeners, then call bindAdData, which fills the
 * card, binds any extra view and reports the button as shown. After attach, a one-shot pre-draw
 * listener applies badge materials. Background clicks are forwarded with the recorded touch
 * coordinates, unless the release ended a vertical slide.
 */
package com.vivo.mobilead.unified.base.adcard;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.SlotBaseInfo;
import com.vivo.ad.model.TemplateSlotInfo;
import com.vivo.ad.appview.AppCardView;
import com.vivo.ad.appview.BgDrawableFactory;
import com.vivo.ad.view.AdDetailDialog;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.config.AdLinearLayout;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.card.HorizontalAdInfoView;
import com.vivo.mobilead.unified.base.card.PermissionInfoView;
import com.vivo.mobilead.unified.base.click.AdJumpView;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.view.slide.SlideUtils;
import com.vivo.mobilead.util.AdActionUtils;
import com.vivo.mobilead.util.AdAvailabilityChecker;
import com.vivo.mobilead.util.AdBadgeUtils;
import com.vivo.mobilead.util.AdEventSender;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.loader.ResourceLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import org.json.JSONObject;

public class NativeAdCardView extends AdLinearLayout implements View.OnClickListener, S1View {
    /**
     * Receives clicks on the card background (through onClick) and on the icon inside
     * adContentView; while null, background clicks are dropped.
     */
    private ADWidgetClickListener bgClickListener;
    private AppCardView adContentView;
    private AdInfo adModel;
    private AdJumpView downloadBtn;
    private LinearLayout contentLayout;
    /**
     * 1 for the two bottom layouts and 2 after applyTallCardStyle; the pre-draw listener turns it
     * into the portrait or landscape mark position.
     */
    private int layoutMode = 1;
    /**
     * Title handed to the badge materials; bindAdData sets it, so it is still null if the view
     * draws before binding.
     */
    private String title;
    /**
     * Passed with the shown-report in setDownloadBtn, so it must be set before bindAdData to take
     * effect.
     */
    private int scene;
    /**
     * Marker that splits the score tip into separately coloured parts in setScoreText.
     */
    private String splitMarker = StringDecryptor.decryptToString(new byte[]{}, 205);
    private String presetText = ByteDecoder.decode(new byte[]{}, 138);
    private String presetSubText = ByteDecoder.decode(new byte[]{}, 68);
    private String presetExtraText = ByteDecoder.decode(new byte[]{}, 217);
    /**
     * Each of these two views is created only by a style method; if neither has run, both stay
     * null and bindAdData skips them.
     */
    private HorizontalAdInfoView topCardView;
    private PermissionInfoView bottomCardView;
    /**
     * Y of the last ACTION_DOWN, compared with the release Y to detect a slide.
     */
    private float lastTouchY;

    public NativeAdCardView(Context context) {
        this(context, null);
    }

    public NativeAdCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeAdCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Removes itself before doing any work, so the badge styling runs once per attach;
     * onAttachedToWindow registers it again on each attach.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            // layoutMode 1 selects the portrait mark position and any other value, in practice 2,
            // selects landscape.
            AdBadgeUtils.applyMaterialsWithStyle(getContext(), adModel,
                    adContentView.getTvTitle(), title, downloadBtn,NativeAdCardView.this,
                    layoutMode == 1 ? BgDrawableFactory.MarkPosition.PORTRAIT : BgDrawableFactory.MarkPosition.LANDSCAPE, 2);
            // Returning true lets the current frame draw.
            return true;
        }
    };

    /**
     * Builds the fixed skeleton: a vertical column that fills this view, with the app card on top
     * and the action button under it. Style methods later append further views below these two.
     */
    private void initView() {
        setId(AdUtils.newViewId());
        setOnClickListener(this);
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // -1, -1 is MATCH_PARENT for both width and height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        contentLayout.setLayoutParams(layoutParams);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(contentLayout);
        adContentView = new AppCardView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(adContentView, params);
        addActionView(contentLayout);
    }

    /**
     * The button gets match-parent width and wrap-content height with 21.3 dp above and 18 dp
     * below. applyShortCardStyle later casts these params to LinearLayout.LayoutParams, which
     * holds because the button is added to a LinearLayout here.
     */
    private void addActionView(LinearLayout layout) {
        downloadBtn = new AdJumpView(getContext());
        downloadBtn.initStyle();
        downloadBtn.setScrollClcikEnable(false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 21.3f);
        layoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 18.0f);
        layout.addView(downloadBtn, layoutParams);
    }

    /**
     * Call this after a style method, because the extra info views exist only once a style has
     * created them. Also call it after setScene, because the shown-report sends the scene.
     */
    public void bindAdData(@NonNull AdInfo adInfo, String adTag) {
        this.adModel = adInfo;
        // The title defaults to the app identifier and is replaced by the download info title only
        // when the availability check passes and download info exists.
        this.title = AdActionUtils.getAppIdentifier(adInfo);
        if (AdAvailabilityChecker.isAvailable(adInfo)) {

            AdDetailInfo downInfo = adInfo.getDownloadInfo();

            if (downInfo != null) {
                title = downInfo.getTitle();
            }
        }
        String subtitle = AdActionUtils.getAppName(adInfo);
        Bitmap iconBitmap = null;
        AdDetailInfo downInfo = adInfo.getDownloadInfo();
        // The download URL also serves as the icon key: a URL with the decoded suffix is fetched
        // asynchronously, and any other URL is looked up in the page cache.
        String value = AdActionUtils.getDownloadUrl(adInfo);

        if (!TextUtils.isEmpty(value) && value.endsWith(ByteDecoder.decode(new byte[]{}, 145))) {

            final String url = value;
            // The loaded file reaches the view through post, so it is applied on the UI thread.
            // Meanwhile setIcon below runs with a null bitmap, and the icon appears only when the
            // load completes.
            ResourceLoader.getInstance().loadWithCallback(url, new ImageLoadCallback() {

                @Override
                public void onDataLoaded(String url, final byte[] bytes, final File file) {
                    super.onDataLoaded(url, bytes, file);
                    post(new SafeRunnable() {

                        @Override
                        public void safelyRun() {
                            adContentView.setIconFile(bytes, file);
                        }
                    });
                }
            });
        } else {

            // Whatever bitmap the page cache holds for this URL is used directly.
            iconBitmap = PageCache.getInstance().getBitmap(value);
        }
        adContentView.setIcon(iconBitmap);
        adContentView.setTitle(title);
        adContentView.setDesc(subtitle);

        // -1 marks a missing rating; when download info is present, it overwrites the rating along
        // with the count text and file size.
        float rating = -1.0f;
        String countInfo = "";
        long fileSize = 0;
        if (downInfo != null) {

            rating = downInfo.getRating();

            countInfo = downInfo.getDescription();
            fileSize = downInfo.getFileSize();
        }
        if (AdAvailabilityChecker.isAvailable(adInfo)) {

            // Only a rating of exactly -1 hides the score row; any other value, including 0, shows
            // score, download count and size. For example, with null download info the rating
            // stays -1 and the row is hidden.
            if (rating == -1) {

                adContentView.setLlScoreState(false);
            } else {

                adContentView.setLlScoreState(true);
                adContentView.setScore(rating);

                adContentView.setDownloadCount(countInfo);
                adContentView.setAppSize(fileSize);
            }
        } else {
            // For an ad that fails the availability check, the whole score layout is hidden
            // whatever the rating.
            adContentView.hideScoreLayout();
        }


        // Sets the button text and reports the button as shown, using the current scene.
        setDownloadBtn(adInfo);


        // Only the views a style method created get bound, each with the same ad, flag and tag.
        if (topCardView != null) {
            topCardView.bindAd(adInfo, true, adTag);
        }
        if (bottomCardView != null) {
            bottomCardView.setAdInfo(adInfo, true, adTag);
        }
    }

    /**
     * Builds a coloured tip from the template's target URL and shows it in the app card. Nothing
     * happens for a null ad, a player config that is not a TemplateSlotInfo, or an empty or null
     * target URL.
     */
    public void setScoreText(AdInfo adInfo) {
        if (adInfo != null) {

            SlotBaseInfo slotBaseInfo = adInfo.getPlayerConfig();
            if (slotBaseInfo instanceof TemplateSlotInfo) {
                TemplateSlotInfo templateSlotInfo = (TemplateSlotInfo) slotBaseInfo;

                String str = templateSlotInfo.getTargetUrl();
                if (str == null || str.isEmpty()) {

                    return;
                }
                // When the app is already installed, the tip text is replaced, the ad switches to
                // player mode 2 and the stored target URL is overwritten. These changes stay on
                // adInfo and its slot config, so later calls see them.
                if (adInfo.getDownloadInfo() != null && adInfo.getPolicy() != null) {

                    if (CommonHelper.isAppInstalled(getContext(), adInfo.getDownloadInfo().getPackageName())) {
                        str = StringDecryptor.decryptToString(new byte[]{}, 5);

                        adInfo.setPlayerMode(2);

                        templateSlotInfo.setTargetUrl(ByteDecoder.decode(new byte[]{}, 98));
                    }
                }

                // Appending the marker when it is absent guarantees that indexOf below finds it.
                if (!str.contains(splitMarker)) {
                    str += splitMarker;
                }

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);

                int startIndex = str.indexOf(splitMarker);
                if (startIndex != -1) {

                    // Three colour spans: the text before the marker, the two characters starting
                    // at it, and the rest. For example, a marker at index 5 in a 12-character
                    // string gives ranges 0-5, 5-7 and 7-12.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(ByteDecoder.decode(new byte[]{}, 239))), 0, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);



                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 110))), startIndex, startIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 171))), startIndex + 2, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    adContentView.showTip(spannableStringBuilder);
                }
            }
        }
    }

    /**
     * Reveals the description area of the app card; RewardAdCardView calls this from showCard.
     */
    public void showContentView() {
        adContentView.showDescView();
    }

    public void setDialogListener(AdDetailDialog.AdDialogListener adDialogListener) {
    }

    /**
     * The same listener serves background clicks through onClick and icon clicks inside the app
     * card.
     */
    public void setBgClick(ADWidgetClickListener adWidgetClickListener) {

        this.bgClickListener = adWidgetClickListener;
        if (adContentView != null) {
            adContentView.setIconClick(adWidgetClickListener);
        }
    }

    public void release() {
        if (adContentView != null) {
            adContentView.release();
        }
    }

    /**
     * Only the action button gets this listener, separate from the background listener.
     */
    public void setBtnClick(ADWidgetClickListener adWidgetClickListener) {

        if (downloadBtn != null) {
            downloadBtn.setOnADWidgetClickListener(adWidgetClickListener);
        }
    }

    /**
     * Also called by bindAdData; each call hands the button to AdEventSender.showAdInView with the
     * current scene.
     */
    public void setDownloadBtn(AdInfo adInfo) {
        if (downloadBtn != null) {
            downloadBtn.setText(adInfo);
            AdEventSender.showAdInView(getContext(), scene, adInfo, downloadBtn);
        }
    }

    /**
     * Side-card layout. It appends the horizontal info view below the button with an 18 dp top
     * margin and switches layoutMode to 2, so badges use the landscape mark. It also bottom-aligns
     * the column and limits the description to one ellipsized line at most 247 dp wide.
     */
    public void applyTallCardStyle() {
        topCardView = new HorizontalAdInfoView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);

        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 18f);
        contentLayout.addView(topCardView, layoutParams);
        layoutMode = 2;
        contentLayout.setGravity(Gravity.BOTTOM);
        setBackground(BgDrawableFactory.createDrawable(getContext(), 16f, StringDecryptor.decryptToString(new byte[]{}, 104)));
        int padding = DensityUtils.dip2px(getContext(), 23.3f);
        int bottomPadding = DensityUtils.dip2px(getContext(), 16f);
        // Padding is 23.3 dp at the sides, 0 on top and 16 dp below; at density 2 that is roughly
        // 47 and 32 px.
        contentLayout.setPadding(padding, 0, padding, bottomPadding);
        TextView textDesc = adContentView.getDescView();
        if (textDesc != null) {
            textDesc.setMaxWidth(DensityUtils.dip2px(getContext(), 247f));
            textDesc.setEllipsize(TextUtils.TruncateAt.END);
            textDesc.setSingleLine();
        }
        topCardView.applyNarrowStyle();
    }

    /**
     * Compact bottom layout. It appends the horizontal info view with no extra margin and keeps
     * layoutMode 1. It uses 30 dp side and 18 dp bottom padding and tightens the button margins
     * from 21.3/18 dp to 17/14 dp.
     */
    public void applyShortCardStyle() {
        topCardView = new HorizontalAdInfoView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        contentLayout.addView(topCardView, layoutParams);
        layoutMode = 1;
        contentLayout.setGravity(Gravity.BOTTOM);
        setBackground(BgDrawableFactory.createDrawable(getContext(), 16f, ByteDecoder.decode(new byte[]{}, 226)));
        int padding = DensityUtils.dip2px(getContext(), 30f);
        int bottomPadding = DensityUtils.dip2px(getContext(), 18f);
        contentLayout.setPadding(padding, 0, padding, bottomPadding);
        LinearLayout.LayoutParams downParams = (LinearLayout.LayoutParams) downloadBtn.getLayoutParams();
        downParams.topMargin = DensityUtils.dip2px(getContext(), 17f);
        downParams.bottomMargin = DensityUtils.dip2px(getContext(), 14f);
        TextView textDesc = adContentView.getDescView();
        if (textDesc != null) {
            textDesc.setMaxLines(1);
            textDesc.setEllipsize(TextUtils.TruncateAt.END);
            textDesc.setSingleLine();
        }
        topCardView.applyCompactLayout();
    }

    /**
     * Standard bottom layout. It appends the permission info view instead of the horizontal one,
     * keeps layoutMode 1, and pads 46.3 dp at the sides, 29.6 dp on top and 16 dp below. The
     * description limits of the other two styles are not applied here.
     */
    public void applyStandardCardStyle() {
        bottomCardView = new PermissionInfoView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        contentLayout.addView(bottomCardView, layoutParams);
        layoutMode = 1;
        contentLayout.setGravity(Gravity.BOTTOM);
        setBackground(BgDrawableFactory.createDrawable(getContext(), 16f, ByteDecoder.decode(new byte[]{}, 132)));
        int padding = DensityUtils.dip2px(getContext(), 46.3f);
        int topPadding = DensityUtils.dip2px(getContext(), 29.6f);
        int bottomPadding = DensityUtils.dip2px(getContext(), 16f);
        contentLayout.setPadding(padding, topPadding, padding, bottomPadding);
    }

    /**
     * Returns the action button's view properties as JSON, built by ViewPropertyUtil.
     */
    public JSONObject getBtnCompntInfo() {
        return ViewPropertyUtil.buildViewInfoJson(downloadBtn);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on every attach and removed on detach, so a view detached before it ever drew does
        // not keep the listener registered.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onClick(View v) {
        // Background clicks report the touch coordinates recorded by the base layout, with the
        // clicked view attached to the model.
        if (bgClickListener != null) {

            AdModel adModel = AdModel.create(downX, downY, upX, upY, false, ApiConstants.ClickConfig.FALSE).setView(v);
            bgClickListener.onWidgetClick(v, adModel);
        }
    }

    /**
     * Remembers the down Y. On release, if SlideUtils judges the gesture from the two Y values to
     * be a slide, the event is consumed without reaching super.onTouchEvent, so no click is
     * performed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (SlideUtils.checkSlide(getContext(), adModel, event.getY(), lastTouchY)) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Read by setDownloadBtn; RewardAdCardView passes 3 or 1.
     */
    public void setScene(int scene) {
        this.scene = scene;
    }
}
