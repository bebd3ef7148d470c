/*
 * Builds a centred vertical column of app details for an ad, and fills it from an AdInfo. From top
 * to bottom it holds an icon, a title, a description, a tag line that starts hidden, a score row,
 * an action button and a control view. bindData loads the icon and fills in the title,
 * description, score row, button and control view. showNoticeTip or showColoredTag can later swap
 * the description for the tag line, and hideTagView swaps it back. A pre-draw listener added on
 * each attach applies badge styling on the first frame. Taps on the body, icon and button reach
 * listeners that the owner supplies through setBgClick and setBtnClick.
 */
package com.vivo.mobilead.unified.base.adcard;

import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.appview.BgDrawableFactory;
import com.vivo.ad.appview.RatingBar;
import com.vivo.ad.view.AdDetailDialog.AdDialogListener;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.SlotBaseInfo;
import com.vivo.ad.model.TemplateSlotInfo;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.config.BaseAdView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.card.HorizontalAdInfoView;
import com.vivo.mobilead.unified.base.click.AdJumpSimpleView;
import com.vivo.mobilead.unified.base.click.AdJumpView;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.view.slide.SlideUtils;
import com.vivo.mobilead.util.AdActionUtils;
import com.vivo.mobilead.util.AdAvailabilityChecker;
import com.vivo.mobilead.util.AdBadgeUtils;
import com.vivo.mobilead.util.AdEventSender;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.StatHelper;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.TextFormatUtils;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.loader.ResourceLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import java.io.File;

import org.json.JSONObject;

