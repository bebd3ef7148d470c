/*
 * Builds a two-row, centred permission-info block for an ad: a top row showing the download info's
 * title, getImageUrl value and a prefixed getSource2 value, and a bottom row of three underlined
 * links. The constructor builds the whole view tree and wires the clicks. setAdInfo then stores
 * the ad and page source, hides the block if AdAvailabilityChecker rejects the ad, and otherwise
 * applies one of two colour sets before filling the texts. Each link click opens a new
 * AdDetailDialog on a fixed tab, using whatever ad, page source and listener are stored at click
 * time.
 */
package com.vivo.mobilead.unified.base.card;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdDetailDialog;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.error.ActivityUtil;
import com.vivo.mobilead.util.AdAvailabilityChecker;
import com.vivo.mobilead.util.DensityUtils;

public class PermissionInfoView extends LinearLayout {

   /**
    * Stored by setAdInfo and read only when a link is clicked; it stays null until setAdInfo runs,
    * and that null is what the dialog receives.
    */
   private AdInfo adInfo;
   private String pageSource;
   private TextView nameView;
   private TextView descView;
   private TextView countView;
   private TextView linkOne;
   private TextView linkTwo;
   private TextView linkThree;
   private View dividerOne;
   private View dividerTwo;
   private View dividerThree;
   private View dividerFour;
   /**
    * Passed to every dialog this view opens; it is read at click time, so it can be set before or
    * after setAdInfo.
    */
   private AdDetailDialog.AdDialogListener permissionListener;

   public PermissionInfoView(Context context) {
      this(context, (AttributeSet)null);
   }

   public PermissionInfoView(Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public PermissionInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // Orientation 1 is vertical and gravity 17 is CENTER, so the two rows stack and centre both
      // ways.
      this.setOrientation(1);
      this.setGravity(17);
      this.initViews(context);
   }

   private void initViews(Context context) {
      this.nameView = new TextView(context);
      this.descView = new TextView(context);
      this.countView = new TextView(context);
      this.linkOne = new TextView(context);
      this.linkTwo = new TextView(context);
      this.linkThree = new TextView(context);
      this.nameView.setIncludeFontPadding(false);
      this.descView.setIncludeFontPadding(false);
      this.countView.setIncludeFontPadding(false);
      // The count is forced to a single line and cut with an ellipsis at a width of
      // DensityUtils.dip2px(context, 64), so long counts cannot push the other top-row texts out.
      this.countView.setMaxWidth(DensityUtils.dip2px(context, 64.0F));
      this.countView.setEllipsize(TextUtils.TruncateAt.END);
      this.countView.setSingleLine();
      this.linkOne.setIncludeFontPadding(false);
      this.linkTwo.setIncludeFontPadding(false);
      this.linkThree.setIncludeFontPadding(false);
      this.nameView.setMaxLines(1);
      this.nameView.setMaxWidth(DensityUtils.dip2px(context, 64.0F));
      this.nameView.setEllipsize(TextUtils.TruncateAt.END);
      this.descView.setMaxLines(1);
      // The middle text gets a wider cap (136 against 64 for name and count), so it takes most of
      // the row before it is cut.
      this.descView.setMaxWidth(DensityUtils.dip2px(context, 136.0F));
      this.descView.setEllipsize(TextUtils.TruncateAt.END);
      this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
      this.descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
      this.countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
      this.linkOne.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
      this.linkTwo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
      this.linkThree.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
      // Flag 8 is Paint.UNDERLINE_TEXT_FLAG; OR-ing it in underlines the link while keeping the
      // flags the TextView already has.
      this.linkOne.setPaintFlags(this.linkOne.getPaintFlags() | 8);
      this.linkTwo.setPaintFlags(this.linkTwo.getPaintFlags() | 8);
      this.linkThree.setPaintFlags(this.linkThree.getPaintFlags() | 8);
      this.linkOne.setText(ByteDecoder.decode(new byte[]{}, 43));
      this.linkTwo.setText(ByteDecoder.decode(new byte[]{}, 49));
      this.linkThree.setText(StringDecryptor.decryptToString(new byte[]{}, 72));
      this.dividerOne = new View(context);
      this.dividerTwo = new View(context);
      this.dividerThree = new View(context);
      this.dividerFour = new View(context);
      // One LayoutParams object is shared by all four dividers, giving each a 1-wide, 10-high bar
      // with 5 on both sides, centred vertically. Changing it later would change every divider at
      // once.
      LayoutParams dividerParams = new LayoutParams(-2, -2);
      dividerParams.gravity = Gravity.CENTER_VERTICAL;
      dividerParams.height = DensityUtils.dip2px(context, 10.0F);
      dividerParams.width = DensityUtils.dip2px(context, 1.0F);
      dividerParams.leftMargin = DensityUtils.dip2px(context, 5.0F);
      dividerParams.rightMargin = DensityUtils.dip2px(context, 5.0F);
      LinearLayout topRow = new LinearLayout(context);
      topRow.setGravity(17);
      topRow.setOrientation(0);
      topRow.addView(this.nameView);
      topRow.addView(this.dividerOne, dividerParams);
      topRow.addView(this.descView);
      topRow.addView(this.dividerTwo, dividerParams);
      topRow.addView(this.countView);
      // Width -1 (MATCH_PARENT) lets the row's own gravity 17 centre its children across the full
      // width; height -2 wraps the content.
      this.addView(topRow, new LayoutParams(-1, -2));
      LinearLayout bottomRow = new LinearLayout(context);
      bottomRow.setGravity(17);
      bottomRow.setOrientation(0);
      // The left-to-right order is linkTwo, linkOne, linkThree, and their click handlers open tabs
      // 0, 1 and 2, so the tabs follow the on-screen order and not the field names.
      bottomRow.addView(this.linkTwo);
      bottomRow.addView(this.dividerThree, dividerParams);
      bottomRow.addView(this.linkOne);
      bottomRow.addView(this.dividerFour, dividerParams);
      bottomRow.addView(this.linkThree);
      LayoutParams bottomParams = new LayoutParams(-1, -2);
      // The 5 top margin is the only spacing between the two rows.
      bottomParams.topMargin = DensityUtils.dip2px(context, 5.0F);
      this.addView(bottomRow, bottomParams);
      this.linkOne.setOnClickListener(new OnClickListener() {
         public void onClick(View v) {
            PermissionInfoView.this.showPermissionDialog(1);
         }
      });
      this.linkTwo.setOnClickListener(new OnClickListener() {
         public void onClick(View v) {
            PermissionInfoView.this.showPermissionDialog(0);
         }
      });
      this.linkThree.setOnClickListener(new OnClickListener() {
         public void onClick(View v) {
            PermissionInfoView.this.showPermissionDialog(2);
         }
      });
   }

