/*
 * Wires touch and shake handling onto a floating ad view and records whether binding worked.
 * bindAd checks the item, then bindAdView binds data into the FloatView, scales the image, icon,
 * video and click style by the display factor, puts a touch listener on the native view, builds
 * shake detection for video items and, for full-screen items in a Layout container, adds a
 * ClickMaskView. Binding reads the VafContext, ViewManager, listeners, touch callback and pause
 * flag, so their setters belong before bindAd. The touch listener reads that state again through
 * static accessors on every event. loadState records the outcome, and showViews only acts after a
 * successful bind.
 */
package com.vivo.mobilead.unified.base.interaction;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdStyleConfig;
import com.vivo.ad.model.FloatSizeInfo;
import com.vivo.ad.model.MarginParams;
import com.vivo.ad.view.LottieAdAnimationView;
import com.vivo.ad.view.ShakeController;
import com.vivo.ad.view.ShakeManager;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.unified.base.view.listener.AdInteractListener;
import com.vivo.mobilead.unified.base.dynamic.MediaPresenter;
import com.vivo.mobilead.unified.base.dynamic.view.ClickMaskView;
import com.vivo.mobilead.unified.base.view.FloatView;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.VADLog;

/**
 * Holds one ad item's views, listeners and shake objects; one instance serves one bound item at a
 * time.
 */
public class AdInteractionHelper {

    /**
     * Log tag shared by every VADLog call here and exposed through getTag.
     */
    private static final String TAG = ByteDecoder.decode(new byte[] {}, 148);

    private Context context;
    private View adView;
    /**
     * The FloatView the item is bound into; its native view gets the touch listener, and its click
     * area is copied into every reported AdModel.
     */
    private FloatView adInfo;
    /**
     * When this is a Layout and the item is full-screen, the ClickMaskView is added as its child.
     */
    private ViewBase container;
    private ViewManager viewManager;
    private VafContext vafContext;
    private ADWidgetClickListener adListener;
    /**
     * Set only when the full-screen mask is built; while null, showViews always gives the
     * container visibility 1.
     */
    private ClickMaskView clickView;
    private MediaPresenter touchCallback;
    private AdInfo adData;
    /**
     * Raw-pixel distance between down and up above which a touch counts as a swipe rather than a
     * tap; set per item in bindAdView.
     */
    private double moveThreshold;
    /**
     * Starts at -1; the touch listener declines touches when this equals 2, together with version
     * 5 and types 4 or 7.
     */
    private int mode = -1;
    /**
     * 0 before any bind, 1 after bindAdView reaches its end, 2 after an invalid item or any
     * exception during binding.
     */
    private int loadState = 0;
    /**
     * While true, the touch listener returns false for every event, so the view stops consuming
     * touches.
     */
    private boolean paused;
    private AdInteractListener interactionTracker;
    /**
     * Both shake objects are created only for video items and stay null otherwise, so every use of
     * them is null-checked.
     */
    private ShakeManager shakeManager;
    private ShakeController shakeListener;

    /**
     * Only stores references; nothing is bound or shown until bindAd runs.
     */
    public AdInteractionHelper(Context context, AdInfo adData, FloatView adInfo, ViewBase container) {
        this.context = context;
        this.adData = adData;
        this.adInfo = adInfo;
        this.container = container;
    }

    /**
     * A null or invalid item, or one whose title has no secondary entry in the PageCache
     * singleton, marks the load failed and resets the views. Otherwise binding proceeds, and
     * layoutRatio scales every rp-converted coordinate in the click-area checks.
     */
    public void bindAd(float layoutRatio, AdItem item) {
        if (item == null || !item.isValid() || !PageCache.getInstance().hasSecondary(item.getTitle())) {
            loadState = 2;
            resetViews();
            return;
        }

        bindAdView(item, adData, layoutRatio, adInfo, container);
    }

    public void setVafContext(VafContext vafContext) {
        this.vafContext = vafContext;
    }

    public void setViewManager(ViewManager viewManager) {
        this.viewManager = viewManager;
    }

    public void setAdListener(ADWidgetClickListener adListener) {
        this.adListener = adListener;
    }

    public void setTouchCallback(MediaPresenter touchCallback) {
        this.touchCallback = touchCallback;
    }

    public void setInteractionTracker(AdInteractListener interactionTracker) {
        this.interactionTracker = interactionTracker;
    }

