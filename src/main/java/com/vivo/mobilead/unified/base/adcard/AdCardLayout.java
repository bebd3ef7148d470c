/*
 * Builds an ad card: a rounded inner column holding an icon, a row with app name, version and
 * size, a two-coloured one-line title and a call-to-action button, plus a permission bar added
 * when an ad is bound. The constructor builds the empty views, and bind later fills them from an
 * AdInfo. setScene must come before bind, because bind passes the scene to the show event.
 * onInterceptTouchEvent records where the finger lifted, and the card and icon click handlers pack
 * those coordinates into an AdModel for the listener. updateTitle and bind both rewrite
 * descriptionText, and the title only shows a new value when updateTitle runs again.
 */
package com.vivo.mobilead.unified.base.adcard;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.SlotBaseInfo;
import com.vivo.ad.model.TemplateSlotInfo;
import com.vivo.ad.appview.BgDrawableFactory;
import com.vivo.ad.view.AdClickListener;
import com.vivo.ad.view.AdDetailDialog.AdDialogListener;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.NativeManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.card.PermissionLinkBar;
import com.vivo.mobilead.unified.base.click.AdBannerView;
import com.vivo.mobilead.unified.base.click.AdJumpSimpleView;
import com.vivo.mobilead.unified.base.click.AdJumpView;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.util.AdActionUtils;
import com.vivo.mobilead.util.AdAvailabilityChecker;
import com.vivo.mobilead.util.AdBadgeUtils;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.AdEventSender;
import com.vivo.mobilead.util.loader.ResourceLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import org.json.JSONObject;

public class AdCardLayout extends LinearLayout {

