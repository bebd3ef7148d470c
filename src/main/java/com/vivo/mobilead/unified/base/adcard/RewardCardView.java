/*
 * Builds a rounded white ad card with a tall button panel along its bottom and, above it, an info
 * row: an icon beside a column of title, subtitle, a rating/category row and a privacy bar. The
 * constructor runs initView, which lays out every child view. bindAd then fills those views from
 * an AdInfo, loads the icon asynchronously, and stores the ad and source string that the touch
 * handler and privacy bar read later. On touch up, SlideUtils gets the stored ad and the recorded
 * down position and may consume the event. A tap on the card reports an AdModel built from
 * inherited coordinate fields to a caller-supplied listener.
 */
package com.vivo.mobilead.unified.base.adcard;

import com.vivo.mobilead.unified.base.view.slide.SlideUtils;
import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.appview.RatingBar;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.SlotBaseInfo;
import com.vivo.ad.model.TemplateSlotInfo;
import com.vivo.ad.view.PrivacyInfoBar;
import com.vivo.ad.view.RoundImageView;
import com.vivo.ad.view.AdDetailDialog.AdDialogListener;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.round.RoundCornerView;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.AdActionUtils;
import com.vivo.mobilead.util.AdAvailabilityChecker;
import com.vivo.mobilead.util.AdInfoUtil;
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

public class RewardCardView extends RoundCornerView implements S1View {

	/**
	 * Set by bindAd, even to null, and later handed to SlideUtils.checkSlide on every touch up.
	 */
	private AdInfo adModel;
	/**
	 * Y position of the latest ACTION_DOWN, compared with the ACTION_UP position to judge a slide.
	 */
	private float touchDownY;
	/**
	 * Stored by bindAd and forwarded to the privacy bar when setDialogVisible binds it.
	 */
	private String source;

	private RoundImageView iconView;
	private TextView titleView;
	private TextView subtitleView;
	private LinearLayout infoLayout;
	private PrivacyInfoBar dialogView;
	private LinearLayout scoreLayout;
	private RatingBar ratingView;
	private TextView scoreView;
	private TextView categoryView;
	private BigCardView buttonView;
	private String labelTextA = ByteDecoder.decode(new byte[]{}, 88);
	private String labelTextB = ByteDecoder.decode(new byte[]{}, 87);
	private String labelTextC = StringDecryptor.decryptToString(new byte[]{}, 217);

	public RewardCardView(Context context) {
		super(context);
		initView();
	}

	/**
	 * These static accessors truncate inherited float fields to int; the four results become the
	 * first four arguments of AdModel.create in the card's click listener.
	 */
	public static int getClickOriginX(RewardCardView view) {
		return (int) view.downX;
	}

	public static int getClickOriginY(RewardCardView view) {
		return (int) view.downY;
	}

	public static int getClickWidth(RewardCardView view) {
		return (int) view.upX;
	}

	public static int getClickHeight(RewardCardView view) {
		return (int) view.upY;
	}

	/**
	 * Used by the icon-load callbacks to reach the icon from inside the anonymous class.
	 */
	public static RoundImageView getIconView(RewardCardView view) {
		return view.iconView;
	}

	/**
	 * 添加操作条
	 */
	private void addDialogRow(LinearLayout parent) {
		LinearLayout rowLayout = new LinearLayout(getContext());
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setGravity(Gravity.CENTER_VERTICAL);
		// The privacy bar exists from construction onward, so setDialogListener and
		// setDialogVisible can reach it after the constructor returns.
		dialogView = new PrivacyInfoBar(getContext());
		dialogView.setId(AdUtils.newViewId());
		rowLayout.addView(dialogView);
		parent.addView(rowLayout);
	}

