/*
 * Builds a big ad card inside the inherited cardContainer: a rounded icon, a title, a star rating,
 * one or two rows of app detail labels, an ad tag and an action area at the bottom. RelativeLayout
 * rules place these views, and their anchors and margins depend on the inherited compact flag. The
 * constructor creates every child once, in an order where later views anchor to the ids of earlier
 * ones. refreshCloseVisibility then binds an AdInfo: it stores the ad and source tag that the
 * label click handlers report with, loads the icon, and fills or hides texts depending on whether
 * download details exist and the ad passes AdAvailabilityChecker. It then hands the ad to the
 * BigCardView action area, which also receives status changes and the widget click listener.
 */
package com.vivo.mobilead.unified.base.adcard;

import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.appview.RatingBar;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.SlotBaseInfo;
import com.vivo.ad.model.VideoSlotInfo;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.util.AdActionUtils;
import com.vivo.mobilead.util.AdAvailabilityChecker;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.loader.ResourceLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * Card view whose children are all added to the inherited cardContainer; compact, adItem,
 * sourceTag and widgetClickListener are also inherited fields that this class reads and writes.
 */
public class BigCardAdView extends AdCardLayout2 {
    private RoundImageView imageView;
    private RatingBar ratingView;
    private TextView titleView;
    private TextView appNameText;
    private TextView appSizeText;
    private TextView appVersionText;
    private TextView ratingText;
    private TextView introText;
    private TextView privacyText;
    private TextView permissionText;
    private TextView adTagText;
    private LinearLayout ratingContainer;
    /**
     * Bottom action area; it receives the bound ad, the count and action text updates, and the
     * widget click listener.
     */
    private BigCardView actionView;

    /**
     * Children are built before any ad is bound, so every text stays empty or hidden until
     * refreshCloseVisibility runs.
     */
    public BigCardAdView(Context context, boolean isConfigInfoBar) {
        super(context, isConfigInfoBar);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        initViews();
    }

    /**
     * Order matters: title, rating, labels and ad tag all anchor to imageView's id, and the
     * compact label layout also anchors to titleView's id, so initImage and initTitle must run
     * before the others.
     */
    private void initViews() {
        initImage();
        initTitle();
        initRating();
        initLabels();
        initAdTag();
        initActionView();
    }

