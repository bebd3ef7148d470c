package ui.video.texture;

import android.graphics.Color;
import android.view.ViewGroup;

import sdk.config.ConfigManager;

// Blur support is stubbed out in this build: every entry point ends by throwing a NullPointerException.
public class VideoBlurHelper {
    /**
     * Config key read by isBlurEnabled. When the key is absent, the default of 1 is used.
     */
    private static final String VIDEO_BG_BLUR_SWITCH_KEY = "videoBGBlur";
    private static final int VIDEO_BG_BLUR_DEFAULT_VALUE = 1;
    private static final String BLUR_COLOR = "#88444444";

    public static void showBlur(ViewGroup showPlaceholderOn) {
        isBlurEnabled();
        throw null;
    }

    public static void addColoredBlurView(ViewGroup showPlaceholderOn, String tag, BlurCallback callback, int color, boolean isPauseResume) {
        isBlurEnabled();
        throw null;
    }

    /**
     * Same as addBlurViewWithFlag with isFinal false.
     */
    public static void addBlurView(ViewGroup showPlaceholderOn, String tag, BlurCallback callback) {
        addBlurViewWithFlag(showPlaceholderOn, tag, callback, false);
        throw null;
    }

    public static void addBlurViewWithFlag(ViewGroup showPlaceholderOn, String tag, BlurCallback callback, boolean isFinal) {
        // isFinal is passed on as isPauseResume, and BLUR_COLOR is parsed as the color.
        addColoredBlurView(showPlaceholderOn, tag, callback, Color.parseColor(BLUR_COLOR), isFinal);
        throw null;
    }

    public static boolean isBlurEnabled() {
        ConfigManager.getInstance().getConfig().getInt(VIDEO_BG_BLUR_SWITCH_KEY, VIDEO_BG_BLUR_DEFAULT_VALUE);
        throw null;
    }

    public static void hideBlur(ViewGroup showPlaceholderOn) {
        isBlurEnabled();
        throw null;
    }
}
