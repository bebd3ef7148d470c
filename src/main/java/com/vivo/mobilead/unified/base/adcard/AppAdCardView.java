/*
 * Builds an app-ad card view in code: a rounded icon, a title, then either a description or a
 * score row (rating stars, score, divider, download count), a privacy info bar, and a large action
 * button. Orientation is read during construction, and it sets sizes, margins and corner shapes.
 * The views are built once, so a later rotation does not rebuild them. Setters fill each view.
 * bindAdInfo picks which of the description and score row is visible, and setBtnClick turns
 * action-button taps into an AdModel built from the recorded touch coordinates.
 */
package com.vivo.mobilead.unified.base.adcard;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.PrivacyInfoBar;
import com.vivo.ad.view.RoundImageView;
import com.vivo.ad.appview.RatingBar;
import com.vivo.mobilead.config.BaseAdView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.util.AdAvailabilityChecker;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;

import java.io.File;

public class AppAdCardView extends BaseAdView implements S15View {

   private RoundImageView iconView;
   private TextView titleView;
   private TextView descView;

   private TextView scoreText;
   private RatingBar ratingBar;
   private LinearLayout scoreRow;
   private TextView downloadCountView;

   /**
    * Large button area placed below the title. It carries the action text and the ad binding
    * through setActionState, setActionText and setAdItemData.
    */
   private CompactCardView actionButton;

   private PrivacyInfoBar adInfoView;

   private String primaryText = StringDecryptor.decryptToString(new byte[]{}, 234);
   private String secondaryText = StringDecryptor.decryptToString(new byte[]{}, 230);
   private String extraText = ByteDecoder.decode(new byte[]{}, 168);

   public AppAdCardView(Context context) {
      this(context, null);
   }

