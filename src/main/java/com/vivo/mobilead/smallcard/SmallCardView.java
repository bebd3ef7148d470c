/*
 * Builds and runs a small floating ad card. bindData picks one of five layouts from the ad's data,
 * stacks a header row, a content area and a bottom action row inside a rounded root view, and
 * requests the material images from PageCache, whose results return through onResult and go on to
 * the render callback. Once the view is attached and shown, a pre-draw listener fires the exposure
 * callback, slides the card in and starts a one-second countdown on a main-looper Handler that
 * closes the card after the configured delay. Video playback follows the shared flags attached,
 * attachedVisible, windowFocused and cardClicked, and is re-checked on every lifecycle,
 * visibility, focus and dialog change. The public static accessors at the end let the anonymous
 * listeners read and write private state.
 */
package com.vivo.mobilead.smallcard;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dislike.DislikeDialog;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdBrandInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdPosition;
import com.vivo.ad.view.AdDetailDialog;
import com.vivo.ad.view.AdInfoView;
import com.vivo.ad.view.AdWidgetClickLayout;
import com.vivo.ad.view.AdWidgetView;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.config.BaseAdView;
import com.vivo.mobilead.dialog.ComplianceView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.error.ActivityUtil;
import com.vivo.mobilead.unified.base.click.AdClickInterstitialView;
import com.vivo.mobilead.unified.base.click.AdClickView;
import com.vivo.mobilead.unified.base.click.AdJumpDelayView;
import com.vivo.mobilead.unified.base.click.ClickableLayout;
import com.vivo.mobilead.unified.base.click.IndexedClickView;
import com.vivo.mobilead.unified.base.click.IndexedTouchView;
import com.vivo.mobilead.unified.base.click.ListenerWidgetView;
import com.vivo.mobilead.unified.base.banner.AdVideoController;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.webbridge.ExposureListener;
import com.vivo.mobilead.unified.base.webbridge.LoadCallback2;
import com.vivo.mobilead.unified.base.webbridge.MediaListenerProxy;
import com.vivo.mobilead.unified.interstitial.round.RoundCornerView;
import com.vivo.mobilead.unified.nativead.VideoPolicyManager;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.AdActionUtils;
import com.vivo.mobilead.util.AdAvailabilityChecker;
import com.vivo.mobilead.util.AdDecorHelper;
import com.vivo.mobilead.util.AdInfoUtil;
import com.vivo.mobilead.util.AdReportDispatcher;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.AdEventSender;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.TextLengthUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.loader.ResourceLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The card is a BaseAdView whose interface duties are met by onResult (image load results),
 * onWidgetClick (click forwarding) and the three get...CompntInfo methods, which describe the
 * card, its action button and its close button as JSON.
 */
public class SmallCardView extends BaseAdView implements LoadCallback2, S8View, ADWidgetClickListener, ComplianceView {

    /**
     * Treated as an Activity. detachFromActivity casts it directly, so a card built on a
     * non-Activity context throws a ClassCastException when it closes. showDialog resolves an
     * activity from it before opening the detail dialog.
     */
    private  Context context;
    /**
     * Set only by bindData. Every build helper, getMaterialContainerWidth and reportPlayProgress
     * read it, so none of them may run before bindData has stored a non-null ad.
     */
    private  AdInfo adData;
    private  VivoNativeSmallCardListener cardListener;
    private  ExposureListener exposureListener;
    /**
     * Holds the single material of layouts 1, 3, 4 and 5, and onResult adds the blurred backdrop
     * to it. It stays null for layout 2, so the backdrop step is skipped there.
     */
    private  RoundCornerView mediaContainer;
    private  AdJumpDelayView titleButton;
    private  TextView titleView;
    private  TextView appNameView;
    private  IndexedClickView iconView;
    /**
     * Copied from AdParams in bindData. It is passed to the detail dialog, the dislike dialog, the
     * video binding and the tab-link event reports.
     */
    private  String sourceAppend;
    /**
     * Receives the render outcome through notifyPlayStatus. For layout 2 that is at most one call
     * per card; for the other layouts it is one call per onResult.
     */
    private  SmallCardRenderCallback renderCallback;

    /**
     * Read at two different times. The root view and titleButton look it up when clicked, but the
     * icon, media, image-item and ad-tag views receive its value while bindData builds them. It
     * must therefore be set before bindData, or those views keep a null listener.
     */
    private  ADWidgetClickListener widgetClickListener;
    /**
     * Holds the three rows: header at the top, content BELOW the header and bottom row BELOW the
     * content, all tied together by view ids.
     */
    private  NativeCardView rootView;
    /**
     * startTimeMillis is stamped when the video starts; playTimeMillis holds the latest progress
     * position in milliseconds. Both feed the single progress report in reportPlayProgress.
     */
    private  long startTimeMillis;
    private  long playTimeMillis;
    private  ImageView closeView;
    private  AdDetailDialog dialog;
    /**
     * Tab index 0, 1 or 2 chosen by the underlined link that was tapped. It is set just before
     * showDialog passes it to showAtTab.
     */
    private  int dialogType;
    /**
     * loadFailed, loadedImageCount and imageViews are used only by layout 2. The three slots are
     * filled in the order the image results arrive, not the order they were requested, and the
     * first failure stops any further filling.
     */
    private  boolean loadFailed = false;
    private  int loadedImageCount = 0;
    private  ImageView[] imageViews = new ImageView[3];
    private  RelativeLayout imageRowContainer;
    private  RelativeLayout headerLayout;
    private  RelativeLayout contentLayout;
    private  RelativeLayout bottomLayout;
    private AdParams adParams;