public class AppInfoView extends BaseAdView implements View.OnClickListener, S1View {
    private Context context;
    private LinearLayout container;
    private AdJumpSimpleView iconView;
    private LinearLayout.LayoutParams titleParams;
    private LinearLayout.LayoutParams descParams;
    private LinearLayout.LayoutParams scoreParams;
    private TextView scoreView;
    private TextView sizeView;
    private TextView commentsView;
    private AdJumpView actionButton;
    private TextView titleView;
    private TextView descView;
    private TextView tagView;
    private LinearLayout scoreLayout;
    private RatingBar ratingBar;
    /**
     * These labels come from decoded byte arrays; scoreSeparator is what showColoredTag uses to
     * split the tag text into colour spans.
     */
    private String downloadTip = ByteDecoder.decode(new byte[]{}, 232);
    private String ratingLabel = ByteDecoder.decode(new byte[]{}, 78);
    private String brandTip = StringDecryptor.decryptToString(new byte[]{}, 138);
    private String scoreSeparator = StringDecryptor.decryptToString(new byte[]{}, 204);
    private String source;
    /**
     * Set by setScene and read only by bindData, so it must be set before bindData runs.
     */
    private int scene;
    private HorizontalAdInfoView controlView;
    private String appName = "";
    /**
     * Set by setBgClick; onClick uses it for taps on the whole view.
     */
    private ADWidgetClickListener clickListener;
    private AdInfo adInfo;
    /**
     * The Y position of the last ACTION_DOWN, kept so ACTION_UP can measure a slide.
     */
    private float touchDownY;
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // The listener removes itself before doing any work, so badge styling runs once per
            // attach instead of on every frame.
            AppInfoView.this.getViewTreeObserver().removeOnPreDrawListener(AppInfoView.this.preDrawListener);
            AdBadgeUtils.applyMaterialsWithStyle(AppInfoView.this.getContext(), AppInfoView.this.adInfo, AppInfoView.this.titleView, AppInfoView.this.appName, AppInfoView.this.actionButton, AppInfoView.this, BgDrawableFactory.MarkPosition.DEFAULT, 2);
            return true;
        }
    };

    public AppInfoView(Context context) {
        this(context, (AttributeSet) null);
    }

    public AppInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        this.container = new LinearLayout(context);
        // Orientation 1 is vertical and gravity 17 is centre, so every child below is stacked and
        // centred.
        this.container.setOrientation(1);
        this.container.setGravity(17);
        // The icon is an AdJumpSimpleView with a fixed 65.33 dp square size.
        this.iconView = new AdJumpSimpleView(context, DensityUtils.dip2px(context, 16.0F));
        LinearLayout.LayoutParams iconViewParams = new LinearLayout.LayoutParams((int) DensityUtils.dip2px(context, 65.33F), (int) DensityUtils.dip2px(context, 65.33F));
        this.iconView.setLayoutParams(iconViewParams);
        this.container.addView(this.iconView);
        this.titleView = new TextView(context);
        this.titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.titleParams.topMargin = (int) DensityUtils.dip2px(context, 12.0F);
        this.titleView.setLayoutParams(this.titleParams);
        this.titleView.setMaxWidth((int) DensityUtils.dip2px(context, 181.0F));
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setSingleLine();
        this.titleView.setIncludeFontPadding(false);
        this.titleView.setTypeface(Typeface.create(StringDecryptor.decryptToString(new byte[]{}, 181), 0));
        this.titleView.setTextSize(1, 16.0F);
        // -16777216 is opaque black (0xFF000000).
        this.titleView.setTextColor(-16777216);
        this.container.addView(this.titleView);
        this.descView = new TextView(context);
        this.descParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.descParams.topMargin = (int) DensityUtils.dip2px(context, 4.0F);
        this.descParams.bottomMargin = (int) DensityUtils.dip2px(context, 4.0F);
        this.descView.setLayoutParams(this.descParams);
        // Unit 0 means pixels, but the value goes through dip2px, so the result is 12 dp like the
        // other text sizes.
        this.descView.setTextSize(0, DensityUtils.dip2px(context, 12.0F));
        this.descView.setMaxLines(2);
        // The description may be up to 480 dp wide in landscape and 300 dp in portrait, and is cut
        // off after two lines.
        this.descView.setMaxWidth((int) DensityUtils.dip2px(context, StatHelper.isLandscape(this.getContext()) ? 480.0F : 300.0F));
        this.descView.setGravity(17);
        this.descView.setIncludeFontPadding(false);
        this.descView.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 44)));
        this.container.addView(this.descView);
        this.tagView = new TextView(this.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = 17;
        layoutParams.topMargin = (int) DensityUtils.dip2px(this.getContext(), 8.0F);
        layoutParams.bottomMargin = (int) DensityUtils.dip2px(this.getContext(), 8.0F);
        this.tagView.setLayoutParams(layoutParams);
        this.tagView.setTextSize(1, 14.0F);
        this.tagView.setLines(1);
        this.tagView.setEllipsize(TextUtils.TruncateAt.END);
        this.tagView.setTypeface(Typeface.DEFAULT_BOLD);
        this.tagView.setPadding((int) DensityUtils.dip2px(this.getContext(), 10.0F), 0, (int) DensityUtils.dip2px(this.getContext(), 10.0F), 0);
        // The tag starts as GONE (8) and only takes the description's place when a tip or a
        // coloured label is shown.
        this.tagView.setVisibility(8);
        this.container.addView(this.tagView, layoutParams);
        this.scoreLayout = new LinearLayout(context);
        this.scoreLayout.setOrientation(0);
        // Gravity 16 centres the horizontal score row vertically.
        this.scoreLayout.setGravity(16);
        this.scoreParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.scoreLayout.setLayoutParams(this.scoreParams);
        this.container.addView(this.scoreLayout, this.scoreParams);
        this.ratingBar = new RatingBar(context);
        LinearLayout.LayoutParams ratingParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ratingParams.setMargins((int) DensityUtils.dip2px(this.getContext(), 3.0F), 0, 0, 0);
        this.scoreView = new TextView(this.getContext());
        this.scoreView.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 28)));
        this.scoreView.setTextSize(1, 12.0F);
        this.scoreLayout.addView(this.ratingBar);
        this.scoreLayout.addView(this.scoreView, ratingParams);
        View view = new View(context);
        View view1 = new View(context);
        // Both dividers share this one params object: a 1 dp by 8 dp bar with 5 dp margins on each
        // side.
        LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams((int) DensityUtils.dip2px(context, 1.0F), (int) DensityUtils.dip2px(context, 8.0F));
        vp.leftMargin = (int) DensityUtils.dip2px(context, 5.0F);
        vp.rightMargin = (int) DensityUtils.dip2px(context, 5.0F);
        view.setLayoutParams(vp);
        view.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 150)));
        view1.setLayoutParams(vp);
        view1.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 70)));
        this.commentsView = new TextView(context);
        this.commentsView.setTextSize(1, 11.0F);
        this.commentsView.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 72)));
        Drawable sCrawable = ResourceUtils.getDrawable(context, ByteDecoder.decode(new byte[]{}, 122));
        if (sCrawable != null) {
            // The drawable's own width and height are treated as dp values and scaled to pixels;
            // when the resource is missing, the comments text simply has no icon.
            sCrawable.setBounds(0, 0, (int) DensityUtils.dip2px(context, sCrawable.getMinimumWidth()), (int) DensityUtils.dip2px(context, sCrawable.getIntrinsicHeight()));
            this.commentsView.setCompoundDrawables(sCrawable, null, null, null);
            this.commentsView.setCompoundDrawablePadding((int) DensityUtils.dip2px(context, 5.0F));
        }

        // The score row ends up in this order: rating bar, score text, divider, comments, divider,
        // size.
        this.scoreLayout.addView(view);
        this.scoreLayout.addView(this.commentsView);
        this.sizeView = new TextView(context);
        this.sizeView.setTextSize(1, 11.0F);
        this.sizeView.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 132)));
        this.scoreLayout.addView(view1);
        this.scoreLayout.addView(this.sizeView);
        this.actionButton = new AdJumpView(context);
        // The button style depends on the orientation at build time; it is not updated if the
        // orientation changes later.
        if (StatHelper.isLandscape(context)) {
            this.actionButton.setLandscapeStyle();
        } else {
            this.actionButton.initStyle();
        }
        this.actionButton.setScrollClcikEnable(false);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = (int) DensityUtils.dip2px(this.getContext(), 27.67F);
        buttonParams.bottomMargin = (int) DensityUtils.dip2px(this.getContext(), 12.0F);
        this.container.addView(this.actionButton, buttonParams);
        this.controlView = new HorizontalAdInfoView(context);
        this.container.addView(this.controlView);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Rule 13 centres the column inside this RelativeLayout.
        layoutParams1.addRule(13);
        this.addView(this.container, layoutParams1);
        // This view handles its own clicks through onClick below.
        this.setOnClickListener(this);
    }

    // Shows the score with one decimal place, never below 4.0.
    private void setAppTextScore(float adScore) {
        // Rounds to one decimal place and then clamps: 3.86 becomes 38.6, rounds to 39 and gives
        // 3.9, which is raised to 4.0; 4.44 gives 44, so "4.4" is shown.
        adScore = (float) Math.round(adScore * 10.0F) / 10.0F;
        if (adScore < 4.0F) {
            adScore = 4.0F;
        }

        if (this.scoreView != null) {
            this.scoreView.setText(adScore + "");
        }

    }

    /**
     * Both branches act on scoreLayout; hiding uses INVISIBLE, so the row still takes up its space
     * in the column.
     */
    private void setLlScoreState(boolean visible) {
        (visible ? this.scoreLayout : this.scoreLayout).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The reverse of showNoticeTip and showColoredTag: the tag is set to GONE and the description
     * is shown again.
     */
    public void hideTagView() {
        if (this.tagView != null) {
            this.tagView.setVisibility(8);
        }

        if (this.descView != null) {
            this.descView.setVisibility(View.VISIBLE);
        }

    }

    public void showNoticeTip() {
        // The tip text is formatted from decoded strings, then the tag replaces the description in
        // the column.
        this.tagView.setText(TextFormatUtils.formatText(ByteDecoder.decode(new byte[]{}, 191), StringDecryptor.decryptToString(new byte[]{}, 234), StringDecryptor.decryptToString(new byte[]{}, 146), ByteDecoder.decode(new byte[]{}, 232)));
        this.tagView.setVisibility(View.VISIBLE);
        this.descView.setVisibility(8);
    }

    public void showColoredTag(AdInfo info) {
        if (info != null) {
            SlotBaseInfo playerInfo = info.getPlayerConfig();
            if (playerInfo instanceof TemplateSlotInfo) {
                TemplateSlotInfo templateSlotInfo = (TemplateSlotInfo) playerInfo;
                // The label text comes from the template's target URL; without it, or when the
                // config is not a TemplateSlotInfo, nothing changes.
                String labelText = templateSlotInfo.getTargetUrl();
                if (labelText != null && !labelText.isEmpty()) {
                    AdDetailInfo detail = info.getDownloadInfo();
                    // If a policy exists and the downloadable app is already installed, the label
                    // is replaced and the shared AdInfo is changed: player mode is set to 2 and
                    // the template target URL is rewritten.
                    if (detail != null && info.getPolicy() != null && CommonHelper.isAppInstalled(this.getContext(), detail.getPackageName())) {
                        labelText = StringDecryptor.decryptToString(new byte[]{}, 35);
                        info.setPlayerMode(2);
                        templateSlotInfo.setTargetUrl(StringDecryptor.decryptToString(new byte[]{}, 32));
                    }

                    // Appending the separator when it is missing means indexOf below always finds
                    // it.
                    if (!labelText.contains(this.scoreSeparator)) {
                        labelText = labelText + this.scoreSeparator;
                    }

                    // Text before, at and after the separator each get their own colour.
                    SpannableStringBuilder style = new SpannableStringBuilder(labelText);
                    int sepIndex = labelText.indexOf(this.scoreSeparator);
                    if (sepIndex != -1) {
                        style.setSpan(new ForegroundColorSpan(Color.parseColor(ByteDecoder.decode(new byte[]{}, 198))), 0, sepIndex, 33);
                        // The middle span covers two characters starting at the separator; for a
                        // 10-character label with the separator at index 6, the spans are 0–6, 6–8
                        // and 8–10.
                        style.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 185))), sepIndex, sepIndex + 2, 33);
                        style.setSpan(new ForegroundColorSpan(Color.parseColor(ByteDecoder.decode(new byte[]{}, 27))), sepIndex + 2, labelText.length(), 33);
                        this.tagView.setText(style);
                        this.tagView.setVisibility(View.VISIBLE);
                        this.descView.setVisibility(8);
                    }
                }
            }
        }

    }

    public void bindData(@NonNull AdInfo info, String source) {
        this.adInfo = info;
        this.source = source;
        Bitmap bitmap = null;
        String iconUrl = AdActionUtils.getDownloadUrl(info);
        // URLs with the decoded suffix are loaded asynchronously, and the bytes are posted back to
        // the UI thread; any other URL is read from PageCache.
        if (!TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(StringDecryptor.decryptToString(new byte[]{}, 63))) {
            ResourceLoader.getInstance().loadWithCallback(iconUrl, new ImageLoadCallback() {
                @Override
                public void onDataLoaded(String url, final byte[] bytes, final File file) {
                    super.onDataLoaded(url, bytes, file);
                    AppInfoView.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            AppInfoView.this.iconView.setImageData(bytes, file);
                        }
                    });
                }
            });
        } else {
            bitmap = PageCache.getInstance().getBitmap(iconUrl);
        }

        // This runs on both paths, so on the async path it sets a null bitmap, which stays until
        // the posted setImageData arrives.
        this.iconView.setImageBitmap(bitmap);
        // The title defaults to the ad's app identifier and is replaced by the download title only
        // when the ad passes the availability check and has download info.
        this.appName = AdActionUtils.getAppIdentifier(info);
        if (AdAvailabilityChecker.isAvailable(info)) {
            AdDetailInfo ad = info.getDownloadInfo();
            if (ad != null) {
                this.appName = ad.getTitle();
            }
        }

        this.titleView.setText(this.appName);
        this.descView.setText(AdActionUtils.getAppName(info));
        long size = 0L;
        String comments = "";
        // -1 marks "no rating"; the score row is shown only for an available ad whose download
        // info supplied a different value.
        float score = -1.0F;
        AdDetailInfo ad = info.getDownloadInfo();
        if (ad != null) {
            score = ad.getRating();
            comments = ad.getDescription();
            size = ad.getFileSize();
        }

        if (AdAvailabilityChecker.isAvailable(info) && (double) score != -1.0D) {
            this.setLlScoreState(true);
            this.ratingBar.setRating(score);
            this.setAppTextScore(score);
            this.commentsView.setText(comments);

            try {
                // Integer division by 1024 with a decoded unit string appended, so 5,242,880 gives
                // "5120" plus the unit; any exception here is ignored, and the size text is left
                // as it was.
                this.sizeView.setText(size / 1024L + ByteDecoder.decode(new byte[]{}, 134));
            } catch (Exception ignored) {
            }
        } else {
            this.setLlScoreState(false);
        }

        this.actionButton.setText(info);
        // Passes the scene set earlier through setScene, so calling setScene after bindData does
        // not change what is sent here.
        AdEventSender.showAdInView(this.getContext(), this.scene, info, this.actionButton);
        this.controlView.bindAd(this.adInfo, true, this.source);
        this.controlView.applySpacedTheme(this.adInfo, this.source);
        // The control view uses the wide layout in landscape and the mid layout in portrait.
        if (StatHelper.isLandscape(this.context)) {
            this.controlView.applyWideLayout();
        } else {
            this.controlView.applyMidLayoutAlt();
        }

    }

    public JSONObject getBtnCompntInfo() {
        // Returns the action button's view properties as JSON.
        return ViewPropertyUtil.buildViewInfoJson(this.actionButton);
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setDialogListener(AdDialogListener listener) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added again on every attach, because the listener removes itself after its first
        // pre-draw.
        this.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing it on detach means a view that never drew while attached does not leave the
        // listener on the tree it has left.
        this.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
    }

    @Override
    public void onClick(View v) {
        // The tap is forwarded only when a listener is set and isType1Blocked returns true for
        // this ad; the model uses the inherited down and up coordinates.
        if (this.clickListener != null && AdTypeChecker.isType1Blocked(this.adInfo)) {
            AdModel model = AdModel.create(downX, downY, upX, upY, false, ApiConstants.CLICK_CONFIG).setView(v);
            this.clickListener.onWidgetClick(v, model);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upY = event.getY();
                // A slide gesture between down and up may consume the event.
                if (SlideUtils.checkSlide(this.getContext(), adInfo, upY, touchDownY)) {
                    return true;
                }
                break;
        }

        // Every other action, and any up that is not a slide, goes to the default handling, which
        // can call onClick.
        return super.onTouchEvent(event);
    }

    public void setBgClick(ADWidgetClickListener listener) {
        this.clickListener = listener;
        // The same listener handles taps on the whole view (through onClick) and on the icon.
        this.iconView.setOnADWidgetClickListener(listener);
    }

    public void setBtnClick(ADWidgetClickListener listener) {
        // The action button is built in the constructor, so this only stays null if initialisation
        // failed.
        if (this.actionButton != null) {
            this.actionButton.setOnADWidgetClickListener(listener);
        }

    }
}
