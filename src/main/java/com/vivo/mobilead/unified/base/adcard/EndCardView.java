package com.vivo.mobilead.unified.base.adcard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.unified.base.webbridge.RetainClickListener;
import com.vivo.mobilead.unified.base.webbridge.VideoPlayListener;
import com.vivo.mobilead.util.AdActionUtils;
import com.vivo.mobilead.util.DensityUtils;

import org.json.JSONObject;

/**
 * The control overlay over a reward video: a top bar with the reward countdown, the mute switch
 * and the close button (shown once the video may be skipped), the app's name with its action
 * button at the bottom, and the retain dialog that asks the user to watch on before the reward.
 * It tells its VideoPlayListener what the user does on it.
 */
public class EndCardView extends RelativeLayout {

    /** The icon states reported with clicks: the reward not yet earned, earned. */
    public static final int ICON_COUNTING = 0;
    /**
     * Reported with clicks: the reward not yet earned, or earned.
     */
    public static final int ICON_REWARDED = 1;

    private LinearLayout topBar;
    private TextView countdownView;
    private TextView muteView;
    private TextView closeView;
    private TextView appNameView;
    private TextView buttonView;
    private VideoPlayListener listener;
    private RetainClickListener retainClickListener;
    private DialogInterface.OnShowListener retainShowListener;
    private AdInfo adInfo;
    private String posId;
    private String requestId;
    private long dspLongKey;
    private boolean muted;
    private boolean rewarded;
    /**
     * Clickable from the start, but the close view stays hidden until showCloseButton.
     */
    private boolean closeClickable = true;
    private boolean muteClickable = true;
    /**
     * False only while the retain dialog is up, and it stays false after its Close.
     */
    private boolean playing = true;
    private float downX;
    private float downY;

    public EndCardView(Context context) {
        super(context);
    }

