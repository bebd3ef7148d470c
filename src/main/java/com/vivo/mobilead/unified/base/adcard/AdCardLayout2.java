/*
 * Builds an ad card as a vertical stack: a label with the same icon on both sides, then a
 * shadowed, rounded card container with a close button in its top-right corner. The constructor
 * creates the label, then the container, then the close button, and that order is required because
 * the close button is added into the container. The compact flag is fixed at construction and
 * changes the container height and its background image inset. Callers fill the label with
 * setLabelText, control the close button through refreshCloseVisibility and setOnCloseClick, and
 * open the ad detail dialog with reportEvent.
 */
package com.vivo.mobilead.unified.base.adcard;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.SlotBaseInfo;
import com.vivo.ad.view.AdDetailDialog;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.error.ActivityUtil;
import com.vivo.mobilead.unified.base.card.ShadowFrameLayout;
import com.vivo.mobilead.unified.base.click.AdWidgetClickView;
import com.vivo.mobilead.util.AdAvailabilityChecker;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.textstyle.ShadowSpan;

import org.json.JSONObject;

public class AdCardLayout2 extends LinearLayout {

   private TextView tagView;
   private ImageView closeButton;
   /**
    * Click-tracking child inside the shadow frame; it holds the card content and the close button
    * and is drawn with createContainerBackground.
    */
   public AdWidgetClickView cardContainer;

   public AdInfo adItem;
   public String sourceTag;
   public ADWidgetClickListener widgetClickListener;

   /**
    * Final, so the height and background inset chosen from it cannot change after construction.
    */
   public final boolean compact;

   public AdCardLayout2(Context context, boolean compact) {
      super(context);
      this.compact = compact;

      this.setOrientation(LinearLayout.VERTICAL);
      this.setGravity(Gravity.CENTER);

      // The label is added before the shadow container, so it sits above the card in this vertical
      // layout.
      setupLabel();
      setupContainer();
      // Must run after setupContainer, because addCloseButton adds the button into cardContainer,
      // which is still null before that call.
      addCloseButton();
   }

   /**
    * The bounds are set to the intrinsic 0.67dp by 10dp size, so the drawable can be drawn at once
    * without the caller sizing it.
    */
   public Drawable createSeparatorDrawable() {
      GradientDrawable d = new GradientDrawable();
      d.setShape(GradientDrawable.RECTANGLE);
      d.setSize(DensityUtils.dip2px(getContext(), 0.67F), DensityUtils.dip2px(getContext(), 10));
      // The alpha byte 0x15 (21 of 255) makes this a faint, mostly transparent black line.
      d.setColor(0x15000000);
      d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
      return d;
   }

   public void onResume() {
   }

   public void onStatusChanged(int percent, boolean shown) {
   }

   /**
    * Returns null in this class, so callers must handle a null result.
    */
   public JSONObject getBtnCompntInfo() {
      return null;
   }

   private void addCloseButton() {
      closeButton = new ImageView(getContext());
      String bitmapName = StringDecryptor.decryptToString(new byte[] {}, 5);
      closeButton.setImageBitmap(ResourceUtils.getBitmap(getContext(), bitmapName));

      int closeButtonSize = DensityUtils.dip2px(getContext(), 18);
      // RelativeLayout params are used because cardContainer positions its children with
      // parent-alignment rules.
      RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
      closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      closeParams.topMargin = DensityUtils.dip2px(getContext(), 16.33f);
      closeParams.rightMargin = DensityUtils.dip2px(getContext(), 16.33f);

      cardContainer.addView(closeButton, closeParams);
   }

   /**
    * Wraps cardContainer in a ShadowFrameLayout that uses the same corner radius, so the shadow
    * follows the card's rounded outline.
    */
   private void setupContainer() {
      LayerDrawable background = createContainerBackground();
      int r = getContainerRadius();
      int shadowSize = DensityUtils.dip2px(getContext(), 10);

      ShadowFrameLayout shadowContainer = new ShadowFrameLayout(this.getContext());
      shadowContainer.setCornerRadius(r);
      shadowContainer.setShadowRadius(shadowSize);
      shadowContainer.setShadowColor(ColorUtils2.parseColor(StringDecryptor.decryptToString(new byte[] {}, 106)));
      shadowContainer.setShadowOffset(0.0F, 0.0F);

      cardContainer = new AdWidgetClickView(getContext());
      cardContainer.setRadius(r);
      cardContainer.setBackground(background);

      LinearLayout.LayoutParams shadowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // The 10dp shadow radius is subtracted from the 11dp gap under the label. For example, at a
      // density where these map to 22px and 20px, the top margin is 2px.
      int margin = DensityUtils.dip2px(getContext(), 11.0f) - shadowSize;
      shadowParams.topMargin = margin;

      int cw = getContainerWidth();
      int ch = getContainerHeight();
      // The card gets a fixed pixel size from getContainerWidth and getContainerHeight, while the
      // shadow frame wraps it.
      shadowContainer.addView(cardContainer, cw, ch);

      this.addView(shadowContainer, shadowParams);
   }

