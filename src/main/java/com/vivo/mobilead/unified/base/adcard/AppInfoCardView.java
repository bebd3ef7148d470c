/*
 * Builds a vertical ad card that shows an app's icon, name, rating row and privacy bar above a
 * 126dp action card, fills it from an AdInfo and reports clicks together with touch coordinates.
 * The constructor creates every child view through initView before any data arrives. bindData then
 * sets the text, starts an asynchronous icon load and chooses between the score row and the
 * summary line. Touch handling is split across three places: dispatchTouchEvent saves the release
 * point, onTouchEvent records press and release into a TouchInfo and may let SlideUtils consume
 * the release, and the click listener builds an AdModel from the saved coordinates. Clicks on the
 * inner action card are wired separately through setBtnClick.
 */
package com.vivo.mobilead.unified.base.adcard;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.SlotBaseInfo;
import com.vivo.ad.model.TemplateSlotInfo;
import com.vivo.ad.view.PrivacyInfoBar;
import com.vivo.ad.view.RoundImageView;
import com.vivo.ad.view.AdDetailDialog.AdDialogListener;
import com.vivo.ad.appview.RatingBar;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.click.AdBannerView;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.view.slide.SlideUtils;
import com.vivo.mobilead.util.AdActionUtils;
import com.vivo.mobilead.util.AdAvailabilityChecker;
import com.vivo.mobilead.util.AdInfoUtil;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.loader.ResourceLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;

import java.io.File;

import org.json.JSONObject;

public class AppInfoCardView extends AdBannerView implements S1View {
	private RoundImageView iconView;
	private TextView titleView;
	private TextView summaryView;
	private BigCardView bigCardView;
	private PrivacyInfoBar dialogView;
	private AdInfo adItem;
	private String sourceTag;
	/**
	 * View-local and screen coordinates of the last ACTION_UP. dispatchTouchEvent writes them and
	 * the click listener reads them; they stay 0 until the first release.
	 */
	private int touchX = 0;
	private int touchY = 0;
	private int rawTouchX = 0;
	private int rawTouchY = 0;
	private LinearLayout scoreLayout;
	private RatingBar ratingView;
	private TextView scoreView;
	private TextView detailArrowView;
	/**
	 * Holds the press and release coordinates plus a touch flag and time, filled in by
	 * onTouchEvent.
	 */
	private final TouchInfo touchInfo;
	/**
	 * Y of the last ACTION_DOWN; the release compares against it to measure vertical travel.
	 */
	private float touchDownY;
	private String reservedText;
	private String reservedLabel;
	private String reservedTag;
	/**
	 * Click area code kept for callers; it starts at 0 and only setClickArea changes it.
	 */
	private int clickArea;

	public AppInfoCardView(Context context) {
		this(context, (AttributeSet) null);
	}