    /**
     * Creates the 60dp icon with 12dp rounded corners, placed at the top left in compact mode and
     * centered horizontally otherwise.
     */
    private void initImage() {
        int imageSize = DensityUtils.dip2px(getContext(), 60);
        int radius = DensityUtils.dip2px(getContext(), 12);
        imageView = new RoundImageView(getContext(), radius);
        imageView.setId(AdUtils.newViewId());
        // A non-clickable view does not consume touches, so taps on the icon reach the card
        // container instead.
        imageView.setOnClickListener(null);
        imageView.setClickable(false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
        // In compact mode the title and rating sit to the right of the icon, so the icon keeps a
        // left margin rather than being centered.
        if (compact) {
            params.topMargin = DensityUtils.dip2px(getContext(), 32);
            params.leftMargin = DensityUtils.dip2px(getContext(), 18);
        } else {
            params.topMargin = DensityUtils.dip2px(getContext(), 16.16f);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        cardContainer.addView(imageView, params);
    }

    private void initTitle() {
        titleView = new TextView(getContext());
        titleView.setId(AdUtils.newViewId());
        titleView.setIncludeFontPadding(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        titleView.setTextColor(0xff333333);
        titleView.setSingleLine(true);
        // Compact mode allows fewer ems because the title shares its row with the icon, not the
        // full card width.
        titleView.setMaxEms(compact ? 8 : 11);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (compact) {
            // In compact mode the title's top aligns with the icon's top and it sits 8dp to the
            // right; otherwise it is centered below the icon.
            params.addRule(RelativeLayout.ALIGN_TOP, imageView.getId());
            params.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
            params.leftMargin = DensityUtils.dip2px(getContext(), 8);
        } else {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.BELOW, imageView.getId());
            params.topMargin = DensityUtils.dip2px(getContext(), 15.66f);
        }
        cardContainer.addView(titleView, params);
    }

    /**
     * Ad tag, centered below the icon in both modes; only the top margin differs, 15.33dp compact
     * versus 80.66dp.
     */
    private void initAdTag() {
        adTagText = new TextView(getContext());
        adTagText.setId(AdUtils.newViewId());
        adTagText.setIncludeFontPadding(false);
        adTagText.setText(StringDecryptor.decryptToString(new byte[]{}, 211));
        adTagText.setTextColor(0xff999999);
        adTagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (compact) {
            params.addRule(RelativeLayout.BELOW, imageView.getId());
            params.topMargin = DensityUtils.dip2px(getContext(),  15.33f);
        } else {
            params.addRule(RelativeLayout.BELOW, imageView.getId());
            params.topMargin = DensityUtils.dip2px(getContext(), 80.66f);
        }
        cardContainer.addView(adTagText, params);
    }

    /**
     * Action area spans the card width at the bottom with a 4dp margin on every side; the compact
     * height of 123.67dp is larger than the 103dp used otherwise.
     */
    private void initActionView() {
        actionView = new BigCardView(getContext());
        actionView.setBigCardMode(1);

        // ARGB 0x0d000000 is black with alpha 13 of 255, about 5 percent, giving a faint tinted
        // background with 14dp corners.
        int actionColor = 0x0d000000;
        float actionRadius = DensityUtils.dip2px(getContext(), 14);
        actionView.setBackground(AdViewUtils.a((float[]) null, actionRadius, actionColor));

        int actionHeight = DensityUtils.dip2px(getContext(), compact ? 123.67f : 103f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, actionHeight);
        int margin = DensityUtils.dip2px(getContext(), 4f);
        params.setMargins(margin, margin, margin, margin);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cardContainer.addView(actionView, params);
    }

    /**
     * Builds a horizontal row of a 10 by 10 star bar and a score text, starting at rating 0.
     */
    private void initRating() {
        ratingContainer = new LinearLayout(getContext());
        ratingContainer.setOrientation(LinearLayout.HORIZONTAL);
        ratingContainer.setGravity(Gravity.CENTER);
        ratingContainer.setId(AdUtils.newViewId());

        ratingView = new RatingBar(getContext());
        ratingView.setFirstNoMargin(true);
        ratingView.setStarSize(10, 10);
        ratingView.setRating(0);
        ratingContainer.addView(ratingView);

        LinearLayout.LayoutParams ratingTextParam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        // A 3dp left margin separates the score text from the stars.
        ratingTextParam.setMargins(DensityUtils.dip2px(getContext(), 3), 0, 0, 0);
        ratingText = new TextView(getContext());
        ratingText.setIncludeFontPadding(false);
        ratingText.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 36)));
        ratingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        ratingContainer.addView(ratingText, ratingTextParam);