    /**
     * True while the dislike dialog is on screen. It makes canPlayVideo false, so the show
     * listener pauses a playing video and the dismiss listener lets it resume.
     */
    private boolean cardClicked = false;
    /**
     * Both listeners are passed to the dislike dialog in createTagView. They flip cardClicked and
     * then re-run the playback decision with the current visibility and focus.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialogInterface) {
            setCardClicked(SmallCardView.this, true);
            updateVideoPlayback(SmallCardView.this, isVisibleOnScreen(SmallCardView.this),
                    isWindowFocused(SmallCardView.this));
        }
    };
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            setCardClicked(SmallCardView.this, false);
            updateVideoPlayback(SmallCardView.this, isVisibleOnScreen(SmallCardView.this),
                    isWindowFocused(SmallCardView.this));
        }
    };
    /**
     * reported becomes true on any click path (root view, video button) through setExposed and
     * then blocks the progress report. exposureReported makes that report fire at most once.
     */
    private boolean reported;
    private boolean exposureReported;
    private ImageView coverImage;
    /**
     * Non-null only when createMediaView met a material type of 4, which happens in the layouts 1
     * and 3 builder. Without it, updatePlayState, pauseVideo and resumeVideo only touch the
     * countdown or do nothing.
     */
    private AdVideoController videoController;
    /**
     * Exists only on the layout 5 path where the material URL has the matching suffix. Otherwise
     * the material goes into coverImage.
     */
    private IndexedClickView posterView;
    /**
     * attachedVisible, attached and windowFocused mirror the view lifecycle callbacks. Together
     * with cardClicked they make up canPlayVideo. windowFocused starts true because a focus
     * callback may not arrive before the first play check.
     */
    private boolean attachedVisible = false;
    private boolean attached = false;
    private boolean windowFocused = true;
    /**
     * Becomes true on the first onVideoStart and nothing here sets it back. After that first
     * start, updatePlayState resumes the video without asking the autoplay policy.
     */
    private boolean videoPlaying = false;
    private String titleText = ByteDecoder.decode(new byte[]{}, 168);
    private String actionText = ByteDecoder.decode(new byte[]{}, 97);
    private String closeText = ByteDecoder.decode(new byte[]{}, 124);
    /**
     * Counts countdown ticks. It is never reset, so a countdown paused by pauseVideo or detach
     * continues from its last value when restarted.
     */
    private int elapsedSeconds = 0;
    // what == 1: countdown tick that closes the card after the configured delay; what == 2: relayout
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only messages 1 and 2 are handled; any other what value is ignored.
            int what = msg.what;
            if (what == 1) {
                if (SmallCardView.getAdInfo(SmallCardView.this) != null) {
                    AdConfig adConfig = SmallCardView.getAdInfo(SmallCardView.this).getPolicy();
                    if (adConfig != null) {
                        AdPosition adPosition = adConfig.getMaterialConfig();
                        if (adPosition != null) {
                            // Worked case: with showDelay 3, the ticks at about 1 s, 2 s and 3 s
                            // raise elapsedSeconds to 1, 2 and 3, and the tick at about 4 s sees 3
                            // >= 3 and closes the card. If the ad, its policy or its material
                            // config is null, the tick neither closes the card nor reschedules, so
                            // the countdown simply stops.
                            if (getElapsedSeconds(SmallCardView.this) >= adPosition.getShowDelay()) {
                                dismissCard(SmallCardView.this);
                            } else {
                                addElapsedSeconds(SmallCardView.this, 1);
                                // Clearing pending ticks before queuing the next one keeps at most
                                // one tick queued, even if startCountdown queued one in the
                                // meantime.
                                getHandler(SmallCardView.this).removeMessages(1);
                                getHandler(SmallCardView.this).sendEmptyMessageDelayed(1, 1000L);
                            }
                        }
                    }
                }
            } else if (what == 2) {
                // Posted 50 ms after the slide-in ends, so the card is laid out and redrawn at its
                // final position.
                requestLayout();
                invalidate();
            }
        }
    };
    /**
     * Called first when the close icon is tapped, before the card runs its own close animation and
     * listener.
     */
    private View.OnClickListener closeClickListener;
    /**
     * Fires exposure only when the view is attached, shown and has an exposure listener. Until all
     * three hold, it stays registered and checks again on every frame.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (isAttached(SmallCardView.this) && isVisibleOnScreen(SmallCardView.this)) {
                if (getExposureListener(SmallCardView.this) != null) {
                    // Removing itself first makes exposure, slide-in and countdown start fire once
                    // per attach. onAttachedToWindow registers the listener again, so a card that
                    // is re-attached fires once more.
                    SmallCardView.this.getViewTreeObserver().removeOnPreDrawListener(getPreDrawListener(SmallCardView.this));
                    getExposureListener(SmallCardView.this).onExposure();
                    playSlideIn(SmallCardView.this);
                    setCountdownRunning(SmallCardView.this, true);
                }
            }
            // Always returning true lets each frame draw, whether or not the exposure conditions
            // are met yet.
            return true;
        }
    };

    public SmallCardView(Context context) {
        this(context, null);
    }

    public SmallCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. initView builds only the empty rounded root; the rows are added
     * later by bindData.
     */
    public SmallCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * isShown also checks every ancestor's visibility, so attachedVisible starts false under a
     * hidden parent. updatePlayState may start the video right away if all play conditions already
     * hold.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        attachedVisible = isShown();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        updatePlayState(attachedVisible, windowFocused);
    }

    /**
     * Looks up the card container of the hosting Activity. It removes this card from it and lets
     * the container remove itself once no cards are left. Nothing happens if no container is found
     * or it holds no card.
     */
    private void detachFromActivity() {
        SmallCardContainer container = SmallCardContainer.findIn((Activity) context);
        if (container != null && container.hasCardView()) {
            container.removeCardView(this);
            container.removeIfEmpty();
        }
    }

    /**
     * Opens a new detail dialog on every call, at the tab stored in dialogType. It does nothing
     * without ad data or a live Activity. A failure while showing is only logged, so a tap may
     * show nothing.
     */
    private void showDialog() {
        if (adData == null) {
            return;
        }
        Context requiredContext = ActivityUtil.getActivityContext(context);
        if (requiredContext instanceof Activity && ActivityUtils.isActivityAlive(requiredContext)) {
            dialog = new AdDetailDialog(getContext(), adData, sourceAppend);
            if (!dialog.isShowing()) {
                try {
                    dialog.showAtTab(dialogType);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    /**
     * Slides the card from above into place over 300 ms. For example, at a density of 2 dip2px
     * gives -612 px and 80 px for the two end values. The end listener queues the message 2
     * relayout.
     */
    private void slideIn() {
        float fromY = -DensityUtils.dip2px(context, 306);
        float toY = DensityUtils.dip2px(context, 40);
        float[] values = new float[]{fromY, toY};
        ObjectAnimator slideAnimator = ObjectAnimator
                .ofFloat(this, ByteDecoder.decode(new byte[]{}, 213), values);
        slideAnimator.setDuration(300);
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                getHandler(SmallCardView.this).sendEmptyMessageDelayed(2, 50);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {
            }
        });
        slideAnimator.start();
    }

    /**
     * The eight entries are the x and y radii of the four corners, all 4 dp, so the tag is evenly
     * rounded.
     */
    private LinearLayout createTagLayout(final AdInfo adInfo, AdParams adParams) {
        int radius = DensityUtils.dip2px(getContext(), 4);
        return createTagView(adInfo, adParams, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
    }

    @NonNull
    private GradientDrawable createCornerBackground(@Nullable float[] cornerRadii) {
        GradientDrawable backgroundShape = new GradientDrawable();
        backgroundShape.setColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 137)));
        backgroundShape.setCornerRadii(cornerRadii);
        return backgroundShape;
    }

    /**
     * When an ad is present, binds the cached app icon, deep link and button text and makes a tap
     * open the dislike dialog. That dialog's show and dismiss listeners pause the video and let it
     * resume. With a null ad, it shows a placeholder text and has no click handler.
     */
    private LinearLayout createTagView(final AdInfo adInfo, AdParams adParams, float[] radii) {
        GradientDrawable background = createCornerBackground(radii);
        AdInfoView infoView = createTagContainer(getContext());
        infoView.setBackground(background);
        if (adInfo != null) {
            if (adInfo.getExtras() != null && !adInfo.getExtras().isEmpty()) {
                Bitmap tagIcon = PageCache.getInstance().getBitmap(adInfo.getAppIcon());
                infoView.bindData(tagIcon, adInfo.getDeepLink(), adInfo.getButtonText());
            } else {
                Bitmap tagIcon = PageCache.getInstance().getBitmap(adInfo.getAppIcon());
                infoView.bindData(tagIcon, adInfo.getDeepLink(), adInfo.getButtonText());
            }
            infoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    new DislikeDialog.Builder(getContext()).setAdInfo(adInfo)
                                                           .setSourceId(getSourceAppend(SmallCardView.this))
                                                           .setOnShowListener(getShowListener(SmallCardView.this))
                                                           .setOnDismissListener(getDismissListener(SmallCardView.this))
                                                           .show();
                }
            });
        } else {
            infoView.bindData(null, "", ByteDecoder.decode(new byte[]{}, 218));
        }
        return infoView;
    }

    @NonNull
    private AdInfoView createTagContainer(@NonNull Context context) {
        AdInfoView tagView = new AdInfoView(context);
        int paddingHorizontal = DensityUtils.dip2px(getContext(), 5);
        int paddingVertical = DensityUtils.dip2px(getContext(), 2);
        tagView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        tagView.setTextStyle(10, -1);
        return tagView;
    }

    /**
     * Returns the ad's download URL. When that is empty, it falls back to the first entry of the
     * end-card permission list, and it may still return an empty value. adInfo must not be null.
     * The header uses the result as the icon source and layout 5 uses it as the material source.
     */
    private String getTitleText(final AdInfo adInfo) {
        String title = AdActionUtils.getDownloadUrl(adInfo);
        AdAppInfo endCardInfo = adInfo.getEndcardInfo();
        if (TextUtils.isEmpty(title) && endCardInfo != null && endCardInfo.getPermissionList() != null
                && endCardInfo.getPermissionList().size() > 0) {
            title = endCardInfo.getPermissionList().get(0);
        }
        return title;
    }

    /**
     * Computes the sample size as floor(image width / container width) from the cached size, and
     * uses 1 when no size is known. Example: a 1104 px wide image in a 552 px container gives 2.
     * The result returns asynchronously to onResult, because this view is the callback.
     */
    private void loadMaterial(String url) {
        int[] imageSizeArray = PageCache.getInstance().getBitmapSize(url);
        int sampleSize = 1;
        if (imageSizeArray != null && imageSizeArray.length == 2) {
            sampleSize = (int) Math.floor(imageSizeArray[0] / ((double) getMaterialContainerWidth()));
        }
        PageCache.getInstance().preload(url, sampleSize, this);
    }

    /**
     * Reports once, only after a click has not yet been recorded and only when the video config
     * has a non-zero threshold. Example: playTimeMillis 4500 gives 4 seconds, the pre-increment
     * makes it 5, and with a threshold of 5 the check 5 > 5 fails; a threshold of 4 sends the
     * report with 5 seconds. The report carries the start time, the current time and the given
     * reason.
     */
    private void reportPlayProgress(String reason) {
        int currentPlaySeconds = (int) (playTimeMillis / 1000);
        boolean shouldReport = false;
        AdBrandInfo adVideoInfo = adData.getVideoConfig();
        if (adVideoInfo != null) {
            int bannerMinTime = adData.getVideoConfig().getSortOrder();
            // The pre-increment counts the second that is currently playing, so the value compared
            // and reported is one more than the whole seconds played.
            if (++currentPlaySeconds > bannerMinTime && bannerMinTime != 0) {
                shouldReport = true;
            }
        }
        if (!reported && shouldReport && !exposureReported) {
            exposureReported = true;
            AdReportDispatcher.report(adData, ApiConstants.AdEventType.VIDEO_PROGRESS, adParams.getSourceAppend(), 2,
                                       String.valueOf(currentPlaySeconds), String.valueOf(startTimeMillis), String.valueOf(System.currentTimeMillis()), reason, null, null);
        }
    }

    /**
     * Layouts 1 and 3 get a 276 dp wide material, layouts 2 and 4 get 90.67 dp, and any other type
     * gets 37.33 dp. loadMaterial and the blur crop use the same width, so they stay consistent
     * with the views.
     */
    private int getMaterialContainerWidth() {

        int cpLayoutType = getLayoutType(adData);
        int containerWidth;
        if (cpLayoutType == 1 || cpLayoutType == 3) {
            containerWidth = DensityUtils.dip2px(getContext(), 276f);
        } else if (cpLayoutType == 2 || cpLayoutType == 4) {
            containerWidth = DensityUtils.dip2px(getContext(), 90.67f);
        } else {
            containerWidth = DensityUtils.dip2px(getContext(), 37.33f);
        }
        return containerWidth;
    }

    /**
     * Heights pair with the widths above: 118 dp for layouts 1 and 3, 68 dp for layouts 2 and 4,
     * and a 37.33 dp square otherwise.
     */
    private int getMaterialContainerHeight() {

        int cpLayoutType = getLayoutType(adData);
        int containerHeight;
        if (cpLayoutType == 1 || cpLayoutType == 3) {
            containerHeight = DensityUtils.dip2px(getContext(), 118);
        } else if (cpLayoutType == 2 || cpLayoutType == 4) {
            containerHeight = DensityUtils.dip2px(getContext(), 68);
        } else {
            containerHeight = DensityUtils.dip2px(getContext(), 37.33f);
        }
        return containerHeight;
    }

    /**
     * Called only for layout 2, which requires more than two end-card list entries, so reading
     * indices 0 to 2 stays in range. The three images share the width equally through weight 1,
     * with a 3 dp gap before the second and third. Each one starts its own load, and onResult
     * fills the slots as results come in.
     */
    private RelativeLayout buildImageRow() {
        imageRowContainer = new RelativeLayout(context);
        List<String> imageList = adData.getEndcardInfo().getPrivacyList();
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getMaterialContainerHeight());
        imageRowContainer.addView(linearLayout, layoutParams);
        int i = 0;
        while (i < 3) {
            AdWidgetView imageView = createImageItem();
            imageViews[i] = imageView;
            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(0,
                    getMaterialContainerHeight(), 1);
            if (i > 0) {
                imageLayoutParams.setMargins(DensityUtils.dip2px(getContext(), 3), 0, 0, 0);
            }
            linearLayout.addView(imageView, imageLayoutParams);
            loadMaterial(imageList.get(i));
            i = i + 1;
        }

        return imageRowContainer;
    }

    /**
     * Must run after the content layout exists, because its position is BELOW contentLayout's id.
     * It adds the action button, then a centered 11.67 dp high info line under it, and finally
     * sends the show event for the button.
     */
    private void addBottomRow() {
        bottomLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerLayoutParams.addRule(RelativeLayout.BELOW, contentLayout.getId());
        containerLayoutParams.leftMargin = DensityUtils.dip2px(context, 18);
        containerLayoutParams.rightMargin = DensityUtils.dip2px(context, 18);
        rootView.addView(bottomLayout, containerLayoutParams);
        RelativeLayout.LayoutParams actionButtonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionButtonParams.topMargin = DensityUtils.dip2px(context, 8);
        titleButton = new AdJumpDelayView(getContext());
        titleButton.setId(AdUtils.newViewId());
        titleButton.initStyle();
        titleButton.setText(adData);
        // Forwards the button's clicks to the card's widget listener, read at click time. A
        // listener set after bindData still receives these clicks.
        titleButton.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, AdModel adModel) {
                if (getWidgetListener(SmallCardView.this) != null) {
                    getWidgetListener(SmallCardView.this).onWidgetClick(view, adModel);
                }
            }
        });
        titleButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        bottomLayout.addView(titleButton, actionButtonParams);
        RelativeLayout.LayoutParams bottomInfoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 11.67f));
        bottomInfoParams.addRule(RelativeLayout.BELOW, titleButton.getId());
        bottomInfoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bottomInfoParams.topMargin = DensityUtils.dip2px(context, 8);
        bottomInfoParams.bottomMargin = DensityUtils.dip2px(context, 8.33f);
        // The info text gets the widget listener as it is at build time. An empty TextView stands
        // in when none is created, so the row keeps its spacing.
        TextView textView = AdDecorHelper.createInfoText(context, adData, widgetClickListener, -7171438);
        if (textView == null) {
            textView = new TextView(context);
        }
        bottomLayout.addView(textView, bottomInfoParams);
        AdEventSender.showAdInView(context, 5, adData, titleButton);

    }

    /**
     * Builds layouts 1 and 3. A full-width title of up to two lines sits above a media area sized
     * by getMaterialContainerWidth and Height. The rounded tag goes in the media's top-left
     * corner, and the centered ad-tag row, when the ad is available, goes below the media.
     */
    private void buildTextWithImageLayout() {
        contentLayout = new RelativeLayout(context);
        contentLayout.setId(AdUtils.newViewId());
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.BELOW, headerLayout.getId());
        contentParams.leftMargin = DensityUtils.dip2px(context, 18);
        contentParams.rightMargin = DensityUtils.dip2px(context, 18);
        rootView.addView(contentLayout, contentParams);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 6);
        titleView = new TextView(context);
        titleView.setId(AdUtils.newViewId());
        titleView.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 243)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setText(AdInfoUtil.getAdIdentifier(adData));
        contentLayout.addView(titleView, titleParams);
        // createMediaView may build a video player instead of a cover image, depending on the
        // material type.
        mediaContainer = createMediaView();
        RelativeLayout.LayoutParams materialParams = new RelativeLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight());
        materialParams.addRule(RelativeLayout.BELOW, titleView.getId());
        materialParams.topMargin = DensityUtils.dip2px(getContext(), 8);
        mediaContainer.setId(AdUtils.newViewId());
        contentLayout.addView(mediaContainer, materialParams);
        RelativeLayout.LayoutParams tagLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagLayoutParams.topMargin = DensityUtils.dip2px(context, 8);
        tagLayoutParams.leftMargin = DensityUtils.dip2px(context, 8);
        LinearLayout tagLayout = createTagLayout(adData, adParams);
        mediaContainer.addView(tagLayout, tagLayoutParams);
        RelativeLayout.LayoutParams adTagParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 16));
        adTagParams.topMargin = DensityUtils.dip2px(getContext(), 8);
        adTagParams.addRule(RelativeLayout.BELOW, mediaContainer.getId());
        LinearLayout adTagLayout = null;
        // An unavailable ad gets an empty LinearLayout in place of the tag row, so views anchored
        // below still have something to follow.
        if (AdAvailabilityChecker.isAvailable(adData)) {
            adTagParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            boolean video = AdInfoUtil.getMaterialType(adData) == 4;
            adTagLayout = createAdTagLayout(adData, video);
        } else {
            adTagLayout = new LinearLayout(context);
        }
        contentLayout.addView(adTagLayout, adTagParams);
        // Chooses the material URL: the download URL when isSimpleLayout holds, otherwise the ad's
        // first image URL.
        loadMaterial(isSimpleLayout(adData) ? AdActionUtils.getDownloadUrl(adData) : AdInfoUtil.getFirstImageUrl(adData));
    }

    /**
     * Builds layout 2. It places the title above the three-image row built by buildImageRow, puts
     * the tag at the row's top-left and the ad-tag row below. The images are loaded inside
     * buildImageRow, so this method starts no load of its own.
     */
    private void buildMultiImageLayout() {
        contentLayout = new RelativeLayout(context);
        contentLayout.setId(AdUtils.newViewId());
        RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerLayoutParams.addRule(RelativeLayout.BELOW, headerLayout.getId());
        containerLayoutParams.leftMargin = DensityUtils.dip2px(context, 18);
        containerLayoutParams.rightMargin = DensityUtils.dip2px(context, 18);
        rootView.addView(contentLayout, containerLayoutParams);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.topMargin = DensityUtils.dip2px(context, 6);
        titleView = new TextView(context);
        titleView.setId(AdUtils.newViewId());
        titleView.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 180)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setText(AdInfoUtil.getAdIdentifier(adData));
        contentLayout.addView(titleView, titleLayoutParams);
        imageRowContainer = buildImageRow();
        RelativeLayout.LayoutParams materialLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getMaterialContainerHeight());
        materialLayoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
        materialLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 8);
        imageRowContainer.setId(AdUtils.newViewId());
        contentLayout.addView(imageRowContainer, materialLayoutParams);
        RelativeLayout.LayoutParams tagLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagLayoutParams.topMargin = DensityUtils.dip2px(context, 8);
        tagLayoutParams.leftMargin = DensityUtils.dip2px(context, 8);
        LinearLayout tagLayout = createTagLayout(adData, adParams);
        imageRowContainer.addView(tagLayout, tagLayoutParams);
        RelativeLayout.LayoutParams adTagParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 16));
        adTagParams.topMargin = DensityUtils.dip2px(getContext(), 8);
        adTagParams.addRule(RelativeLayout.BELOW, imageRowContainer.getId());
        LinearLayout adTagLayout = null;
        if (AdAvailabilityChecker.isAvailable(adData)) {
            adTagParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            boolean video = AdInfoUtil.getMaterialType(adData) == 4;
            adTagLayout = createAdTagLayout(adData, video);
        } else {
            adTagLayout = new LinearLayout(context);
        }
        contentLayout.addView(adTagLayout, adTagParams);
    }

    /**
     * Builds layout 4. A 176.67 dp wide title sits on the left and a 90.67 × 68 dp cover image to
     * its right. The tag goes at the content's top-right and the ad-tag row below the image. The
     * first image URL is loaded into the cover.
     */
    private void buildVideoLayout() {
        contentLayout = new RelativeLayout(context);
        contentLayout.setId(AdUtils.newViewId());
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.BELOW, headerLayout.getId());
        contentParams.leftMargin = DensityUtils.dip2px(context, 18);
        contentParams.rightMargin = DensityUtils.dip2px(context, 18);
        rootView.addView(contentLayout, contentParams);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 176.67f), ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 6);
        titleView = new TextView(context);
        titleView.setId(AdUtils.newViewId());
        titleView.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 64)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setText(AdInfoUtil.getAdIdentifier(adData));
        contentLayout.addView(titleView, titleParams);
        mediaContainer = createMediaContainer();
        coverImage = createImageView();
        mediaContainer.addView(coverImage, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The widget listener is captured here at build time, as it is for the other material
        // containers.
        mediaContainer.setOnADWidgetClickListener(widgetClickListener);
        RelativeLayout.LayoutParams materialParams = new RelativeLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight());
        materialParams.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
        materialParams.topMargin = DensityUtils.dip2px(getContext(), 6);
        materialParams.leftMargin = DensityUtils.dip2px(getContext(), 10.67f);
        mediaContainer.setId(AdUtils.newViewId());
        contentLayout.addView(mediaContainer, materialParams);
        RelativeLayout.LayoutParams tagLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagLayoutParams.topMargin = DensityUtils.dip2px(context, 12.67f);
        tagLayoutParams.rightMargin = DensityUtils.dip2px(context, 6.67f);
        LinearLayout tagLayout = createTagLayout(adData, adParams);
        contentLayout.addView(tagLayout, tagLayoutParams);
        RelativeLayout.LayoutParams adTagParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 16));
        adTagParams.topMargin = DensityUtils.dip2px(getContext(), 8);
        adTagParams.addRule(RelativeLayout.BELOW, mediaContainer.getId());
        LinearLayout adTagLayout = null;
        if (AdAvailabilityChecker.isAvailable(adData)) {
            adTagParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            boolean video = AdInfoUtil.getMaterialType(adData) == 4;
            adTagLayout = createAdTagLayout(adData, video);
        } else {
            adTagLayout = new LinearLayout(context);
        }
        contentLayout.addView(adTagLayout, adTagParams);
        loadMaterial(AdInfoUtil.getFirstImageUrl(adData));
    }

    /**
     * Builds layout 5 and every type not matched in bindData. It uses the same side-by-side
     * arrangement as layout 4, but the material source comes from getTitleText.
     */
    private void buildAdaptiveLayout() {
        contentLayout = new RelativeLayout(context);
        contentLayout.setId(AdUtils.newViewId());
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.BELOW, headerLayout.getId());
        contentParams.leftMargin = DensityUtils.dip2px(context, 18);
        contentParams.rightMargin = DensityUtils.dip2px(context, 18);
        rootView.addView(contentLayout, contentParams);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 176.67f), ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 6);
        titleView = new TextView(context);
        titleView.setId(AdUtils.newViewId());
        titleView.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 221)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setText(AdInfoUtil.getAdIdentifier(adData));
        contentLayout.addView(titleView, titleParams);
        mediaContainer = createMediaContainer();
        String materialUrl = getTitleText(adData);
        // A simple layout whose URL ends with the decoded suffix gets a poster view fed with raw
        // bytes from ResourceLoader. All other cases get a plain cover image that onResult fills.
        if (isSimpleLayout(adData) && !TextUtils.isEmpty(materialUrl)
                && materialUrl.endsWith(ByteDecoder.decode(new byte[]{}, 163))) {
            posterView = createPosterView();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight());
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mediaContainer.addView(posterView, params);
            ResourceLoader.getInstance().loadWithCallback(materialUrl, new ImageLoadCallback() {
                @Override
                public void onDataLoaded(String url, byte[] data, File file) {
                    // The load callback may run off the main thread, so the bytes are posted to
                    // the poster view before they are applied.
                    SmallCardView.getPosterView(SmallCardView.this).post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            SmallCardView.getPosterView(SmallCardView.this).setImageData(data, file);
                        }
                    });
                }
            });
        } else {
            coverImage = createImageView();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight());
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mediaContainer.addView(coverImage, params);
        }
        mediaContainer.setOnADWidgetClickListener(widgetClickListener);
        // The container has a fixed 90.67 × 68 dp size. The child inside it is sized by
        // getMaterialContainerWidth and Height, which give a 37.33 dp square for layout 5, and is
        // centered.
        RelativeLayout.LayoutParams materialParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getContext(), 90.67f), DensityUtils.dip2px(getContext(), 68));
        materialParams.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
        materialParams.topMargin = DensityUtils.dip2px(getContext(), 6);
        materialParams.leftMargin = DensityUtils.dip2px(getContext(), 10.67f);
        mediaContainer.setId(AdUtils.newViewId());
        contentLayout.addView(mediaContainer, materialParams);
        RelativeLayout.LayoutParams tagLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagLayoutParams.topMargin = DensityUtils.dip2px(context, 12.67f);
        tagLayoutParams.rightMargin = DensityUtils.dip2px(context, 6.67f);
        LinearLayout tagLayout = createTagLayout(adData, adParams);
        contentLayout.addView(tagLayout, tagLayoutParams);
        RelativeLayout.LayoutParams adTagParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 16));
        adTagParams.topMargin = DensityUtils.dip2px(getContext(), 8);
        adTagParams.addRule(RelativeLayout.BELOW, mediaContainer.getId());
        LinearLayout adTagLayout = null;
        if (AdAvailabilityChecker.isAvailable(adData)) {
            adTagParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            boolean video = AdInfoUtil.getMaterialType(adData) == 4;
            adTagLayout = createAdTagLayout(adData, video);
        } else {
            adTagLayout = new LinearLayout(context);
        }
        contentLayout.addView(adTagLayout, adTagParams);
        // Loads the download URL even on the poster path. onResult then skips the missing cover
        // image but still adds the blurred backdrop.
        loadMaterial(AdActionUtils.getDownloadUrl(adData));
    }

    /**
     * Returns false when the video config has a brand icon, when the end-card list has more than
     * two entries, or when a non-empty list comes with an md5 value containing the decoded marker.
     * Otherwise it returns true, including for a null ad, a null end-card or an empty list.
     */
    private boolean isSimpleLayout(AdInfo adInfo) {
        if (adInfo != null) {
            AdBrandInfo adBrandInfo = adInfo.getVideoConfig();
            if (adBrandInfo != null && !TextUtils.isEmpty(adBrandInfo.getBrandIcon())) {
                return false;
            }
            AdAppInfo endCardInfo = adInfo.getEndcardInfo();
            if (endCardInfo == null) {
                return true;
            }
            List<String> privacyList = endCardInfo.getPrivacyList();
            if (privacyList != null && !privacyList.isEmpty()) {
                if (privacyList.size() > 2) {
                    return false;
                }
                String md5 = endCardInfo.getMd5();
                if (!TextUtils.isEmpty(md5) && md5.contains(ByteDecoder.decode(new byte[]{}, 245))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds the 40 dp header: a 14 dp icon, the bold single-line app name right of it and a 16 dp
     * close icon at the right edge. Content layouts anchor BELOW this header's id, so bindData
     * calls it first.
     */
    private void buildHeaderLayout() {
        headerLayout = new RelativeLayout(context);
        headerLayout.setId(AdUtils.newViewId());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 40));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.leftMargin = DensityUtils.dip2px(context, 18);
        params.rightMargin = DensityUtils.dip2px(context, 18);
        rootView.addView(headerLayout, params);
        iconView = new IndexedClickView(context, DensityUtils.dip2px(context, 4));
        int iconSize = DensityUtils.dip2px(context, 14);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconView.setLayoutParams(iconParams);
        iconView.setId(AdUtils.newViewId());
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        iconView.setOnADWidgetClickListener(widgetClickListener);
        headerLayout.addView(iconView);
        RelativeLayout.LayoutParams appNameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        appNameParams.leftMargin = DensityUtils.dip2px(context, 6);
        appNameParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        appNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        appNameView = new TextView(getContext());
        appNameView.setId(AdUtils.newViewId());
        appNameView.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 77)));
        appNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        appNameView.setSingleLine();
        appNameView.setEllipsize(TextUtils.TruncateAt.END);
        appNameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        headerLayout.addView(appNameView, appNameParams);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 16f), DensityUtils.dip2px(context, 16f));
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeView = new ImageView(getContext());
        closeView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dip2px(this.getContext(), 16f),
                                                               DensityUtils.dip2px(this.getContext(), 16f)));
        closeView.setImageDrawable(ResourceUtils.getDrawable(this.getContext(),
                                                   ByteDecoder.decode(new byte[]{}, 153)));
        // The external close listener runs before dismissCard, so it still sees the card before
        // the slide-out starts.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getCloseClickListener(SmallCardView.this) != null) {
                    getCloseClickListener(SmallCardView.this).onClick(view);
                }
                dismissCard(SmallCardView.this);
            }
        });
        headerLayout.addView(closeView, closeParams);
        String iconUrl = getTitleText(adData);
        Bitmap iconBitmap = null;
        // Icon URLs with the decoded suffix load as raw bytes into the icon view asynchronously.
        // All others are taken from PageCache synchronously, and the icon is set only if that
        // cached bitmap exists.
        if (!TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(ByteDecoder.decode(new byte[]{}, 38))) {
            ResourceLoader.getInstance().loadWithCallback(iconUrl, new ImageLoadCallback() {
                @Override
                public void onDataLoaded(String url, byte[] data, File file) {
                    SmallCardView.getIconImageView(SmallCardView.this).post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            SmallCardView.getIconImageView(SmallCardView.this).setImageData(data, file);
                        }
                    });
                }
            });
        } else {
            iconBitmap = PageCache.getInstance().getBitmap(iconUrl);
        }
        if (iconBitmap != null) {
            iconView.setImageBitmap(iconBitmap);
        }
        appNameView.setText(AdActionUtils.getAppIdentifier(adData));
    }

    /**
     * Builds a player the same size as the media area that reports to mediaListener. A tap on its
     * button records the click and forwards it, but only when a widget listener is set.
     */
    private AdVideoController createVideoPlayer() {
        AdVideoController player = new AdVideoController(context, DensityUtils.dip2px(context, 12f));
        player.setMediaListener(mediaListener);
        player.setBtnClickListener(new ADWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, AdModel adModel) {
                if (getWidgetListener(SmallCardView.this) != null) {
                    setExposed(SmallCardView.this, true);
                    getWidgetListener(SmallCardView.this).onWidgetClick(view, adModel);
                }
            }
        });
        player.setLayoutParams(new RelativeLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        player.setShowSmallEndingCardStyle(true);
        return player;
    }

    /**
     * Layers an inner rounded rectangle inset by 1 dp over an outer one filled with buttonColor.
     * Both use a 16 dp radius, so the result looks like a 1 dp buttonColor border around the inner
     * fill.
     */
    public Drawable createButtonBackground(int buttonColor) {
        GradientDrawable buttonDrawable = new GradientDrawable();
        buttonDrawable.setShape(GradientDrawable.RECTANGLE);
        buttonDrawable.setColor(buttonColor);
        buttonDrawable.setCornerRadius(DensityUtils.dip2px(context, 16));
        GradientDrawable innerDrawable = new GradientDrawable();
        innerDrawable.setColor(ColorUtils2.parseColor(StringDecryptor.decryptToString(new byte[]{}, 64)));
        innerDrawable.setCornerRadius(DensityUtils.dip2px(context, 16));
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{buttonDrawable, innerDrawable});
        int inset = DensityUtils.dip2px(context, 1);
        layerDrawable.setLayerInset(1, inset, inset, inset, inset);
        return layerDrawable;
    }

    /**
     * Creates the empty root card, 312 dp wide, centered and 24 dp from the top. A tap on it
     * records the click and builds an AdModel from the touch coordinates stored by BaseAdView,
     * then hands it to onWidgetClick.
     */
    private void initView() {
        rootView = new NativeCardView(context);
        Drawable background = createButtonBackground(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 232)));
        // setBackground exists from API 16; older devices use the older setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            rootView.setBackground(background);
        } else {
            rootView.setBackgroundDrawable(background);
        }
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setExposed(SmallCardView.this, true);
                AdModel adModel = AdModel.create(getTouchDownX(SmallCardView.this),
                                            getTouchDownY(SmallCardView.this),
                                            getTouchUpX(SmallCardView.this),
                                            getTouchUpY(SmallCardView.this),
                                            false, ApiConstants.ClickConfig.CLICK
                ).setView(view);
                SmallCardView.this.onWidgetClick(view, adModel);
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 312), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.topMargin = DensityUtils.dip2px(context, 24);
        addView(rootView, params);
    }

    /**
     * A black container with a colored overlay view and a 12 dp corner radius. It is used for the
     * image material of layouts 1 and 3 and as the frame in layouts 4 and 5.
     */
    private ListenerWidgetView createMediaContainer() {
        ListenerWidgetView container = new ListenerWidgetView(getContext());
        container.setBackgroundColor(Color.BLACK);
        View background = new View(getContext());
        background.setBackground(new ColorDrawable(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 47))));
        container.addView(background);
        container.setRadius(DensityUtils.dip2px(context, 12));
        return container;
    }

    /**
     * For material type 4, builds a clickable frame holding a video player bound to the ad. Its
     * audio focus comes from AdParams, or null when there are no params. Any other material gets
     * an image container with a full-size cover image. It assigns mediaContainer itself as well as
     * returning it.
     */
    private RoundCornerView createMediaView() {
        if (AdInfoUtil.getMaterialType(adData) == 4) {
            mediaContainer = createClickInterstitialView();
            videoController = createVideoPlayer();
            mediaContainer.addView(videoController,
                                   new RelativeLayout.LayoutParams(videoController.getLayoutParams()));
            Boolean audioFocus = adParams != null ? adParams.getAudioFocus() : null;
            videoController.bindAd(adData, sourceAppend,
                                         ByteDecoder.decode(new byte[]{}, 29),
                                         audioFocus
            );
        } else {
            mediaContainer = createMediaContainer();
            coverImage = createImageView();
            mediaContainer.addView(coverImage, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mediaContainer.setOnADWidgetClickListener(widgetClickListener);
        return mediaContainer;
    }

    /**
     * Each image item gets the widget listener captured at build time and stretches its bitmap
     * with FIT_XY.
     */
    private AdWidgetView createImageItem() {
        IndexedTouchView imageView = new IndexedTouchView(context, DensityUtils.dip2px(context, 8));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnADWidgetClickListener(widgetClickListener);
        return imageView;
    }

    /**
     * Same look as createMediaContainer, but a different clickable container type that also gets a
     * view id, used when the material is a video.
     */
    private AdClickInterstitialView createClickInterstitialView() {
        AdClickInterstitialView clickView = new AdClickInterstitialView(getContext());
        clickView.setBackgroundColor(Color.BLACK);
        View background = new View(getContext());
        background.setBackground(new ColorDrawable(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 86))));
        clickView.addView(background);
        clickView.setId(AdUtils.newViewId());
        clickView.setRadius(DensityUtils.dip2px(context, 12));
        return clickView;
    }

    /**
     * Returns null when the ad or its download info is missing. The row starts with up to three
     * optional texts (image URL field, title, source), each followed by a divider, and ends with
     * three underlined links. Video layouts use AdClickView and others ClickableLayout, and the
     * widget listener is captured at build time.
     */
    public LinearLayout createAdTagLayout(final AdInfo adInfo, boolean isVideoLayout) {
        if (adInfo == null || adInfo.getDownloadInfo() == null) {
            return null;
        }
        AdWidgetClickLayout clickView;
        if (isVideoLayout) {
            clickView = new AdClickView(context);
        } else {
            clickView = new ClickableLayout(context);
        }
        clickView.setOrientation(LinearLayout.HORIZONTAL);
        AdDetailInfo downloadInfo = adInfo.getDownloadInfo();
        LinearLayout.LayoutParams weightParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One shared params object makes every divider a 0.5 × 10 dp line with 4 dp on each side.
        weightParams.height = DensityUtils.dip2px(context, 10);
        weightParams.width = DensityUtils.dip2px(context, 0.5f);
        weightParams.leftMargin = DensityUtils.dip2px(context, 4);
        weightParams.rightMargin = DensityUtils.dip2px(context, 4);
        if (!TextUtils.isEmpty(downloadInfo.getImageUrl())) {
            TextView textView = new TextView(context);
            textView.setIncludeFontPadding(false);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            textView.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 145)));
            // maxEms caps the text at about 7 character widths; the title below is capped at 4.
            // Longer text ends in an ellipsis.
            textView.setMaxEms(7);
            textView.setText(downloadInfo.getImageUrl());
            clickView.addView(textView);
            View weightView = new View(context);
            weightView.setBackgroundColor(
                    Color.parseColor(ByteDecoder.decode(new byte[]{}, 71)));
            clickView.addView(weightView, weightParams);
        }
        if (!TextUtils.isEmpty(downloadInfo.getTitle())) {
            TextView textView = new TextView(context);
            textView.setIncludeFontPadding(false);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            textView.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 63)));
            textView.setMaxEms(4);
            textView.setText(downloadInfo.getTitle());
            clickView.addView(textView);
            View weightView = new View(context);
            weightView.setBackgroundColor(
                    Color.parseColor(ByteDecoder.decode(new byte[]{}, 119)));
            clickView.addView(weightView, weightParams);
        }
        if (!TextUtils.isEmpty(downloadInfo.getSource2())) {
            TextView textView = new TextView(context);
            textView.setIncludeFontPadding(false);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            textView.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 56)));
            textView.setMaxEms(7);
            textView.setText(StringDecryptor.decryptToString(new byte[]{}, 56) + downloadInfo.getSource2());
            clickView.addView(textView);
            View weightView = new View(context);
            weightView.setBackgroundColor(
                    Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 151)));
            clickView.addView(weightView, weightParams);
        }
        // Each underlined link opens the detail dialog at its own tab (0, 1, 2)
        TextView firstTabLink = new TextView(context);
        firstTabLink.setIncludeFontPadding(false);
        firstTabLink.setSingleLine();
        firstTabLink.setEllipsize(TextUtils.TruncateAt.END);
        firstTabLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        firstTabLink.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 239)));
        firstTabLink.setText(ByteDecoder.decode(new byte[]{}, 87));
        firstTabLink.setPaintFlags(firstTabLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        firstTabLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setDialogType(SmallCardView.this, 0);
                AdReportUtils.reportAdEvent(adInfo, getSourceAppend(SmallCardView.this));
                showDialogFor(SmallCardView.this);
            }
        });
        clickView.addView(firstTabLink);
        View weightView = new View(context);
        weightView.setBackgroundColor(
                Color.parseColor(ByteDecoder.decode(new byte[]{}, 61)));
        clickView.addView(weightView, weightParams);
        TextView secondTabLink = new TextView(context);
        secondTabLink.setIncludeFontPadding(false);
        secondTabLink.setSingleLine();
        secondTabLink.setEllipsize(TextUtils.TruncateAt.END);
        secondTabLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        secondTabLink.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 224)));
        secondTabLink.setText(StringDecryptor.decryptToString(new byte[]{}, 49));
        secondTabLink.setPaintFlags(
                secondTabLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        secondTabLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setDialogType(SmallCardView.this, 1);
                AdReportUtils.reportAdEvent(adInfo, getSourceAppend(SmallCardView.this));
                showDialogFor(SmallCardView.this);
            }
        });
        clickView.addView(secondTabLink);
        View weightView2 = new View(context);
        weightView2.setBackgroundColor(
                Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 215)));
        clickView.addView(weightView2, weightParams);
        TextView thirdTabLink = new TextView(context);
        thirdTabLink.setIncludeFontPadding(false);
        thirdTabLink.setSingleLine();
        thirdTabLink.setEllipsize(TextUtils.TruncateAt.END);
        thirdTabLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        thirdTabLink.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 90)));
        thirdTabLink.setText(StringDecryptor.decryptToString(new byte[]{}, 202));
        thirdTabLink.setPaintFlags(thirdTabLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        thirdTabLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setDialogType(SmallCardView.this, 2);
                AdReportUtils.reportAdEvent(adInfo, getSourceAppend(SmallCardView.this));
                showDialogFor(SmallCardView.this);
            }
        });
        clickView.addView(thirdTabLink);
        clickView.setOnADWidgetClickListener(widgetClickListener);
        return clickView;
    }

    /**
     * A poster view that keeps the image's aspect ratio with FIT_CENTER, used only by the layout 5
     * poster path.
     */
    public IndexedClickView createPosterView() {
        IndexedClickView posterView = new IndexedClickView(context, DensityUtils.dip2px(context, 8));
        posterView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return posterView;
    }

    public ImageView createImageView() {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    /**
     * Tracks playback for the progress report. Start sets videoPlaying and the start time,
     * progress stores the current position in milliseconds, and completion or error each try the
     * one-time report with their own reason.
     */
    private MediaListenerProxy mediaListener = new MediaListenerProxy() {

        @Override
        public void onVideoStart() {
            super.onVideoStart();
            setVideoPlaying(SmallCardView.this, true);
            setStartTime(SmallCardView.this, System.currentTimeMillis());
            // The callback is cleared once playback has started.
            getVideoView(SmallCardView.this).setVideoViewCallback(null);
        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onVideoPause() {
            super.onVideoPause();
        }

        @Override
        public void onVideoPlay() {
            super.onVideoPlay();
        }

        @Override
        public void onProgress(long current, long duration) {
            super.onProgress(current, duration);
            setPlayTimeMillis(SmallCardView.this, current);
        }

        @Override
        public void onVideoCompletion() {
            reportPlayDuration(SmallCardView.this, ByteDecoder.decode(new byte[]{}, 93));
        }

        @Override
        public void onVideoError(VivoAdError error) {
            super.onVideoError(error);
            reportPlayDuration(SmallCardView.this, ByteDecoder.decode(new byte[]{}, 52));
        }
    };

    /**
     * Must be called before bindData. Most parts receive this listener's value while they are
     * being built, and only the root card and the action button read it again at click time.
     */
    public void setOnADWidgetItemClickListener(ADWidgetClickListener listener) {
        this.widgetClickListener = listener;
    }

    /**
     * Every click path ends here. Without a listener the click is dropped.
     */
    @Override
    public void onWidgetClick(View view, AdModel adModel) {
        if (widgetClickListener != null) {
            widgetClickListener.onWidgetClick(view, adModel);
        }
    }

    /**
     * PageCache calls this once per requested image. Layout 2 collects three bitmaps and reports
     * success on the third, or failure on the first bad result, and ignores anything after a
     * failure. Other layouts show the bitmap, build a blurred backdrop and report success whether
     * or not the blur works.
     */
    @Override
    public void onResult(String imageUrl, Bitmap bitmap) {
        if (getLayoutType(adData) == 2) {
            if (loadFailed) {
                return;
            }
            if (bitmap == null || TextUtils.isEmpty(imageUrl)) {
                loadFailed = true;
                notifyPlayStatus(false);
            } else {
                // The bound keeps extra results from overrunning the three slots.
                if (loadedImageCount < imageViews.length) {
                    imageViews[loadedImageCount].setImageBitmap(bitmap);
                    loadedImageCount++;
                }
            }
            if (loadedImageCount == imageViews.length) {
                notifyPlayStatus(true);
            }
        } else {
            if (bitmap == null || bitmap.isRecycled()) {
                // A missing or recycled bitmap counts as success only for video material, which
                // can still show its player; image material reports failure.
                notifyPlayStatus(AdInfoUtil.getMaterialType(adData) == 4);
                return;
            }
            if (coverImage != null) {
                coverImage.setImageBitmap(bitmap);
            }
            // The crop is a third of the media size to keep the blur cheap. For example, a 552 ×
            // 236 px container gives a 184 × 78 px crop, since integer division drops the
            // remainder.
            final Bitmap targetBitmap = BitmapUtils.centerCropBitmap(bitmap,
                                                                     getMaterialContainerWidth() / 3,
                                                                     getMaterialContainerHeight() / 3);
            // The blurred copy is placed behind the material as its backdrop
            BitmapUtils.blurBitmapAsync(targetBitmap, 3.0f, 50, new BitmapUtils.BlurCallback() {
                @Override
                public void onBlurSuccess(Bitmap bitmap) {
                    if (getMediaView(SmallCardView.this) != null) {
                        ImageView mask = new ImageView(getContext());
                        mask.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mask.setImageBitmap(bitmap);
                        // Index 0 places the backdrop beneath the material already in the
                        // container. The media-view check skips it for layout 2.
                        getMediaView(SmallCardView.this).addView(mask, 0, new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    notifyPlayFinished(SmallCardView.this, true);
                }

                @Override
                public void onBlurFailed() {
                    notifyPlayFinished(SmallCardView.this, true);
                }
            });
        }
    }

    // Picks one of the layouts 1 to 5 that bindData builds
    public int getLayoutType(AdInfo adInfo) {
        // Decision order: a brand icon in the video config gives 1. Otherwise, a non-empty
        // end-card list with more than two entries gives 2. A list of one or two entries whose md5
        // contains the decoded marker gives 3 when its first split part parses above 240 and 4
        // otherwise. Every other case, including a null ad, gives 5.
        int layoutType = 5;
        if (adInfo != null) {
            AdBrandInfo adBrandInfo = adInfo.getVideoConfig();
            if (adBrandInfo != null && !TextUtils.isEmpty(adBrandInfo.getBrandIcon())) {
                layoutType = 1;
            } else if (adInfo.getEndcardInfo() != null && adInfo.getEndcardInfo().getPrivacyList() != null
                    && !adInfo.getEndcardInfo().getPrivacyList().isEmpty()) {
                if (adInfo.getEndcardInfo().getPrivacyList().size() > 2) {
                    layoutType = 2;
                } else {
                    if (!TextUtils.isEmpty(adInfo.getEndcardInfo().getMd5()) &&
                            adInfo.getEndcardInfo().getMd5().contains(StringDecryptor.decryptToString(new byte[]{}, 255))) {
                        // Example: a first part of 300 gives layout 3; 240 or 200 gives layout 4,
                        // because the test is strictly greater than 240.
                        if (TextLengthUtil.parseInt(adInfo.getEndcardInfo().getMd5().split(StringDecryptor.decryptToString(new byte[]{}, 10))[0]) > 240) {
                            layoutType = 3;
                        } else {
                            layoutType = 4;
                        }
                    } else {
                        layoutType = 5;
                    }
                }
            } else {
                if (adInfo.getEndcardInfo() != null && adInfo.getEndcardInfo().getPermissionList() != null
                        && !adInfo.getEndcardInfo().getPermissionList().isEmpty() &&
                        !TextUtils.isEmpty(adInfo.getEndcardInfo().getMd5()) &&
                                adInfo.getEndcardInfo().getMd5().contains(ByteDecoder.decode(new byte[]{}, 71)))
                {
                    layoutType = 5;
                }
            }
        }
        return layoutType;
    }

    /**
     * Does nothing if either argument is null. The header is built first, because content layouts
     * anchor below it, and the bottom row last, because it anchors below the content. Every call
     * adds a new set of rows, so it should run once per card.
     */
    public void bindData(AdInfo adInfo, final AdParams adParams) {
        if (adInfo == null || adParams == null) {
            return;
        }
        adData = adInfo;
        this.adParams = adParams;
        sourceAppend = adParams.getSourceAppend();
        int policy = adParams.getVideoPolicy();
        // Stored on the shared VideoPolicyManager instance, whose canAutoPlay updatePlayState
        // consults before a video's first start.
        VideoPolicyManager.getInstance().setVideoPolicy(policy);
        buildHeaderLayout();
        int cpLayoutType = getLayoutType(adInfo);
        if (cpLayoutType == 1 || cpLayoutType == 3) {
            buildTextWithImageLayout();
        } else if (cpLayoutType == 2) {
            buildMultiImageLayout();
        } else if (cpLayoutType == 4) {
            buildVideoLayout();
        } else {
            buildAdaptiveLayout();
        }
        addBottomRow();
        AdEventSender.launchHybridAd(context, adInfo);
    }

    /**
     * Describes the parent view group, or returns null before the card is added to a parent. The
     * parent is cast to ViewGroup.
     */
    @Override
    public JSONObject getAdCompntInfo() {
        ViewParent parent = getParent();
        if (parent != null) {
            return ViewPropertyUtil.buildViewInfoJson((ViewGroup) parent);
        }
        return null;
    }

    /**
     * Returns a one-element array with the action button's info, or null rather than an empty
     * array when no info is produced.
     */
    @Override
    public JSONArray getBtnCompntInfos() {
        JSONArray componentInfos = new JSONArray();
        JSONObject buttonInfo = ViewPropertyUtil.buildViewInfoJson(titleButton);
        if (buttonInfo != null) {
            componentInfos.put(buttonInfo);
            return componentInfos;
        }
        return null;
    }

    @Override
    public JSONObject getCloseCompntInfo() {
        return ViewPropertyUtil.buildViewInfoJson(closeView);
    }

    /**
     * Clearing attached makes canPlayVideo false, so updatePlayState pauses a playing video. The
     * countdown is also stopped and the pre-draw listener removed.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        startCountdown(false);
        updatePlayState(attachedVisible, windowFocused);
    }

    /**
     * changedView may be this view or an ancestor; either way the flag follows the reported
     * visibility.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        attachedVisible = visibility == VISIBLE;
        updatePlayState(attachedVisible, windowFocused);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        windowFocused = hasFocus;
        updatePlayState(attachedVisible, hasFocus);
    }

    /**
     * The parameters are not read; the decision uses the fields through canPlayVideo. A started
     * video pauses when it may not play and otherwise gets play() again. A video not yet started
     * begins only when the autoplay policy allows it and all play conditions hold.
     */
    private void updatePlayState(boolean isVisible, boolean isWindowFocused) {
        if (videoController != null) {
            if (videoPlaying) {
                if (!canPlayVideo()) {
                    videoController.pause();
                    return;
                }
            } else {
                if (!VideoPolicyManager.getInstance().canAutoPlay() || !canPlayVideo()) {
                    return;
                }
            }
            videoController.play();
        }
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        closeClickListener = listener;
    }

    public void setExposureListener(ExposureListener listener) {
        this.exposureListener = listener;
    }

    public void setSmallCardRenderCallback(SmallCardRenderCallback callback) {
        this.renderCallback = callback;
    }

    /**
     * No-op without a render callback, so render results sent before setSmallCardRenderCallback
     * are lost.
     */
    private void notifyPlayStatus(final boolean success) {
        if (renderCallback != null) {
            renderCallback.onRenderResult(success);
        }
    }

    public void setVivoNativeSmallCardListener(final VivoNativeSmallCardListener cardListener) {
        this.cardListener = cardListener;
    }

    /**
     * onAdClose fires as soon as the slide-out begins, not when the card has left the container.
     */
    private void closeCardAnimated() {
        slideOut();
        if (cardListener != null) {
            cardListener.onAdClose();
        }
    }

    /**
     * Moves the card up by its own height over 300 ms, then removes it from the activity's card
     * container when the animation ends.
     */
    private void slideOut() {
        float[] values = new float[]{0f, -getHeight()};
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(
                this, ByteDecoder.decode(new byte[]{}, 97), values);
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                detachAndHide(SmallCardView.this);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {
            }
        });
        slideAnimator.setDuration(300);
        slideAnimator.start();
    }

    /**
     * All four conditions must hold: attached, visible, window focused and no dislike dialog open.
     */
    public boolean canPlayVideo() {
        return attached && attachedVisible && windowFocused && !cardClicked;
    }

    /**
     * Stops the countdown and pauses only a video that is playing and not finished.
     */
    public void pauseVideo() {
        startCountdown(false);
        if (videoController != null && videoController.isPlaying() && !videoController.isCompleted()) {
            videoController.pause();
        }
    }

    /**
     * Restarts the countdown and plays the video without checking canPlayVideo, so the caller
     * decides when resuming is right.
     */
    public void resumeVideo() {
        startCountdown(true);
        if (videoController != null && !videoController.isPlaying()) {
            videoController.play();
        }
    }

    /**
     * Starting always clears pending ticks first, so repeated starts never stack ticks. The next
     * tick fires one second later.
     */
    private void startCountdown(boolean start) {
        if (start) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            handler.removeMessages(1);
        }
    }

    /**
     * Returns the new count after adding delta; the countdown adds 1 per tick.
     */
    public static int addElapsedSeconds(SmallCardView smallCardView, int delta) {
        return smallCardView.elapsedSeconds += delta;
    }

    public static long setStartTime(SmallCardView smallCardView, long value) {
        smallCardView.startTimeMillis = value;
        return value;
    }

    public static AdInfo getAdInfo(SmallCardView smallCardView) {
        return smallCardView.adData;
    }

    public static void reportPlayDuration(SmallCardView smallCardView, String reason) {
        smallCardView.reportPlayProgress(reason);
    }

    public static void updateVideoPlayback(SmallCardView smallCardView, boolean isVisible, boolean isWindowFocused) {
        smallCardView.updatePlayState(isVisible, isWindowFocused);
    }

    /**
     * Writes reported, which blocks the progress report, and returns the value written, as the
     * other setters here do.
     */
    public static boolean setExposed(SmallCardView smallCardView, boolean value) {
        smallCardView.reported = value;
        return value;
    }

    public static int getElapsedSeconds(SmallCardView smallCardView) {
        return smallCardView.elapsedSeconds;
    }

    public static int setDialogType(SmallCardView smallCardView, int type) {
        smallCardView.dialogType = type;
        return type;
    }

    public static long setPlayTimeMillis(SmallCardView smallCardView, long value) {
        smallCardView.playTimeMillis = value;
        return value;
    }

    public static boolean setVideoPlaying(SmallCardView smallCardView, boolean value) {
        smallCardView.videoPlaying = value;
        return value;
    }

    public static void showDialogFor(SmallCardView smallCardView) {
        smallCardView.showDialog();
    }

    public static boolean setCardClicked(SmallCardView smallCardView, boolean value) {
        smallCardView.cardClicked = value;
        return value;
    }

    public static IndexedClickView getPosterView(SmallCardView smallCardView) {
        return smallCardView.posterView;
    }

    public static void setCountdownRunning(SmallCardView smallCardView, boolean start) {
        smallCardView.startCountdown(start);
    }

    public static ADWidgetClickListener getWidgetListener(SmallCardView smallCardView) {
        return smallCardView.widgetClickListener;
    }

    public static void notifyPlayFinished(SmallCardView smallCardView, boolean success) {
        smallCardView.notifyPlayStatus(success);
    }

    /**
     * The touch coordinates stored by BaseAdView are truncated toward zero when cast to int.
     */
    public static int getTouchDownX(final SmallCardView smallCardView) {
        return (int) smallCardView.downX;
    }

    public static int getTouchDownY(final SmallCardView smallCardView) {
        return (int) smallCardView.downY;
    }

    public static int getTouchUpX(final SmallCardView smallCardView) {
        return (int) smallCardView.upX;
    }

    public static int getTouchUpY(final SmallCardView smallCardView) {
        return (int) smallCardView.upY;
    }

    /**
     * Every close path (countdown, close icon) goes through here, so each one animates out and
     * notifies the card listener.
     */
    public static void dismissCard(SmallCardView smallCardView) {
        smallCardView.closeCardAnimated();
    }

    public static AdVideoController getVideoView(SmallCardView smallCardView) {
        return smallCardView.videoController;
    }

    public static DialogInterface.OnDismissListener getDismissListener(SmallCardView smallCardView) {
        return smallCardView.dismissListener;
    }

    public static DialogInterface.OnShowListener getShowListener(SmallCardView smallCardView) {
        return smallCardView.showListener;
    }

    /**
     * Returns the field last set by attach or visibility changes; it does not query the view
     * hierarchy again.
     */
    public static boolean isVisibleOnScreen(SmallCardView smallCardView) {
        return smallCardView.attachedVisible;
    }

    public static boolean isWindowFocused(SmallCardView smallCardView) {
        return smallCardView.windowFocused;
    }

    public static boolean isAttached(SmallCardView smallCardView) {
        return smallCardView.attached;
    }

    public static Handler getHandler(SmallCardView smallCardView) {
        return smallCardView.handler;
    }

    public static ExposureListener getExposureListener(SmallCardView smallCardView) {
        return smallCardView.exposureListener;
    }

    /**
     * Lets the pre-draw listener remove itself through the same instance that onAttachedToWindow
     * registered.
     */
    public static ViewTreeObserver.OnPreDrawListener getPreDrawListener(SmallCardView smallCardView) {
        return smallCardView.preDrawListener;
    }

    public static void playSlideIn(SmallCardView smallCardView) {
        smallCardView.slideIn();
    }

    public static void detachAndHide(SmallCardView smallCardView) {
        smallCardView.detachFromActivity();
    }

    /**
     * May return null for layout 2 or before bindData; the blur callback checks for this.
     */
    public static RoundCornerView getMediaView(SmallCardView smallCardView) {
        return smallCardView.mediaContainer;
    }

    public static View.OnClickListener getCloseClickListener(SmallCardView smallCardView) {
        return smallCardView.closeClickListener;
    }

    public static IndexedClickView getIconImageView(SmallCardView smallCardView) {
        return smallCardView.iconView;
    }

    public static String getSourceAppend(SmallCardView smallCardView) {
        return smallCardView.sourceAppend;
    }
}