	public AppInfoCardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both other constructors end here, so every instance has all its child views before bindData
	 * is called.
	 */
	public AppInfoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.touchInfo = new TouchInfo();
		this.reservedText = StringDecryptor.decryptToString(new byte[]{}, 18);
		this.reservedLabel = ByteDecoder.decode(new byte[]{}, 235);
		this.reservedTag = ByteDecoder.decode(new byte[]{}, 123);
		this.clickArea = 0;
		this.initView();
	}

	private void initView() {
		this.setId(AdUtils.newViewId());
		// Vertical orientation with gravity 81 (bottom | centre horizontal) stacks the children in
		// the order they are added, pushed to the bottom and centred: icon, title, summary, score
		// row, privacy bar, then the action card.
		this.setOrientation(1);
		LayoutParams matchParentLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setGravity(81);
		this.setLayoutParams(matchParentLP);
		addHeaderViews(this);
		int r = DensityUtils.dip2px(this.getContext(), 16.0F);
		// Only the top-left and bottom-left corners are rounded.
		this.setBackground(AdViewUtils.a(new float[]{(float) r, (float) r, 0.0F, 0.0F, 0.0F, 0.0F, (float) r, (float) r}, 0.0F, -1));
		// Added last, so the action card sits below the header at the bottom of the column.
		this.addCardView(this);
	}

	private void addHeaderViews(LinearLayout parent) {
		this.addIconView(parent);
		this.addTitleViews(parent);
	}

	private void addIconView(LinearLayout parent) {
		int iconSize = DensityUtils.dip2px(this.getContext(), 50.0F);
		this.iconView = new RoundImageView(this.getContext(), DensityUtils.dip2px(this.getContext(), 12.0F));
		this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The icon takes no clicks, so a tap on it falls through to this view's own touch handling
		// and click listener.
		this.iconView.setOnClickListener((OnClickListener) null);
		this.iconView.setClickable(false);
		LinearLayout.LayoutParams matchParentLP = new LinearLayout.LayoutParams(iconSize, iconSize);
		matchParentLP.bottomMargin = DensityUtils.dip2px(this.getContext(), 10.0F);
		parent.addView(this.iconView, matchParentLP);
	}

	private void addTitleViews(LinearLayout parent) {
		this.titleView = new TextView(this.getContext());
		// The title is one line, cut with an ellipsis past 107dp. bindData enlarges it from 13sp
		// to 16sp when the ad has no download info.
		this.titleView.setMaxWidth(DensityUtils.dip2px(this.getContext(), 107.0F));
		this.titleView.setId(AdUtils.newViewId());
		this.titleView.setTextSize(1, 13.0F);
		this.titleView.setTextColor(-16777216);
		this.titleView.setIncludeFontPadding(false);
		this.titleView.setEllipsize(TextUtils.TruncateAt.END);
		this.titleView.setSingleLine();
		LinearLayout.LayoutParams matchParentLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		parent.addView(this.titleView, matchParentLP);
		this.summaryView = new TextView(this.getContext());
		// Starts as GONE. bindData shows it only when there is no download info, in place of the
		// score row.
		this.summaryView.setVisibility(8);
		this.summaryView.setId(AdUtils.newViewId());
		this.summaryView.setTextSize(1, 11.0F);
		this.summaryView.setEllipsize(TextUtils.TruncateAt.END);
		this.summaryView.setSingleLine();
		this.summaryView.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 137)));
		LinearLayout.LayoutParams summaryLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		summaryLP.topMargin = DensityUtils.dip2px(this.getContext(), 4.0F);
		parent.addView(this.summaryView, summaryLP);
		// This call order fixes the vertical order: the score row, then the privacy bar below it.
		this.addScoreRow(parent);
		this.addDialogView(parent);
	}

	private void addScoreRow(LinearLayout parent) {
		this.scoreLayout = new LinearLayout(this.getContext());
		// Hidden until bindData finds download info. The row holds the stars, the score text with
		// a 3dp left gap, a 0.34dp by 8dp divider with 8dp on each side, then the detail text.
		this.scoreLayout.setVisibility(8);
		this.scoreLayout.setGravity(17);
		this.ratingView = new RatingBar(this.getContext());
		this.ratingView.setFirstNoMargin(true);
		this.ratingView.setStarSize(10, 10);
		this.ratingView.setRating(0.0F);
		this.scoreLayout.addView(this.ratingView);
		LinearLayout.LayoutParams matchParentLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		matchParentLP.setMargins(DensityUtils.dip2px(this.getContext(), 3.0F), 0, 0, 0);
		this.scoreView = new TextView(this.getContext());
		this.scoreView.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 133)));
		this.scoreView.setTextSize(1, 12.0F);
		this.scoreLayout.addView(this.scoreView, matchParentLP);
		View fengeView = new View(this.getContext());
		fengeView.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 136)));
		int fengeMargin = DensityUtils.dip2px(this.getContext(), 8.0F);
		LinearLayout.LayoutParams fengeViewLP = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.getContext(), 0.34F), fengeMargin);
		fengeViewLP.setMargins(fengeMargin, 0, fengeMargin, 0);
		this.scoreLayout.addView(fengeView, fengeViewLP);
		this.detailArrowView = new TextView(this.getContext());
		this.detailArrowView.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 196)));
		this.detailArrowView.setTextSize(1, 11.0F);
		this.detailArrowView.setLines(1);
		Drawable drawable = ResourceUtils.getDrawable(this.getContext(), ByteDecoder.decode(new byte[]{}, 126));
		if(drawable != null) {
			// The drawable's intrinsic size is passed through dip2px, so its pixel size is scaled
			// again as if it were in dp. If the drawable is missing, the detail text is shown
			// without it.
			drawable.setBounds(0, 0, DensityUtils.dip2px(this.getContext(), (float) drawable.getMinimumWidth()), DensityUtils.dip2px(this.getContext(), (float) drawable.getIntrinsicHeight()));
			this.detailArrowView.setCompoundDrawables((Drawable) null, (Drawable) null, drawable, (Drawable) null);
			this.detailArrowView.setCompoundDrawablePadding(DensityUtils.dip2px(this.getContext(), 4.0F));
		}

		this.scoreLayout.addView(this.detailArrowView);
		parent.addView(this.scoreLayout);
	}

	private void addDialogView(LinearLayout parent) {
		LinearLayout bottomFullL = new LinearLayout(this.getContext());
		bottomFullL.setOrientation(0);
		bottomFullL.setGravity(17);
		LinearLayout.LayoutParams matchParentLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Full-width centred wrapper; its 34dp bottom margin is the gap between the privacy bar
		// and the action card.
		matchParentLP.bottomMargin = DensityUtils.dip2px(this.getContext(), 34.0F);
		bottomFullL.setLayoutParams(matchParentLP);
		this.dialogView = new PrivacyInfoBar(this.getContext());
		this.dialogView.setId(AdUtils.newViewId());
		bottomFullL.addView(this.dialogView);
		parent.addView(bottomFullL);
	}

	private void addCardView(LinearLayout parent) {
		this.bigCardView = new BigCardView(this.getContext());
		// The card is put in mode 3 and fills the width at a fixed height of 126dp.
		this.bigCardView.setBigCardMode(3);
		Drawable bgDrawable = AdViewUtils.a((float[]) null, (float) DensityUtils.dip2px(this.getContext(), 14.0F), 218103808);
		this.bigCardView.setBackground(bgDrawable);
		LinearLayout.LayoutParams cardViewLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this.getContext(), 126.0F));
		parent.addView(this.bigCardView, cardViewLP);
	}

	/**
	 * Rebuilds the reward text of the card button from the template slot's target text, and does
	 * nothing unless the player config is a TemplateSlotInfo. When the download app is already
	 * installed, the text is replaced, the player mode becomes 2 and the template's target URL is
	 * overwritten on the AdInfo itself.
	 */
	public void updateRewardText(AdInfo adItem) {
		if(adItem != null) {
			SlotBaseInfo playerInfo = adItem.getPlayerConfig();
			if(playerInfo instanceof TemplateSlotInfo) {
				TemplateSlotInfo templateInfo = (TemplateSlotInfo) playerInfo;
				String target = templateInfo.getTargetUrl();
				if(adItem.getDownloadInfo() != null && CommonHelper.isAppInstalled(this.getContext(), adItem.getDownloadInfo().getPackageName())) {
					target = ByteDecoder.decode(new byte[]{}, 255);
					adItem.setPlayerMode(2);
					templateInfo.setTargetUrl(StringDecryptor.decryptToString(new byte[]{}, 78));
				}

				if(!TextUtils.isEmpty(target)) {
					String marker = ByteDecoder.decode(new byte[]{}, 11);
					// Appending the marker when it is missing means indexOf always finds it, so
					// any non-empty text gets the spans.
					if(!target.contains(marker)) {
						target = target + marker;
					}

					// Three colour spans: before the marker, the two characters from the marker on, and the rest.
					SpannableStringBuilder ss = new SpannableStringBuilder(target);
					// For a marker at index 5 in a 12-character text, the spans cover 0–5, 5–7 and
					// 7–12. Flag 33 keeps each span from growing when text is inserted at its
					// edges.
					int beginIndex = target.indexOf(marker);
					if(beginIndex != -1) {
						ss.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 7))), 0, beginIndex, 33);
						ss.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 117))), beginIndex, beginIndex + 2, 33);
						ss.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 93))), beginIndex + 2, target.length(), 33);
						this.bigCardView.setButtonTextReward(ss);
					}
				}

			}
		}
	}

	/**
	 * A null ad still overwrites sourceTag and adItem and then returns, leaving the views showing
	 * earlier data. Version 4 ads pass 3 as the second argument of setActionText; all others pass
	 * 1.
	 */
	public void bindData(final AdInfo adInfo, String sourceType) {
		this.sourceTag = sourceType;
		this.adItem = adInfo;
		if(adInfo != null) {
			this.bigCardView.bindAd(adInfo);
			this.bigCardView.setActionText(AdInfoUtil.getAdText(this.getContext(), adInfo), adInfo.getVersion() == 4 ? 3 : 1);
		} else {
			return;
		}

		String name = AdActionUtils.getAppIdentifier(adInfo);
		String url = AdActionUtils.getDownloadUrl(adInfo);
		AdDetailInfo appInfo = adInfo.getDownloadInfo();
		boolean isStyle1 = AdAvailabilityChecker.isAvailable(adInfo);
		// The icon loads asynchronously. Each callback first checks that the hosting activity is
		// still alive before touching iconView.
		ResourceLoader.getInstance().loadWithCallback(url, new ImageLoadCallback() {
			@Override
			public void onBitmapLoaded(String url, Bitmap bitmap) {
				if(ActivityUtils.isActivityAlive(AppInfoCardView.this.getContext())) {
					AppInfoCardView.this.iconView.setImageBitmap(bitmap);
				}

			}

			@Override
			public void onDataLoaded(String url, byte[] gifData, File gifFile) {
				if(ActivityUtils.isActivityAlive(AppInfoCardView.this.getContext())) {
					AppInfoCardView.this.iconView.setImageData(gifData, gifFile);
				}

			}
		});
		// When the same check that produced isStyle1 passes, the download info's app name replaces
		// the identifier as the title.
		if(AdAvailabilityChecker.isAvailable(adInfo)) {
			name = adInfo.getDownloadInfo().getAppName();
		}

		this.titleView.setText(name);

		if(appInfo != null) {
			this.scoreLayout.setVisibility(0);
			if(this.ratingView != null) {
				// The stars get the raw rating raised to at least 4, while the text goes through
				// setAppTextScore's rounding. A 3.96 rating therefore shows 4 stars and the text
				// 4.0.
				this.ratingView.setRating(Math.max(appInfo.getRating(), 4.0F));
			}

			this.setAppTextScore(appInfo.getRating());
			if(this.detailArrowView != null) {
				this.detailArrowView.setText(AdActionUtils.getAppNameLabel(appInfo));
			}
		} else {
			this.scoreLayout.setVisibility(8);
			this.titleView.setTextSize(1, 16.0F);
			this.summaryView.setVisibility(0);
			this.summaryView.setText(AdActionUtils.getAppName(adInfo));
			android.view.ViewGroup.LayoutParams lp = this.titleView.getLayoutParams();
			if(lp instanceof RelativeLayout.LayoutParams) {
				((RelativeLayout.LayoutParams) lp).bottomMargin = DensityUtils.dip2px(this.getContext(), 5.3F);
			}
		}

		// Runs last, so the privacy bar is bound with the sourceTag set at the top of this method.
		this.updateDialogView(adInfo, isStyle1);
	}

	/**
	 * Binds the privacy bar to the ad and the current sourceTag when isStyle1 is true; otherwise
	 * sets it to GONE.
	 */
	public void updateDialogView(AdInfo adInfo, boolean isStyle1) {
		if(isStyle1) {
			if(this.dialogView != null) {
				this.dialogView.bindAd(adInfo, this.sourceTag);
			}
		} else {
			this.dialogView.setVisibility(8);
		}

	}

	// Keeps the release coordinates for the click report.
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(ev.getAction() == 1) {
			this.rawTouchX = (int) ev.getRawX();
			this.rawTouchY = (int) ev.getRawY();
			this.touchX = (int) ev.getX();
			this.touchY = (int) ev.getY();
		}

		return super.dispatchTouchEvent(ev);
	}

	public int getClickArea() {
		return this.clickArea;
	}

	/**
	 * Returns a JSON description of the inner action card, built by ViewPropertyUtil.
	 */
	public JSONObject getBtnCompntInfo() {
		return ViewPropertyUtil.buildViewInfoJson(this.bigCardView);
	}

	/**
	 * Routes clicks on the inner action card to the listener. This is separate from
	 * setOnAdWidgetClickListener, which covers this whole view.
	 */
	public void setBtnClick(ADWidgetClickListener listener) {
		if(this.bigCardView != null) {
			this.bigCardView.setOnADWidgetClickListener(listener);
		}

	}

	/**
	 * Installs a click listener on this whole view. It forwards a click only when the listener is
	 * non-null and isType1Blocked returns true for the bound ad. The AdModel carries the release
	 * coordinates that dispatchTouchEvent saved before the click fired, plus jump info and area
	 * that NativeManager resolves from the clicked view.
	 */
	public void setOnAdWidgetClickListener(final ADWidgetClickListener listener) {
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null && AdTypeChecker.isType1Blocked(AppInfoCardView.this.adItem)) {
					AdModel adModel = AdModel.create(AppInfoCardView.this.rawTouchX, AppInfoCardView.this.rawTouchY, AppInfoCardView.this.touchX, AppInfoCardView.this.touchY, false, ApiConstants.CLICK_CONFIG).setJumpInfo(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
					listener.onWidgetClick(v, adModel);
				}

			}
		});
	}

	public void setClickArea(int clickArea) {
		this.clickArea = clickArea;
	}

	/**
	 * Action codes are 0 down, 1 up, 2 move and 3 cancel. Down sets the start point; up sets the
	 * end point and time; cancel sets the time and then falls into the empty move case. Returning
	 * true after a consumed slide skips the superclass handling for that release.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()) {
		case 0:
			this.touchDownY = event.getY();
			event.getX();
			this.touchInfo.setStartCoordinate(event.getX(), event.getY());
			break;
		case 1:
			this.touchInfo.setEndCoordinate(event.getX(), event.getY());
			this.touchInfo.setTouch(true, System.currentTimeMillis());
			// The helper may consume the release, judged from the vertical travel since the press.
			if(SlideUtils.checkSlide(this.getContext(), this.adItem, event.getY(), this.touchDownY)) {
				return true;
			}
			break;
		case 3:
			this.touchInfo.setTouch(true, System.currentTimeMillis());
		case 2:
		}

		return super.onTouchEvent(event);
	}

	/**
	 * Rounds to one decimal, with 4.0 as the floor. For example, 4.26 becomes 43/10 = 4.3, while
	 * 3.2 becomes 4.0; the result is shown as text such as "4.3".
	 */
	public void setAppTextScore(float score) {
		float Data = (float) Math.round(score * 10.0F) / 10.0F;
		if(Data < 4.0F) {
			Data = 4.0F;
		}

		if(this.scoreView != null) {
			this.scoreView.setText(String.valueOf(Data));
		}

	}

	public void setDialogListener(AdDialogListener dialogListener) {
		if(this.dialogView != null) {
			this.dialogView.setDialogListener(dialogListener);
		}

	}

	public void setButtonText(String text) {
		if(this.bigCardView != null) {
			this.bigCardView.setButtonText(text);
		}

	}
}
