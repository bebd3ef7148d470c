/*
 * Stacks two full-size touch layers, an ad web view layer added first and a card layer added above
 * it, inside one frame layout. findIn looks through the direct children of an activity's content
 * view for an existing container. Adding a view refreshes which layers are visible, while removing
 * one does not. removeIfEmpty detaches the whole container once both layers are empty. The four
 * getters expose touch coordinates held by the TouchFrameLayout base.
 */
package com.vivo.mobilead.smallcard;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.vivo.mobilead.config.TouchFrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.overlay.WebComponentView;
import com.vivo.mobilead.util.ActivityUtils;

/**
 * A container view with an ad web view layer and a small card layer on top of it.
 * A layer that holds no child view is hidden.
 */
public class SmallCardContainer extends TouchFrameLayout {
    /**
     * Bottom layer, for the ad web view.
     */
    private TouchFrameLayout adContainer;
    /**
     * Added second, so it is drawn over the ad layer.
     */
    private TouchFrameLayout cardContainer;

    public SmallCardContainer(@NonNull Context context) {
        this(context,null);
    }

    public SmallCardContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallCardContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Returns null for an invalid activity, a missing window, decor or content view, or no match.
     * Only direct children are checked, and the first container found wins.
     */
    public static SmallCardContainer findIn(Activity activity) {
        if (ActivityUtils.isValidActivity(activity)) {
            Window window = activity.getWindow();
            if (window != null) {
                View v = window.getDecorView();
                if (v != null) {
                    ViewGroup content = v.findViewById(android.R.id.content);
                    if (content != null) {
                        for (int i = 0; i < content.getChildCount(); i++) {
                            View vv = content.getChildAt(i);
                            if (vv instanceof SmallCardContainer) {
                                return (SmallCardContainer) vv;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * The order of the two addView calls sets the stacking: the card layer is drawn over the ad
     * layer.
     */
    private void initViews(Context context) {
        adContainer = new TouchFrameLayout(context);
        addView(adContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        cardContainer = new TouchFrameLayout(context);
        addView(cardContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void updateVisibility() {
        if (!hasAdView()) {
            adContainer.setVisibility(GONE);
        } else {
            adContainer.setVisibility(VISIBLE);
        }
        if (!hasCardView()) {
            cardContainer.setVisibility(GONE);
        } else {
            cardContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * The card fills the width and wraps its height. A null card still refreshes visibility.
     */
    public void addCardView(SmallCardView smallCardView) {
        if (smallCardView != null) {
            cardContainer.addView(smallCardView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        updateVisibility();
    }

    public void addAdView(WebComponentView webView) {
        if (webView != null) {
            adContainer.addView(webView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        updateVisibility();
    }

    public boolean hasAdView() {
        return adContainer.getChildCount() != 0;
    }

    /**
     * Visibility is left as it was, so an emptied layer stays visible until the next add.
     */
    public void removeCardView(SmallCardView smallCardView) {
        if (smallCardView != null) {
            cardContainer.removeView(smallCardView);
        }
    }

    public void removeAdView(WebComponentView webView) {
        if (webView != null) {
            adContainer.removeView(webView);
        }
    }

    public boolean hasCardView() {
        return cardContainer.getChildCount() != 0;
    }

    /**
     * The container detaches only when both layers are empty and its parent is a ViewGroup;
     * otherwise nothing happens.
     */
    public void removeIfEmpty() {
        if (!hasAdView() && !hasCardView()) {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }
    }

    /**
     * Reads the clickUpX value held by the TouchFrameLayout base; the other three getters do the
     * same for their fields.
     */
    public int getClickUpX() {
        return clickUpX;
    }

    public int getClickUpY() {
        return clickUpY;
    }

    public int getRawX() {
        return rawX;
    }

    public int getRawY() {
        return rawY;
    }

}
