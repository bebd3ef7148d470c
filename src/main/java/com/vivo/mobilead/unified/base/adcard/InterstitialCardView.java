/*
 * Builds the content of an interstitial ad card in code: an app icon, a title, an app-info row
 * with permission, privacy and policy links, a gradient action button with an animated hand and
 * corner badge, an ad tag, a close text and a status line. The constructor calls initView, which
 * creates every child view once in a fixed order, because later RelativeLayout rules refer to the
 * ids of views already made. refreshCloseVisibility later fills those views from an AdInfo, stores
 * it with its source tag for the link click reports, and wires the button and card clicks to the
 * inherited widgetClickListener with an area code. Two ValueAnimator loops animate the hand and
 * corner icons; window focus starts and stops them, and onResume discards them so the next start
 * builds them again. The compact flag from the superclass picks between an icon-left layout and a
 * centered layout.
 */
package com.vivo.mobilead.unified.base.adcard;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.SlotBaseInfo;
import com.vivo.ad.model.VideoSlotInfo;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.click.AdJumpView;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.round.RoundCornerView;
import com.vivo.mobilead.util.AdActionUtils;
import com.vivo.mobilead.util.AdAvailabilityChecker;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.loader.ResourceLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;

import java.io.File;

import org.json.JSONObject;

public class InterstitialCardView extends AdCardLayout2 {
    /**
     * Text views filled by refreshCloseVisibility; the developer, size, version, permission,
     * privacy and policy views form the info row, which is hidden together when the ad has no
     * usable detail info.
     */
    private TextView titleView, developerView, versionView, permissionView, privacyView, adTagView, policyView, closeView, sizeView;
    private AdJumpView actionButton;

    private TextView actionTextView;
    private RoundImageView iconView;
    private ImageView cornerIcon, clickHandIcon;

    /**
     * Loops the hand icon's scale and offset; created lazily by startAnimations and set back to
     * null by onResume.
     */
    private ValueAnimator pulseAnimator;
    /**
     * Loops the corner icon's fade and growth; follows the same create, cancel and discard cycle
     * as pulseAnimator.
     */
    private ValueAnimator fadeAnimator;

    /**
     * Reports the action button's view properties as JSON through ViewPropertyUtil, so the button
     * must already exist, which the constructor ensures.
     */
    @Override
    public JSONObject getBtnCompntInfo() {
        return ViewPropertyUtil.buildViewInfoJson(actionButton);
    }

    /**
     * The compact flag goes to the superclass before initView runs, because every add method reads
     * it to choose sizes and layout rules; building the views here also starts both animations at
     * construction.
     */
    public InterstitialCardView(Context context, boolean compact) {
        super(context, compact);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        initView();
    }

    /**
     * Maps a numeric type to a decoded label: 1 and 2 share one, 3 and 4 share another, 5 has its
     * own, and any other value returns the empty string set at the start. setCommonActionText
     * passes the player state here.
     */
    private String getActionText(int linkType) {
        String text = "";
        switch (linkType) {
            case 1:
            case 2:
                text = ByteDecoder.decodeToString(new byte[0], 210);
                break;
            case 3:
            case 4:
                text = StringDecryptor.decryptToString(new byte[0], 230);
                break;
            case 5:
                text = StringDecryptor.decryptToString(new byte[0],  19);
                break;
        }
        return text;
    }

