/*
 * Shows a reward video ad: a video player fills the view and an end-card overlay on top of it
 * carries the countdown, close button, mute toggle and retain dialog. initView must run before
 * bindCardAd, because binding writes into the two child views that initView creates. bindCardAd
 * also reads the skip and reward thresholds from the ad's policy. Each progress tick from the
 * player moves playProgress forward; the reward is granted once at maxPlayTime and the close
 * button appears at skipSeconds. Clicks from the player, the corner widget and the retain dialog
 * are all reported before jumping, and closing finishes the host activity.
 */
package com.vivo.mobilead.unified.base.adcard;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.TagInfo;
import com.vivo.mobilead.dialog.ComplianceView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.nnative.NativeUtils;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.error.ActivityUtil;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.webbridge.RetainClickListener;
import com.vivo.mobilead.unified.base.webbridge.VideoPlayListener;
import com.vivo.mobilead.unified.base.widget.AppIconView;
import com.vivo.mobilead.unified.base.widget.VideoPlayerView;
import com.vivo.mobilead.unified.base.widget.VideoWebCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdAvailabilityChecker;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.ClickHelper;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.broadcast.BroadcastData;
import com.vivo.mobilead.util.broadcast.BroadcastListener;
import com.vivo.mobilead.util.broadcast.ClickUtil;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ComplianceView getters describe this view, its button view and the end card's close control
 * as JSON.
 */
public class RewardVideoAdView extends BaseAdCardView implements ComplianceView {


    /**
     * Receives onAdShow, onAdClick, onRewardVerify and onAdClose; every call site checks it for
     * null, so it may stay unset.
     */
    private UnifiedVivoRewardVideoAdListener rewardListener;
    private MediaListener mediaListener;
    private AdInfo adData;

    private EndCardView retainView;
    private AppIconView btnView;
    private VideoPlayerView webView;

    private int adType;
    private int position;
    private String posId;
    private BackUrlInfo backUrlInfo;

