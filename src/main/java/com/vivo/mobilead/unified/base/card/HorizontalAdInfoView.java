/*
 * Builds a single-row strip in code: three ad-detail labels followed by three underlined links,
 * with a thin separator view between each pair. bindAd stores the ad and its id, then either hides
 * the whole strip or applies one of two colour themes. Each theme colours every child and then
 * fills the labels from the ad's download info. The public layout methods only change the width
 * caps on the three labels, and applySpacedTheme narrows the separator margins before colouring
 * and filling. A click on any link opens a new AdDetailDialog for the stored ad at tab 0, 1 or 2.
 */
package com.vivo.mobilead.unified.base.card;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdDetailDialog;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.error.ActivityUtil;
import com.vivo.mobilead.util.AdAvailabilityChecker;
import com.vivo.mobilead.util.DensityUtils;

/**
 * 广告标签
 */
public class HorizontalAdInfoView extends LinearLayout {

    /**
     * Labels filled by bindText, in this order: the title, the getImageUrl value, and a prefix
     * joined with getSource2.
     */
    private TextView firstText;
    private TextView secondText;
    private TextView thirdText;

    /**
     * Underlined links that open the detail dialog at tab 1, 0 and 2 respectively. On screen
     * tabZero comes first, then tabOne, then tabTwo.
     */
    private TextView tabOneLinkText;
    private TextView tabZeroLinkText;
    private TextView tabTwoLinkText;

    /**
     * Plain views drawn as thin bars between children. They get a background colour only from the
     * theme methods, so before any bind they have none.
     */
    private View separatorOne;
    private View separatorTwo;
    private View separatorThree;
    private View separatorFour;
    private View separatorFive;

    /**
     * Saved by bindAd and read on every link click; null until the first bind.
     */
    private AdInfo adData;
    private String adId;
    /**
     * Picks which prefix bindText puts before getSource2 in the third label. initViews never reads
     * it; only later binds do.
     */
    private boolean compact;

    /**
     * The same instance is given to all five separators, so when applySpacedTheme changes its
     * margins, the gap around every separator changes at once.
     */
    private LayoutParams layoutParams;

    public HorizontalAdInfoView(Context context) {
        this(context, null);
    }