        RelativeLayout.LayoutParams params;
        // Compact mode places the row 9dp right of the icon and 55dp from the top; otherwise it
        // spans the width, centered, 42.66dp below the icon.
        if (compact) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
            params.leftMargin = DensityUtils.dip2px(getContext(), 9);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.topMargin = DensityUtils.dip2px(getContext(), 55);
        } else {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.BELOW, imageView.getId());
            params.topMargin = DensityUtils.dip2px(getContext(), 42.66f);
        }
        cardContainer.addView(ratingContainer, params);
        // INVISIBLE rather than GONE keeps the row's space reserved, so views placed around it do
        // not shift when refreshCloseVisibility shows or hides it.
        ratingContainer.setVisibility(INVISIBLE);
    }

    /**
     * Creates six 9dp gray labels: app name, size, version, privacy, permission and intro. Each
     * label except the last in its row gets a separator drawable on its right with 4dp padding.
     */
    public void initLabels() {
        appNameText = new TextView(getContext());
        appNameText.setId(AdUtils.newViewId());
        appNameText.setIncludeFontPadding(false);
        appNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        appNameText.setTextColor(0x59000000);
        appNameText.setSingleLine(true);
        // The name is limited to 5 ems and ends with an ellipsis; the size text is limited to 4
        // ems and is cut in the middle so both ends of the value stay visible.
        appNameText.setMaxEms(5);
        appNameText.setEllipsize(TextUtils.TruncateAt.END);
        appNameText.setCompoundDrawables(null, null, createSeparatorDrawable(), null);
        appNameText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));

        appSizeText = new TextView(getContext());
        appSizeText.setId(AdUtils.newViewId());
        appSizeText.setIncludeFontPadding(false);
        appSizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        appSizeText.setTextColor(0x59000000);
        appSizeText.setMaxLines(1);
        appSizeText.setGravity(Gravity.CENTER);
        appSizeText.setMaxEms(4);
        appSizeText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        appSizeText.setCompoundDrawables(null, null, createSeparatorDrawable(), null);
        appSizeText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));

        appVersionText = new TextView(getContext());
        appVersionText.setId(AdUtils.newViewId());
        appVersionText.setIncludeFontPadding(false);
        appVersionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        appVersionText.setTextColor(0x59000000);
        appVersionText.setSingleLine(true);
        appVersionText.setMaxEms(4);
        appVersionText.setEllipsize(TextUtils.TruncateAt.END);
        // In compact mode the version is the last label on its row, so it gets no trailing
        // separator; in the single-row layout it is followed by more labels.
        if (!compact) {
            appVersionText.setCompoundDrawables(null, null, createSeparatorDrawable(), null);
            appVersionText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
        }

        privacyText = new TextView(getContext());
        privacyText.setId(AdUtils.newViewId());
        privacyText.setIncludeFontPadding(false);
        privacyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        privacyText.setTextColor(0x59000000);
        privacyText.setText(StringDecryptor.decryptToString(new byte[]{}, 154));
        privacyText.setCompoundDrawables(null, null, createSeparatorDrawable(), null);
        privacyText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
        // The privacy, permission and intro labels each report the stored adItem and sourceTag,
        // then call reportEvent with 0, 1 or 2 respectively. Before the first successful bind
        // those fields still hold their earlier values.
        privacyText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AdReportUtils.reportAdEvent(adItem, sourceTag);
                reportEvent(0);
            }
        });

        permissionText = new TextView(getContext());
        permissionText.setId(AdUtils.newViewId());
        permissionText.setIncludeFontPadding(false);
        permissionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        permissionText.setTextColor(0x59000000);
        permissionText.setText(StringDecryptor.decryptToString(new byte[]{}, 86));
        permissionText.setCompoundDrawables(null, null, createSeparatorDrawable(), null);
        permissionText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
        permissionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AdReportUtils.reportAdEvent(adItem, sourceTag);
                reportEvent(1);
            }
        });

        // introText gets no id because no layout rule anchors to it, and it is always last with no
        // separator.
        introText = new TextView(getContext());
        introText.setIncludeFontPadding(false);
        introText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        introText.setTextColor(0x59000000);
        introText.setText(StringDecryptor.decryptToString(new byte[]{}, 253));
        introText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AdReportUtils.reportAdEvent(adItem, sourceTag);
                reportEvent(2);
            }
        });

        // Compact mode places each label in the card; otherwise they share one horizontal row.
        RelativeLayout.LayoutParams params;
        // attachView and params are added together after the branch: in compact mode they are
        // introText with the params built last, otherwise the label row with its centered params.
        View attachView;
        if (compact) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Compact first row: name, then size and version to its right, starting under the
            // title's left edge 74dp from the top.
            params.addRule(RelativeLayout.ALIGN_LEFT, titleView.getId());
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.topMargin = DensityUtils.dip2px(getContext(), 74);
            cardContainer.addView(appNameText, params);

            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_TOP, appNameText.getId());
            params.addRule(RelativeLayout.RIGHT_OF, appNameText.getId());
            params.leftMargin = DensityUtils.dip2px(getContext(), 4);
            cardContainer.addView(appSizeText, params);

            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_TOP, appNameText.getId());
            params.addRule(RelativeLayout.RIGHT_OF, appSizeText.getId());
            params.leftMargin = DensityUtils.dip2px(getContext(), 4);
            cardContainer.addView(appVersionText, params);

            // Compact second row: privacy under the name, then permission and intro chained to its
            // right with 4dp gaps.
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_LEFT, appNameText.getId());
            params.addRule(RelativeLayout.BELOW, appNameText.getId());
            cardContainer.addView(privacyText, params);

            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.RIGHT_OF, privacyText.getId());
            params.addRule(RelativeLayout.ALIGN_TOP, privacyText.getId());
            params.leftMargin = DensityUtils.dip2px(getContext(), 4);
            cardContainer.addView(permissionText, params);

            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.RIGHT_OF, permissionText.getId());
            params.addRule(RelativeLayout.ALIGN_TOP, permissionText.getId());
            params.leftMargin = DensityUtils.dip2px(getContext(), 4);
            attachView = introText;
        } else {
            // One shared params object gives every label after the first a 4dp left margin in the
            // horizontal row.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            linearParams.leftMargin = DensityUtils.dip2px(getContext(), 4);

            LinearLayout labelContainer = new LinearLayout(getContext());
            labelContainer.setId(AdUtils.newViewId());
            labelContainer.setOrientation(LinearLayout.HORIZONTAL);
            labelContainer.addView(appNameText);
            labelContainer.addView(appSizeText, linearParams);
            labelContainer.addView(appVersionText, linearParams);
            labelContainer.addView(privacyText, linearParams);
            labelContainer.addView(permissionText, linearParams);
            labelContainer.addView(introText, linearParams);
            attachView = labelContainer;

            // The whole label row is centered 62dp below the icon.
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.BELOW, imageView.getId());
            params.topMargin = DensityUtils.dip2px(getContext(), 62);
        }
        cardContainer.addView(attachView, params);
    }

    /**
     * Status changes go straight to the action area's count text.
     */
    @Override
    public void onStatusChanged(int action, boolean isForce) {
        actionView.setCountText(action, isForce);
    }

    /**
     * Forwards the player state to the action area; refreshCloseVisibility uses this when the
     * player config is not a VideoSlotInfo.
     */
    public void setCommonActionText(int playerState) {
        actionView.setCommonActionText(playerState);
    }

    /**
     * super runs first, then the inherited widgetClickListener field, not the argument, is passed
     * to the action area.
     */
    @Override
    public void setOnAdWidgetClickListener(ADWidgetClickListener adWidgetClickListener) {
        super.setOnAdWidgetClickListener(adWidgetClickListener);
        actionView.setOnADWidgetClickListener(widgetClickListener);
    }

    /**
     * Fixed card size: 304dp wide, 269dp tall in compact mode or 301.33dp otherwise, with 18dp
     * corners.
     */
    @Override
    public int getContainerWidth() {
        return DensityUtils.dip2px(getContext(), 304);
    }

    @Override
    public int getContainerHeight() {
        return DensityUtils.dip2px(getContext(), compact ? 269 : 301.33f);
    }

    @Override
    public int getContainerRadius() {
        return DensityUtils.dip2px(getContext(), 18);
    }

    /**
     * Binds an ad to the card. It returns early when there is no ad or policy, or when the player
     * config is null or fails isTypeOneOrTwo. In those cases adItem and sourceTag keep their
     * previous values and no view is changed.
     */
    @Override
    public void refreshCloseVisibility(AdInfo adItem, String sourceTag) {
        super.refreshCloseVisibility(adItem, sourceTag);
        if (adItem == null || adItem.getPolicy() == null) {
            return;
        }
        SlotBaseInfo player = adItem.getPlayerConfig();
        if (player == null || !player.isTypeOneOrTwo()) return;
        this.sourceTag = sourceTag;
        this.adItem = adItem;
        int playerState = adItem.getPlayerState();
        // Passes whether the player state equals 6 as the first argument.
        setLabelText(playerState == 6, false);

        String iconUrl = AdActionUtils.getDownloadUrl(adItem);
        if (!TextUtils.isEmpty(iconUrl)) {
            // The loaded icon arrives as raw data with a file or as a bitmap, and the callback
            // writes to the icon through the static getImageView accessor.
            ResourceLoader.getInstance().loadWithCallback(iconUrl, new ImageLoadCallback() {
                @Override
                public void onDataLoaded(String url, byte[] bytes, File file) {
                    getImageView(BigCardAdView.this).setImageData(bytes, file);
                }

                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    getImageView(BigCardAdView.this).setImageBitmap(bitmap);
                }
            });
        }

        // The ad tag shows only for link-type ads that pass the availability check; INVISIBLE
        // keeps its space reserved.
        adTagText.setVisibility(adItem.isLinkType() && AdAvailabilityChecker.isAvailable(adItem) ? VISIBLE : INVISIBLE);
        titleView.setText(AdActionUtils.getAppIdentifier(adItem));

        AdDetailInfo detailInfo = adItem.getDownloadInfo();
        if (detailInfo != null) {
            ratingContainer.setVisibility(VISIBLE);
            // The score text uses String.valueOf on the float, so a rating of 4.5 shows "4.5" and
            // a rating of 4 shows "4.0".
            float rating = detailInfo.getRating();
            ratingView.setRating(rating);
            ratingText.setText(String.valueOf(rating));
        } else {
            ratingContainer.setVisibility(INVISIBLE);
        }

        // Details fill in only when the ad is link-type, has download info, and passes the
        // availability check; if any of these fail, all six labels are hidden.
        boolean available = adItem.isLinkType() && detailInfo != null;
        available = available && AdAvailabilityChecker.isAvailable(adItem);
        if (available) {
            appNameText.setText(detailInfo.getAppName());
            // Integer division truncates: a file size of 2047 gives 1, and 5242880 gives 5120.
            long size = detailInfo.getFileSize() / 1024L;
            String sizeText = StringDecryptor.decryptToString(new byte[]{}, 116);
            appSizeText.setText(size + sizeText);
            String version = StringDecryptor.decryptToString(new byte[]{}, 226);
            appVersionText.setText(version + detailInfo.getSource2());
            privacyText.setVisibility(VISIBLE);
            permissionText.setVisibility(VISIBLE);
            introText.setVisibility(VISIBLE);
        } else {
            appNameText.setVisibility(INVISIBLE);
            appSizeText.setVisibility(INVISIBLE);
            appVersionText.setVisibility(INVISIBLE);
            privacyText.setVisibility(INVISIBLE);
            permissionText.setVisibility(INVISIBLE);
            introText.setVisibility(INVISIBLE);
        }

        // The ad is bound to the action area before its text is set. A VideoSlotInfo feeds its
        // limit into onStatusChanged without forcing; any other config sets the common action text
        // from the player state.
        actionView.bindAd(adItem);
        if (player instanceof VideoSlotInfo) {
            onStatusChanged(((VideoSlotInfo) player).getLimit(), false);
        } else {
            setCommonActionText(playerState);
        }

        // In mode two, clicks on the card container are wrapped: a non-null AdModel is tagged with
        // area 1001 before the click goes to widgetClickListener, if one is set.
        if (player.isModeTwo()) {
            cardContainer.setOnADWidgetClickListener(new ADWidgetClickListener() {
                @Override
                public void onWidgetClick(View view, AdModel adModel) {
                    if (adModel != null) {
                        adModel.setArea(1001);
                    }
                    if (widgetClickListener != null) {
                        widgetClickListener.onWidgetClick(view, adModel);
                    }
                }
            });
        }
    }

    /**
     * Describes the action area as JSON through ViewPropertyUtil.
     */
    @Override
    public JSONObject getBtnCompntInfo() {
        return ViewPropertyUtil.buildViewInfoJson(actionView);
    }

    /**
     * Static accessor that the image load callback uses to reach the private icon view of the
     * given card.
     */
    public static RoundImageView getImageView(BigCardAdView view) {
        return view.imageView;
    }
}
