/*
 * Builds the card of a banner-style ad and reveals it through an animated wrapper. bindAd sets the
 * background and adds the source layout when the ad allows it. It then builds the material column
 * with buildMaterialLayout: video player or image cover, overlay, close button, label, source row,
 * action button and optional decor. For template 52 it places the column in a RevealProgressView;
 * otherwise it uses a FlipCardView. The wrapper's end callback sets animationDone, and
 * finishIfReady holds back the inherited finish step until then. onImageLoaded fills the cover and
 * a blurred backdrop and marks the view shown.
 */
package com.vivo.mobilead.unified.base.animation;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.text.codec.StringTable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdInfoView;
import com.vivo.mobilead.unified.base.AdParams;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.banner.BannerAdView;
import com.vivo.mobilead.unified.base.click.AdJumpDelayView;
import com.vivo.mobilead.unified.base.click.IndexedClickView;
import com.vivo.mobilead.unified.interstitial.round.RoundCornerView;
import com.vivo.mobilead.util.AdActionUtils;
import com.vivo.mobilead.util.AdAvailabilityChecker;
import com.vivo.mobilead.util.AdDecorHelper;
import com.vivo.mobilead.util.AdInfoUtil;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.AdEventSender;
import com.vivo.mobilead.util.ResourceUtils;

public class MaterialAdView extends BannerAdView{
	/**
	 * Gate for finishIfReady; becomes true when the wrapper's animation ends or when animation is
	 * disabled.
	 */
	private boolean animationDone;
	private AnimatedContainer contentView;
	/**
	 * Set only on the image path of buildMaterialLayout, so it stays null for video ads and
	 * onImageLoaded then leaves the cover alone.
	 */
	private ImageView coverView;
	/**
	 * Only the (Context, int) constructor sets it; 52 selects RevealProgressView, and any other
	 * value, including the default 0, selects FlipCardView.
	 */
	private int templateType;

	public MaterialAdView(@NonNull Context context, int templateType) {
		this(context, null);
		this.templateType = templateType;
	}

	public MaterialAdView(@NonNull Context context, @Nullable AttributeSet attr) {
		this(context, attr, 0);
	}
	
	public MaterialAdView(@NonNull Context context, @Nullable AttributeSet attr, int defStyleAttr) {
		super(context, attr, defStyleAttr);
	}

	@Override
	public int getMaterialContainerWidth() {
		// At scale 1 the material area is 268 by 214.33 dp, the same width as FlipCardView's image
		// layers.
		return DensityUtils.dip2px(getContext(), 268*scale);
	}

	@Override
	public int getMaterialContainerHeight() {
		return DensityUtils.dip2px(getContext(), 214.33f*scale);
	}

	@Override
	public int[] getMinSize() {
		// A new array on each call, so a caller can change it without affecting later calls.
		return new int[] {240,377};
	}

