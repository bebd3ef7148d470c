package com.vivo.ad.appview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.adcard.RewardCloseButton;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;

import org.json.JSONObject;

import java.io.File;

/**
 * Base of the full-screen end cards shown when a video ad ends (the app's card with its
 * icon, title, score and download button, over a background image, and a close or reward
 * button in a top corner). It keeps the touch points (screen coordinates) of the last click
 * and the listeners; each card fills in the parts it shows.
 */
public abstract class BaseCardView extends RelativeLayout {
    protected RewardCloseButton rewardView;
    protected TextView skipTextView;
    protected TextView closeBtn;
    /**
     * Screen coordinates of the last down and of the last touch that ended in ACTION_UP.
     */
    protected int downX, downY, upX, upY;
    protected ADWidgetClickListener btnClickListener;
    protected ADWidgetClickListener bgClickListener;

    public BaseCardView(Context context) {
        this(context, null);
    }

    public BaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Recorded before the children handle the event, so points are kept even when a button
        // consumes it. Unmasked getAction matches only the first pointer's down and up.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    public boolean isLandscape() {
        // Reads this view's own resources, so it follows its context's configuration.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public View getView() {
        return this;
    }

    /** Brings the close and reward buttons back on top of what the card added later. */
    public void refreshViews() {
        if (rewardView != null) {
            rewardView.bringToFront();
        }
        if (skipTextView != null) {
            skipTextView.bringToFront();
        }
        // The close button is raised last, so it ends up above the reward and skip views.
        if (closeBtn != null) {
            closeBtn.bringToFront();
        }
    }

    public void setBtnClick(ADWidgetClickListener listener) {
        btnClickListener = listener;
    }

    public void setBgClick(ADWidgetClickListener listener) {
        bgClickListener = listener;
    }

    /**
     * One listener serves close, skip and reward; a button not yet created gets none, so call this
     * after the card has built them.
     */
    public void setCloseClick(OnClickListener listener) {
        if (closeBtn != null) {
            closeBtn.setOnClickListener(listener);
        }
        if (skipTextView != null) {
            skipTextView.setOnClickListener(listener);
        }
        if (rewardView != null) {
            rewardView.setCloseListener(listener);
        }
    }

    public void setRewardText(String text) {
        if (rewardView != null) {
            rewardView.setRewardText(text);
        }
    }

    public void showRewardAnim() {
        if (rewardView != null) {
            rewardView.showRewardAnim();
        }
    }

    public void hideRewardLabel() {
        if (rewardView != null) {
            rewardView.hideRewardLabel();
        }
    }

    /**
     * Null unless a card reports its button's component info.
     */
    public JSONObject getBtnCompntInfo() {
        return null;
    }

    // What each card shows; a card leaves out the parts it has not.
    public void bindAdData(AdInfo adInfo, String appIconName) {
    }

    public void bindAdDataWithState(AdInfo adInfo, boolean isBackupData, String appIconName) {
    }

    public void setBtnText(AdInfo adInfo) {
    }

    public void setTitle(String title) {
    }

    public void setDesc(String desc) {
    }

    public void setIcon(Bitmap icon) {
    }

    public void setBg(Bitmap bitmap) {
    }

    public void setScore(float score) {
    }

    public void setScoreState(boolean isBackupData) {
    }

    public void setDownloadCount(String downloadCount) {
    }

    public void setAppSize(long appSize) {
    }

    public void loadIconFile(byte[] iconData, File iconFile) {
    }

    public void setImageByUrl(String iconUrl, String appName, String adTag) {
    }

    public void addLabelView(String permission, String privacy, String versionName) {
    }

    public void setBannerClick(ADWidgetClickListener listener) {
    }

    public void showRewardHint() {
    }

    public void moveInstallButton() {
    }

    public void resetState() {
    }

    public void onResume() {
    }
}
