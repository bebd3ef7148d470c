/*
 * Base of the banner-style ad views. The constructors add a full-size content FrameLayout and hide
 * the view; subclasses then build their material with the factory methods here, and loadCoverImage
 * drives visibility through onImageLoaded, setShown and finishIfReady. It also records raw touch
 * positions, forwards pause, resume and destroy to an optional AdVideoController, and multiplies
 * corner radii and text sizes by scale.
 */
package com.vivo.mobilead.unified.base.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdInfoView;
import com.vivo.ad.view.AdInteractionView;
import com.vivo.mobilead.model.AdContainerInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.round.RoundCornerView;
import com.vivo.mobilead.util.AdInfoUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.loader.ResourceLoader;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The base of the self-rendered banner and material ad views: holds the ad and its parameters,
 * the scale the layout is drawn at, the click listeners, and builds the shared parts (material
 * container, cover, video, label, source row, call-to-action); the view is shown once its
 * material has loaded (setShown) and its subclass is ready (finishIfReady).
 */
public abstract class BaseAdView extends RelativeLayout {
    protected Context context;
    protected Context hostContext;
    /** The layout's scale against the design size (1: as designed). */
    protected float density = 1f;
    /**
     * Multiplies design sizes in dp: with scale 1.5 the 8 dp corner radius becomes 12 dp and the
     * 14 dp label text becomes 21 dp.
     */
    protected float scale = 1f;
    protected AdContainerInfo containerInfo;
    protected boolean isMultiAd;
    protected AdInfo adInfo;
    protected AdParams adParams;
    protected RoundCornerView container;
    protected AdVideoController videoController;
    protected ImageView backgroundView;
    protected FrameLayout contentContainer;
    protected RelativeLayout closeButtonLayout;
    protected RelativeLayout closeLayout;
    protected View decorView;
    protected AdInteractionView interactionView;
    protected MediaListener adCallback;
    protected ADWidgetClickListener widgetClickListener;
    protected View.OnClickListener clickListener;
    /** Where the last touch went down (x, y) and up (x, y), on the screen, for the click a web overlay reports; -999 while not set. */
    protected int topInset = -999;
    protected int rightInset = -999;
    protected int bottomInset = -999;
    protected int leftInset = -999;
    protected int countdownSeconds;
    protected boolean containerAdded;
    protected int actionState;
    /**
     * Written only through setShown; stays false until the cover image has loaded.
     */
    private boolean shown;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only down and up events are stored; moves and cancels leave the last values in place.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            topInset = (int) event.getRawX();
            rightInset = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            bottomInset = (int) event.getRawX();
            leftInset = (int) event.getRawY();
        }
        // The event is always passed on to the normal dispatch; recording never consumes it.
        return super.dispatchTouchEvent(event);
    }

    public BaseAdView(Context context) {
        super(context);
        init(context);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BaseAdView(AdContainerInfo containerInfo, Context context, AdInfo adInfo, AdParams adParams, boolean isMultiAd) {
        super(context);
        // init runs before the fields are stored, so the content container already exists; the
        // other constructors leave adInfo null until bindAd.
        init(context);
        this.containerInfo = containerInfo;
        this.adInfo = adInfo;
        this.adParams = adParams;
        this.isMultiAd = isMultiAd;
    }

    private void init(Context context) {
        this.context = context;
        this.hostContext = context;
        contentContainer = new FrameLayout(context);
        addView(contentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // INVISIBLE rather than GONE, so the view is still measured and laid out while its
        // material loads.
        setVisibility(INVISIBLE);
    }

    public abstract int getMaterialContainerWidth();

    public abstract int getMaterialContainerHeight();

    /** The smallest size (dp: width, height) the ad is shown at. */
    public abstract int[] getMinSize();

    public void bindAd(AdInfo adInfo, AdParams adParams) {
        this.adInfo = adInfo;
        this.adParams = adParams;
    }

    /** Starts what the ad plays once shown (subclasses: a web overlay's countdown). */
    public void startPlayback() {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void destroy() {
        if (videoController != null) {
            // The video is paused before the children are removed; the controller reference itself
            // is kept.
            videoController.pause();
        }
        removeAllViews();
    }

    public void pause() {
        if (videoController != null) {
            videoController.pause();
        }
    }

    public void resume() {
        if (videoController != null) {
            videoController.play();
        }
    }

    public boolean isAdShown() {
        return shown;
    }

    /** Whether the ad's material has loaded and the ad can show. */
    public void setShown(boolean shown) {
        this.shown = shown;
        // Visibility only ever changes to VISIBLE here, so setShown(false) after the ad was shown
        // leaves the view visible.
        finishIfReady();
    }

    /** Shows the view once its material is in. */
    public void finishIfReady() {
        if (shown) {
            setVisibility(VISIBLE);
        }
    }

    public GradientDrawable createBackground(float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        // Radii apply only as a full array of eight values (x and y for each corner); any other
        // length leaves square corners.
        if (radii != null && radii.length == 8) {
            drawable.setCornerRadii(radii);
        }
        return drawable;
    }

    public AdInfoView createDividerView(Context context) {
        return new AdInfoView(context);
    }

    /** The call-to-action row: the divider view (ad tag) on a rounded background. */
    public LinearLayout buildCtaLayoutWithRadii(AdInfo adInfo, AdParams adParams, float[] radii) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackground(createBackground(radii));
        AdInfoView tagView = createDividerView(getContext());
        // No icon, the short title, and an empty append text.
        tagView.bindData(null, AdInfoUtil.getShortTitle(adInfo), "");
        layout.addView(tagView);
        return layout;
    }

    public RoundCornerView createImageContainer() {
        RoundCornerView view = new RoundCornerView(getContext());
        // A radius of 8 dp times scale, converted to pixels for this display.
        view.setRadius(DensityUtils.dip2px(getContext(), 8 * scale));
        return view;
    }

    public RoundCornerView createVideoContainer() {
        // Video uses the same rounded container as images.
        return createImageContainer();
    }

    public ImageView createCoverView() {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    public AdVideoController createVideoController() {
        AdVideoController controller = new AdVideoController(getContext(), DensityUtils.dip2px(getContext(), 8 * scale));
        // widgetClickListener is read at creation time, so it must be set before this call to
        // reach the controller's buttons.
        controller.setBtnClickListener(widgetClickListener);
        // Sized from the subclass's material container width and height.
        controller.setLayoutParams(new RelativeLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        return controller;
    }

    /** Marks the view as the ad's material for click reports. */
    public void setupView(View view, AdInfo adInfo) {
        // The AdInfo becomes the view's tag and replaces any tag it had.
        view.setTag(adInfo);
    }

    /** The ad's icon and title, as the background image of a material-less ad. */
    public void createIconTextView(AdInfo adInfo) {
        backgroundView = new ImageView(getContext());
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Index 0 puts the image beneath whatever is already in the content container; adInfo is
        // not read.
        contentContainer.addView(backgroundView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** A label of the ad's text: 1 its short title, else its full title. */
    public TextView createLabel(int type, AdInfo adInfo) {
        TextView label = new TextView(getContext());
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14 * scale);
        // At most two lines, cut with an ellipsis at the end.
        label.setMaxLines(2);
        label.setEllipsize(TextUtils.TruncateAt.END);
        // Any type other than 1 gives the full title.
        label.setText(type == 1 ? AdInfoUtil.getShortTitle(adInfo) : AdInfoUtil.getFullTitle(adInfo));
        return label;
    }

    /** The row naming where the ad comes from, at the top of the parent. */
    public void addSourceLayout(ViewGroup parent, AdInfo adInfo, String sourceAppend) {
        AdInfoView sourceView = createDividerView(getContext());
        sourceView.bindData(null, AdInfoUtil.getShortTitle(adInfo), sourceAppend);
        // Sized to its content and pinned to the top-start corner.
        parent.addView(sourceView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    public void loadIconImage(final ImageView imageView, String url) {
        // An empty url loads nothing and leaves the image as it was.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ResourceLoader.getInstance().loadWithCallback(url, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String loadedUrl, final Bitmap bitmap) {
                // Posted to the view's thread, whatever thread the loader answers on.
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    /** Loads the cover image and hands it to onImageLoaded (on the main thread). */
    public void loadCoverImage(final String url) {
        if (TextUtils.isEmpty(url)) {
            // An empty url counts as a failed load, so the view is never made visible from here.
            onImageLoaded(url, null);
            return;
        }
        ResourceLoader.getInstance().loadWithCallback(url, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(final String loadedUrl, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // Passes on the url the loader reports, not the one that was requested.
                        onImageLoaded(loadedUrl, bitmap);
                    }
                });
            }
        });
    }

    /** The cover image is in (null when it could not load): the ad shows only with one. */
    public void onImageLoaded(String url, Bitmap bitmap) {
        setShown(bitmap != null);
    }

    /** The views' info that click reports carry: the close button. */
    public JSONArray getBtnCompntInfos() {
        JSONArray infos = new JSONArray();
        // The close button layout is preferred over the close layout; when neither yields info,
        // the array is empty.
        JSONObject close = ViewPropertyUtil.buildViewInfoJson(closeButtonLayout != null ? closeButtonLayout : closeLayout);
        if (close != null) {
            infos.put(close);
        }
        return infos;
    }
}