   /**
    * Each click builds a new dialog from the Activity resolved from this view's context, along
    * with the stored ad and page source, so the dialog always sees the latest setAdInfo values.
    * isShowing is checked on that new instance just before showAtTab opens the requested tab.
    */
   private void showPermissionDialog(int tabIndex) {
      AdDetailDialog dialog = new AdDetailDialog(ActivityUtil.getActivity(this.getContext()), this.adInfo, this.pageSource);
      dialog.setListener(this.permissionListener);
      if (!dialog.isShowing()) {
         dialog.showAtTab(tabIndex);
      }

   }

   /**
    * Does nothing when the ad or its download info is null, so the texts keep their earlier
    * content. The pageSource argument is not read here.
    */
   private void updateTexts(AdInfo adInfo, String pageSource) {
      if (adInfo != null && adInfo.getDownloadInfo() != null) {
         AdDetailInfo downloadInfo = adInfo.getDownloadInfo();
         this.nameView.setText(downloadInfo.getTitle());
         this.descView.setText(downloadInfo.getImageUrl());
         // The count line is a decoded prefix joined with getSource2(); string concatenation turns
         // a null source into the text "null".
         this.countView.setText(ByteDecoder.decode(new byte[]{}, 68) + downloadInfo.getSource2());
      }

   }

   /**
    * Used when setAdInfo is called with compact false. It sets every text and divider colour, then
    * fills the texts, so colours are in place before the content shows.
    */
   private void applyLightTheme(AdInfo adInfo, String pageSource) {
      this.nameView.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 150)));
      this.descView.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 220)));
      this.countView.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 141)));
      this.linkOne.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 118)));
      this.linkTwo.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 200)));
      this.linkThree.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 38)));
      this.dividerOne.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 255)));
      this.dividerTwo.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 235)));
      this.dividerThree.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 71)));
      this.dividerFour.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 248)));
      this.updateTexts(adInfo, pageSource);
   }

   /**
    * Used when compact is true. Its steps match applyLightTheme, with its own set of colours for
    * all six texts and four dividers.
    */
   private void applyDarkTheme(AdInfo adInfo, String pageSource) {
      this.nameView.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 47)));
      this.descView.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 52)));
      this.countView.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 161)));
      this.linkOne.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 183)));
      this.linkTwo.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 64)));
      this.linkThree.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 124)));
      this.dividerOne.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 205)));
      this.dividerTwo.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 248)));
      this.dividerThree.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 50)));
      this.dividerFour.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 11)));
      this.updateTexts(adInfo, pageSource);
   }

   /**
    * The ad and page source are stored before the availability check, so the links still open a
    * dialog for this ad even when the block is hidden. For example, with an available ad and
    * compact true, the dark colours are applied and the texts are filled.
    */
   public void setAdInfo(AdInfo adInfo, boolean compact, String pageSource) {
      this.adInfo = adInfo;
      this.pageSource = pageSource;
      if (AdAvailabilityChecker.isAvailable(adInfo)) {
         if (compact) {
            applyDarkTheme(adInfo, pageSource);
         } else {
            applyLightTheme(adInfo, pageSource);
         }
      } else {
         // INVISIBLE hides the block but keeps its space in the parent's layout.
         this.setVisibility(INVISIBLE);
      }

   }

   public void setDialogListener(AdDetailDialog.AdDialogListener listener) {
      this.permissionListener = listener;
   }
}
