/*
 * Builds a two-row version of the ad strip in code. The top row holds three ad-detail labels with
 * two separators, and the second row, 5 units lower, holds three underlined links with two
 * separators. bindAd stores the ad and its id, hides the whole view when AdAvailabilityChecker
 * rejects the ad, and otherwise applies one of two colour themes. Each theme colours all ten
 * children before filling the labels. Clicking a link opens a new AdDetailDialog for the stored ad
 * at tab 0, 1 or 2.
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
public class VerticalAdInfoView extends LinearLayout {

    private TextView firstText;
    private TextView secondText;
    private TextView thirdText;

    /**
     * Underlined links whose clicks open dialog tabs 1, 0 and 2 respectively. The link row shows
     * tabZero first.
     */
    private TextView tabOneLinkText;
    private TextView tabZeroLinkText;
    private TextView tabTwoLinkText;

    /**
     * One and Two sit in the label row, Three and Four in the link row. They get colours only from
     * the theme methods.
     */
    private View separatorOne;
    private View separatorTwo;
    private View separatorThree;
    private View separatorFour;

    /**
     * Set by bindAd and read when a link is clicked; null before the first bind.
     */
    private AdInfo adData;
    private String adId;

    public VerticalAdInfoView(Context context) {
        this(context, null);
    }

    public VerticalAdInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the view is always vertical and centred, with both rows
     * built before it returns.
     */
    public VerticalAdInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        initViews(context);
    }


    /**
     * Label setup matches the single-row strip, but the children go into two nested horizontal
     * rows that each fill the width and centre their content. Click listeners are attached inline
     * at the end.
     */
    private void initViews(Context context) {
        firstText = new TextView(context);
        secondText = new TextView(context);
        thirdText = new TextView(context);

        tabOneLinkText = new TextView(context);
        tabZeroLinkText = new TextView(context);
        tabTwoLinkText = new TextView(context);

        firstText.setIncludeFontPadding(false);
        secondText.setIncludeFontPadding(false);
        thirdText.setIncludeFontPadding(false);


        tabOneLinkText.setIncludeFontPadding(false);
        tabZeroLinkText.setIncludeFontPadding(false);
        tabTwoLinkText.setIncludeFontPadding(false);

        // Initial caps: first label 5 ems, second 10 ems, both single-line with an end ellipsis.
        // The third label has no cap, and no method here changes any cap later.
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

        // OR-ing adds the underline while keeping the flags already set.
        tabOneLinkText.setPaintFlags(tabOneLinkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tabZeroLinkText.setPaintFlags(tabZeroLinkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tabTwoLinkText.setPaintFlags(tabTwoLinkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Link captions come from helper calls with fixed keys. The labels stay empty until
        // bindText runs.
        tabOneLinkText.setText(StringDecryptor.decryptToString(new byte[]{}, 245));
        tabZeroLinkText.setText(ByteDecoder.decode(new byte[]{}, 30));
        tabTwoLinkText.setText(StringDecryptor.decryptToString(new byte[]{}, 215));

        separatorOne = new View(context);
        separatorTwo = new View(context);
        separatorThree = new View(context);
        separatorFour = new View(context);

        // One LayoutParams instance serves all four separators in both rows: 1 wide by 10 high, 5
        // on each side, each value through DensityUtils.dip2px.
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = DensityUtils.dip2px(context, 10);
        layoutParams.width = DensityUtils.dip2px(context, 1);
        layoutParams.leftMargin = DensityUtils.dip2px(context, 5);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 5);

        LinearLayout llTopText = new LinearLayout(context);
        llTopText.setGravity(Gravity.CENTER);
        llTopText.setOrientation(HORIZONTAL);
        llTopText.addView(firstText);
        llTopText.addView(separatorOne, layoutParams);
        llTopText.addView(secondText);
        llTopText.addView(separatorTwo, layoutParams);
        llTopText.addView(thirdText);
        addView(llTopText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout llPolicy = new LinearLayout(context);
        llPolicy.setGravity(Gravity.CENTER);
        llPolicy.setOrientation(HORIZONTAL);
        llPolicy.addView(tabZeroLinkText);
        llPolicy.addView(separatorThree, layoutParams);
        llPolicy.addView(tabOneLinkText);
        llPolicy.addView(separatorFour, layoutParams);
        llPolicy.addView(tabTwoLinkText);
        // Separate params give the link row a top gap of 5 below the label row.
        LayoutParams lpPolicy = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpPolicy.topMargin = DensityUtils.dip2px(context, 5);
        addView(llPolicy, lpPolicy);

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

    /**
     * Fills the labels only when the ad and its download info exist. Nothing here catches
     * exceptions, so one thrown by the getters or by setText reaches whoever called bindAd. The
     * third label always uses one fixed prefix joined to getSource2, and a null source becomes the
     * word null.
     */
    private void bindText(AdInfo adInfo, String adId) {
        if (adInfo != null && adInfo.getDownloadInfo() != null) {
            AdDetailInfo adDetailInfo = adInfo.getDownloadInfo();
            firstText.setText(adDetailInfo.getTitle());
            secondText.setText(adDetailInfo.getImageUrl());
            thirdText.setText(ByteDecoder.decode(new byte[]{}, 1) + adDetailInfo.getSource2());
        }
    }

    /**
     * Creates a new dialog on each click from the hosting activity and the values bindAd last
     * stored, then opens it at the given tab.
     */
    private void showDialog(final int tab) {
        AdDetailDialog adDetailDialog = new AdDetailDialog(ActivityUtil.getActivity(getContext()), adData, adId);
        if (!adDetailDialog.isShowing()) {
            adDetailDialog.showAtTab(tab);
        }
    }

    /**
     * Colours all ten children without checking the ad; only bindText checks for a null ad or
     * download info.
     */
    private void applyThemeOne(AdInfo adInfo, String adId) {
        firstText.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 153)));
        secondText.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 187)));
        thirdText.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 225)));
        tabOneLinkText.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 111)));
        tabZeroLinkText.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 36)));
        tabTwoLinkText.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 212)));
        separatorOne.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 232)));
        separatorTwo.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 99)));
        separatorThree.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 108)));
        separatorFour.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 48)));
        bindText(adInfo, adId);
    }

    /**
     * A second palette built the same way as applyThemeOne: every child is coloured, then bindText
     * fills the labels.
     */
    private void applyThemeTwo(AdInfo adInfo, String adId) {
        firstText.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 253)));
        secondText.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 123)));
        thirdText.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 17)));
        tabOneLinkText.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 52)));
        tabZeroLinkText.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 56)));
        tabTwoLinkText.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 80)));
        separatorOne.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 159)));
        separatorTwo.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 2)));
        separatorThree.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 186)));
        separatorFour.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 115)));
        bindText(adInfo, adId);
    }

    /**
     * Saves the ad and id before the check, so link clicks always use the latest bind. An ad
     * rejected by AdAvailabilityChecker sets the view to GONE and skips both colours and text.
     * Otherwise themeTwo chooses applyThemeTwo over applyThemeOne.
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
}