    public HorizontalAdInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every other constructor ends up here, so each instance is horizontal and centred, with all
     * children built before the constructor returns.
     */
    public HorizontalAdInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        initViews(context);
    }

    /**
     * compact is assigned only after this(context) has already built the children, which is why it
     * matters only to later text binding.
     */
    public HorizontalAdInfoView(Context context, boolean compact) {
        this(context);
        this.compact = compact;
    }

    /**
     * Creates the eleven children and adds them in display order: first, separator, second,
     * separator, third, separator, tabZero, separator, tabOne, separator, tabTwo. Listeners are
     * bound last, once every link view exists.
     */
    private void initViews(Context context) {
        firstText = new TextView(context);
        secondText = new TextView(context);
        thirdText = new TextView(context);

        tabOneLinkText = new TextView(context);
        tabZeroLinkText = new TextView(context);
        tabTwoLinkText = new TextView(context);

        // Turning off font padding removes the extra space above and below each line of text,
        // keeping each 9-unit label's box close to its glyph height.
        firstText.setIncludeFontPadding(false);
        secondText.setIncludeFontPadding(false);
        thirdText.setIncludeFontPadding(false);


        tabOneLinkText.setIncludeFontPadding(false);
        tabZeroLinkText.setIncludeFontPadding(false);
        tabTwoLinkText.setIncludeFontPadding(false);

        // Starting caps: the first label is one line of at most 5 ems, the second at most 10 ems,
        // and both end in an ellipsis. The third label has no cap until a layout method sets one.
        firstText.setMaxLines(1);
        firstText.setMaxEms(5);
        firstText.setEllipsize(TextUtils.TruncateAt.END);
        secondText.setMaxLines(1);
        secondText.setMaxEms(10);
        secondText.setEllipsize(TextUtils.TruncateAt.END);

        firstText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        secondText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        thirdText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tabOneLinkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tabZeroLinkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tabTwoLinkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);

        // OR-ing keeps the paint flags already set and only adds the underline.
        tabOneLinkText.setPaintFlags(tabOneLinkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tabZeroLinkText.setPaintFlags(tabZeroLinkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tabTwoLinkText.setPaintFlags(tabTwoLinkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Link captions come from the two string helpers with fixed keys. The labels get no text
        // until bindText runs.
        tabOneLinkText.setText(StringDecryptor.decryptToString(new byte[]{}, 245));
        tabZeroLinkText.setText(ByteDecoder.decode(new byte[]{}, 134));
        tabTwoLinkText.setText(ByteDecoder.decode(new byte[]{}, 53));

        separatorOne = new View(context);
        separatorTwo = new View(context);
        separatorThree = new View(context);
        separatorFour = new View(context);
        separatorFive = new View(context);

        // Separator box and margins, each passed through DensityUtils.dip2px: 1 wide, 10 high, 5
        // on each side.
        layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = DensityUtils.dip2px(context, 10);
        layoutParams.width = DensityUtils.dip2px(context, 1);
        layoutParams.leftMargin = DensityUtils.dip2px(context, 5);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 5);

        addView(firstText);
        addView(separatorOne, layoutParams);
        addView(secondText);
        addView(separatorTwo, layoutParams);
        addView(thirdText);
        addView(separatorThree, layoutParams);

        addView(tabZeroLinkText);
        addView(separatorFour, layoutParams);
        addView(tabOneLinkText);
        addView(separatorFive, layoutParams);
        addView(tabTwoLinkText);

        bindClickListeners();
    }

    /**
     * Does nothing when the ad or its download info is null, so neither colours nor text change.
     * Otherwise every label, link and separator gets a parsed colour before bindText runs.
     */
    private void applyThemeOne(AdInfo adInfo, String adId) {
        if (adInfo != null && adInfo.getDownloadInfo() != null) {
            firstText.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 41)));
            secondText.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 29)));
            thirdText.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 211)));
            tabOneLinkText.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 125)));
            tabZeroLinkText.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 32)));
            tabTwoLinkText.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 233)));
            separatorOne.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 167)));
            separatorTwo.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 24)));
            separatorThree.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 26)));
            separatorFour.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 199)));
            separatorFive.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 28)));

            bindText(adInfo, adId);
        }
    }

    /**
     * Unlike applyThemeOne, this colours every child without any check. The null check on the ad
     * and its download info happens only inside bindText.
     */
    private void applyThemeTwo(AdInfo adInfo, String adId) {
        firstText.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 44)));
        secondText.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 15)));
        thirdText.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 151)));
        tabOneLinkText.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 126)));
        tabZeroLinkText.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 48)));
        tabTwoLinkText.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 226)));
        separatorOne.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 210)));
        separatorTwo.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 19)));
        separatorThree.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 30)));
        separatorFour.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 59)));
        separatorFive.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 117)));

        bindText(adInfo, adId);
    }


    /**
     * Limits each of the three labels to one line with an end ellipsis: first 5 ems, second 9 ems,
     * third 5 ems. Like the other layout methods it only overwrites caps, so whichever of them
     * runs last decides the result.
     */
    public void applyNarrowStyle() {
        firstText.setSingleLine();
        firstText.setMaxEms(5);
        firstText.setEllipsize(TextUtils.TruncateAt.END);
        secondText.setSingleLine();
        secondText.setMaxEms(9);
        secondText.setEllipsize(TextUtils.TruncateAt.END);
        thirdText.setMaxEms(5);
        thirdText.setEllipsize(TextUtils.TruncateAt.END);
        thirdText.setSingleLine();
    }

    /**
     * Stores the ad and id before the availability check, so they are kept even when the strip
     * ends up hidden. If AdAvailabilityChecker rejects the ad, the strip is set to GONE and no
     * theme or text is applied. Otherwise themeTwo chooses applyThemeTwo over applyThemeOne.
     */
    public void bindAd(final AdInfo adInfo, boolean themeTwo, final String adId) {
        this.adData = adInfo;
        this.adId = adId;
        if (AdAvailabilityChecker.isAvailable(adInfo)) {
            if (themeTwo) {
                applyThemeTwo(adInfo, adId);
            } else {
                applyThemeOne(adInfo, adId);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Tightest caps: first 4 ems, second 6 ems. The third label is one line with an end ellipsis,
     * given a width of 27 through dip2px and then 9 ems.
     */
    public void applyCompactLayout() {
        secondText.setMaxEms(6);
        firstText.setMaxEms(4);

        thirdText.setMaxWidth(DensityUtils.dip2px(getContext(), 27));
        thirdText.setMaxEms(9);
        thirdText.setEllipsize(TextUtils.TruncateAt.END);
        thirdText.setSingleLine();
    }

    /**
     * Same third-label settings as applyCompactLayout, but the first and second labels get far
     * more room: 15 and 12 ems.
     */
    public void applyWideLayout() {
        secondText.setMaxEms(12);
        firstText.setMaxEms(15);

        thirdText.setMaxWidth(DensityUtils.dip2px(getContext(), 27));
        thirdText.setMaxEms(9);
        thirdText.setEllipsize(TextUtils.TruncateAt.END);
        thirdText.setSingleLine();
    }

    /**
     * A public alternative to bindAd. It skips the availability check and does not store adData or
     * adId, so the links keep opening whatever bindAd last saved. It also reduces the separator
     * margins from 5 to 4 before colouring and filling.
     */
    public void applySpacedTheme(AdInfo adInfo, String adId) {
        layoutParams.leftMargin = DensityUtils.dip2px(getContext(), 4);
        layoutParams.rightMargin = DensityUtils.dip2px(getContext(), 4);

        firstText.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 55)));
        secondText.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 235)));
        thirdText.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 211)));
        tabOneLinkText.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 139)));
        tabZeroLinkText.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 148)));
        tabTwoLinkText.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 197)));
        separatorOne.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 175)));
        separatorTwo.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 43)));
        separatorThree.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 7)));
        separatorFour.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 216)));
        separatorFive.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 95)));

        bindText(adInfo, adId);
    }

    /**
     * Middle caps: first 4 ems, second 8 ems. The third label is one line with an end ellipsis and
     * a width cap of 52 through dip2px, with no ems cap set here.
     */
    public void applyMidLayout() {
        secondText.setMaxEms(8);
        firstText.setMaxEms(4);

        thirdText.setMaxWidth(DensityUtils.dip2px(getContext(), 52));
        thirdText.setEllipsize(TextUtils.TruncateAt.END);
        thirdText.setSingleLine();
    }

    /**
     * Same third-label cap as applyMidLayout, but the first label may grow to 12 ems while the
     * second shrinks to 6.
     */
    public void applyMidLayoutAlt() {
        secondText.setMaxEms(6);
        firstText.setMaxEms(12);

        thirdText.setMaxWidth(DensityUtils.dip2px(getContext(), 52));
        thirdText.setEllipsize(TextUtils.TruncateAt.END);
        thirdText.setSingleLine();
    }

    /**
     * Fills the labels only when the ad and its download info are non-null. Any exception thrown
     * while setting text is swallowed, and labels already set keep their new text. The third
     * label's prefix depends on compact and is joined to getSource2 by string concatenation, so a
     * null source shows as the word null.
     */
    private void bindText(AdInfo adInfo, String adId) {
        if (adInfo != null && adInfo.getDownloadInfo() != null) {
            try {
                AdDetailInfo adDetailInfo = adInfo.getDownloadInfo();
                firstText.setText(adDetailInfo.getTitle());
                secondText.setText(adDetailInfo.getImageUrl());
                thirdText.setText((compact
                        ? StringDecryptor.decryptToString(new byte[]{}, 208)
                        : ByteDecoder.decode(new byte[]{}, 118))
                        + adDetailInfo.getSource2());
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Builds a new AdDetailDialog on each click. It uses the activity that ActivityUtil finds from
     * this view's context, plus the ad and id bindAd last stored, then opens the dialog at the
     * given tab index.
     */
    private void showDialog(final int tab) {
        AdDetailDialog adDetailDialog = new AdDetailDialog(ActivityUtil.getActivity(getContext()), adData, adId);
        if (!adDetailDialog.isShowing()) {
            adDetailDialog.showAtTab(tab);
        }
    }

    /**
     * Maps each link to a fixed tab: tabZero to 0, tabOne to 1, tabTwo to 2.
     */
    private void bindClickListeners() {
        tabOneLinkText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(1);
            }
        });
        tabZeroLinkText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(0);
            }
        });
        tabTwoLinkText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(2);
            }
        });
    }
}
