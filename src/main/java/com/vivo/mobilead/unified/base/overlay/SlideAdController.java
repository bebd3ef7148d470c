/*
 * Drives a slide-style ad overlay built from virtual views. After bindAdData stores the ad,
 * bindViews finds named child views in the rendered template and sets their starting visibility.
 * When AdActionUtils.isNativeVideoAd reports true, it also builds a PlayerView inside the
 * container. showSlide reveals the overlay, wires the floating guide view to an
 * AdInteractionHelper and an optional MediaPresenter when a backup ad qualifies, and starts a
 * one-second timer that slides a panel in and later out. The other public methods toggle
 * visibility, forward playback controls to the player, and delegate countdown work to a
 * CountdownViewHelper, while destroy releases the player and stops the timer.
 */
package com.vivo.mobilead.unified.base.overlay;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdStyleConfig;
import com.vivo.ad.model.FloatSizeInfo;
import com.vivo.ad.model.MetricConfig;
import com.vivo.ad.model.SlotConfig;
import android.text.TextUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.model.AdContainerInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.player.MediaCallback;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.card.floating.handler.AdEndCardController;
import com.vivo.mobilead.unified.base.view.listener.AdInteractListener;
import com.vivo.mobilead.unified.base.adbar.virtual.CountdownViewHelper;
import com.vivo.mobilead.unified.base.dynamic.MediaPresenter;
import com.vivo.mobilead.unified.base.interaction.AdInteractionHelper;
import com.vivo.mobilead.unified.base.view.FloatView;
import com.vivo.mobilead.unified.base.view.NativeTextView;
import com.vivo.mobilead.unified.base.view.PlayerView;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.util.AdActionUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SlideAdController {

    private Context appContext;
    private PlayerView playerView;
    private ViewBase rootView;
    private ViewBase backgroundView;
    private ViewBase descView;
    private ViewBase guideView;
    private ViewBase hotAreaView;
    private ViewBase hintView;
    private ViewBase containerView;
    private AdInfo adObject;
    private BackUrlInfo backUrlInfo;
    private String posId;
    private boolean autoPlay;
    private boolean fullScreen;
    private int showType;
    private int sourceType;
    private ViewBase slideView;
    private MetricConfig adMaterial;
    /**
     * Counts the one-second timer ticks since startCountdown. It is compared against
     * adMaterial.maxCount and stepCount, and reset to 0 by stopTimer and destroy.
     */
    private int elapsedSeconds;
    /**
     * Set once the slide-in animation has been started on the view thread. The slide-out branch
     * waits for it, so the panel can only slide out after it slid in.
     */
    private boolean slideDone;
    /**
     * Single-thread scheduler that drives the countdown. Null means no timer is running, which
     * startCountdown checks before creating one.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Read only in showSlide, to decide whether the interaction helper starts paused and whether
     * the exposure helper becomes active.
     */
    private boolean autoShow;

    private AdEndCardController exposureHelper;
    private AdInteractionHelper endCardView;
    private FloatView interactView;
    /**
     * Created in showSlide only when the hot area qualifies. Otherwise it stays as it was and is
     * passed as-is to the interaction helper as its touch callback.
     */
    private MediaPresenter mediaPresenter = null;

    /**
     * Built eagerly, so the null checks in the tip methods always pass. Its end views are bound in
     * bindViews.
     */
    public CountdownViewHelper tipController = new CountdownViewHelper();


    public ADWidgetClickListener actionCallback;
    public AdInteractListener interactListener;
    private AdContainerInfo containerInfo;

    public SlideAdController(Context context) {
        this.appContext = context;
    }

    /**
     * The counters are reset on every call. A new timer is created only if none is running and
     * slideView has a native view to post to, so calling again while a timer runs restarts the
     * count on the existing timer. The task fires at once and then every 1000 ms on a background
     * thread, and each view change is posted to slideView's native view.
     */
    private void startCountdown(final AdInfo adInfo, final boolean hideUI) {
        elapsedSeconds = 0;
        slideDone = false;
        if (scheduler == null && slideView != null && slideView.getNativeView() != null) {
            scheduler = Executors.newScheduledThreadPool(1);
            scheduler.scheduleAtFixedRate(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Without adMaterial the tick returns before the increment, so the count stays
                    // frozen until it is bound.
                    if (adMaterial == null) {
                        return;
                    }

                    // The slide-in fires on the tick whose count equals maxCount. The first tick
                    // sees 0, so a maxCount of 3 triggers about three seconds after the start.
                    if (scheduler != null &&
                            elapsedSeconds == adMaterial.maxCount) {
                        slideView.getNativeView().post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                // The start offset comes from the parent's top padding, so a
                                // slideView without a parent cannot be placed and is left alone.
                                if (slideView.getParent() == null){
                                    return;
                                }
                                // Example: a parent top padding of 120 gives slideHeight -120. The
                                // panel starts 120 above its slot, and the animator below runs
                                // 0..120, moving the top margin from -120 to 0 over 1200 ms.
                                float slideHeight = -slideView.getParent()
                                        .getComPaddingTop();
                                Layout.Params layoutParams = slideView.getComLayoutParams();
                                if (layoutParams == null) {
                                    return;
                                }
                                layoutParams.mLayoutMarginTop = (int) slideHeight;
                                slideView.setComLayoutParams(layoutParams);
                                slideView.setVisibility(1);

                                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, (int) -slideHeight);
                                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        int value =  animation.getAnimatedValue()
                                                instanceof Integer ?
                                                (Integer) animation.getAnimatedValue() : 0;

                                        Layout.Params lp = slideView.getComLayoutParams();
                                        lp.mLayoutMarginTop = (int) slideHeight + value;
                                        slideView.setComLayoutParams(lp);
                                        // Each frame calls attachViews on the container when it is
                                        // an IContainer, as every layout change in this class does
                                        // after moving a view.
                                        View container = containerInfo.getContainerView();
                                        if (container instanceof IContainer)
                                            ((IContainer) container).attachViews();
                                    }
                                });
                                valueAnimator.setDuration(1200);
                                valueAnimator.start();

                                // Set when the animation starts, not when it ends. The slide-out
                                // only happens if stepCount is greater than maxCount; for example,
                                // maxCount 3 and stepCount 8 slide the panel in near 3 s and out
                                // near 8 s.
                                slideDone = true;
                            }
                        });
                    } else if (elapsedSeconds == adMaterial.stepCount && slideDone && slideView != null) {
                        slideView.getNativeView().post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                // Animates from 0 to the panel's measured height, applied below as
                                // a negative top margin, so the panel moves up by its own height.
                                ValueAnimator valueAnimator = ValueAnimator.ofInt(
                                        0, (int) (float) slideView.getComMeasuredHeight());
                                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        int value =  animation.getAnimatedValue()
                                                instanceof Integer ?
                                                (Integer) animation.getAnimatedValue() : 0;

                                        Layout.Params layoutParams = slideView.getComLayoutParams();
                                        if (layoutParams == null) {
                                            return;
                                        }
                                        layoutParams.mLayoutMarginTop = -value;
                                        slideView.setComLayoutParams(layoutParams);
                                        View container = containerInfo.getContainerView();
                                        if (container instanceof IContainer)
                                            ((IContainer) container).attachViews();
                                    }
                                });
                                valueAnimator.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(@NonNull Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(@NonNull Animator animation) {
                                        // After the slide-out ends, the panel is hidden and the
                                        // timer is shut down and reset, which closes the cycle.
                                        if (slideView != null) {
                                            slideView.setVisibility(2);
                                        }

                                        stopTimer();
                                    }

                                    @Override
                                    public void onAnimationCancel(@NonNull Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(@NonNull Animator animation) {
                                    }
                                });
                                valueAnimator.setDuration(1200);
                                valueAnimator.start();
                            }
                        });
                    }
                    // The increment runs on every tick that gets past the adMaterial check,
                    // whichever branch ran.
                    elapsedSeconds += 1;
                }
            }, 0, 1000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * shutdownNow cancels further ticks. Clearing the field lets a later startCountdown create a
     * fresh scheduler.
     */
    private void stopTimer() {
        if (scheduler != null) {
            scheduler.shutdownNow();
            slideDone = false;
            elapsedSeconds = 0;
            scheduler = null;
        }
    }

    /**
     * Set by bindViews when the named icon view is a NativeImage, and changed only by updateIcon.
     */
    private NativeImage iconImage;


    /**
     * Shows the floating interaction view that showSlide assigns. Before that it does nothing.
     */
    public void playInteraction() {
        if (interactView != null) {
            interactView.show(
                    0, true);
        }
    }

    public void setPlayerProgress(int progress) {
        if (playerView != null) {
            playerView.setProgress(progress);
        }
    }

    /**
     * Returns early when no ad is bound. An ad with download info gets a bundled drawable only if
     * the icon has no image source yet, so a loaded image is kept. An ad without download info
     * hides the icon.
     */
    public void updateIcon(Context context) {
        if (adObject == null)
            return;

        if (adObject.getDownloadInfo() != null) {
            if (iconImage != null && TextUtils.isEmpty(iconImage.getSrc())) {
                final Drawable drawable = ResourceUtils.getDrawable(context,
                        StringDecryptor.decryptToString(new byte[]{}, 144));
                iconImage.setImageDrawable(drawable, true);
            }
        } else {
            if (iconImage != null) {
                iconImage.setVisibility(2);
            }
        }
    }

    /**
     * Stores the ad and its context for later calls. It must run before bindViews and showSlide,
     * which read adObject, containerInfo and the listeners. autoPlay decides whether bindViews
     * builds a player, and the placement values are reused by restartPlayer.
     */
    public void bindAdData(AdInfo adInfo, String posId, BackUrlInfo backUrlInfo, int showType, int sourceType,
                           MetricConfig adMaterial, AdEndCardController presenter,
                           AdContainerInfo containerInfo,
                           AdInteractListener trackListener, ADWidgetClickListener actionCallback) {
        adObject = adInfo;
        this.backUrlInfo = backUrlInfo;
        this.posId = posId;
        adInfo.getMediaType();
        this.showType = showType;
        this.sourceType = sourceType;
        autoPlay = AdActionUtils.isNativeVideoAd(adInfo);
        this.adMaterial = adMaterial;
        this.exposureHelper = presenter;
        this.containerInfo = containerInfo;
        this.interactListener = trackListener;
        this.actionCallback = actionCallback;
    }


    /**
     * Binds nothing when either argument is null or when the root or background view is missing.
     * The root, background, info panel and title are searched from contentView; every other view
     * is searched inside rootView.
     */
    public void bindViews(AdContainerInfo containerInfo, ViewBase contentView) {
        if (contentView == null || containerInfo == null)
            return;

        rootView = contentView.findViewBaseByName(StringDecryptor.decryptToString(new byte[]{}, 172));
        backgroundView = contentView.findViewBaseByName(ByteDecoder.decryptToString(new byte[]{}, 86));

        if (rootView == null || backgroundView == null)
            return;

        rootView.setVisibility(1);
        backgroundView.setVisibility(1);
        descView = rootView.findViewBaseByName(
                ByteDecoder.decryptToString(new byte[]{}, 174));
        // The description shows the policy title. With no policy or an empty title, the view is
        // hidden instead.
        if (descView != null) {
            descView.setVisibility(1);
            if (descView instanceof NativeText) {
                NativeText descText = (NativeText) descView;
                String desc = "";
                AdConfig adConfig = adObject.getPolicy();
                if (adConfig != null) {
                    desc = adConfig.getTitle();
                }
                if (!TextUtils.isEmpty(desc))
                    descText.setText(desc);
                else
                    descView.setVisibility(2);
            }
        }


        guideView = rootView.findViewBaseByName(StringDecryptor.decryptToString(new byte[]{}, 188));
        hintView = rootView.findViewBaseByName(ByteDecoder.decryptToString(new byte[]{}, 46));
        hotAreaView = rootView.findViewBaseByName(
                StringDecryptor.decryptToString(new byte[]{}, 180));
        // The guide and hot area start hidden and are only revealed by showSlide or showHotArea.
        // The hint starts visible until showSlide hides it.
        if (guideView != null) {
            guideView.setVisibility(2);
        }
        if (hintView != null) {
            hintView.setVisibility(1);
        }

        if (hotAreaView != null) {
            hotAreaView.setVisibility(2);
        }

        containerView = rootView.findViewBaseByName(ByteDecoder.decryptToString(new byte[]{}, 122));
        if (containerView != null) {
            containerView.setVisibility(1);
        }

        // rootView cannot be null here because of the early return above, so the countdown helper
        // always gets its end views.
        if (rootView != null)
            tipController.bindEndViews(contentView);

        // The player is built only for ads that bindAdData marked as autoPlay, and only when a
        // container view and a VafContext exist. It is built with setMute(false).
        if (autoPlay) {
            if (containerView != null && containerInfo.getVafContext() != null) {
                playerView = (PlayerView) new PlayerView.Builder().setPlayMode(
                        0).setMute(false).build(
                        this.containerInfo.getVafContext(), containerView.getViewCache());
                playerView.setAutoPlay(autoPlay);

                if (this.containerInfo != null && this.containerInfo.getVafContext() != null
                        && this.containerInfo.getVafContext().getViewManager() != null
                        && this.containerInfo.getVafContext().getViewManager().getViewFactory() != null) {
                    // The player is inserted only when the container is a Layout and the whole
                    // VafContext, ViewManager and view factory chain exists; both layout sizes are
                    // set to -1 before adding. Otherwise the player is still built and made
                    // visible but is not added to a layout here.
                    if (containerView instanceof Layout) {
                        Layout layoutContainer = (Layout) containerView;
                        Layout.Params params = layoutContainer.generateParams(
                                this.containerInfo.getVafContext().getViewManager().getViewFactory());
                        params.mLayoutWidth = -1;
                        params.mLayoutHeight = -1;
                        playerView.setComLayoutParams(params);

                        layoutContainer.addView(playerView);
                    }
                }

                playerView.setVisibility(1);
            }
        }

        // Keeps the title and cover references for showCover and hides one child of the info
        // panel. The whole panel stays hidden until showSlide.
        infoView = contentView.findViewBaseByName(StringDecryptor.decryptToString(new byte[]{}, 129));
        if (infoView != null) {
            ViewBase temp = infoView.findViewBaseByName(StringDecryptor.decryptToString(new byte[]{}, 36));
            if (temp instanceof NativeText) {
                titleText = (NativeText) temp;
            }

            temp = infoView.findViewBaseByName(StringDecryptor.decryptToString(new byte[]{}, 180));
            if (temp instanceof NativeImage) {
                coverImage = (NativeImage) temp;
            }

            temp = infoView.findViewBaseByName(StringDecryptor.decryptToString(new byte[]{}, 231));
            if (temp != null) {
                temp.setVisibility(2);
            }

            infoView.setVisibility(2);
        }
        ViewBase titleView = contentView.findViewBaseByName(
                ByteDecoder.decryptToString(new byte[]{}, 141));

        if (titleView instanceof NativeText) {
            NativeText nativeTitle = (NativeText) titleView;
        }

        // The slide panel starts hidden. The countdown makes it visible when it slides it in.
        slideView = rootView.findViewBaseByName(StringDecryptor.decryptToString(new byte[]{}, 181));
        if (slideView != null) {
            slideView.setVisibility(2);
        }

        ViewBase iconView = rootView.findViewBaseByName(
                StringDecryptor.decryptToString(new byte[]{}, 71));
        if (iconView instanceof NativeImage) {
            iconImage = (NativeImage) iconView;
        }
    }

    private ViewBase infoView;
    private NativeText titleText;
    private NativeImage coverImage;

    /**
     * Takes effect only when bindViews built a player. Calling it before that, or for a non-video
     * ad, does nothing.
     */
    public void setPlayerListener(MediaCallback listener) {
        if (playerView != null)
            playerView.setCallback(listener);
    }

    public void setTipText(String title) {
        if (tipController != null) {
            tipController.setCountdownText(title);
        }
    }

    /**
     * A null bitmap hides the cover image instead of leaving an earlier one in place. The title
     * replaces the text only when it is non-empty.
     */
    public void showCover(String title, Bitmap coverBmp) {
        if (coverBmp != null) {
            if (coverImage != null) {
                coverImage.setBitmap(coverBmp);
            }
        } else {
            if (coverImage != null) {
                coverImage.setVisibility(2);
            }
        }

        if (titleText != null && !android.text.TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    public void setPlayerEnabled(boolean enabled) {
        if (playerView != null) {
            playerView.setPlayEnabled(enabled);
        }
    }

    /**
     * Passes false to both the helper's setPaused and the exposure helper's setActive. endCardView
     * exists only after showSlide has set up the guide.
     */
    public void pauseEndCard() {

        if (endCardView != null) {
            endCardView.setPaused(false);
        }

        if (exposureHelper != null) {
            exposureHelper.setActive(false);
        }
    }


    public void setAutoShow(boolean auto) {
        autoShow = auto;
    }

    /**
     * Releases the player and stops the timer with the same reset as stopTimer, so no further
     * ticks run.
     */
    public void destroy() {
        if (playerView != null) {
            playerView.destroy();
        }

        if (scheduler != null) {
            scheduler.shutdownNow();
            slideDone = false;
            elapsedSeconds = 0;
            scheduler = null;
        }
    }


    public void setFullScreen(boolean isFullScreen) {
        this.fullScreen = isFullScreen;
    }


    public ViewBase getRootView() {
        return rootView;
    }

    public void setPlayerSound(boolean sound) {
        if (playerView != null) {
            playerView.setSound(sound);
        }
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    public CountdownViewHelper getTipController() {
        return tipController;
    }

    public void hideRootView() {
        if (rootView != null) {
            rootView.setVisibility(2);
        }
    }

    /**
     * Needs a bound ad, because adObject is used without a check, and a backup ad in its exposure
     * info. Only a FloatView guide is hidden, together with the hot area, mirroring showHotArea.
     */
    public void hideHotArea() {
        if (guideView == null || adObject.getExposureInfo() == null
                || adObject.getExposureInfo().getBackupAd() == null) {
            return;
        }

        if (guideView instanceof FloatView) {
            if (hotAreaView != null) {
                hotAreaView.setVisibility(2);
            }
            guideView.setVisibility(2);
        }
    }

    /**
     * Hides the player and its container but leaves the root, background and info panel as they
     * are.
     */
    public void hideContainers() {
        if (playerView != null) {
            playerView.setVisibility(2);
        }

        if (containerView != null) {
            containerView.setVisibility(2);
        }
    }

    /**
     * True only when the helper reports its button as visible.
     */
    public boolean isTipShowing() {
        return tipController != null && tipController.isButtonVisible();
    }

    public void pausePlayer() {
        if (playerView != null) {
            playerView.pause();
        }
    }

    /**
     * Looks up ten text views named by a fixed prefix plus 1 to 10. Each NativeTextView found gets
     * style 4 in full screen and 3 otherwise, and the current ad. Missing names and other view
     * types are skipped.
     */
    public void bindNumberedIcons() {
        for (int i = 1; i < 11; i++) {
            String viewName = ByteDecoder.decryptToString(new byte[]{}, 196) + i;
            if (rootView != null) {
                ViewBase view = rootView.findViewBaseByName(viewName);
                if (view instanceof NativeTextView) {
                    NativeTextView nativeTextView = (NativeTextView) view;
                    nativeTextView.setAdStyle(fullScreen ? 4 : 3);
                    nativeTextView.bindAd(adObject);
                }
            }
        }
    }

    /**
     * Forces auto-play on, then binds the stored ad again with the placement data kept by
     * bindAdData.
     */
    public void restartPlayer() {
        if (playerView != null) {
            playerView.setAutoPlay(true);
            playerView.bindAd(adObject, posId,
                    backUrlInfo, showType, sourceType);
        }
    }

    public void stopPlayer() {
        if (playerView != null) {
            playerView.stop();
        }
    }

    /**
     * Unlike showSlide, it leaves the player, info panel and guide unchanged.
     */
    public void showRootView() {
        if (rootView != null) {
            rootView.setVisibility(1);
        }

        if (backgroundView != null) {
            backgroundView.setVisibility(1);
        }
    }

    /**
     * Calls endCountdown on the helper, just as dismissTip does.
     */
    public void resumeTip() {
        if (tipController != null) {
            tipController.endCountdown();
        }
    }

    public void dismissTip() {
        if (tipController != null)
            tipController.endCountdown();
    }


    /**
     * Does nothing when no ad is bound. It shows the root, background and info panel and hides the
     * player. The interactive guide is set up only when guideView is a FloatView, the exposure
     * info has a backup ad, and PageCache has a secondary entry for that ad's title.
     */
    public void showSlide() {
        if (adObject == null) {
            return;
        }
        if (rootView != null) {
            rootView.setVisibility(1);
        }

        if (backgroundView != null) {
            backgroundView.setVisibility(1);
        }

        if (playerView != null) {
            playerView.setVisibility(2);
        }

        if (infoView != null) {
            infoView.setVisibility(1);
        }

        if (guideView != null) {
            if (guideView instanceof FloatView) {
                if (adObject.getExposureInfo() != null
                        && adObject.getExposureInfo().getBackupAd() != null) {
                    if (PageCache.getInstance().hasSecondary(adObject.getExposureInfo().getBackupAd().getTitle())) {
                        interactView = (FloatView) guideView;
                        // containerInfo comes from bindAdData and is used here without a null
                        // check.
                        VafContext context = containerInfo.getVafContext();
                        ViewManager viewManager = context.getViewManager();

                        AdItem adItem = null;
                        float specWidth = containerInfo.getSpecWidth();
                        // 1: the hot area is set up and shown, 2: it is hidden
                        int showStatus;
                        if (hotAreaView != null) {
                            SlotConfig config = adObject.getExposureInfo();
                            if (config != null) {
                                adItem = config.getBackupAd();
                            }
                            if (adItem != null) {
                                FloatSizeInfo imageSize = adItem.getImage();
                                // && binds before ||, so an interactive item qualifies on its own.
                                // Otherwise it needs full screen, a valid size and an image; for
                                // example, a non-interactive full-screen item with a valid size
                                // but no image gets 2.
                                showStatus = adItem.isFullScreen() &&
                                        adItem.hasValidSize() && imageSize != null
                                        || adItem.isInteractive() ?
                                        1 :
                                        2;
                            } else {
                                showStatus = 2;
                            }
                            if (showStatus == 1) {
                                // The presenter wraps the hot area and its native view. Its
                                // padding and height come from the click style when there is one,
                                // and specWidth sets its scale.
                                mediaPresenter = new MediaPresenter(hotAreaView, hotAreaView.getNativeView());
                                mediaPresenter.setAdItem(adItem);
                                if (adItem != null) {
                                    mediaPresenter.setSubType(adItem.getType());
                                    AdStyleConfig styleConfig = adItem.getClickStyle();
                                    if (styleConfig != null) {
                                        mediaPresenter.setPaddingY(styleConfig.getScaledPaddingY());
                                        mediaPresenter.setHeight(styleConfig.getHeight());
                                    }
                                }

                                mediaPresenter.setClickListener(interactListener);
                                mediaPresenter.setVafContext(context);
                                mediaPresenter.setScale(specWidth);
                            } else {
                                hotAreaView.setVisibility(2);
                            }

                        }
                        // The helper ties the ad, the floating guide and the hot area together. It
                        // takes the presenter as its touch callback, which may be null when the
                        // hot area did not qualify, plus the click and tracking listeners.
                        endCardView = new AdInteractionHelper(this.appContext, adObject, interactView, hotAreaView);

                        endCardView.setTouchCallback(mediaPresenter);
                        endCardView.setAdListener(actionCallback);
                        endCardView.setInteractionTracker(interactListener);
                        endCardView.setVafContext(context);
                        endCardView.setViewManager(viewManager);

                        endCardView.bindAd(specWidth, adItem);

                        interactView.setInteractionHelper(endCardView);

                        guideView.setVisibility(1);

                        if (hotAreaView != null) {
                            hotAreaView.setVisibility(1);
                        }
                        interactView.show(0,
                                true);

                        // With autoShow the helper gets setPaused(true); otherwise it gets false.
                        if (autoShow) {
                            endCardView.setPaused(true);
                        } else {
                            endCardView.setPaused( false);
                        }

                        View container = containerInfo.getContainerView();
                        if (container instanceof IContainer)
                            ((IContainer) container).attachViews();
                    }
                }
            }
        }

        // The countdown starts whether or not the interactive guide was set up above.
        startCountdown(adObject, true);

        // The hint is hidden and passed with the guide and hot area to the exposure helper.
        // interactView may still be null here when the guide was not set up.
        if (hintView != null && exposureHelper != null) {
            hintView.setVisibility(2);
            exposureHelper.bindViews(hintView, interactView, hotAreaView);
            if (autoShow) {
                exposureHelper.setActive(true);
            }
        }

        // This applies even when the hint view is missing, unlike the setActive call above.
        if (autoShow && exposureHelper != null) {
            exposureHelper.setAutoShow(true);
        }
    }

    /**
     * Uses the same guards as hideHotArea. It reveals the hot area and a FloatView guide.
     */
    public void showHotArea() {
        if (guideView == null || adObject.getExposureInfo() == null
                || adObject.getExposureInfo().getBackupAd() == null) {
            return;
        }

        if (guideView instanceof FloatView) {
            if (hotAreaView != null) {
                hotAreaView.setVisibility(1);
            }

            guideView.setVisibility(1);
        }
    }

    /**
     * Passes the call to the helper's restoreViews.
     */
    public void finishTip() {
        if (tipController != null)
            tipController.restoreViews();
    }

    /**
     * Returns to the video: shows the root and the container and hides the background. The player
     * is set visible, moved to position 0 with seekTo, and then resumed.
     */
    public void showPlayerAndHideEnd() {
        if (rootView != null) {
            rootView.setVisibility(1);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(2);
        }
        if (playerView != null) {
            playerView.setVisibility(1);
            playerView.seekTo(0);
            playerView.resume();
        }
        if (containerView != null) {
            containerView.setVisibility(1);
        }
    }
}