    /** Builds the bottom part: the app's name and its action button. */
    public void initLayout(Context context) {
        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp converted to pixels for the screen's density.
        int pad = DensityUtils.dip2px(context, 12f);
        bottom.setPadding(pad, pad, pad, pad);
        appNameView = new TextView(context);
        appNameView.setTextColor(Color.WHITE);
        appNameView.setVisibility(GONE);
        // Width 0 with weight 1 gives the name all the room left of the button.
        bottom.addView(appNameView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttonView = new TextView(context);
        buttonView.setTextColor(Color.WHITE);
        buttonView.setBackgroundColor(Color.rgb(0x41, 0x6F, 0xFF));
        buttonView.setPadding(pad, pad / 2, pad, pad / 2);
        buttonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonClick(v, clickModel(v));
                }
            }
        });
        bottom.addView(buttonView);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottom, lp);
        // Taps anywhere on the overlay that no child handles count as an ad click. The button's
        // taps go to its own listener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick(v, clickModel(v));
                }
            }
        });
    }

    /** Builds the top bar: countdown, mute switch and close button (hidden until skippable). */
    public void initTopBar(Context context, int style) {
        topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtils.dip2px(context, 10f);
        topBar.setPadding(pad, pad, pad, pad);
        muteView = barText(context);
        muteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (muteClickable && listener != null) {
                    listener.onMuteSwitch();
                }
            }
        });
        topBar.addView(muteView);
        countdownView = barText(context);
        topBar.addView(countdownView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        closeView = barText(context);
        closeView.setText("\u2715");
        // Hidden until showCloseButton, which comes at the skip time, on a video error, at the
        // reward or at the end.
        closeView.setVisibility(GONE);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeClickable && listener != null) {
                    listener.onCloseClick();
                }
            }
        });
        topBar.addView(closeView);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_TOP);
        addView(topBar, lp);
    }

    private TextView barText(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        // ARGB: black at about half opacity.
        view.setBackgroundColor(0x80000000);
        int pad = DensityUtils.dip2px(context, 6f);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        return view;
    }

    private AdModel clickModel(View v) {
        // The last touch-down point, in screen coordinates, serves as both the down and the up
        // position. Dialog clicks reuse the last touch.
        return AdModel.create(downX, downY, downX, downY, false, ApiConstants.ClickConfig.CLICK).setView(v);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Sees every down event, including those going to children, so button clicks get
        // coordinates too. Calling super keeps children getting their events.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void bindAd(AdInfo adInfo, VideoPlayListener listener) {
        this.adInfo = adInfo;
        this.listener = listener;
        // onReady is called at once, during binding.
        if (listener != null) {
            listener.onReady();
        }
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setDSPLongKey(long dspLongKey) {
        this.dspLongKey = dspLongKey;
    }

    public void setButtonText(String text) {
        if (buttonView != null) {
            buttonView.setText(text);
        }
    }

    /** Shows the app's name over the bottom of the video. */
    public void showAppInfo(String posId) {
        // Needs initLayout to have run and an ad bound. The posId argument is not used.
        if (appNameView != null && adInfo != null) {
            appNameView.setText(AdActionUtils.getAppName(adInfo));
            appNameView.setVisibility(VISIBLE);
        }
    }

    public void setMuteUi(boolean muted) {
        this.muted = muted;
        if (muteView != null) {
            muteView.setText(muted ? "\uD83D\uDD07" : "\uD83D\uDD0A");
        }
    }

    /** The engine's mute state: 0 sound on, else muted. */
    public void setMute(int mute) {
        // Any non-zero value means muted.
        setMuteUi(mute != 0);
    }

    public void setMuteClickable(boolean clickable) {
        muteClickable = clickable;
    }

    public void setCloseClickable(boolean clickable) {
        closeClickable = clickable;
    }

    public void setCloseTextColor(String color) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse. Null and
        // empty values are skipped.
        if (closeView != null && color != null && !color.isEmpty()) {
            closeView.setTextColor(Color.parseColor(color));
        }
    }

    /** The top bar's colours: its texts, their background, the close control's text (an empty one leaves it). */
    public void setStyle(String textColor, String backgroundColor, String closeColor) {
        // Each colour is applied on its own. A null or empty one leaves that colour as it was.
        for (TextView view : new TextView[]{muteView, countdownView, closeView}) {
            if (view != null && textColor != null && !textColor.isEmpty()) {
                view.setTextColor(Color.parseColor(textColor));
            }
            if (view != null && backgroundColor != null && !backgroundColor.isEmpty()) {
                view.setBackgroundColor(Color.parseColor(backgroundColor));
            }
        }
        setCloseTextColor(closeColor);
    }

    public void setRewardCloseBg(Drawable background) {
        if (closeView != null) {
            closeView.setBackground(background);
        }
    }

    /** Moves the top bar down by the given offset (px) from the top of this view. */
    public void setOffset(Context context, int offset) {
        if (topBar != null) {
            ((RelativeLayout.LayoutParams) topBar.getLayoutParams()).topMargin = offset;
            topBar.requestLayout();
        }
    }

    /** Seconds left of the reward countdown. */
    public void updateCountdown(int total, int played) {
        // Once rewarded, the number is no longer updated.
        if (countdownView != null && !rewarded) {
            // Clamped at zero: played beyond total shows 0.
            countdownView.setText(String.valueOf(Math.max(0, total - played)));
        }
    }

    /** The reward is earned: the countdown gives way to the close button. */
    public void markRewarded() {
        // Nothing in this class resets it.
        rewarded = true;
        if (countdownView != null) {
            countdownView.setVisibility(GONE);
        }
        showCloseButton();
    }

    public void showCloseButton() {
        if (closeView != null) {
            closeView.setVisibility(VISIBLE);
        }
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getIconStatus() {
        return rewarded ? ICON_REWARDED : ICON_COUNTING;
    }

    public JSONObject getCloseCompntInfo() {
        JSONObject info = new JSONObject();
        // An empty object when no top bar was built. A JSON error leaves the object partly filled.
        if (closeView == null) {
            return info;
        }
        int[] location = new int[2];
        closeView.getLocationOnScreen(location);
        try {
            info.put("x", location[0]).put("y", location[1])
                    .put("width", closeView.getWidth()).put("height", closeView.getHeight())
                    .put("visible", closeView.getVisibility() == VISIBLE);
        } catch (Exception ignored) {
        }
        return info;
    }

    public void setInteractiveRetainClickListener(RetainClickListener retainClickListener) {
        this.retainClickListener = retainClickListener;
    }

    public void setRetainReportShowListener(DialogInterface.OnShowListener showListener) {
        this.retainShowListener = showListener;
    }

    /** Asks the user to watch on before the reward: watch on, close, or open the ad. */
    public void showRetainDialog() {
        // Called before the dialog shows, so the video and the countdown pause first.
        if (listener != null) {
            listener.onRetainShow();
        }
        playing = false;
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setMessage("Watch to the end for the reward?")
                .setPositiveButton("Keep watching", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        playing = true;
                        if (listener != null) {
                            listener.onRetainDismiss();
                        }
                    }
                })
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onClose();
                        }
                    }
                })
                .setNeutralButton("View", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        playing = true;
                        if (retainClickListener != null) {
                            // The click uses this view and the last touch point.
                            retainClickListener.onRetainClick(clickModel(EndCardView.this), 503);
                        }
                        if (listener != null) {
                            listener.onResumePlay();
                        }
                    }
                })
                .setCancelable(false)
                .create();
        // Set before show so it fires for this showing. A null listener is allowed.
        dialog.setOnShowListener(retainShowListener);
        dialog.show();
    }
}