	@Override
	public GradientDrawable createBackground(float radius[]) {
		// Keeps the shape from the parent and replaces only its fill color.
		GradientDrawable gd = super.createBackground(radius);
		gd.setColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 216)));
		return gd;
	}
	
	/**
	 * Also assigns the inherited closeLayout field. The icon is 8*scale dp and centered. The
	 * 12*scale dp corner radius is half the 24*scale dp size that buildMaterialLayout gives the
	 * button, so the background comes out round.
	 */
	private RelativeLayout buildCloseButton() {
		int size = DensityUtils.dip2px(getContext(), 8*scale);
		closeLayout = new RelativeLayout(getContext());
		closeLayout.setContentDescription(StringTable.decode(new byte[]{}, 243));
		ImageView close = new ImageView(getContext());
		close.setImageDrawable(ResourceUtils.getDrawable(getContext(), StringTable.decode(new byte[]{}, 92)));
		RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(size, size);
		clp.addRule(RelativeLayout.CENTER_IN_PARENT);
		closeLayout.addView(close,clp);
		closeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// clickListener is read at click time, so it can be assigned after the button is
				// built.
				clickListener.onClick(v);
			}
		});
		//背景
		float r = DensityUtils.dip2px(getContext(), 12 * scale);
		// Eight values: an x and a y radius for each of the four corners.
		float[] rect = new float[]{r,r,r,r,r,r,r,r};
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 10)));
		bg.setCornerRadii(rect);
		closeLayout.setBackground(bg);
		return closeLayout;
	}

	@Override
	public AdInfoView createDividerView(Context context) {
		AdInfoView view = new AdInfoView(context);
		int povit = DensityUtils.dip2px(getContext(), 4);
		int vpovit = DensityUtils.dip2px(getContext(), 2);
		view.setPadding(povit, vpovit, povit, vpovit);
		view.setTextStyle(10, Color.WHITE);
		return view;
	}

	@Override
	public void onImageLoaded(String url, Bitmap bitmap) {
		// A missing or recycled bitmap still marks the view shown when the material type is 4, the
		// video path, which has no cover to wait for; any other type is marked not shown.
		if (bitmap == null || bitmap.isRecycled()) {
			setShown(AdInfoUtil.getMaterialType(adInfo) == 4);
			return;
		}
		// backgroundView is filled only when a cover view exists, which means only for image ads.
		if (coverView != null) {
			coverView.setImageBitmap(bitmap);
			if (backgroundView != null) {
				backgroundView.setImageBitmap(bitmap);
			}
		}
		
		// Cropping to a third of each side gives the blur a ninth of the pixels, e.g. 804 by 643
		// px becomes about 268 by 214 px.
		Bitmap centerCropBitmap = BitmapUtils.centerCropBitmap(bitmap, getMaterialContainerWidth()/3, getMaterialContainerHeight()/3);
		
		BitmapUtils.blurBitmapAsync(centerCropBitmap, 3, 50, new BitmapUtils.BlurCallback() {
			@Override
			public void onBlurSuccess(final Bitmap b) {
					// Index 0 puts the blurred image behind the cover or video and the overlays,
					// and it fills the whole container.
					if (getContainer(MaterialAdView.this) != null) {
						ImageView bg = new ImageView(getContext());
						bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
						bg.setImageBitmap(b);
						getContainerView(MaterialAdView.this).addView(bg, 0,
								new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				}
				showAndNotify(MaterialAdView.this, true);
			}
			
			@Override
			public void onBlurFailed() {
				// The failure path also calls setShown(true), so the card shows without a blurred
				// backdrop.
				hideAndNotify(MaterialAdView.this, true);
			}
		});
	}

	/**
	 * Builds a row with a 24*scale dp square icon and the app name. The name is ellipsized to one
	 * line, with text size unit 1 meaning dip. The icon uses the shared widget click listener.
	 */
	private LinearLayout buildSourceRow() {
		int iconSize = DensityUtils.dip2px(getContext(), 24 * scale);
		LinearLayout ll = new LinearLayout(getContext());
		IndexedClickView iconView = new IndexedClickView(getContext(), DensityUtils.dip2px(getContext(), 4 * scale));
		iconView.setOnADWidgetClickListener(widgetClickListener);
		ll.addView(iconView, iconSize, iconSize);
		loadIconImage(iconView, adInfo.getIconUrl());
		TextView name = new TextView(getContext());
		name.setTextColor(Color.parseColor(StringTable.decode(new byte[]{}, 146)));
		name.setTextSize(1, 12 * scale);
		name.setMaxLines(1);
		name.setEllipsize(TextUtils.TruncateAt.END);
		name.setIncludeFontPadding(false);
		name.setText(AdActionUtils.getAppIdentifier(adInfo));
		name.setText(adInfo.getAppInfo().getName());
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.leftMargin = DensityUtils.dip2px(getContext(), 8 * scale);
		llp.gravity = Gravity.CENTER_VERTICAL;
		ll.addView(name, llp);
		return ll;
	}

	/**
	 * Builds the vertical column that the wrapper animates, as wide as the material container. It
	 * reads the inherited adInfo, adParams and scale, and assigns the inherited container,
	 * videoController, compInfoView and decorView. bindAd calls it after super.bindAd.
	 */
	private LinearLayout buildMaterialLayout() {
		int p = DensityUtils.dip2px(getContext(), 12 * scale);
		
		LinearLayout ll = new LinearLayout(getContext());
		ll.setLayoutParams(new FrameLayout.LayoutParams(getMaterialContainerWidth(), FrameLayout.LayoutParams.WRAP_CONTENT));
		ll.setOrientation(LinearLayout.VERTICAL);
		
		int type = AdInfoUtil.getMaterialType(adInfo);
		actionState = 0;
		// Type 4 builds a video player inside the container; every other type builds an image
		// cover that onImageLoaded fills later.
		if (type == 4) {
			//视频模式
			container = createVideoContainer();
			//补:添加播放的view
			videoController = createVideoController();
			// Stays null when there are no ad params, and null is what bindAd then receives.
			Boolean audioFocus = null;
			if (adParams != null) {
				audioFocus = adParams.getAudioFocus();
			}
			videoController.bindAd(adInfo,adParams != null ? adParams.getSourceAppend() : "",StringDecryptor.decryptToString(new byte[]{}, 24), audioFocus);
			container.addView(videoController, new LinearLayout.LayoutParams(videoController.getLayoutParams()));
			container.setOnADWidgetClickListener(widgetClickListener);
			setupView(videoController, adInfo);
		} else {
			//主素材图片封面
			container = createImageContainer();
			coverView = createCoverView();
			container.addView(coverView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			container.setOnADWidgetClickListener(widgetClickListener);
			setupView(container, adInfo);
		}
		// The container gets a fixed size whether it holds video or image, e.g. 268 by 214.33 dp
		// at scale 1.
		ll.addView(container,new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
		
		createIconTextView(adInfo);
		// The overlay sits at the top-left and the close button at the top-right of the media,
		// each inset by p.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.topMargin = p;
		rlp.leftMargin = p;
		container.addView(buildRoundedCtaLayout(adInfo, adParams), rlp);
		
		int csize = DensityUtils.dip2px(getContext(), 24*scale);
		RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(csize, csize);
		clp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		clp.setMargins(0, p, p, 0);
		container.addView(buildCloseButton(), clp);
		
		TextView label = createLabel(2, adInfo);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.setMargins(p, p, p, 0);
		ll.addView(label,llp);
		
		// This is the same availability check that bindAd runs before adding its own source
		// layout.
		if (AdAvailabilityChecker.isAvailable(adInfo)) {
			LinearLayout source = buildSourceRow();
			llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 24 *scale));
			llp.topMargin = p;
			llp.leftMargin = p;
			llp.rightMargin = p;
			ll.addView(source,llp);
		}
		
		compInfoView = new AdJumpDelayView(getContext());
		compInfoView.initStyle();
		compInfoView.setText(adInfo);
		compInfoView.setTextSize(1, 16 * scale);
		compInfoView.setOnADWidgetClickListener(widgetClickListener);
		// At scale 1 the action button is 244 by 48 dp, centered, with a 28.67 dp gap above it.
		int btnW = DensityUtils.dip2px(getContext(), 244 * scale);
		int btnH = DensityUtils.dip2px(getContext(), 48 * scale);
		compInfoView.setWidth(btnW);
		compInfoView.setHeight(btnH);
		llp = new LinearLayout.LayoutParams(btnW,btnH);
		llp.topMargin = DensityUtils.dip2px(getContext(), 28.67f * scale);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		ll.addView(compInfoView,llp);
		// When decoration is possible, the decor view goes under the button with an 8*scale dp
		// gap; otherwise the button gets a 28*scale dp bottom margin.
		if (AdDecorHelper.canDecorate(hostContext, ll, adInfo)) {
			//有修饰文案
			llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(getContext(), 20.67f * scale));
			llp.topMargin = DensityUtils.dip2px(getContext(), 8 * scale);
			llp.gravity = Gravity.CENTER_HORIZONTAL;
			decorView = AdDecorHelper.createDecorView(hostContext, ll, llp, adInfo, (int)(12*scale), decorView, widgetClickListener);
		} else {
			// llp is still the params object of the button, which is already added, so this margin
			// applies at the next layout.
			llp.bottomMargin = DensityUtils.dip2px(getContext(), 28 * scale);
		}
		
		AdEventSender.showAdInView(hostContext, 5, adInfo, compInfoView);
		return ll;
	}

	@Override
	public void bindAd(AdInfo adInfo, AdParams adParams) {
		super.bindAd(adInfo, adParams);
		String appendSource = adParams == null ? "" : adParams.getSourceAppend();
		//背景色
		int backgroudColor = AdActionUtils.getButtonColor(adInfo);
		setBackgroundColor(backgroudColor);
		//来源信息
		if (AdAvailabilityChecker.isAvailable(adInfo)) {
			addSourceLayout(contentContainer, adInfo, appendSource);
		}
		
		// The column is built first and handed to the wrapper afterwards.
		LinearLayout ll = buildMaterialLayout();
		// Template 52 pads the reveal wrapper 32.67*scale dp left and right and 48*scale dp top
		// and bottom, then adds the column as a direct child. Other templates pass the column to
		// FlipCardView.addContent, which lays it over the front image.
		if (templateType == 52) {
			ll.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 239)));
			RevealProgressView flipCardView = new RevealProgressView(getContext());
			contentView = flipCardView;
			int ph = DensityUtils.dip2px(getContext(), 32.67f * scale);
			int pv = DensityUtils.dip2px(getContext(), 48 * scale);
			flipCardView.setPadding(ph, pv, ph, pv);
			flipCardView.addView(ll);
		} else {
			FlipCardView flipCardView = new FlipCardView(getContext(), scale);
			contentView = flipCardView;
			ll.setBackgroundColor(Color.parseColor(StringTable.decode(new byte[]{}, 70)));
			flipCardView.addContent(ll);
		}
		setPadding(0, 0, 0, 0);
		// The end callback marks the animation done and then calls finishIfReady, which now passes
		// its gate.
		contentView.setAnimatorListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				setAnimationDone(MaterialAdView.this,true);
				finishIfReady();
			}
		});
		contentContainer.addView(contentView);
		String imageUrl = AdInfoUtil.getFirstImageUrl(adInfo);
		loadCoverImage(imageUrl);
	}

	/**
	 * These static accessors reach private state from the anonymous listener classes; this one
	 * also returns its argument.
	 */
	public static boolean setAnimationDone(MaterialAdView view,boolean isDone) {
		view.animationDone = isDone;
		return isDone;
	}

	public static RoundCornerView getContainer(MaterialAdView view) {
		return view.container;
	}

	/**
	 * showAndNotify and hideAndNotify both just pass their flag to setShown.
	 */
	public static void showAndNotify(MaterialAdView view, boolean show) {
		view.setShown(show);
	}

	public static RoundCornerView getContainerView(MaterialAdView view) {
		return view.container;
	}

	public static void hideAndNotify(MaterialAdView view, boolean hide) {
		view.setShown(hide);
	}

	@Override
	public void finishIfReady() {
		// The inherited finish step waits until animationDone is set, either by the wrapper's end
		// callback or by disabling animation.
		if (!animationDone) {
			return;
		}
		super.finishIfReady();
	}
	
	public static View.OnClickListener getClickListener(MaterialAdView view) {
		return view.clickListener;
	}
	
	/**
	 * Disabling tells the wrapper to jump to its end state and marks the animation done at once,
	 * because RevealProgressView sends no end callback on that path. Enabling clears the flag, so
	 * the next finish waits again.
	 */
	public void setAnimationEnable(boolean isEnable) {
		if (contentView != null) {
			contentView.setAnimationEnable(isEnable);
		}
		animationDone = !isEnable;
	}
}