    /**
     * Null until bind runs. The click handlers, the pre-draw pass and updateTitle all read it at
     * the time they run.
     */
    private AdInfo ad = null;
    private TextView titleView;
    private LinearLayout infoLayout;            // 应用信息
    /**
     * Raw screen and view-local coordinates of the last ACTION_UP seen by onInterceptTouchEvent.
     * Every click handler here reads them when building its AdModel.
     */
    public int touchRawX, touchRawY, touchX, touchY;
    private AdClickListener btnClickListener;
    /**
     * Inner column that receives every child view. It must exist before addIcon, initInfoViews,
     * addTitle and addButton run, since they all add into it.
     */
    private AdBannerView contentLayout = null;
    private TextView appNameView;   // 应用名称
    private TextView versionView;   // 应用版本
    private TextView sizeView;    // 应用大小
    private AdDialogListener permissionListener;
    private PermissionLinkBar privacyView;
    /**
     * Base title text. updateTitle may replace it when the app is installed, bind may replace it
     * with the slot's target URL, and linkKeyword is appended when missing.
     */
    private String descriptionText = StringDecryptor.decryptToString(new byte[]{}, 203);
    /**
     * Selects the width branch in onLayout: 0 means full width, 1 means a fixed 233dp. Other
     * values leave the width unchanged.
     */
    private int layoutOrientation = 0;
    private String linkKeyword = ByteDecoder.decryptToString(new byte[]{}, 198);
    private AdJumpSimpleView iconView;
    private AdJumpView ctaButton;
    private int scene;
    /**
     * Runs once per attach. It removes itself before applying the badge materials so later frames
     * do not repeat the work, and returning true lets that frame draw.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(this);
            AdBadgeUtils.applyAllMaterials(getContext(), ad, appNameView, String.valueOf(appNameView.getText()), ctaButton, contentLayout);
            return true;
        }
    };

    public AdCardLayout(@NonNull Context context) {
        this(context, null);
    }

    public AdCardLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdCardLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Children are added in visual order (icon, info row, title, button), so changing the call
     * order changes the layout order. The permission bar is created here but only added in bind.
     */
    private void init() {
        setId(AdUtils.newViewId());
        contentLayout = new AdBannerView(getContext());
        DensityUtils.dip2px(getContext(), 199.33333f);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        contentLayout.setLayoutParams(layoutParams);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackground(BgDrawableFactory.createDrawable(getContext(), 16.0f,
                StringDecryptor.decryptToString(new byte[]{}, 20)));
        addView(contentLayout);
        addIcon();
        initInfoViews(getContext());
        addTitle();
        addButton();
        // A tap anywhere on the card that is not handled by a child reports click area 4. It is
        // ignored when no listener is set or when AdTypeChecker blocks the view.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnClickListener != null && !AdTypeChecker.isViewBlocked(view, ad)) {
                    AdModel adModel = new AdModel();
                    // If building the jump info or area throws, the exception is swallowed and the
                    // click still fires with the empty AdModel made above.
                    try {
                        adModel = AdModel.create(touchRawX, touchRawY, touchX, touchY, false,
                                ApiConstants.ClickConfig.DEFAULT).setJumpInfo(
                                NativeManager.getInstance().handlerJump(view)).setArea(
                                NativeManager.getInstance().getArea(view)
                        );
                    } catch (Exception e) {
                    }
                    btnClickListener.onAdClick(view, ad, adModel, 4);
                }
            }
        });
        privacyView = new PermissionLinkBar(getContext());
    }


    /**
     * 添加图标
     */
    private void addIcon() {
        // Icon is a 50dp square, scaled with FIT_XY, and given a 12dp corner value. It is centred
        // with a 15dp top gap.
        iconView = new AdJumpSimpleView(getContext(), DensityUtils.dip2px(getContext(), 12.0f));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        int imageSize = DensityUtils.dip2px(getContext(), 50.0f);
        LayoutParams layoutParams = new LayoutParams(imageSize, imageSize);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 15.0f);
        if (contentLayout != null) {
            contentLayout.addView(iconView, layoutParams);
        }
        // Same contract as the card click: area code 4, the same touch fields, and a fallback to
        // an empty AdModel if building it fails.
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnClickListener == null || AdTypeChecker.isViewBlocked(view, ad)) {
                    return;
                }
                AdModel adModel = new AdModel();
                try {
                    adModel = AdModel.create(touchRawX, touchRawY, touchX, touchY, false,
                            ApiConstants.ClickConfig.DEFAULT).setJumpInfo(
                            NativeManager.getInstance().handlerJump(view)).setArea(
                            NativeManager.getInstance().getArea(view)
                    );
                } catch (Exception e) {
                }
                btnClickListener.onAdClick(view, ad, adModel, 4);
            }
        });
    }

    /**
     * Three 13dp labels in a centred horizontal row. The name is capped at 5 ems and the version
     * at 9 ems, each ellipsized at the end, while the size label has no cap.
     */
    private void initInfoViews(Context context) {
        appNameView = new TextView(context);
        versionView = new TextView(context);
        sizeView = new TextView(context);
        appNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        appNameView.setMaxLines(1);
        appNameView.setMaxEms(5);
        appNameView.setEllipsize(TextUtils.TruncateAt.END);
        versionView.setMaxLines(1);
        versionView.setMaxEms(9);
        versionView.setEllipsize(TextUtils.TruncateAt.END);
        appNameView.setTextColor(Color.parseColor(ByteDecoder.decryptToString(new byte[]{}, 141)));
        versionView.setTextColor(Color.parseColor(ByteDecoder.decryptToString(new byte[]{}, 217)));
        sizeView.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 48)));

        LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp1.rightMargin = DensityUtils.dip2px(context, 5);
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp2.rightMargin = DensityUtils.dip2px(context, 5);

        infoLayout = new LinearLayout(context);
        infoLayout.addView(appNameView, lp1);
        infoLayout.addView(versionView, lp1);
        infoLayout.addView(sizeView);
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        infoLayout.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 10.0f);
        if (contentLayout != null) {
            contentLayout.addView(infoLayout, layoutParams);
        }
    }

    /**
     * Single bold line, ellipsized at the end, with 10dp side padding. It is filled right away
     * through updateTitle(false); at this point ad is still null, so only the default text is
     * used.
     */
    private void addTitle() {
        titleView = new TextView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.topMargin = DensityUtils.dip2px(getContext(), 10.0f);
        titleView.setLayoutParams(lp);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(DensityUtils.dip2px(getContext(), 10.0f), 0, DensityUtils.dip2px(getContext(), 10.0f), 0);
        // Must run after titleView is assigned, because updateTitle does nothing while titleView
        // is null.
        updateTitle(false);
        contentLayout.addView(titleView, lp);
    }

    /**
     * Full-width 41.33dp button with 15dp side margins and 10dp above and below. Its widget clicks
     * report area code 3 through onButtonClick instead of onAdClick.
     */
    private void addButton() {
        ctaButton = new AdJumpView(getContext());
        int btnHeight = DensityUtils.dip2px(getContext(), 41.33f);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, btnHeight);
        int topMargin = DensityUtils.dip2px(getContext(), 10.0f);
        int sideMargin = DensityUtils.dip2px(getContext(), 15.0f);
        layoutParams.topMargin = topMargin;
        layoutParams.leftMargin = sideMargin;
        layoutParams.rightMargin = sideMargin;
        layoutParams.bottomMargin = topMargin;
        contentLayout.addView(ctaButton, layoutParams);
        ctaButton.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, AdModel adModel) {
                // The AdModel here comes from the button itself, not from the touch fields, and
                // the call is skipped if it is null or if no ad is bound yet.
                if (btnClickListener != null && ad != null && adModel != null) {
                    btnClickListener.onButtonClick(view, ad, adModel, 3);
                }
            }
        });
    }


    /**
     * A true argument only makes the title INVISIBLE, so it keeps its space, and its text is left
     * untouched. A false argument rebuilds the text but never sets the view back to VISIBLE.
     */
    public void updateTitle(boolean isVisible) {
        if (titleView != null) {
            if (isVisible) {
                titleView.setVisibility(INVISIBLE);
            } else {
                if (ad != null && ad.getDownloadInfo() != null) {
                    // When the ad has a policy and its package is already installed, the text is
                    // swapped, player mode is set to 2 and the slot's target URL is overwritten.
                    // bind later reads that URL back into descriptionText.
                    if (ad.getPolicy() != null &&
                            CommonHelper.isAppInstalled(getContext(), ad.getDownloadInfo().getPackageName())) {
                        descriptionText = ByteDecoder.decryptToString(new byte[]{}, 154);
                        ad.setPlayerMode(2);
                        SlotBaseInfo slotBaseInfo = ad.getPlayerConfig();
                        if (slotBaseInfo instanceof TemplateSlotInfo) {
                            ((TemplateSlotInfo) slotBaseInfo).setTargetUrl(StringDecryptor.decryptToString(new byte[]{}, 5));
                        }
                    }
                }
                // Appending the keyword when it is absent is what lets indexOf below find it.
                // Without this step, no spans are applied and the title text is never set.
                if (!descriptionText.contains(linkKeyword)) {
                    descriptionText = descriptionText + linkKeyword;
                }
                SpannableStringBuilder builder = new SpannableStringBuilder(descriptionText);

                // separate colours before the keyword, for its first two characters and after them
                int cp = descriptionText.indexOf(linkKeyword);
                if (cp != -1) {
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor(ByteDecoder.decryptToString(new byte[]{}, 39))), 0, cp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan a = new ForegroundColorSpan(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 4)));
                    builder.setSpan(a, cp, cp + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 215))), cp + 2, descriptionText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    titleView.setText(builder);
                }
            }
        }
    }

    /**
     * Call once per view. The permission bar is added to contentLayout at the end, and Android
     * rejects adding a view that already has a parent. Also call setScene first, since the show
     * event reads scene.
     */
    public void bind(AdInfo adInfo, @Nullable AdItem adItem) {
        ad = adInfo;
        int padding = DensityUtils.dip2px(getContext(), 15);
        // Native items drop the top padding; all other cases get 15dp on every side.
        if (adItem != null && adItem.isNative()) {
            setPadding(padding, 0, padding, padding);
        } else {
            setPadding(padding, padding, padding, padding);
        }
        if (iconView != null) {
            String iconUrl = AdActionUtils.getDownloadUrl(adInfo);
            // The load callbacks may arrive off the main thread, so each one posts its view update
            // back onto this view.
            ResourceLoader.getInstance().loadWithCallback(iconUrl, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String url, final Bitmap bitmap) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (bitmap != null) {
                                iconView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onDataLoaded(String url, final byte[] bytes, final File file) {
                    super.onDataLoaded(url, bytes, file);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // Raw bytes or a file path the image view loads itself (the GIF-round
                            // overlay is set just before); nothing happens if both are null.
                            if (bytes != null || file != null) {
                                iconView.setGifRoundWithOverlayColor(ColorUtils2.parseColor(ByteDecoder.decryptToString(new byte[]{}, 103)));
                                iconView.setImageData(bytes, file);
                            }

                        }
                    });

                }
            });
        }
        // Info-row text is filled only for ads that pass AdAvailabilityChecker. Any exception
        // while filling it is swallowed, which leaves the labels partly or fully empty.
        if (AdAvailabilityChecker.isAvailable(adInfo)) {
            try {
                AdDetailInfo adDetailInfo = adInfo.getDownloadInfo();

                if (adDetailInfo != null) {
                    String packageName = adDetailInfo.getTitle();
                    appNameView.setText(packageName);
                    String version = adDetailInfo.getSource2();
                    versionView.setText(StringDecryptor.decryptToString(new byte[]{}, 217) + version);
                    long app_size = adDetailInfo.getFileSize();
                    // Integer division by 1024 truncates. For example, 2,097,152 bytes shows as
                    // 2048 and 1,500 bytes shows as 1, and the suffix string is appended after the
                    // number.
                    long show_size = app_size / 1024;
                    sizeView.setText(show_size + StringDecryptor.decryptToString(new byte[]{}, 105));
                }
            } catch (Exception e) {
            }
        }

        ctaButton.setText(adInfo);
        // Sends the show event with the scene set earlier. A scene set after bind does not reach
        // this event.
        AdEventSender.showAdInView(getContext(), scene, adInfo, ctaButton);

        ctaButton.updateDownloadState(ctaButton.downloadState);
        ctaButton.setTextColor(Color.parseColor(ByteDecoder.decryptToString(new byte[]{}, 148)));

        // With no icon URL, the button background is built from two constant strings. Otherwise it
        // is built from the ad's icon URL.
        if (TextUtils.isEmpty(AdActionUtils.getIconUrl(adInfo))) {
            ctaButton.setBackground(
                    BgDrawableFactory.createDrawable(getContext(), 30.0f,
                            StringDecryptor.decryptToString(new byte[]{}, 138),
                            StringDecryptor.decryptToString(new byte[]{}, 210)));
        } else {
            ctaButton.setBackground(BgDrawableFactory.createDrawable(getContext(), 30.0f, AdActionUtils.getIconUrl(adInfo)));
        }
        ctaButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        ctaButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // A non-empty target URL on a TemplateSlotInfo config replaces descriptionText. The title
        // only shows it on the next updateTitle(false) call, because bind does not call it.
        if (adInfo != null) {
            String description = "";
            SlotBaseInfo slotBaseInfo = adInfo.getPlayerConfig();
            if (slotBaseInfo instanceof TemplateSlotInfo) {
                description = ((TemplateSlotInfo) slotBaseInfo).getTargetUrl();
            }
            if (description != null && !description.isEmpty()) {
                descriptionText = description;
            }
        }

        // The boolean passed to the permission bar is true only in portrait orientation.
        if (AdUtils.getOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
            privacyView.setAdInfo(adInfo, true, "");
        } else {
            privacyView.setAdInfo(adInfo, false, "");
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 13.0f);
        contentLayout.addView(privacyView, layoutParams);
    }

    /**
     * JSON description of the call-to-action button, built by ViewPropertyUtil.
     */
    public JSONObject getBtnCompntInfo() {
        return ViewPropertyUtil.buildViewInfoJson(ctaButton);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-adds the one-shot pre-draw listener on every attach, so badge materials are applied
        // again after each re-attach.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only the release position is kept, because clicks fire after ACTION_UP and their
        // handlers need that exact tap location. Returning super's result means this method never
        // intercepts the event itself.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentLayout == null || !(contentLayout.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams layoutParams = (LayoutParams) contentLayout.getLayoutParams();
        switch (layoutOrientation) {
            case 0:
                layoutParams.width = LayoutParams.MATCH_PARENT;
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
                break;
            case 1:
                layoutParams.width = DensityUtils.dip2px(getContext(), 233.0f);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
                break;
        }
    }

    public void setBtnClick(AdClickListener clickListener) {
        this.btnClickListener = clickListener;
    }

    /**
     * A new layout pass is requested only when the value actually changes, which lets onLayout
     * apply the matching branch.
     */
    public void setLayoutOrientation(int orientation) {
        if (this.layoutOrientation != orientation) {
            this.layoutOrientation = orientation;
            requestLayout();
        }
    }

    /**
     * The listener is stored and forwarded at once to the permission bar. The bar exists from the
     * constructor onward, so this works before or after bind.
     */
    public void setPermissionDialogListener(AdDialogListener permissionListener) {
        this.permissionListener = permissionListener;
        if (this.privacyView != null) {
            this.privacyView.setPermissionDialogListener(permissionListener);
        }
    }

    /**
     * Read only by bind when it sends the show event.
     */
    public void setScene(int sence) {
        this.scene = sence;
    }
}
