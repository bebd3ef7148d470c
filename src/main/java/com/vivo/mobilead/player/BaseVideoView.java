package com.vivo.mobilead.player;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;

/**
 * A view that plays an ad's video: builds its content in {@link #initView()}, shows a loading
 * indicator in the middle until playing starts, and reports its state to a {@link MediaCallback}.
 */
public abstract class BaseVideoView extends RelativeLayout {
    protected ProgressBar loadingView;

    public BaseVideoView(Context context) {
        super(context);
        // This runs before any subclass constructor body or field initializer. A subclass's
        // initView must not rely on its own fields already being set.
        initView();
    }

    /** Adds the centred loading indicator above the content. */
    protected void initLoadingView() {
        // addView appends, so the indicator is drawn above views added earlier. Call this after
        // initView has added its content.
        loadingView = new ProgressBar(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(loadingView, params);
    }

    public abstract void initView();

    public abstract void bindAdData(AdInfo data);

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract int getLastCurrentPosition();

    public abstract void pause();

    public abstract void resume();

    public abstract void reset();

    public abstract void setMediaCallback(MediaCallback callback);

    public abstract void setNeedLooper(boolean enable);

    public abstract void setOnTouchListenerIntercept(boolean intercept);
}
