package com.vivo.mobilead.unified.base.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;

/**
 * The action button of an ad (open, download, install): a text button that reports its clicks,
 * with where the touch went down and up (screen coordinates), to its click listener.
 */
public class DownloadButton extends TextView implements View.OnClickListener {
    public ADWidgetClickListener clickListener;
    public AdInfo adInfo;
    public int downloadState;
    public float downX;
    public float downY;
    public float upX;
    public float upY;

    public DownloadButton(Context context) {
        this(context, null);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = event.getRawX();
            upY = event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onWidgetClick(v, AdModel.create(downX, downY, upX, upY, true, ApiConstants.CLICK_CONFIG));
        }
    }

    public void setOnADWidgetClickListener(ADWidgetClickListener listener) {
        this.clickListener = listener;
        setOnClickListener(listener == null ? null : this);
    }

    /** Binds the ad whose state the button shows. */
    public void bindAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /** Keeps the download state that the button shows. */
    public void updateDownloadState(int state) {
        this.downloadState = state;
    }
    public boolean scrollClickEnabled = true; public void setScrollClcikEnable(boolean enabled) { scrollClickEnabled = enabled; }
    public void setText(AdInfo adInfo) { bindAdInfo(adInfo); setText(com.vivo.mobilead.util.AdActionUtils.getButtonLabel(getContext(), adInfo)); }
    public void initStyle() { setGravity(android.view.Gravity.CENTER); setTextColor(android.graphics.Color.WHITE); setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 16); setBackground(com.vivo.ad.appview.BgDrawableFactory.createDrawable(getContext(), getResources().getDisplayMetrics().density * 22, "#FF456FFF")); }
    public void setLandscapeStyle() { initStyle(); setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 14); }
}