    /**
     * The status text view is added first, at the top of the card with a 24dp margin and a 21dp
     * fixed height; its text is set later by onStatusChanged or setCommonActionText.
     */
    private void initView() {
        actionTextView = new TextView(getContext());
        actionTextView.setId(AdUtils.newViewId());
        actionTextView.setIncludeFontPadding(false);
        actionTextView.setTypeface(null, Typeface.BOLD);
        actionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        actionTextView.setTextColor(ColorUtils2.parseColor(ByteDecoder.decodeToString(new byte[0],5)));
        actionTextView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(getContext(), 21));
        textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 24);
        cardContainer.addView(actionTextView, textLayoutParams);

        // Order matters: the title refers to the icon id, the info row to the title id, the button
        // to the icon id, and the ad tag and close views to the button id, so moving a call
        // earlier would read the id of a view that is still null.
        addIconView();
        addTitleView();
        addInfoRow();
        addActionButton((RelativeLayout)cardContainer);
        addAdTagView(cardContainer);
        addCloseView();

        // Starts both loops at once, before the view is attached; onWindowFocusChanged restarts or
        // cancels them later.
        startAnimations();
    }
    /**
     * The close text sits below the action button, 42dp down, which places it under the ad tag
     * that uses the same anchor with an 8dp margin; its listener is attached by setOnCloseClick.
     */
    private void addCloseView() {
        closeView = new TextView(getContext());
        closeView.setIncludeFontPadding(false);
        closeView.setText(ByteDecoder.decodeToString(new byte[0],79));
        closeView.setTextColor(0xFF666666);
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        RelativeLayout.LayoutParams closeLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        closeLayout.addRule(RelativeLayout.BELOW, actionButton.getId());
        closeLayout.topMargin = DensityUtils.dip2px(getContext(), 42);
        cardContainer.addView(closeView, closeLayout);
    }
    /**
     * A small translucent label centered just below the action button; refreshCloseVisibility
     * shows it only for link-type ads that AdAvailabilityChecker accepts.
     */
    private void addAdTagView(RoundCornerView parent) {
        adTagView = new TextView(getContext());
        adTagView.setIncludeFontPadding(false);
        adTagView.setText(StringDecryptor.decryptToString(new byte[0], 93));
        adTagView.setTextColor(0x59000000);
        adTagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        RelativeLayout.LayoutParams adTagLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adTagLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adTagLayoutParams.addRule(RelativeLayout.BELOW, actionButton.getId());
        adTagLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 8);
        parent.addView(adTagView, adTagLayoutParams);
    }
    /**
     * The button is 240dp wide in compact mode and 206.67dp otherwise, always 46dp tall.
     */
    private void addActionButton(RelativeLayout cardContainer) {
        int width = DensityUtils.dip2px(getContext(), compact ? 240 : 206.67F);
        int height = DensityUtils.dip2px(getContext(), 46);

        // 创建纯代码渐变背景
        GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0xFFFF9950, 0xFFFF644D}
        );
        // A radius of half the height (23dp for 46dp) rounds both ends fully, giving a pill shape
        // at any width.
        gradient.setCornerRadius(height / 2.0f);

        actionButton = new AdJumpView(getContext());
        actionButton.setId(AdUtils.newViewId());
        actionButton.setIncludeFontPadding(false);
        actionButton.setBackground(gradient);
        actionButton.setTypeface(Typeface.MONOSPACE);
        actionButton.setTextColor(Color.WHITE);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setText(StringDecryptor.decryptToString(new byte[0],165));
        // Tag 2 marks this view; the code shown here only sets it, and any reader of the tag lies
        // outside this class.
        actionButton.setTag(2);



        RelativeLayout.LayoutParams actionButtonLayoutParams = new RelativeLayout.LayoutParams(width, height);
        actionButtonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        actionButtonLayoutParams.addRule(RelativeLayout.BELOW, iconView.getId());
        // The gap above the button is 21.33dp in compact mode, where the icon sits to the left of
        // the title, and 80dp otherwise, leaving room for the centered title and info row between
        // icon and button.
        actionButtonLayoutParams.topMargin = DensityUtils.dip2px(getContext(), compact ? 21.33F : 80);
        cardContainer.addView(actionButton, actionButtonLayoutParams);

        // 创建角标图标
        cornerIcon = new ImageView(getContext());
        // The corner icon needs an id because the hand icon is positioned relative to it.
        cornerIcon.setId(AdUtils.newViewId());
        cornerIcon.setImageBitmap(ResourceUtils.getBitmap(getContext(),ByteDecoder.decodeToString(new byte[0],46)));

        int cornerSize = DensityUtils.dip2px(getContext(), 22);
        RelativeLayout.LayoutParams cornerLayoutParams = new RelativeLayout.LayoutParams(cornerSize, cornerSize);
        // Pinned inside the button's top-right area, 18dp from its right edge and 12dp below its
        // top; the fade animation scales it around its center.
        cornerLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, actionButton.getId());
        cornerLayoutParams.rightMargin = DensityUtils.dip2px(getContext(), 18);
        cornerLayoutParams.addRule(RelativeLayout.ALIGN_TOP, actionButton.getId());
        cornerLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 12);
        cardContainer.addView(cornerIcon, cornerLayoutParams);

        // 创建点击手势图片
        clickHandIcon = new ImageView(getContext());
        clickHandIcon.setImageBitmap(ResourceUtils.getBitmap(getContext(),ByteDecoder.decodeToString(new byte[0],172)));

        // 设置点击手势图片的大小
        int handSize = DensityUtils.dip2px(getContext(), 56);
        int handVerticalSize = DensityUtils.dip2px(getContext(), 48);
        // The hand is 56 by 48dp, anchored 4dp right and below the corner icon's top-left corner
        // so it overlaps the badge; the pulse animation moves it further from that corner.
        RelativeLayout.LayoutParams handLayoutParams = new RelativeLayout.LayoutParams(handSize, handVerticalSize);
        handLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, cornerIcon.getId());
        handLayoutParams.leftMargin = DensityUtils.dip2px(getContext(), 4);
        handLayoutParams.addRule(RelativeLayout.ALIGN_TOP, cornerIcon.getId());
        handLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 4);
        clickHandIcon.setLayoutParams(handLayoutParams);
        cardContainer.addView(clickHandIcon, handLayoutParams);
    }

    /**
     * Creates the info-row views and places them in one of two arrangements by compact mode; texts
     * and visibility are set later in refreshCloseVisibility.
     */
    private void addInfoRow() {
        developerView = new TextView(getContext());
        developerView.setId(AdUtils.newViewId());
        developerView.setIncludeFontPadding(false);
        developerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        developerView.setTextColor(0x59000000);
        developerView.setSingleLine(true);
        // Single line capped at 5 ems and cut at the end; the size view is capped at 4 ems and cut
        // in the middle instead, keeping both ends of its text.
        developerView.setMaxEms(5);
        developerView.setEllipsize(TextUtils.TruncateAt.END);
        developerView.setCompoundDrawables(null, null, createSeparatorDrawable(), null);
        developerView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));

        sizeView = new TextView(getContext());
        sizeView.setId(AdUtils.newViewId());
        sizeView.setIncludeFontPadding(false);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        sizeView.setTextColor(0x59000000);
        sizeView.setMaxLines(1);
        sizeView.setGravity(Gravity.CENTER);
        sizeView.setMaxEms(4);
        sizeView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        sizeView.setCompoundDrawables(null, null, createSeparatorDrawable(), null);
        sizeView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));

        versionView = new TextView(getContext());
        versionView.setId(AdUtils.newViewId());
        versionView.setIncludeFontPadding(false);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        versionView.setTextColor(0x59000000);
        versionView.setSingleLine(true);
        versionView.setMaxEms(4);
        versionView.setEllipsize(TextUtils.TruncateAt.END);
        // The version view gets a trailing separator only in the wide layout, where the permission
        // link follows it on the same line; in compact mode it ends the first row.
        if (!compact) {
            versionView.setCompoundDrawables(null, null, createSeparatorDrawable(), null);
            versionView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
        }

        permissionView = new TextView(getContext());
        permissionView.setId(AdUtils.newViewId());
        permissionView.setIncludeFontPadding(false);
        permissionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        permissionView.setTextColor(0x59000000);
        permissionView.setText(ByteDecoder.decodeToString(new byte[0],36));
        permissionView.setCompoundDrawables(null, null, createSeparatorDrawable(), null);
        permissionView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
        // Each link reports the ad through AdReportUtils and then calls reportEvent with its own
        // index: 0 for permission, 1 for privacy, 2 for policy. adItem and sourceTag are those
        // stored by the last refreshCloseVisibility.
        permissionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AdReportUtils.reportAdEvent(adItem, sourceTag);
                reportEvent(0);
            }
        });

        privacyView = new TextView(getContext());
        privacyView.setId(AdUtils.newViewId());
        privacyView.setIncludeFontPadding(false);
        privacyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        privacyView.setTextColor(0x59000000);
        privacyView.setText(StringDecryptor.decryptToString(new byte[0],90));
        privacyView.setCompoundDrawables(null, null, createSeparatorDrawable(), null);
        privacyView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
        privacyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AdReportUtils.reportAdEvent(adItem, sourceTag);
                reportEvent(1);
            }
        });

        // The policy view is the last item in both layouts, so it has no separator and needs no
        // id, since no other view is placed relative to it.
        policyView = new TextView(getContext());
        policyView.setIncludeFontPadding(false);
        policyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        policyView.setTextColor(0x59000000);
        policyView.setText(ByteDecoder.decodeToString(new byte[0],195));
        policyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AdReportUtils.reportAdEvent(adItem, sourceTag);
                reportEvent(2);
            }
        });

        View videoInfoView;
        RelativeLayout.LayoutParams videoInfoLayoutParams;
        // Compact layout uses two rows under the title: developer, size and version on the first;
        // permission, privacy and policy on the second. Each item sits right of the one before,
        // 4dp apart and top-aligned.
        if (compact) {
            RelativeLayout.LayoutParams developerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            developerLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, titleView.getId());
            developerLayoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
            developerLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 4);
            cardContainer.addView(developerView, developerLayoutParams);

            RelativeLayout.LayoutParams sizeViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sizeViewLayoutParams.addRule(RelativeLayout.ALIGN_TOP, developerView.getId());
            sizeViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, developerView.getId());
            sizeViewLayoutParams.leftMargin = DensityUtils.dip2px(getContext(), 4);
            cardContainer.addView(sizeView, sizeViewLayoutParams);

            RelativeLayout.LayoutParams versionLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            versionLayoutParams.addRule(RelativeLayout.ALIGN_TOP, developerView.getId());
            versionLayoutParams.addRule(RelativeLayout.RIGHT_OF, sizeView.getId());
            versionLayoutParams.leftMargin = DensityUtils.dip2px(getContext(), 4);
            cardContainer.addView(versionView, versionLayoutParams);

            RelativeLayout.LayoutParams permissionLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            permissionLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, developerView.getId());
            permissionLayoutParams.addRule(RelativeLayout.BELOW, developerView.getId());
            permissionLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 4);
            cardContainer.addView(permissionView, permissionLayoutParams);

            RelativeLayout.LayoutParams privacyLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            privacyLayoutParams.addRule(RelativeLayout.RIGHT_OF, permissionView.getId());
            privacyLayoutParams.addRule(RelativeLayout.ALIGN_TOP, permissionView.getId());
            privacyLayoutParams.leftMargin = DensityUtils.dip2px(getContext(), 4);
            cardContainer.addView(privacyView, privacyLayoutParams);

            videoInfoLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            videoInfoLayoutParams.addRule(RelativeLayout.RIGHT_OF, privacyView.getId());
            videoInfoLayoutParams.addRule(RelativeLayout.ALIGN_TOP, privacyView.getId());
            videoInfoLayoutParams.leftMargin = DensityUtils.dip2px(getContext(), 4);
            // In compact mode the policy view is the view added by the shared call after the
            // branch, using the params that place it right of the privacy view.
            videoInfoView = policyView;
        } else {
            // Wide layout places all six views in one horizontal LinearLayout centered 8dp below
            // the title; every item after the developer view gets a 4dp left margin.
            videoInfoLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            videoInfoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            videoInfoLayoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
            videoInfoLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 8);

            LinearLayout videoInfoContainer = new LinearLayout(getContext());
            videoInfoContainer.setOrientation(LinearLayout.HORIZONTAL);
            videoInfoView = videoInfoContainer;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DensityUtils.dip2px(getContext(), 4);

            videoInfoContainer.addView(developerView);
            videoInfoContainer.addView(sizeView, params);
            videoInfoContainer.addView(versionView, params);
            videoInfoContainer.addView(permissionView, params);
            videoInfoContainer.addView(privacyView, params);
            videoInfoContainer.addView(policyView, params);
        }
        // Added last in both modes: the policy view in compact mode, or the whole row container in
        // wide mode.
        cardContainer.addView(videoInfoView, videoInfoLayoutParams);
    }

    /**
     * The icon is a 60dp square with 12dp rounded corners, 68.67dp from the top; compact mode
     * fixes it 46.67dp from the left, otherwise it is centered.
     */
    private void addIconView() {
        int iconHeight = DensityUtils.dip2px(getContext(), 60);
        iconView = new RoundImageView(getContext(),DensityUtils.dip2px(getContext(),12));
        iconView.setId(AdUtils.newViewId());
        // Clearing the listener and clickability keeps taps on the icon from being handled by it.
        iconView.setOnClickListener(null);
        iconView.setClickable(false);

        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(iconHeight, iconHeight);
        iconLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 68.67F);

        if (compact) {
            iconLayoutParams.leftMargin = DensityUtils.dip2px(getContext(), 46.67F);
        } else {
            iconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        cardContainer.addView(iconView, iconLayoutParams);
    }

    private void addTitleView() {
        titleView = new TextView(getContext());
        titleView.setId(AdUtils.newViewId());
        titleView.setIncludeFontPadding(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        titleView.setTextColor(0xFF333333);
        titleView.setSingleLine(true);
        // The title holds up to 8 ems in compact mode, where it shares the line with the icon, and
        // 11 ems when centered alone.
        titleView.setMaxEms(compact ? 8 : 11);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Compact mode puts the title to the right of the icon, top-aligned; the wide mode centers
        // it 16dp below the icon.
        if (compact) {
            titleLayoutParams.addRule(RelativeLayout.ALIGN_TOP, iconView.getId());
            titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
            titleLayoutParams.leftMargin = DensityUtils.dip2px(getContext(), 8);
        } else {
            titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            titleLayoutParams.addRule(RelativeLayout.BELOW, iconView.getId());
            titleLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 16);
        }
        cardContainer.addView(titleView, titleLayoutParams);
    }

    @Override
    public void onStatusChanged(int seconds, boolean isActivated) {
        if (actionTextView != null) {
            String secondsText = String.valueOf(seconds);
            String statusText = isActivated ? StringDecryptor.decryptToString(new byte[0],238) : ByteDecoder.decodeToString(new byte[0],119);
            String fullStatusText = statusText + secondsText + StringDecryptor.decryptToString(new byte[0],113);

            int secondsStartIndex = statusText.length();
            // The extra 1 extends the span past the digits to the first suffix character. For
            // example, with a 4-character prefix and seconds 15, the color and bold spans cover
            // indexes 4 to 7, the two digits and one suffix character.
            int secondsEndIndex = secondsStartIndex + secondsText.length() + 1;

            SpannableString spannableString = new SpannableString(fullStatusText);
            spannableString.setSpan(
                    new ForegroundColorSpan(ColorUtils2.parseColor(StringDecryptor.decryptToString(new byte[0],1))),
                    secondsStartIndex,
                    secondsEndIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(
                    new StyleSpan(android.graphics.Typeface.BOLD),
                    secondsStartIndex,
                    secondsEndIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Only spans carry the highlight; the base text color stays as last set, by initView
            // or setCommonActionText.
            actionTextView.setText(spannableString);
        }
    }

    @Override
    public void refreshCloseVisibility(AdInfo adInfo, String sourceTag) {
        super.refreshCloseVisibility(adInfo, sourceTag);
        if (adInfo == null || adInfo.getPolicy() == null) {
            return;
        }
        SlotBaseInfo slotInfo = adInfo.getPlayerConfig();
        if (slotInfo == null || !slotInfo.isTypeOneOrTwo()) {
            return;
        }
        // Stored for the permission, privacy and policy click handlers, which report with these
        // values.
        this.sourceTag = sourceTag;
        this.adItem = adInfo;

        // The first argument is true only when the player state is 6.
        setLabelText(adInfo.getPlayerState() == 6 , false);

        // AppIcon
        String iconUrl = AdActionUtils.getDownloadUrl(adInfo);
        if(!TextUtils.isEmpty(iconUrl)){
            // Whichever form the loader returns, a bitmap or raw bytes with a file, goes to the
            // icon; the callbacks reach it through the static getter.
            ResourceLoader.getInstance().loadWithCallback(iconUrl, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap rect) {
                    getIconView(InterstitialCardView.this).setImageBitmap(rect);
                }

                @Override
                public void onDataLoaded(String url, byte[] bytes, File file) {
                    getIconView(InterstitialCardView.this).setImageData(bytes,file);
                }
            });
        }

        // State 1 replaces the button label set in addActionButton; other states leave the current
        // label.
        if (adInfo.getPlayerState() == 1) {
            actionButton.setText(StringDecryptor.decryptToString(new byte[0],76));
        }

        titleView.setText(AdActionUtils.getAppIdentifier(adInfo));
        AdDetailInfo detailInfo = adInfo.getDownloadInfo();
        boolean linkType = adInfo.isLinkType();
        // The info row is filled only for link-type ads with detail info that
        // AdAvailabilityChecker accepts; otherwise all six views are hidden.
        if (linkType && detailInfo != null && AdAvailabilityChecker.isAvailable(adInfo)) {
            developerView.setText(detailInfo.getImageUrl());
            // Integer division drops the remainder: a file size of 2,500,000 bytes shows as 2441
            // followed by the decoded unit text.
            long sizeInKB = detailInfo.getFileSize() / 1024;
            sizeView.setText(sizeInKB + ByteDecoder.decodeToString(new byte[0],156));
            versionView.setText(ByteDecoder.decodeToString(new byte[0],134) + detailInfo.getSource2());
            permissionView.setVisibility(View.VISIBLE);
            privacyView.setVisibility(View.VISIBLE);
            policyView.setVisibility(View.VISIBLE);
        } else {
            developerView.setVisibility(View.GONE);
            sizeView.setVisibility(View.GONE);
            versionView.setVisibility(View.GONE);
            permissionView.setVisibility(View.GONE);
            privacyView.setVisibility(View.GONE);
            policyView.setVisibility(View.GONE);
        }

        // Uses the same link-type and availability test as the info row, without requiring detail
        // info.
        adTagView.setVisibility(adInfo.isLinkType() && AdAvailabilityChecker.isAvailable(adInfo) ? View.VISIBLE : View.GONE);

        // Video slots show the countdown from the slot's limit in the not-activated form; other
        // slots show the fixed label for the player state.
        if (slotInfo instanceof VideoSlotInfo) {
            onStatusChanged(((VideoSlotInfo) slotInfo).getLimit(), false);
        } else {
            setCommonActionText(adInfo.getPlayerState());
        }

        //底部按钮点击
        actionButton.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, AdModel adModel) {
                if (adModel != null) {
                    adModel.setArea(1002);
                }
                if (widgetClickListener != null) {
                    widgetClickListener.onWidgetClick(view, adModel);
                }
            }
        });

        // Only in mode two does the whole card become clickable, tagged with area 1001 so it is
        // told apart from the button.
        if(slotInfo.isModeTwo()){
            //大图点击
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
     * Recolors the status line and replaces it with the fixed label for the given state; the new
     * color remains as the base color if onStatusChanged runs afterwards.
     */
    public void setCommonActionText(int playerState) {
        if (actionTextView != null) {
            actionTextView.setTextColor(ColorUtils2.parseColor(ByteDecoder.decodeToString(new byte[0],3)));
            actionTextView.setText(getActionText(playerState));
        }
    }

    @Override
    public void setOnCloseClick(OnClickListener listener) {
        super.setOnCloseClick(listener);
        if (closeView != null) {
            closeView.setOnClickListener(listener);
        }
    }

    /**
     * Each animator is built only when null, so repeated calls reuse existing instances and just
     * start them again.
     */
    private void startAnimations() {
        if (pulseAnimator == null) {
            pulseAnimator = ValueAnimator.ofFloat(0, 1);
            // 500ms from 0 to 1 in reverse mode, so one full out-and-back cycle of the hand takes
            // 1000ms.
            pulseAnimator.setDuration(500);
            pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // With the pivot at the top-left corner, scaling to at most 1.1 grows the hand
                    // away from the badge while it moves up to 10 pixels right and down, which are
                    // raw pixels, not dp.
                    getClickHandIcon(InterstitialCardView.this).setPivotX(0F);
                    getClickHandIcon(InterstitialCardView.this).setPivotY(0F);

                    getClickHandIcon(InterstitialCardView.this).setScaleX(1 + value * 0.1F);
                    getClickHandIcon(InterstitialCardView.this).setScaleY(1 + value * 0.1F);

                    getClickHandIcon(InterstitialCardView.this).setTranslationX(value * 10);
                    getClickHandIcon(InterstitialCardView.this).setTranslationY(value * 10);
                }
            });

            pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
            pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
            pulseAnimator.setInterpolator(new LinearInterpolator());
        }

        if (fadeAnimator == null) {
            fadeAnimator = ValueAnimator.ofFloat(0, 1);
            // Restart mode replays from 0 each second, so the badge goes from fully opaque at its
            // normal size to transparent at double size, then jumps back.
            fadeAnimator.setDuration(1000);
            fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();

                    getCornerIcon(InterstitialCardView.this).setAlpha(1 - value);
                    // The pivot is read from the current width and height each frame, so the badge
                    // grows around its center even when its size was unknown at creation.
                    getCornerIcon(InterstitialCardView.this).setPivotX(getCornerIcon(InterstitialCardView.this).getWidth() / 2.0f);
                    getCornerIcon(InterstitialCardView.this).setPivotY(getCornerIcon(InterstitialCardView.this).getHeight() / 2.0f);

                    getCornerIcon(InterstitialCardView.this).setScaleX(1 + value);
                    getCornerIcon(InterstitialCardView.this).setScaleY(1 + value);
                }
            });
            fadeAnimator.setRepeatMode(ValueAnimator.RESTART);
            fadeAnimator.setRepeatCount(ValueAnimator.INFINITE);
            fadeAnimator.setInterpolator(new LinearInterpolator());
        }

        pulseAnimator.start();
        fadeAnimator.start();
    }

    /**
     * Cancels but keeps the instances, so startAnimations reuses them with their listeners.
     */
    private void stopAnimations() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (hasWindowFocus) {
            startAnimations();
        } else {
            stopAnimations();
        }
    }

    @Override
    public void onResume() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator.removeAllUpdateListeners();
            pulseAnimator = null;
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator.removeAllUpdateListeners();
            fadeAnimator = null;
        }
    }

    /**
     * Static accessors let the anonymous listeners reach private views of a given card.
     */
    public static RoundImageView getIconView(InterstitialCardView interstitialCardView) {
        return interstitialCardView.iconView;
    }
    public static ImageView getCornerIcon(InterstitialCardView interstitialCardView) {
        return interstitialCardView.cornerIcon;
    }
    public static ImageView getClickHandIcon(InterstitialCardView interstitialCardView) {
        return interstitialCardView.clickHandIcon;
    }
}