   private void setupLabel() {
      tagView = new TextView(getContext());
      tagView.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
      tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
      tagView.setIncludeFontPadding(false);

      // the same drawable is shown on both sides of the label
      BitmapDrawable sideDrawable = new BitmapDrawable(getResources(), ResourceUtils.getBitmap(getContext(), StringDecryptor.decryptToString(new byte[] {}, 83)));
      int arrowW = DensityUtils.dip2px(getContext(), 13.33f);
      int arrowH = arrowW;
      // A BitmapDrawable used as a compound drawable needs explicit bounds, or it is not drawn.
      // Here it is set to a 13.33dp square.
      sideDrawable.setBounds(0, 0, arrowW, arrowH);

      tagView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
      tagView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 3));
      // One drawable instance is passed for both the left and right slots, so both sides share the
      // same bounds and state.
      tagView.setCompoundDrawables(sideDrawable, null, sideDrawable, null);

      LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      labelParams.gravity = Gravity.CENTER_HORIZONTAL;
      tagView.setLayoutParams(labelParams);
      this.addView(tagView);
   }

   /**
    * Text is chosen by the isEn parameter first, then by the compact parameter. The parameter
    * shadows the final field of the same name, so the field plays no part here. Nothing happens if
    * the label has not been created.
    */
   public void setLabelText(boolean isEn, boolean compact) {
      if (tagView != null) {
         int strokeColor = ColorUtils2.parseColor(ByteDecoder.decode(new byte[] {}, 32));
         int shadowColor = ColorUtils2.parseColor(ByteDecoder.decode(new byte[] {}, 196));
         int shadowDx = DensityUtils.dip2px(getContext(), 1.33f);

         SpannableString sp2;
         if (isEn) {
            sp2 = new SpannableString(ByteDecoder.decode(new byte[] {}, 111));
         } else if (compact) {
            sp2 = new SpannableString(ByteDecoder.decode(new byte[] {}, 219));
         } else {
            sp2 = new SpannableString(ByteDecoder.decode(new byte[] {}, 154));
         }

         // The span covers the whole text from 0 to its length, so the stroke and shadow colours
         // apply to every character.
         sp2.setSpan(new ShadowSpan().a(true).a(strokeColor).a(5, 0, shadowDx, shadowColor), 0, sp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         tagView.setText(sp2);
      }

   }

   /**
    * Visibility changes only when the ad has a policy and a player config of type one or two. In
    * every other case the close button keeps its current visibility.
    */
   public void refreshCloseVisibility(AdInfo adInfo, String eventId) {
      if (adInfo != null && adInfo.getPolicy() != null) {
         SlotBaseInfo playSetting = adInfo.getPlayerConfig();
         if (playSetting != null && playSetting.isTypeOneOrTwo()) {
            // A disabled config removes the button with GONE, not INVISIBLE, so it takes no space
            // in the card.
            int visible = playSetting.isEnabled() ? View.VISIBLE : View.GONE;
            closeButton.setVisibility(visible);
         }
      }
   }

   /**
    * Stacks two layers: a gradient at index 0 and a semi-transparent bitmap at index 1, which is
    * the layer the inset below targets.
    */
   public LayerDrawable createContainerBackground() {
      GradientDrawable color = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {});

      BitmapDrawable bottomDrawable = new BitmapDrawable(this.getResources(), ResourceUtils.getBitmap(this.getContext(), ByteDecoder.decode(new byte[] {}, 105)));
      // 178 of 255 gives the image about 70 percent opacity over the gradient.
      bottomDrawable.setAlpha(178);
      bottomDrawable.setBounds(0, 0, bottomDrawable.getIntrinsicWidth(), bottomDrawable.getIntrinsicHeight());

      Drawable[] drawables = new Drawable[] { color, bottomDrawable };

      LayerDrawable layerDrawable = new LayerDrawable(drawables);
      // Inset from the bottom, so the image fills only the top band. With the card at
      // getContainerHeight, that band is 276.33 - 124.33 = 152dp in compact mode and 340 - 188 =
      // 152dp otherwise.
      int margin = DensityUtils.dip2px(getContext(), compact ? 124.33f : 188);
      layerDrawable.setLayerInset(1, 0, 0, 0, margin);
      return layerDrawable;
   }

   public int getContainerWidth() {
      return DensityUtils.dip2px(getContext(), 330);
   }

   public int getContainerHeight() {
      // The compact card is 63.67dp shorter than the regular 340dp card, and the width stays 330dp
      // in both.
      return DensityUtils.dip2px(getContext(), compact ? 276.33f : 340);
   }

   public int getContainerRadius() {
      return DensityUtils.dip2px(getContext(), 15);
   }

   public void setOnAdWidgetClickListener(ADWidgetClickListener l) {
      widgetClickListener = l;
   }

   public void setOnCloseClick(OnClickListener onClickListener) {
      if (closeButton != null) {
         closeButton.setOnClickListener(onClickListener);
      }
   }

   /**
    * Opens the ad detail dialog on tab i instead of reporting anything. It does nothing when
    * adItem is null or fails the availability check.
    */
   public void reportEvent(int i) {
      if (this.adItem != null && AdAvailabilityChecker.isAvailable(this.adItem)) {
         AdDetailDialog dialog = new AdDetailDialog(ActivityUtil.getActivity(this.getContext()), this.adItem, sourceTag);
         dialog.showAtTab(i);
      }
   }

}
