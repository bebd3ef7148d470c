/*
 * Adds a full-size tinted cover view to a container, tagged so that the same cover is not added
 * twice, and can remove the default-tagged cover again. Whether any cover is added depends on an
 * integer switch read from the app config cache.
 */
package ui.video.texture;

import android.graphics.Color;
import android.view.ViewGroup;

import android.view.View;

import ads.bidding.core.sdk.internal.runtime.AppCacheHolder;

// Covers a video with a tinted view while blur is switched on (the default).
public class VideoBlurHelper {
    /**
     * Config key read by isBlurEnabled. Any value other than 1 turns covers off, and a missing
     * value counts as 1.
     */
    private static final String VIDEO_BG_BLUR_SWITCH_KEY = "videoBGBlur";
    private static final int VIDEO_BG_BLUR_DEFAULT_VALUE = 1;
    private static final String BLUR_COLOR = "#88444444";
    private static final String BLUR_TAG = "videoBlurCover";

    public static void showBlur(ViewGroup showPlaceholderOn) {
        addBlurView(showPlaceholderOn, BLUR_TAG, null);
    }

    /**
     * Returns without adding anything when blur is off, the container is null, or a view with the
     * tag already exists under it. The cover fills the container and is added last, so it draws
     * above the earlier children. The callback receives the new cover.
     */
    public static void addColoredBlurView(ViewGroup showPlaceholderOn, String tag, BlurCallback callback, int color, boolean isPauseResume) {
        if (!isBlurEnabled() || showPlaceholderOn == null || showPlaceholderOn.findViewWithTag(tag) != null) {
            return;
        }
        View cover = new View(showPlaceholderOn.getContext());
        cover.setTag(tag);
        cover.setBackgroundColor(color);
        showPlaceholderOn.addView(cover, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (callback != null) {
            callback.onBlurShown(cover);
        }
    }

    public static void addBlurView(ViewGroup showPlaceholderOn, String tag, BlurCallback callback) {
        addBlurViewWithFlag(showPlaceholderOn, tag, callback, false);
    }

    public static void addBlurViewWithFlag(ViewGroup showPlaceholderOn, String tag, BlurCallback callback, boolean isFinal) {
        addColoredBlurView(showPlaceholderOn, tag, callback, Color.parseColor(BLUR_COLOR), isFinal);
    }

    public static boolean isBlurEnabled() {
        return AppCacheHolder.getInstance().getConfig().getInt(VIDEO_BG_BLUR_SWITCH_KEY, VIDEO_BG_BLUR_DEFAULT_VALUE) == 1;
    }

    /**
     * Removes only the cover added with the default tag; covers added under other tags stay in
     * place.
     */
    public static void hideBlur(ViewGroup showPlaceholderOn) {
        View cover = showPlaceholderOn == null ? null : showPlaceholderOn.findViewWithTag(BLUR_TAG);
        if (cover != null) {
            showPlaceholderOn.removeView(cover);
        }
    }
}