    /**
     * Default close threshold in progress ticks; bindCardAd replaces it with the policy's
     * getMaxCount when a policy exists.
     */
    private int skipSeconds = 12;
    /**
     * Ticks needed to earn the reward; bindCardAd replaces it with the policy's getRetryInterval,
     * and it is also the countdown total on the end card.
     */
    private int maxPlayTime = 15;
    /**
     * Counts onProgressTick calls since the view was created; it is never reset, so rebinding
     * keeps the earlier count.
     */
    private int playProgress = 0;
    /**
     * Set when the video fails; it lets the close click skip the retain dialog and stops
     * onVideoPrepared from starting playback.
     */
    private volatile boolean hasError = false;
    /**
     * Guards the reward so onRewardVerify fires at most once, whether it is earned by ticks or by
     * a retain-dialog click.
     */
    private volatile boolean rewardVerified = false;
    /**
     * The user's chosen mute state; pausePlay forces the player silent without touching it, so
     * resumePlay can restore it.
     */
    private volatile boolean muted = false;
    /**
     * True while the retain dialog is open; it blocks resumePlay so lifecycle resumes don't
     * restart the video under the dialog.
     */
    private volatile boolean pausedByUser = false;
    /**
     * Makes the show callback and show reports fire once per view instance, however many frames
     * are drawn.
     */
    private volatile boolean shown = false;
    /**
     * Read by onVideoPrepared so a video that finishes preparing while paused does not start
     * playing.
     */
    private boolean paused = false;
    /**
     * Show timestamp used as the key for ClickReporter's scheduled report; it stays 0 when
     * reportShow did not schedule one, and cancel and onClicked are called with it either way.
     */
    private long startTime2 = 0;
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Runs before every frame but acts only on the first frame drawn while the view is
            // actually visible; returning true lets drawing go on.
            if (!shown && isShown()) {
                shown = true;
                if (rewardListener != null) {
                    rewardListener.onAdShow();
                }
                // startTime is the base for exposureDuration in every click report, so it must be
                // set before any click can be handled.
                startTime = System.currentTimeMillis();
                reportShow();
                NativeUtils.reportNativeShow();
            }
            return true;
        }
    };

    public RewardVideoAdView(Context context) {
        this(context, null);
    }

    public RewardVideoAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardVideoAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public JSONObject getAdCompntInfo() {
        return ViewPropertyUtil.buildViewInfoJson(this);
    }

    @Override
    public JSONArray getBtnCompntInfos() {
        if (btnView != null) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(ViewPropertyUtil.buildViewInfoJson(btnView));
            return jsonArray;
        }
        return null;
    }

    @Override
    public JSONObject getCloseCompntInfo() {
        if (retainView != null) {
            return retainView.getCloseCompntInfo();
        }
        return null;
    }

    @Override
    public void destroyView() {
        ClickReporter.getInstance().cancel(startTime2);
        if (webView != null) {
            webView.destroy();
        }
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        ClickUtil.unregister(adData);
    }

    @Override
    public void initView() {
        // The end card gets its mute icon from the current muted value, which bindCardAd may
        // change later.
        retainView = new EndCardView(context);
        retainView.initLayout(context);
        retainView.initTopBar(context, 0);
        retainView.setMuteUi(muted);
        webView = new VideoPlayerView(context);
        webView.setWebCallback(new VideoWebCallback() {
            @Override
            public void onVideoError() {
                // hasError is set first so that a close click from now on closes straight away
                // instead of opening the retain dialog.
                hasError = true;
                retainView.showCloseButton();
                if (mediaListener != null) {
                    // The same 402135 code goes to the media listener and into the show report
                    // below.
                    mediaListener.onVideoError(new VivoAdError(402135, StringDecryptor.decryptToString(new byte[]{}, 216)));
                }
                AdInfo adInfo = adData;
                String bussinessUrl = adData.getPositionId();
                AdReportUtils.reportAdShow(adInfo, StringDecryptor.decryptToString(new byte[]{}, 137), bussinessUrl, StringDecryptor.decryptToString(new byte[]{}, 131), 0, 402135);
            }

            @Override
            public void onVideoPrepared(String mime) {
                if (!hasError) {
                    // The video starts only if the view is visible, not paused and not already
                    // playing; the countdown is reset to its full length at progress 0.
                    if (isShown() && !paused && !webView.isPlaying()) {
                        retainView.updateCountdown(maxPlayTime, 0);
                        webView.play();
                    }
                    AdInfo adInfo = adData;
                    String bussinessUrl = adData.getPositionId();
                    // The prepared report is sent even when playback was held back, but only when
                    // no error has happened.
                    AdReportUtils.reportAdShow(adInfo, StringDecryptor.decryptToString(new byte[]{}, 232), bussinessUrl, ByteDecoder.decode(new byte[]{}, 2), 1, 0);
                }
            }

            @Override
            public void onAdClick(int errorCode, boolean interceptWhenError, ApiConstants.ClickConfig config) {
                // Player clicks are reported with area 6 and action type 1 and carry the touch
                // points the base class recorded.
                AdModel ad = new AdModel().setClickResult(errorCode).setDownX(downX).
                        setDownY(downY).setUpX(upX).
                        setUpY(upY).setArea(6).setActionType(1).setClickConfig(config);
                long nowTime = System.currentTimeMillis();
                ad.exposureDuration = nowTime - startTime;
                reportClick(ViewPropertyUtil.fillClickInfo(adData, ad, webView, RewardVideoAdView.this));
                // Registers for broadcasts that follow a click; exposureListener forwards them to
                // ClickUtil with the host activity.
                ClickUtil.register(adData, exposureListener);
                if (rewardListener != null) {
                    rewardListener.onAdClick();
                }
                // Clears the stored touch points so a later click doesn't reuse them.
                resetTouchPosition();
            }

            @Override
            public void onProgressTick() {
                // Example with maxPlayTime 15 and skipSeconds 12: ticks 1 to 11 update the
                // countdown, tick 12 also shows the close button, and tick 15 grants the reward
                // and completes the player. Later ticks only mark the end card as rewarded again.
                playProgress = playProgress + 1;
                if (playProgress >= maxPlayTime && !rewardVerified) {
                    rewardVerified = true;
                    if (rewardListener != null) {
                        rewardListener.onRewardVerify();
                    }
                    retainView.markRewarded();
                    webView.complete();
                } else {
                    if (rewardVerified) {
                        retainView.markRewarded();
                    } else {
                        retainView.updateCountdown(maxPlayTime, playProgress);
                    }
                }


                // The close-button check is separate from the reward branch, so it still runs on
                // ticks after the reward has been granted.
                if (playProgress >= skipSeconds) {
                    retainView.showCloseButton();
                }
            }
        });
        // The player is added first and the end card second, so the end card is drawn on top and
        // both fill the view.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(webView, lp1);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(retainView, lp2);
    }

    @Override
    public void startPlay() {

    }

    @Override
    public void pausePlay() {
        if (webView != null) {
            webView.pause();
            paused = true;
            webView.setMute(true);
        }
    }

    @Override
    public void resumePlay() {
        // Does nothing while the retain dialog is open; onRetainDismiss clears pausedByUser before
        // calling this.
        if (!pausedByUser && webView != null) {
            webView.play();
            paused = false;
            webView.setMute(muted);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is added on every attach and removed on detach, so a view that is
        // re-attached keeps exactly one registration.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public void setMute(boolean mute) {
        // Needs initView to have run first, because webView is used without a null check.
        muted = mute;
        webView.setMute(mute);
    }

    @Override
    public void bindCardAd(AdInfo ad, BackUrlInfo backUrlInfo, String posId, int adType, int position, boolean isMute) {
        // All fields are stored even when ad is null; in that case only the retain-show listener
        // below is set up.
        this.adData = ad;
        this.posId = posId;
        this.position = position;
        this.backUrlInfo = backUrlInfo;
        this.adType = adType;
        this.muted = isMute;
        if (ad != null) {
            if (ad.getPolicy() != null) {
                AdConfig adConfig = ad.getPolicy();
                // Policy values override the defaults, and the policy's isMuted overrides the
                // isMute argument for the field, the end card and the player.
                skipSeconds = adConfig.getMaxCount();
                maxPlayTime = adConfig.getRetryInterval();
                // Checks bit 2 of the policy version; the result and the public clickListener
                // decide how the corner widget behaves.
                boolean clickToWeb = AdTypeChecker.hasBit(adConfig.getVersion(), 2);
                setCornerVisible(ad, clickToWeb, this.clickListener);
                this.muted = isMute = adConfig.isMuted();
            }
            retainView.bindAd(ad, retainListener);
            retainView.setPosId(posId);
            retainView.setButtonText(ByteDecoder.decode(new byte[]{}, 170));
            retainView.setMuteUi(isMute);
            webView.bindAd(ad, posId, backUrlInfo, position, adType);
            webView.setMute(isMute);
            if (AdAvailabilityChecker.isAvailable(ad)) {
                retainView.showAppInfo(posId);
            }
            // With a zero skip threshold the end card shows the rewarded state at once, but
            // rewardVerified stays false until ticks or a retain click set it.
            if (skipSeconds == 0) {
                retainView.markRewarded();
            }
            // The retain-click handler is attached only when an ad was bound, because it reads
            // adData directly.
            setRetainListener();
        }
        setRetainReportShowListener();
    }

    @Override
    public void setMediaListener(MediaListener mListener) {
        this.mediaListener = mListener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        this.rewardListener = rewardVideoAdListener;
    }

    private BroadcastListener exposureListener = new BroadcastListener() {
        @Override
        public void onBroadcast(BroadcastData broadcastData) {
            // A broadcast is handled only when an Activity can be found from this view's context;
            // otherwise it is dropped.
            Activity activity = ActivityUtil.getActivity(getContext());
            if (activity != null) {
                ClickUtil.handleBroadcast(broadcastData, adData, activity);
            }
        }
    };

    private VideoPlayListener retainListener = new VideoPlayListener() {
        @Override
        public void onAdClick(View view, AdModel adModel) {

        }

        @Override
        public void onReady() {

        }

        @Override
        public void onButtonClick(View view, AdModel adModel) {
        }

        @Override
        public void onRetainDismiss() {
            // Clears the flag before resuming, because resumePlay ignores calls while pausedByUser
            // is true.
            pausedByUser = false;
            resumePlay();
        }

        @Override
        public void onRetainShow() {
            // Sets the flag before pausing so that no resume can restart the video while the
            // dialog is showing.
            pausedByUser = true;
            pausePlay();
        }

        @Override
        public void onMuteSwitch() {
            // Toggles the stored choice as well as the player, so a later pause and resume keeps
            // the new state.
            muted = !muted;
            webView.setMute(muted);
        }

        @Override
        public void onCloseClick() {
            // Closes straight away once the video has failed or the reward is earned; before that,
            // the retain dialog is shown to keep the user watching.
            if (hasError || rewardVerified) {
                showRetain();
            } else {
                retainView.showRetainDialog();
            }
        }

        @Override
        public void onClose() {
            showRetain();
        }

        @Override
        public void onResumePlay() {
            resumePlay();
        }

    };

    private void showRetain() {
        // Closes with code 0, which takes the non-504 report path in handleClose.
        handleClose(0);
    }

    private void handleClose(int code) {
        // Finishes the host activity first, then notifies the listener and sends the close report:
        // code 504 reports values 1, 0, 7 and any other code reports 5, 0, 6.
        release();
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        if (code == 504) {
            AdReportUtils.reportAdLoad(adData, posId, adData.getMediaType(), 1, 0, 7);
        } else {
            AdReportUtils.reportAdLoad(adData, posId, adData.getMediaType(), 5, 0, 6);
        }

        // Cancels any scheduled show report still pending under the startTime2 key.
        ClickReporter.getInstance().cancel(startTime2);
    }


    /**
     * Public so bindCardAd can pass it to setCornerVisible; its clicks are reported with area 5,
     * action type 2 and the button flagged as clicked.
     */
    public final ADWidgetClickListener clickListener = new ADWidgetClickListener() {
        @Override
        public void onWidgetClick(View view, AdModel ad) {
            ClickUtil.register(adData, exposureListener);
            ad.setJumpInfo(ClickHelper.checkDeepLinkFlag(adData)).setButtonClicked(true).setPosId(posId).
                    setMediaType(adData.getMediaType()).setBackUrlInfo(backUrlInfo).setPosition(position).setAdType(adType);
            // The click is recorded on the ad and reported before the jump, so the report goes out
            // even if the jump leaves the app.
            adData.onClicked();
            ad.setArea(5).setActionType(2);
            long nowTime = System.currentTimeMillis();
            ad.exposureDuration = nowTime - startTime;
            reportClick(ViewPropertyUtil.fillClickInfo(adData, ad, view, RewardVideoAdView.this));
            if (rewardListener != null) {
                rewardListener.onAdClick();
            }
            JumpUtil.jump(getContext(), adData, ad);
            resetTouchPosition();
        }
    };

    private void release() {
        ActivityUtil.finishActivity(getContext());
    }

    private void reportShow() {
        // The basic show report is always sent; the choice below only decides whether the click
        // and position reports go out now or later.
        AdReportUtils.reportClickBasic(adData, retainView.getIconStatus(), posId, adData.getMediaType(), String.valueOf(ResponseParser.ReportConfig.sourceType), position, -999, StringDecryptor.decryptToString(new byte[]{}, 85), -1, this.getVisibility());
        AdConfig config = adData.getPolicy();
        // A nonzero load timeout in the policy turns on the delayed path: the show time is stamped
        // on the view tag, the ad and the end card, and the reports are handed to ClickReporter.
        if (config != null && config.getLoadTimeout() != 0) {
            startTime2 = System.currentTimeMillis();
            setTag(538120228, startTime2);
            adData.setShownTime(startTime2);
            retainView.setDSPLongKey(startTime2);
            ClickReporter.getInstance().schedule(this, adData.getPolicy(), new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdReportUtils.reportClick(RewardVideoAdView.this.adData, RewardVideoAdView.this.retainView.getIconStatus(), posId, adData.getMediaType(), String.valueOf(ResponseParser.ReportConfig.sourceType), position, -999, null, -1, StringDecryptor.decryptToString(new byte[]{}, 97), -1, RewardVideoAdView.this.getVisibility());
                    int[] location = AdViewUtils.d(RewardVideoAdView.this);
                    AdReportUtils.reportAdPosition(adData, ApiConstants.AdEventType.SHOW, location[0], location[1], location[2], location[3], -999, -999, -999, -999, posId, null, null);
                }
            }, adData);
        } else {
            // Without a policy or with a zero timeout, the same click and position reports are
            // sent right away.
            AdReportUtils.reportClick(RewardVideoAdView.this.adData, RewardVideoAdView.this.retainView.getIconStatus(), posId, adData.getMediaType(), String.valueOf(ResponseParser.ReportConfig.sourceType), position, -999, null, -1, StringDecryptor.decryptToString(new byte[]{}, 230), -1, RewardVideoAdView.this.getVisibility());
            int[] location = AdViewUtils.d(RewardVideoAdView.this);
            AdReportUtils.reportAdPosition(adData, ApiConstants.AdEventType.SHOW, location[0], location[1], location[2], location[3], -999, -999, -999, -999, posId, null, null);
        }
        AdReportUtils.reportWithType(adData, ViewPropertyUtil.buildAdExtraInfo(this), ResponseParser.ReportConfig.sourceType.intValue());
    }

    private void reportClick(AdModel ad) {
        // Tells ClickReporter about the click under the startTime2 key before the click events are
        // sent.
        ClickReporter.getInstance().onClicked(startTime2);
        ad.setPosId(posId).setMediaType(adData.getMediaType()).setPosition(position);
        AdReportUtils.reportAdEvent(adData, retainView.getIconStatus(), ad, String.valueOf(ResponseParser.ReportConfig.sourceType));
        AdReportUtils.reportAdPosition(adData, ApiConstants.AdEventType.CLICK, (int) ad.downX, (int) ad.downY, (int) ad.upX, (int) ad.upY, -999, -999, -999, -999, posId, ad.getClickConfig(), null);
        AdReportUtils.reportWithType(adData, ad, ResponseParser.ReportConfig.sourceType.intValue());
    }

    private void setRetainListener() {
        if (retainView != null) {
            retainView.setInteractiveRetainClickListener(new RetainClickListener() {
                @Override
                public void onRetainClick(AdModel model, int retainActionType) {
                    // Code 504 closes the ad; 503 and 505 are clicks from the retain dialog and
                    // lead to a jump; any other code is ignored.
                    switch (retainActionType) {
                        case 504:
                            handleClose(504);
                            break;
                        case 503:
                        case 505:
                            ClickUtil.register(adData, exposureListener);
                            Map<String, String> extra = new HashMap<>();
                            extra.put(StringDecryptor.decryptToString(new byte[]{}, 164), String.valueOf(10));
                            boolean isDeepFlagCopy;
                            // Code 505 uses the landing flag and marks the button as not clicked;
                            // code 503 uses the deep-link flag and marks it as clicked.
                            if (retainActionType == 505) {
                                extra.put(StringDecryptor.decryptToString(new byte[]{}, 47), String.valueOf(0));
                                isDeepFlagCopy = ClickHelper.checkLandingFlag(adData);
                                model.setButtonClicked(false);
                            } else {
                                extra.put(StringDecryptor.decryptToString(new byte[]{}, 176), String.valueOf(1));
                                isDeepFlagCopy = ClickHelper.checkDeepLinkFlag(adData);
                                model.setButtonClicked(true);
                            }
                            model.setJumpInfo(isDeepFlagCopy).setPosId(posId).
                                    setMediaType(adData.getMediaType()).setBackUrlInfo(backUrlInfo).setPosition(position).setAdType(adType);
                            adData.onClicked();
                            int clickId = JumpUtil.jump(getContext(), adData, model);
                            // Clicking in the retain dialog grants the reward if it has not been
                            // granted yet, just as reaching maxPlayTime does.
                            if (!rewardVerified) {
                                // A click in the retain dialog also grants the reward
                                rewardVerified = true;
                                if (rewardListener != null) {
                                    rewardListener.onRewardVerify();
                                }
                                retainView.markRewarded();
                            }
                            // This position report takes the model's up point as it is at this
                            // moment, before the model's coordinates are replaced with this view's
                            // touch values below.
                            AdReportUtils.reportAdPosition(adData, ApiConstants.AdEventType.CLICK, 0, 0, (int) model.upX, (int) model.upY, -999, -999, -999, -999, posId, model.getClickConfig(), null);
                            int mStatusCode = -1;
                            // Install status for the report: download-type or type-eight ads give
                            // 3. Type-nine ads with download info give 4 if the package is not
                            // installed and 2 if it is. Other ads with download info give 1 if the
                            // package is not installed, and if it is installed they give 3 when
                            // the countdown tag's value is 1 and 2 otherwise. Ads without download
                            // info keep -1.
                            if (adData.isDownloadType() || adData.isTypeEight()) {
                                mStatusCode = 3;
                            } else {
                                AdDetailInfo detailInfo = adData.getDownloadInfo();
                                if (detailInfo != null) {
                                    if (adData.isTypeNine()) {
                                        if (!CommonHelper.isAppInstalled(getContext(), detailInfo.getPackageName())) {
                                            mStatusCode = 4;
                                        } else {
                                            mStatusCode = 2;
                                        }
                                    } else {
                                        if (!CommonHelper.isAppInstalled(getContext(), detailInfo.getPackageName())) {
                                            mStatusCode = 1;
                                        } else {
                                            TagInfo tagInfo = adData.getCountdownInfo();
                                            if (tagInfo != null && 1 == tagInfo.getValue()) {
                                                mStatusCode = 3;
                                            } else {
                                                mStatusCode = 2;
                                            }
                                        }
                                    }
                                }
                            }
                            // Retain clicks are reported as area 4, action type 1, with the click
                            // result that JumpUtil.jump returned.
                            model.setActionType(1).setDownX(downX).setDownY(downY).setUpX(upX).setUpY(upY).setClickResult(clickId).setArea(4);
                            long nowTime = System.currentTimeMillis();
                            model.exposureDuration = nowTime - startTime;
                            AdReportUtils.reportAdEvent(adData, mStatusCode, ViewPropertyUtil.fillClickInfo(adData, model, retainView, RewardVideoAdView.this), String.valueOf(ResponseParser.ReportConfig.sourceType), false, "", -999, extra);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    private void setRetainReportShowListener() {
        // Each time the retain dialog is shown, it is reported with the policy's width; nothing is
        // reported when the ad or its policy is null.
        retainView.setRetainReportShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (adData == null || adData.getPolicy() == null) {
                    return;
                }
                AdReportUtils.reportAdEvent(1, adData.getPolicy().getWidth(), adData, posId, adData.getMediaType(), String.valueOf(ResponseParser.ReportConfig.sourceType), 1);
            }
        });
    }

}