   public AppAdCardView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public AppAdCardView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      initViews();
   }

   /**
    * Returns the recorded downX touch coordinate of the view, truncated to int. setBtnClick passes
    * it as the first argument of AdModel.create.
    */
   public static int getAdAppId(AppAdCardView view) {
      return (int) view.downX;
   }

   /**
    * Returns the view's downY truncated to int; this is the second AdModel.create argument in
    * setBtnClick.
    */
   public static int getAdPosId(AppAdCardView view) {
      return (int) view.downY;
   }

   /**
    * Returns the view's upX truncated to int; this is the third AdModel.create argument in
    * setBtnClick.
    */
   public static int getAdSourceId(AppAdCardView view) {
      return (int) view.upX;
   }

   /**
    * Returns the view's upY truncated to int; this is the fourth AdModel.create argument in
    * setBtnClick.
    */
   public static int getAdTypeId(AppAdCardView view) {
      return (int) view.upY;
   }

   private GradientDrawable createCardBackground(Context context) {
      GradientDrawable gd = new GradientDrawable();
      gd.setShape(GradientDrawable.RECTANGLE);
      gd.setColor(0xFFFFFFFF);

      int radius = DensityUtils.dip2px(context, 30);
      if (isLandscape()) {
         // The radii array holds x,y pairs in the order top-left, top-right, bottom-right,
         // bottom-left. In landscape only the two left corners are rounded, by 30dp, and the right
         // edge stays square.
         gd.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});
      } else {
         gd.setCornerRadius(radius);
      }
      return gd;
   }

   private GradientDrawable createButtonBackground(Context context) {
      GradientDrawable gd = new GradientDrawable();
      gd.setShape(GradientDrawable.RECTANGLE);

      String defaultColor = StringDecryptor.decryptToString(new byte[] {}, 90);
      gd.setColor(Color.parseColor(defaultColor));

      if (isLandscape()) {
         int radius = DensityUtils.dip2px(context, 30);
         // In landscape every corner except bottom-right is rounded by 30dp. In portrait all four
         // corners use 26dp.
         gd.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, radius, radius});
      } else {
         gd.setCornerRadius(DensityUtils.dip2px(context, 26));
      }
      return gd;
   }

   private boolean isLandscape() {
      Configuration configuration = this.getResources().getConfiguration();
      // The value 2 is Configuration.ORIENTATION_LANDSCAPE. Square and undefined orientations
      // count as portrait here.
      return configuration.orientation == 2;
   }

   private void initViews() {
      Context context = this.getContext();
      this.setBackground(createCardBackground(context));

      int defaultIconSize = DensityUtils.dip2px(context, isLandscape() ? 50 : 60);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(defaultIconSize, defaultIconSize);
      layoutParams.topMargin = DensityUtils.dip2px(context, isLandscape() ? 78.66f : 24f);
      layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

      // Each child gets a generated id so that later RelativeLayout BELOW rules can anchor to it.
      this.iconView = new RoundImageView(context, 14);
      // setOnClickListener makes a view clickable, so setClickable(false) must come after it to
      // leave the icon non-clickable.
      iconView.setOnClickListener(null);
      iconView.setClickable(false);
      iconView.setId(AdUtils.newViewId());
      this.addView(iconView, layoutParams);

      int titleWidth = DensityUtils.dip2px(context, isLandscape() ? 152 : 184);
      RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(titleWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
      // In landscape the title is placed by fixed side margins. In portrait it is centred
      // horizontally under the icon.
      if (isLandscape()) {
         titleParams.leftMargin = DensityUtils.dip2px(context, 72.33f);
         titleParams.rightMargin = DensityUtils.dip2px(context, 68.92f);
      } else {
         titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      }
      titleParams.topMargin = DensityUtils.dip2px(context, isLandscape() ? 10 : 12.66f);
      titleParams.addRule(RelativeLayout.BELOW, iconView.getId());

      this.titleView = new TextView(context);
      titleView.setId(AdUtils.newViewId());
      titleView.setSingleLine(true);
      titleView.setEllipsize(TextUtils.TruncateAt.END);
      titleView.setIncludeFontPadding(false);
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
      titleView.setTextColor(0xff000000);
      titleView.setGravity(Gravity.CENTER);
      this.addView(titleView, titleParams);


      // The description and the score row are both anchored below the title and overlap.
      // bindAdInfo shows only one of them at a time.
      RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      descParams.leftMargin = descParams.rightMargin = DensityUtils.dip2px(context, isLandscape() ? 25 : 17.33f);
      descParams.topMargin = DensityUtils.dip2px(context, isLandscape() ? 4 : 7.33f);
      descParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      descParams.addRule(RelativeLayout.BELOW, titleView.getId());

      this.descView = new TextView(context);
      descView.setId(AdUtils.newViewId());
      descView.setMaxLines(2);
      descView.setLineSpacing(10, 1);
      descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
      descView.setEllipsize(TextUtils.TruncateAt.END);
      descView.setIncludeFontPadding(false);
      descView.setGravity(Gravity.CENTER);
      descView.setTextColor(Color.GRAY);
      descView.setGravity(Gravity.CENTER);
      this.addView(descView, descParams);

      RelativeLayout.LayoutParams scoreRowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      scoreRowParams.topMargin = DensityUtils.dip2px(context, isLandscape() ? 4 : 3);
      scoreRowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      scoreRowParams.addRule(RelativeLayout.BELOW, titleView.getId());

      this.scoreRow = new LinearLayout(context);
      scoreRow.setId(AdUtils.newViewId());
      scoreRow.setOrientation(LinearLayout.HORIZONTAL);
      scoreRow.setGravity(Gravity.CENTER_VERTICAL);
      // The params are attached to the row itself, so the plain addView(scoreRow) later still
      // places it below the title.
      scoreRow.setLayoutParams(scoreRowParams);

      this.ratingBar = new RatingBar(this.getContext());
      ratingBar.setFirstNoMargin(true);
      ratingBar.setStarSize(10, 10);
      // The stars start at 0 and stay empty until setScore is called.
      ratingBar.setRating(0f);
      scoreRow.addView(ratingBar);
      scoreText = new TextView(context);
      String scoreColor = ByteDecoder.decode(new byte[]{}, 150);
      scoreText.setTextColor(Color.parseColor(scoreColor));
      scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
      LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParam.setMargins(DensityUtils.dip2px(context, 1), 0, 0, 0);
      scoreRow.addView(scoreText, layoutParam);

      int height = DensityUtils.dip2px(context, 8);
      int padH = DensityUtils.dip2px(context, 6);
      View divider = new View(context);
      divider.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 41)));
      // A 1dp by 8dp vertical bar with 6dp on each side separates the score from the download
      // count.
      LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1), height);
      dividerParams.setMargins(padH, 0, padH, 0);
      scoreRow.addView(divider, dividerParams);
      downloadCountView = new TextView(context);
      downloadCountView.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 203)));
      downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
      downloadCountView.setLines(1);
      Drawable drawable = ResourceUtils.getDrawable(context, StringDecryptor.decryptToString(new byte[]{}, 59));
      if (drawable != null) {
         // setCompoundDrawables draws a drawable only if its bounds are set, so the bounds are set
         // first. If the drawable cannot be loaded, the download count shows as plain text.
         drawable.setBounds(0, 0, DensityUtils.dip2px(context, drawable.getMinimumWidth()), DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
         downloadCountView.setCompoundDrawables(drawable, null, null, null);
         downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 2));
      }
      scoreRow.addView(downloadCountView);
      this.addView(scoreRow);

      this.adInfoView = new PrivacyInfoBar(context);
      this.adInfoView.setId(AdUtils.newViewId());
      // -2 is WRAP_CONTENT for both dimensions.
      RelativeLayout.LayoutParams adInfoParams = new RelativeLayout.LayoutParams(-2, -2);
      adInfoParams.topMargin = DensityUtils.dip2px(context, 4);
      adInfoParams.addRule(RelativeLayout.BELOW, this.scoreRow.getId());
      adInfoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      addView(this.adInfoView, adInfoParams);

      int listItemWidth = DensityUtils.dip2px(context, isLandscape() ? 293 : 296);
      int listItemHeight = DensityUtils.dip2px(context, isLandscape() ? 139f : 103f);

      RelativeLayout.LayoutParams actionButtonParams = new RelativeLayout.LayoutParams(listItemWidth, listItemHeight);
      actionButtonParams.addRule(RelativeLayout.BELOW, titleView.getId());
      // The button is anchored to the title with a fixed offset, so its position does not depend
      // on whether the description or the score row is showing.
      actionButtonParams.topMargin = DensityUtils.dip2px(context, isLandscape() ? 68.33f : 60.66f);
      actionButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

      this.actionButton = new CompactCardView(context);
      actionButton.setId(AdUtils.newViewId());
      actionButton.setBackground(createButtonBackground(context));
      actionButton.setPadding(DensityUtils.dip2px(context, isLandscape() ? 7 : 0), DensityUtils.dip2px(context, isLandscape() ? 14 : 0), 0, 0);
      this.addView(actionButton, actionButtonParams);
      // Only portrait adds 4dp of bottom padding. Landscape instead pads the action button's left
      // and top edges.
      if (!isLandscape()) {
         int bottom = DensityUtils.dip2px(context, 4);
         setPadding(0, 0, 0, bottom);
      }
   }

   public void setActionText() {
      // Uses a fixed decoded label with background id 2. setActionState lets the caller choose
      // both values.
      actionButton.setActionText(StringDecryptor.decryptToString(new byte[]{}, 201), 2);
   }

   /**
    * Empty body, so the app size is never shown.
    */
   public void setAppSize(long appSize) {
   }

   public void setTitle(String title) {
      this.titleView.setText(title);
   }

   public void setDesc(String summary) {
      this.descView.setText(summary);
   }

   public void setScore(float score) {

      // Rounds to one decimal place, then raises anything below 4 to 4. For example, 3.46 becomes
      // 35 / 10 = 3.5, which shows as 4.0, while 4.66 becomes 47 / 10 = 4.7.
      float goodScore = Math.round(score * 10) / 10f;
      float realScore = Math.max(goodScore, 4f);
      this.scoreText.setText(String.valueOf(realScore));
      this.ratingBar.setRating(realScore);
   }

   public void setScoreState(boolean visible) {
      // GONE removes the row from layout, not just from view.
      this.scoreRow.setVisibility(visible ? View.VISIBLE : View.GONE);
   }

   public void setDownloadCount(String downloadCountNum) {
      this.downloadCountView.setText(downloadCountNum);
   }

   public void setActionState(String text, int bgId) {
      this.actionButton.setActionText(text, bgId);
   }

   public void setIconFile(byte[] dib, File file) {
      iconView.setImageData(dib, file);
   }

   public void setIcon(Bitmap bitmap) {
      this.iconView.setImageBitmap(bitmap);
   }

   /**
    * A null ad returns early and leaves every visibility as it was.
    */
   public void bindAdInfo(AdInfo adItem, String slotKey) {
      if (adItem == null) {
         return;
      }
      // Link-type ads hide the description and leave the score row as set by setScoreState. The
      // privacy bar shows only when the availability check passes.
      if (adItem.isLinkType()) {
         if (AdAvailabilityChecker.isAvailable(adItem)) {
            this.adInfoView.bindAd(adItem, slotKey);
            this.adInfoView.setVisibility(View.VISIBLE);
         } else {
            this.adInfoView.setVisibility(View.GONE);
         }
         this.descView.setVisibility(View.GONE);
      } else {
         this.adInfoView.setVisibility(View.GONE);
         this.scoreRow.setVisibility(View.GONE);
         this.descView.setVisibility(View.VISIBLE);
      }
   }

   public void setAdItemData(AdInfo adInfo) {
      actionButton.bindAd(adInfo);
   }

   public void setBtnClick(final ADWidgetClickListener listener) {
      actionButton.setOnClickListener(
            new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  // With a null listener the tap does nothing.
                  if (listener != null) {
                     AdModel model;
                     // falls back to an empty model when building it fails
                     try {
                        // Combines the four truncated touch coordinates with the click area and
                        // jump info that NativeManager derives from the tapped view.
                        model = AdModel.create(AppAdCardView.getAdAppId(AppAdCardView.this), AppAdCardView.getAdPosId(AppAdCardView.this), AppAdCardView.getAdSourceId(AppAdCardView.this), AppAdCardView.getAdTypeId(AppAdCardView.this), false, ApiConstants.CLICK_CONFIG).setArea(NativeManager.getInstance().getArea(view)).setJumpInfo(NativeManager.getInstance().handlerJump(view));
                     } catch (Exception e) {
                        model = new AdModel();
                     }
                     // The listener is called even when building the model failed, receiving the
                     // empty AdModel from the catch block.
                     listener.onWidgetClick(view, model);
                  }
               }
            });
   }

}
