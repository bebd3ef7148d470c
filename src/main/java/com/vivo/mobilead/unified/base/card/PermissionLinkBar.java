/*
 * Builds a single centred row for an ad: a title from the download info's getImageUrl value
 * followed by three underlined links, each link opening an AdDetailDialog on its own tab. The
 * constructor builds and wires the views. setAdInfo stores the ad and page source, removes the bar
 * from layout if AdAvailabilityChecker rejects the ad, and otherwise sets the colours, narrows the
 * title for non-video ads and fills the title.
 */
package com.vivo.mobilead.unified.base.card;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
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

public class PermissionLinkBar extends LinearLayout {

   private AdInfo adInfo;
   private String pageSource;
   private TextView titleText;
   private TextView leftLink;
   private TextView middleLink;
   private TextView rightLink;
   private View firstDivider;
   private View secondDivider;
   private View thirdDivider;
   /**
    * Given to each dialog at click time, so setting it after setAdInfo still takes effect.
    */
   private AdDetailDialog.AdDialogListener permissionListener;

   public PermissionLinkBar(Context context) {
      this(context, (AttributeSet)null);
   }

   public PermissionLinkBar(Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public PermissionLinkBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // Orientation 0 is horizontal and gravity 17 centres the row's children both ways.
      this.setOrientation(0);
      this.setGravity(17);
      this.initViews(context);
   }

   private void initViews(Context context) {
      this.titleText = new TextView(context);
      this.leftLink = new TextView(context);
      this.middleLink = new TextView(context);
      this.rightLink = new TextView(context);
      this.titleText.setIncludeFontPadding(false);
      this.leftLink.setIncludeFontPadding(false);
      this.middleLink.setIncludeFontPadding(false);
      this.rightLink.setIncludeFontPadding(false);
      this.titleText.setMaxLines(1);
      // The title is cut with an ellipsis at 20 ems; setAdInfo lowers this to 12 for non-video
      // ads.
      this.titleText.setMaxEms(20);
      this.titleText.setEllipsize(TextUtils.TruncateAt.END);
      this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
      this.leftLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
      this.middleLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
      this.rightLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
      this.leftLink.setPaintFlags(this.leftLink.getPaintFlags() | 8);
      this.middleLink.setPaintFlags(this.middleLink.getPaintFlags() | 8);
      this.rightLink.setPaintFlags(this.rightLink.getPaintFlags() | 8);
      this.leftLink.setText(StringDecryptor.decryptToString(new byte[]{}, 124));
      this.middleLink.setText(StringDecryptor.decryptToString(new byte[]{}, 152));
      this.rightLink.setText(StringDecryptor.decryptToString(new byte[]{}, 30));
      this.firstDivider = new View(context);
      this.secondDivider = new View(context);
      this.thirdDivider = new View(context);
      // One LayoutParams object is shared by all three dividers (1 wide, 10 high, 5 on each side).
      // It sets no gravity, so vertical centring comes from the bar's own gravity 17.
      LayoutParams dividerParams = new LayoutParams(-2, -2);
      dividerParams.height = DensityUtils.dip2px(context, 10.0F);
      dividerParams.width = DensityUtils.dip2px(context, 1.0F);
      dividerParams.leftMargin = DensityUtils.dip2px(context, 5.0F);
      dividerParams.rightMargin = DensityUtils.dip2px(context, 5.0F);
      // The on-screen order is title, middleLink, leftLink, rightLink, and their clicks open tabs
      // 0, 1 and 2, so the tab numbers run left to right.
      this.addView(this.titleText);
      this.addView(this.firstDivider, dividerParams);
      this.addView(this.middleLink);
      this.addView(this.secondDivider, dividerParams);
      this.addView(this.leftLink);
      this.addView(this.thirdDivider, dividerParams);
      this.addView(this.rightLink);
      this.bindClickListeners();
   }

   private void bindClickListeners() {
      this.leftLink.setOnClickListener(new OnClickListener() {
         public void onClick(View v) {
            PermissionLinkBar.this.showPermissionDialog(1);
         }
      });
      this.middleLink.setOnClickListener(new OnClickListener() {
         public void onClick(View v) {
            PermissionLinkBar.this.showPermissionDialog(0);
         }
      });
      this.rightLink.setOnClickListener(new OnClickListener() {
         public void onClick(View v) {
            PermissionLinkBar.this.showPermissionDialog(2);
         }
      });
   }

   /**
    * A new dialog is built on each click from the Activity behind this view's context and the
    * stored ad and page source, so a click before setAdInfo passes nulls. isShowing is checked on
    * that new instance before showAtTab opens the chosen tab.
    */
   private void showPermissionDialog(int tabIndex) {
      AdDetailDialog dialog = new AdDetailDialog(ActivityUtil.getActivity(this.getContext()), this.adInfo, this.pageSource);
      dialog.setListener(this.permissionListener);
      if (!dialog.isShowing()) {
         dialog.showAtTab(tabIndex);
      }

   }

   /**
    * Does nothing when the ad or its download info is null. Any exception while reading or setting
    * the title is swallowed, which leaves the previous title in place.
    */
   private void updateTitle(AdInfo adInfo, String pageSource) {
      if (adInfo != null && adInfo.getDownloadInfo() != null) {
         try {
            AdDetailInfo downloadInfo = adInfo.getDownloadInfo();
            this.titleText.setText(downloadInfo.getImageUrl());
         } catch (Exception ignored) {
         }

      }
   }

   /**
    * The ad and page source are stored before the availability check, so the links still carry
    * this ad when the bar is hidden. For example, an available non-video ad gets all the colours,
    * a 12-em title cap and then its title.
    */
   public void setAdInfo(AdInfo adInfo, boolean isVideo, String pageSource) {
      this.adInfo = adInfo;
      this.pageSource = pageSource;
      if (AdAvailabilityChecker.isAvailable(adInfo)) {
         this.titleText.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 175)));
         this.leftLink.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 89)));
         this.middleLink.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 137)));
         this.rightLink.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 151)));
         this.firstDivider.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 157)));
         this.secondDivider.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 74)));
         this.thirdDivider.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 253)));
         // Only non-video ads get the tighter 12-em cap; video ads keep the 20 set in initViews
         // unless an earlier call already lowered it.
         if (!isVideo) {
            this.titleText.setMaxEms(12);
         }
         this.updateTitle(adInfo, pageSource);
      } else {
         // Visibility 8 is GONE, so the bar takes no space in the parent's layout.
         this.setVisibility(8);
      }

   }

   public void setPermissionDialogListener(AdDetailDialog.AdDialogListener listener) {
      this.permissionListener = listener;
   }
}