	/**
	 * 添加评分和类别
	 */
	private void addScoreRow(LinearLayout parent) {
		scoreLayout = new LinearLayout(getContext());
		// Hidden by default; bindAd makes it visible only when the ad carries download info.
		scoreLayout.setVisibility(GONE);
		scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
		ratingView = new RatingBar(getContext());
		ratingView.setFirstNoMargin(true);
		ratingView.setStarSize(10, 10);
		ratingView.setRating(0);
		scoreLayout.addView(ratingView);
		LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		scoreParams.setMargins(DensityUtils.dip2px(getContext(), 3), 0, 0, 0);
		scoreView = new TextView(getContext());
		scoreView.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 31)));
		scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		scoreLayout.addView(scoreView, scoreParams);
		View splitLine = new View(getContext());
		splitLine.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 43)));
		// One 8dp value serves as both the divider's height and its left and right margins, so a
		// 0.34dp-wide line sits with 8dp of space on each side.
		final int margin = DensityUtils.dip2px(getContext(), 8f);
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				DensityUtils.dip2px(getContext(), 0.34f), margin);
		lineParams.setMargins(margin, 0, margin, 0);
		scoreLayout.addView(splitLine, lineParams);
		categoryView = new TextView(getContext());
		categoryView.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 55)));
		categoryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		categoryView.setLines(1);
		Drawable arrow = ResourceUtils.getDrawable(getContext(), StringDecryptor.decryptToString(new byte[]{}, 27));
		// The arrow resource may be absent; when present it needs explicit bounds, because
		// setCompoundDrawables draws nothing without them.
		if (arrow != null) {
			arrow.setBounds(0, 0,
					DensityUtils.dip2px(getContext(), (float) arrow.getMinimumWidth()),
					DensityUtils.dip2px(getContext(), arrow.getIntrinsicHeight()));
			categoryView.setCompoundDrawables(null, null, arrow, null);
			categoryView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
		}
		scoreLayout.addView(categoryView);
		parent.addView(scoreLayout);
	}

	/**
	 * 创建Icon
	 */
	private void addIconView(LinearLayout parent) {
		iconView = new RoundImageView(getContext(), DensityUtils.dip2px(getContext(), 12));
		iconView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Passing a listener to setOnClickListener, even null, makes the view clickable, so
		// clickable is cleared afterwards and touches on the icon reach the card instead.
		iconView.setOnClickListener(null);
		iconView.setClickable(false);
		final int iconDp = DensityUtils.dip2px(getContext(), (float) 50);
		parent.addView(iconView, iconDp, iconDp);
	}

	/**
	 * 左侧icon和标题描述布局
	 */
	private void addLeftSection(LinearLayout parent) {
		// Icon first, then the title column, so the icon sits at the left edge of the horizontal
		// info row.
		addIconView(parent);
		addTitleSection(parent);
	}

	/**
	 * 添加标题，副标题，评分，操作条
	 */
	private void addTitleSection(LinearLayout parent) {
		LinearLayout titleContainer = new LinearLayout(getContext());
		titleContainer.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		containerParams.leftMargin = DensityUtils.dip2px(getContext(), 8);
		parent.addView(titleContainer, containerParams);
		titleView = new TextView(getContext());
		// Caps the title at 107dp on one line, cut with an ellipsis at the end.
		titleView.setMaxWidth(DensityUtils.dip2px(getContext(), 107));
		titleView.setId(AdUtils.newViewId());
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		titleView.setTextColor(Color.BLACK);
		titleView.setIncludeFontPadding(false);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setSingleLine();
		titleContainer.addView(titleView);
		subtitleView = new TextView(getContext());
		// Shown only by bindAd's branch for ads without download info.
		subtitleView.setVisibility(GONE);
		subtitleView.setId(AdUtils.newViewId());
		subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		subtitleView.setEllipsize(TextUtils.TruncateAt.END);
		subtitleView.setSingleLine();
		subtitleView.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 75)));
		LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		subtitleParams.topMargin = DensityUtils.dip2px(getContext(), 4f);
		titleContainer.addView(subtitleView, subtitleParams);
		// The column stacks title, subtitle, score row and privacy row in that order.
		addScoreRow(titleContainer);
		addDialogRow(titleContainer);
	}

	private void addBottomButton() {
		buttonView = new BigCardView(getContext());
		buttonView.setBigCardMode(3);
		Drawable gradient = AdViewUtils.a((float[]) null,
				DensityUtils.dip2px(getContext(), 14), 218103808);
		buttonView.setBackground(gradient);
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				DensityUtils.dip2px(getContext(), 126f));
		final int margin = DensityUtils.dip2px(getContext(), 4f);
		buttonParams.setMargins(margin, margin, margin, margin);
		// The button is 126dp tall with a 4dp margin on all sides and pinned to the card's bottom
		// edge.
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(buttonView, buttonParams);
	}

	private void initView() {
		// The card itself is 228dp tall, filled white, with 16dp rounded corners.
		setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 228)));
		setBackgroundColor(Color.WHITE);
		setRadius(DensityUtils.dip2px(getContext(), 16));
		// The button must exist before infoLayout is placed, because the ABOVE rule reads
		// buttonView's id to put the info row over it.
		addBottomButton();
		infoLayout = new LinearLayout(getContext());
		infoLayout.setOrientation(LinearLayout.HORIZONTAL);
		infoLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
		int topPadding = DensityUtils.dip2px(getContext(), 24);
		int bottomPadding = DensityUtils.dip2px(getContext(), 24);
		int endPadding = DensityUtils.dip2px(getContext(), 19);
		infoLayout.setPadding(
				DensityUtils.dip2px(getContext(), 16), topPadding, endPadding, bottomPadding);
		RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		infoParams.addRule(RelativeLayout.ABOVE, buttonView.getId());
		addView(infoLayout, infoParams);
		addLeftSection(infoLayout);
	}

	/**
	 * Acts only when the player config is a TemplateSlotInfo, and takes the label from its target
	 * URL.
	 */
	public void setRewardButtonText(AdInfo adInfo) {
		if (adInfo == null) return;
		SlotBaseInfo player = adInfo.getPlayerConfig();
		if (!(player instanceof TemplateSlotInfo)) return;
		TemplateSlotInfo templateInfo = (TemplateSlotInfo) player;
		String buttonText = templateInfo.getTargetUrl();
		// If the download package is already installed, the label becomes a fixed string, and both
		// the ad and its template config are changed: the ad's player mode is set to 2 and the
		// target URL is overwritten.
		if (adInfo.getDownloadInfo() != null && CommonHelper.isAppInstalled(getContext(), adInfo.getDownloadInfo().getPackageName())) {
			buttonText = StringDecryptor.decryptToString(new byte[]{}, 3);
			adInfo.setPlayerMode(2);
			templateInfo.setTargetUrl(ByteDecoder.decode(new byte[]{}, 8));
		}
		if (TextUtils.isEmpty(buttonText)) {
			return;
		}
		String splitStr = ByteDecoder.decode(new byte[]{}, 35);
		// The separator is appended when missing, so the coloring below always has a split point.
		if (!buttonText.contains(splitStr)) {
			buttonText = buttonText + splitStr;
		}
		SpannableStringBuilder span = new SpannableStringBuilder(buttonText);
		int splitIndex = buttonText.indexOf(splitStr);
		if (splitIndex != -1) {
			int startColor;
			// Three colors cover the text before the separator, the two characters starting at it,
			// and the remainder. For example, a 10-character label with the separator at index 4
			// gets spans [0,4), [4,6) and [6,10). Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
			span.setSpan(
					new ForegroundColorSpan(Color.parseColor(ByteDecoder.decode(new byte[]{}, 253))),
					0, splitIndex, 33);
			span.setSpan(
					new ForegroundColorSpan(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 99))),
					splitIndex, splitIndex + 2, 33);
			startColor = splitIndex + 2;
			span.setSpan(
					new ForegroundColorSpan(Color.parseColor(ByteDecoder.decode(new byte[]{}, 207))),
					startColor, buttonText.length(), 33);
			buttonView.setButtonTextReward(span);
		}
	}

	/**
	 * An available ad binds the privacy bar with the stored source string; otherwise the bar is
	 * hidden.
	 */
	public void setDialogVisible(AdInfo adInfo, boolean isAvalible) {
		if (isAvalible) {
			if (dialogView != null) {
				dialogView.bindAd(adInfo, source);
			}
		} else {
			dialogView.setVisibility(GONE);
		}
	}

	public void bindAd(AdInfo adInfo, String fillUrl) {
		// Both fields are stored before the null check, so a null ad also clears what the touch
		// handler passes to SlideUtils.
		adModel = adInfo;
		source = fillUrl;
		if (adInfo == null) {
			return;
		}
		buttonView.bindAd(adInfo);
		// The action text style argument is 3 for ad version 4 and 1 for every other version.
		buttonView.setActionText(AdInfoUtil.getAdText(
				getContext(), adInfo), adInfo.getVersion() == 4 ? 3 : 1);
		String appName = AdActionUtils.getAppIdentifier(adInfo);
		String iconUrl = AdActionUtils.getDownloadUrl(adInfo);
		AdDetailInfo appDetail = adInfo.getDownloadInfo();
		// Availability is computed once here and reused for the privacy bar at the end of this
		// method.
		boolean isAdAvalible = AdAvailabilityChecker.isAvailable(adInfo);
		// The icon loads asynchronously; each callback first checks the hosting activity is alive,
		// so a late result never touches the views of a finished screen.
		ResourceLoader.getInstance().loadWithCallback(iconUrl, new ImageLoadCallback() {
			@Override
			public void onBitmapLoaded(String url, Bitmap bitmap) {
				if (ActivityUtils.isActivityAlive(getContext())) {
					getIconView(RewardCardView.this).setImageBitmap(bitmap);
				}
			}

			@Override
			public void onDataLoaded(String url, byte[] gifData, File file) {
				if (ActivityUtils.isActivityAlive(getContext())) {
					getIconView(RewardCardView.this).setImageData(gifData, file);
				}
			}
		});
		// For an available ad, the download title replaces the identifier shown as the title.
		if (AdAvailabilityChecker.isAvailable(adInfo)) {
			appName = adInfo.getDownloadInfo().getTitle();
		}
		titleView.setText(appName);
		if (appDetail != null) {
			scoreLayout.setVisibility(VISIBLE);
			if (ratingView != null) {
				// The stars never show fewer than 4. A rating of 3.2 shows 4 stars, and
				// setAppTextScore prints "4.0".
				ratingView.setRating(Math.max(appDetail.getRating(), 4f));
			}
			setAppTextScore(appDetail.getRating());
			if (categoryView != null) {
				categoryView.setText(AdActionUtils.formatAppName(appDetail));
			}
		} else {
			// With no download info, the score row is hidden, the title grows to 16dp, and the
			// subtitle shows the app name instead.
			scoreLayout.setVisibility(GONE);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			subtitleView.setVisibility(VISIBLE);
			subtitleView.setText(AdActionUtils.getAppName(adInfo));
			ViewGroup.LayoutParams params = titleView.getLayoutParams();
			if (params instanceof RelativeLayout.LayoutParams) {
				RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) params;
				rlp.bottomMargin = DensityUtils.dip2px(getContext(), 5.3f);
			}
		}
		setDialogVisible(adInfo, isAdAvalible);
	}

	@Override
	public JSONObject getBtnCompntInfo() {
		// Describes the button panel as JSON for the S1View interface.
		return ViewPropertyUtil.buildViewInfoJson(buttonView);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Only Y is kept, because the slide check compares vertical positions.
				touchDownY = event.getY();
				event.getX();
				break;
			case MotionEvent.ACTION_UP:
				// If SlideUtils reports a qualifying slide, the up event is consumed here and the
				// superclass handler is skipped.
				boolean shouldHandle = SlideUtils.checkSlide(getContext(),
						adModel, event.getY(), touchDownY);
				if (shouldHandle) return true;
				break;
			default:
				break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 设置app评分
	 */
	public void setAppTextScore(float downloadScore) {
		// Rounds to one decimal and then floors at 4. For example, 4.56 becomes round(45.6) / 10 =
		// 4.6, while 3.7 becomes 4.0.
		float score = Math.round(downloadScore * 10) / 10.0f;
		if (score < 4) {
			score = 4;
		}
		if (scoreView != null) {
			scoreView.setText(String.valueOf(score));
		}
	}

	/**
	 * Forwards the listener to the button panel only, not to the card as a whole.
	 */
	public void setBtnClick(ADWidgetClickListener clickListener) {
		if (buttonView != null) {
			buttonView.setOnADWidgetClickListener(clickListener);
		}
	}

	public void setButtonText(String text) {
		if (buttonView != null) {
			buttonView.setButtonText(text);
		}
	}

	public void setDialogListener(AdDialogListener closeListener) {
		if (dialogView != null) {
			dialogView.setDialogListener(closeListener);
		}
	}

	public void setOnAdWidgetClickListener(ADWidgetClickListener an) {
		// Replaces any earlier card click listener. A null listener makes taps do nothing.
		// Otherwise each tap builds an AdModel from the four accessor values, a false flag and the
		// default click scene, then adds NativeManager's jump info and area for the tapped view.
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (an != null) {
					AdModel signal = AdModel.create(getClickOriginX(RewardCardView.this), getClickOriginY(RewardCardView.this),
							getClickWidth(RewardCardView.this), getClickHeight(RewardCardView.this), false, ApiConstants.ClickConfig.DEFAULT_SCENE)
							.setJumpInfo(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
					an.onWidgetClick(v, signal);
				}
			}
		});
	}
}