    /**
     * Pushes the flag to each component that exists: the shake manager becomes inactive while
     * paused, and the touch callback, a Lottie content view and the shake controller each get the
     * flag. The touch listener reads the field directly, so the change applies from its next
     * event. A ShakeController built later takes the current value at creation.
     */
    public void setPaused(boolean isPause) {
        this.paused = isPause;

        if (shakeManager != null) {
            shakeManager.setActive(!isPause);
        }

        if (touchCallback != null) {
            touchCallback.setPauseState(isPause);
        }

        if (adView instanceof LottieAdAnimationView) {
            ((LottieAdAnimationView) adView).setShakePaused(isPause);
        }

        if (shakeListener != null) {
            shakeListener.setPaused(isPause);
        }
    }

    /**
     * The FloatView's content view, assigned during bindAdView; null before the first bind.
     */
    public View getNativeView() {
        return adView;
    }

    public FloatView getAdInfo() {
        return adInfo;
    }

    public ClickMaskView getClickView() {
        return clickView;
    }

    public ShakeManager getShakeManager() {
        return shakeManager;
    }

    public MediaPresenter getTouchCallback() {
        return touchCallback;
    }

    /**
     * Any exception inside, including a failed cast or a missing ViewManager, sets loadState to 2
     * and resets the views. loadState becomes 1 only when every step completes.
     */
    private void bindAdView(final AdItem adItem, final AdInfo adData, final float layoutRatio, FloatView adInfo, ViewBase container) {
        try {
            adInfo.bindData(adData, container, adItem);
            adView = adInfo.getContentView();
            // Type 9 uses a zero threshold, so any movement at all between down and up is handled
            // as a swipe.
            if (adItem.getType() == 9) {
                moveThreshold = 0.0;
            } else {
                moveThreshold = 24.0;
            }
            FloatSizeInfo image = adItem.getImage();
            final FloatSizeInfo icon = adItem.getIcon();
            FloatSizeInfo video = adItem.getVideo();
            final AdStyleConfig clickStyle = adItem.getClickStyle();
            // The same factor is applied to the image, icon, video and click style, so all later
            // size reads use scaled values.
            float scale = DensityUtils.getModules(context);
            if (image != null) {
                image.setScaleX(scale);
            }
            if (icon != null) {
                // The icon's height and width are overwritten from the FloatView's bottom and left
                // margins. The click-area checks treat these two values as the icon's top and left
                // offsets, and its min sizes as its extent.
                MarginParams curP = adInfo.getMarginParams();
                if (curP != null) {
                    icon.setHeight(curP.getBottom());
                    icon.setWidth(curP.getLeft());
                }
                icon.setScaleX(scale);
            }
            if (video != null) {
                video.setScaleX(scale);
            }

            if (clickStyle != null) {
                clickStyle.setScale(scale);
            }

            // bindAd passes the field itself, so this is the same FloatView that was just bound.
            View view = this.adInfo.getNativeView();
            if (view != null) {
                final FloatSizeInfo finalImage = image;
                view.setOnTouchListener(new View.OnTouchListener() {
                    // Raw screen coordinates of the last ACTION_DOWN, kept on the listener so the
                    // following ACTION_UP can measure the travel distance.
                    public float downX;
                    public float downY;

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        try {
                            AdInfo adInfo = getAdData(AdInteractionHelper.this);
                            // Types 5, 6 and 17, and type 3 unless the ad data version is 2, never
                            // handle touches here; returning false leaves the event to other
                            // handlers.
                            if (adItem.getType() == 5 || adItem.getType() == 6 || (adItem.getType() == 3 && adInfo.getVersion() != 2) || adItem.getType() == 17) {
                                return false;
                            }
                            if (isPaused(AdInteractionHelper.this)) {
                                return false;
                            }

                            if (getAdData(AdInteractionHelper.this).getVersion() == 5 &&
                                    getMode(AdInteractionHelper.this) == 2 &&
                                    (adItem.getType() == 7 || adItem.getType() == 4)) {
                                return false;
                            }

                            // With a positive vertical click padding, taps on types 1, 2 and 6 are
                            // left unhandled by this listener.
                            if (clickStyle != null &&
                                    clickStyle.getPaddingY() > 0.f &&
                                    (adItem.getType() == 1 || adItem.getType() == 2 || adItem.getType() == 6)) {
                                return false;
                            }

                            // On down, the point list is restarted from the raw position. A down
                            // outside the icon circle on full-screen items or types 12, 13, 14 and
                            // 18 returns false, and Android then delivers no further events of
                            // that gesture to this listener.
                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                downX = motionEvent.getRawX();
                                downY = motionEvent.getRawY();
                                if (getTouchCallbackOf(AdInteractionHelper.this) != null) {
                                    getTouchCallbackOf(AdInteractionHelper.this).clearPoints();
                                    getTouchCallbackOf(AdInteractionHelper.this).addPoint(new Pair<>(downX, downY));
                                }
                                float downEventX = motionEvent.getX();
                                float downEventY = motionEvent.getY();
                                if (!checkClickArea(AdInteractionHelper.this, adItem, icon, finalImage, downEventX, downEventY, layoutRatio)
                                        && (adItem.isFullScreen()
                                        || adItem.getType() == 12
                                        || adItem.getType() == 13
                                        || adItem.getType() == 14
                                        || adItem.getType() == 18)) {
                                    return false;
                                }
                            }
                            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                float upX = motionEvent.getRawX();
                                float upY = motionEvent.getRawY();
                                if (getTouchCallbackOf(AdInteractionHelper.this) != null) {
                                    getTouchCallbackOf(AdInteractionHelper.this).addPoint(new Pair<>(upX, upY));
                                }
                                // Euclidean travel in raw pixels; for example, down at (100,100)
                                // and up at (118,124) gives sqrt(324+576) = 30, which exceeds the
                                // default 24 and takes the swipe path.
                                double distance = Math.sqrt(Math.pow(upX - downX, 2) + Math.pow(upY - downY, 2));
                                if (distance > getMoveThreshold(AdInteractionHelper.this)) {
                                    // A swipe on a non-interactive item is consumed without any
                                    // report.
                                    if (!adItem.isInteractive()) {
                                        return true;
                                    }
                                    // Without a touch callback no angle can be computed, so the
                                    // swipe falls through to the final return and is consumed
                                    // silently.
                                    if (getTouchCallbackOf(AdInteractionHelper.this) != null) {
                                        double shakeDeg = getTouchCallbackOf(AdInteractionHelper.this).calculateAngle(adItem);
                                        // The swipe is reported only if the callback accepts its
                                        // angle and, for a positive distance, at least two points
                                        // were recorded.
                                        if (getTouchCallbackOf(AdInteractionHelper.this).checkAngle(shakeDeg)
                                                && (distance <= 0
                                                || (distance > 0 && getTouchCallbackOf(AdInteractionHelper.this).getPointCount() >= 2))) {
                                            // Stays -1 unless a popup-type swipe also passes the
                                            // callback's distance check, which makes it 1. A popup
                                            // swipe failing that check is consumed without a
                                            // report.
                                            int clickAreaType = -1;
                                            if (adItem.isPopupType(adItem.getType())) {
                                                if (distance > 0) {
                                                    adItem.isInterstitial();
                                                    double shakeThreshold = getTouchCallbackOf(AdInteractionHelper.this).calculateDistance(adItem);
                                                    if (getTouchCallbackOf(AdInteractionHelper.this).checkDistance(shakeThreshold)) {
                                                        clickAreaType = 1;
                                                    } else {
                                                        return true;
                                                    }
                                                }
                                            }
                                            // The report carries the touch click config, the swipe
                                            // angle, the down-to-up direction and both raw and
                                            // view-local up coordinates.
                                            if (getInteractionTracker(AdInteractionHelper.this) != null) {
                                                AdModel adModel = new AdModel()
                                                        .setClickAreaType(clickAreaType)
                                                        .setAngle(shakeDeg)
                                                        .setClickConfig(ApiConstants.ClickConfig.CLICK_TYPE_TOUCH)
                                                        .setRawX((int) motionEvent.getRawX())
                                                        .setRawY((int) motionEvent.getRawY())
                                                        .setUpX((int) motionEvent.getX())
                                                        .setUpY((int) motionEvent.getY())
                                                        .setDirection(AdUtils.getDirection(downX, downY, upX, upY))
                                                        .setTouchSource(1)
                                                        .setClickArea(getAdInfoOf(AdInteractionHelper.this) != null ? "" + getAdInfoOf(AdInteractionHelper.this).getClickArea() : "")
                                                        .setView(view);
                                                getInteractionTracker(AdInteractionHelper.this).onAdInteract(adModel);
                                            }
                                            return true;
                                        }
                                    }
                                } else {
                                    // Tap path. Types 1, 2 and 6 with a click style and no
                                    // positive padding report a normal click at once, with no area
                                    // check. If no click listener is set, the code continues into
                                    // the area check below, which then reports nothing.
                                    if (clickStyle != null && clickStyle.getPaddingY() <= 0.f && (adItem.getType() == 1 || adItem.getType() == 2 || adItem.getType() == 6)) {
                                        if (getClickListener(AdInteractionHelper.this) != null) {
                                            AdModel adModel = new AdModel()
                                                    .setRawX((int) motionEvent.getRawX())
                                                    .setRawY((int) motionEvent.getRawY())
                                                    .setUpX((int) motionEvent.getX())
                                                    .setUpY((int) motionEvent.getY())
                                                    .setClicked(true)
                                                    .setTouchSource(1)
                                                    .setClickArea(getAdInfoOf(AdInteractionHelper.this) != null ? "" + getAdInfoOf(AdInteractionHelper.this).getClickArea() : "")
                                                    .setAdType(adItem.getType())
                                                    .setClickConfig(ApiConstants.ClickConfig.CLICK_TYPE_NORMAL)
                                                    .setView(view);
                                            getClickListener(AdInteractionHelper.this).onWidgetClick(view, adModel);
                                            return true;
                                        }
                                    } else if (!adItem.isNormal() || icon == null || finalImage == null) {
                                        return true;
                                    }
                                    VADLog.d(TAG, ByteDecoder.decode(new byte[] {}, 145)
                                            + motionEvent.getX()
                                            + StringDecryptor.decryptToString(new byte[] {}, 40)
                                            + motionEvent.getY());
                                    // View-local coordinates, the same space the icon offsets and
                                    // sizes are converted into.
                                    float x = motionEvent.getX();
                                    float y = motionEvent.getY();
                                    boolean canClick;
                                    // Native items accept the tap when the icon lacks full size
                                    // info or the point lies in the icon circle. Other items use
                                    // the rectangle test below, and a tap outside it is consumed
                                    // with no click.
                                    if (adItem.isNative()) {
                                        if (!icon.hasAllSizes() || checkClickArea(AdInteractionHelper.this, adItem, icon, finalImage, x, y, layoutRatio)) {
                                            canClick = true;
                                        } else {
                                            canClick = false;
                                        }
                                    } else {
                                        // Example: with no VafContext, rpToPx only truncates. With
                                        // layoutRatio 1, icon width 20, icon min width 60 and
                                        // image min width 300, x is accepted from 20 to 80.
                                        VafContext currentVafContext = getVafContext(AdInteractionHelper.this);
                                        // the touch must lie inside both the image and the icon bounds
                                        if (y < LayoutUtils.rpToPx(currentVafContext, icon.getHeight()) * layoutRatio
                                                || y > LayoutUtils.rpToPx(currentVafContext, finalImage.getMinHeight()) * layoutRatio
                                                || y > LayoutUtils.rpToPx(currentVafContext, icon.getMinHeight()) * layoutRatio
                                                + LayoutUtils.rpToPx(currentVafContext, icon.getHeight()) * layoutRatio
                                                || x < LayoutUtils.rpToPx(currentVafContext, icon.getWidth()) * layoutRatio
                                                || x > LayoutUtils.rpToPx(currentVafContext, finalImage.getMinWidth()) * layoutRatio
                                                || x > LayoutUtils.rpToPx(currentVafContext, icon.getMinWidth()) * layoutRatio
                                                + LayoutUtils.rpToPx(currentVafContext, icon.getWidth()) * layoutRatio) {
                                            return true;
                                        }
                                        canClick = true;
                                    }
                                    // A click is reported only with a listener and an accepted
                                    // position; the tap is consumed either way.
                                    if (getClickListener(AdInteractionHelper.this) != null && canClick) {
                                        AdModel adModel = new AdModel()
                                                .setRawX((int) motionEvent.getRawX())
                                                .setRawY((int) motionEvent.getRawY())
                                                .setUpX((int) motionEvent.getX())
                                                .setUpY((int) motionEvent.getY())
                                                .setClicked(true)
                                                .setTouchSource(1)
                                                .setClickArea(getAdInfoOf(AdInteractionHelper.this) != null ? "" + getAdInfoOf(AdInteractionHelper.this).getClickArea() : "")
                                                .setAdType(adItem.getType())
                                                .setClickConfig(ApiConstants.ClickConfig.CLICK_TYPE_NORMAL)
                                                .setView(view);
                                        getClickListener(AdInteractionHelper.this).onWidgetClick(view, adModel);
                                    }
                                    return true;
                                }
                            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                                float x = motionEvent.getRawX();
                                float y = motionEvent.getRawY();
                                if (getTouchCallbackOf(AdInteractionHelper.this) != null) {
                                    getTouchCallbackOf(AdInteractionHelper.this).addPoint(new Pair<>(x, y));
                                }
                            }
                        } catch (Throwable e) {
                            // Any failure while handling the event is logged, and control reaches
                            // the final return, so the event is still consumed.
                            VADLog.e(TAG, StringDecryptor.decryptToString(new byte[] {}, 183) + e.getMessage());
                        }
                        // Reached by down events that pass the checks, by unreported swipes, by
                        // moves and by other actions, so the view keeps receiving the rest of the
                        // gesture.
                        return true;
                    }
                });
            }

            // The native view is cast to LottieAdAnimationView; any other view type throws, which
            // the catch turns into a failed load. The tracker and paused flag are read now, so
            // later calls to setInteractionTracker do not reach this ShakeController.
            if (adItem.isVideo()) {
                shakeManager = new ShakeManager(context);
                shakeManager.setAdType(adItem.getType());
                shakeManager.setStyleConfig(clickStyle);
                LottieAdAnimationView lottieView = (LottieAdAnimationView) adInfo.getNativeView();
                shakeListener = new ShakeController(context, adItem, shakeManager,
                        lottieView, interactionTracker, adInfo, paused);
                shakeManager.setShakeController(shakeListener);
                lottieView.setShakeManager(shakeManager);
            }

            // Each layout dimension comes from the image's min size converted by rpToPx. -1 is
            // kept as the layout value when there is no image or the dimension is -1.
            Layout.Params comp = adInfo.getComLayoutParams();
            if (image == null || image.getMinWidth() == -1.0f) {
                comp.mLayoutWidth = -1;
            } else {
                comp.mLayoutWidth = LayoutUtils.rpToPx(vafContext, image.getMinWidth());
            }
            if (image == null || image.getMinHeight() == -1.0f) {
                comp.mLayoutHeight = -1;
            } else {
                comp.mLayoutHeight = LayoutUtils.rpToPx(vafContext, image.getMinHeight());
            }
            adInfo.setComLayoutParams(comp);

            // The mask is added only for full-screen items with valid size and an image, inside a
            // container that is a Layout.
            if (container != null && container instanceof Layout && adItem.isFullScreen() && adItem.hasValidSize() && image != null) {
                Layout cP = (Layout) container;
                ClickMaskView.Builder builder = new ClickMaskView.Builder();
                ClickMaskView clickMaskView = (ClickMaskView) builder.build(vafContext, container.getViewCache());
                // Needs the ViewManager set beforehand; a null one throws here and fails the whole
                // bind.
                Layout.Params clickComP = cP.generateParams(viewManager.getViewFactory());
                // -1 in both dimensions, the same value used above when the image gives no size.
                clickComP.mLayoutWidth = -1;
                clickComP.mLayoutHeight = -1;
                clickMaskView.setComLayoutParams(clickComP);
                cP.addView(clickMaskView);
                clickMaskView.setTargetView(container);
                clickMaskView.setClickArea(container.getClickArea());
                if (clickStyle != null) {
                    clickMaskView.setScaledPaddingY(clickStyle.getScaledPaddingY());
                }
                clickMaskView.setAdItem(adItem);
                clickMaskView.setSizeInfo(adItem.getVideo());
                clickMaskView.setClick2(1);
                // ARGB value: alpha 0x66 of 0xFF, about 40% opacity, over the gray 0x333333.
                clickMaskView.setMaskDrawable(new ColorDrawable(0x66333333));
                clickMaskView.setClickListener(adListener);
                // The touch callback is handed the mask so it can work with the mask directly.
                if (touchCallback != null) {
                    touchCallback.setClickMaskView(clickMaskView);
                }
                this.clickView = clickMaskView;
            }
            // Runs last, after all layout params are set, and only then is the load marked
            // successful.
            adInfo.onParseValueFinished(layoutRatio);
            loadState = 1;
        } catch (Exception e) {
            loadState = 2;
            resetViews();
        }
    }

    /**
     * For native items with an icon, this tests a circle whose center is the icon's left and top
     * offsets plus half its min width and min height, and whose radius is half the min width.
     * Example: with no VafContext and ratio 1, left 20, top 10 and min sizes 60 give center
     * (50,40) and radius 30, so (70,40) is inside. Any other case returns false.
     */
    private boolean isInClickArea(AdItem adItem, FloatSizeInfo icon, FloatSizeInfo image, float downEventX, float downEventY, float layoutRatio) {
        if (adItem.isNative() && icon != null) {
            float radius1 = LayoutUtils.rpToPx(vafContext, icon.getMinWidth()) * layoutRatio / 2;
            float cx = LayoutUtils.rpToPx(vafContext, icon.getWidth()) * layoutRatio + radius1;
            float radius2 = LayoutUtils.rpToPx(vafContext, icon.getMinHeight()) * layoutRatio / 2;
            float cy = LayoutUtils.rpToPx(vafContext, icon.getHeight()) * layoutRatio + radius2;
            return AdUtils.isInCircle(downEventX, downEventY, cx, cy, radius1);
        }
        return false;
    }

    /**
     * These static accessors read the fields at call time, so the touch listener always sees the
     * current listeners, callback, pause state and mode.
     */
    public static AdInfo getAdData(AdInteractionHelper helper) {
        return helper.adData;
    }

    public static String getTag() {
        return TAG;
    }

    public static boolean checkClickArea(AdInteractionHelper helper, AdItem adItem, FloatSizeInfo icon, FloatSizeInfo image,
                                         float downEventX, float downEventY, float layoutRatio) {
        return helper.isInClickArea(adItem, icon, image, downEventX, downEventY, layoutRatio);
    }

    public static VafContext getVafContext(AdInteractionHelper helper) {
        return helper.vafContext;
    }

    public static boolean isPaused(AdInteractionHelper helper) {
        return helper.paused;
    }

    public static int getMode(AdInteractionHelper helper) {
        return helper.mode;
    }

    public static MediaPresenter getTouchCallbackOf(AdInteractionHelper helper) {
        return helper.touchCallback;
    }

    public static double getMoveThreshold(AdInteractionHelper helper) {
        return helper.moveThreshold;
    }

    public static AdInteractListener getInteractionTracker(AdInteractionHelper helper) {
        return helper.interactionTracker;
    }

    public static FloatView getAdInfoOf(AdInteractionHelper helper) {
        return helper.adInfo;
    }

    public static ADWidgetClickListener getClickListener(AdInteractionHelper helper) {
        return helper.adListener;
    }

    /**
     * Runs on every failed bind. It sets the FloatView and container to View.VISIBLE, pauses the
     * FloatView's animation and stops shake detection when a manager exists.
     */
    public void resetViews() {
        if (adInfo != null) {
            adInfo.setVisibility(View.VISIBLE);
            adInfo.pauseAnimation();
        }
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
        if (shakeManager != null) {
            shakeManager.stopDetect();
        }
    }

    /**
     * Acts only when the content view is a LottieAdAnimationView; before a bind, or for other
     * views, it does nothing.
     */
    public void pauseAnimation() {
        View adView = getNativeView();
        if (adView instanceof LottieAdAnimationView) {
            ((LottieAdAnimationView) adView).pauseAnimation();
        }
    }

    public void resumeAnimation() {
        View adView = getNativeView();
        if (adView instanceof LottieAdAnimationView) {
            ((LottieAdAnimationView) adView).resumeAnimation();
        }
    }

    /**
     * Does nothing unless the last bind succeeded. If a mask exists, the container takes 1 when
     * the mask's visibility is 1 and 0 otherwise. Shake detection restarts when a shake manager
     * was built.
     */
    public void showViews() {
        if (loadState != 1) {
            return;
        }
        if (adInfo != null) {
            adInfo.setVisibility(1);
            adInfo.resumeAnimation();
        }
        if (container != null) {
            if (clickView != null) {
                if (clickView.getVisibility() == 1) {
                    container.setVisibility(1);
                } else {
                    container.setVisibility(0);
                }
            } else {
                container.setVisibility(1);
            }
        }
        if (shakeManager != null) {
            shakeManager.startDetect();
        }
    }
}
