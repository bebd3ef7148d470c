package com.vivo.mobilead.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;

/**
 * The ad's decoration text (its policy's content) as a small line under the ad's views. A text
 * longer than a line (18 characters) shows whole in a dialog before a click on it is handed on.
 */
public class AdDecorHelper {
    /**
     * A text longer than this opens the full-text dialog on click before the listener hears of it.
     */
    private static final int MAX_LINE_LENGTH = 18;
    private static final int GREY = 0xFF929292;
    /**
     * 0xCC alpha makes this about 80% opaque white, for dark grounds; GREY is opaque.
     */
    private static final int LIGHT = 0xCCFFFFFF;

    private AdDecorHelper() {
    }

    private static String getText(AdInfo adInfo) {
        return adInfo != null && adInfo.getPolicy() != null ? adInfo.getPolicy().getContent() : null;
    }

    /** Whether the ad has a decoration text to show in the parent. */
    public static boolean canDecorate(Context context, ViewGroup parent, AdInfo adInfo) {
        // Only the text is checked here; createInfoText makes the view.
        return context != null && parent != null && !TextUtils.isEmpty(getText(adInfo));
    }

    /** The text as a one-line view (null when the ad has none); a click on it goes to the listener. */
    public static TextView createInfoText(Context context, final AdInfo adInfo, final ADWidgetClickListener listener, int color) {
        final String text = getText(adInfo);
        // A null ad, policy or content yields no view, so callers must handle null.
        if (context == null || TextUtils.isEmpty(text)) {
            return null;
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        // One line ending in an ellipsis cuts long texts, which is why those show whole in a
        // dialog.
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 18 characters still go straight to the listener; 19 open the dialog first.
                if (text.length() > MAX_LINE_LENGTH) {
                    handleClick(v.getContext(), adInfo, listener);
                } else if (listener != null) {
                    // A widget click with zero coordinates: the touch position on the text is not
                    // recorded.
                    listener.onWidgetClick(v, AdModel.create(0, 0, 0, 0, false, ApiConstants.ClickConfig.WIDGET_CLICK));
                }
            }
        });
        return textView;
    }

    /** Puts the text into the parent with the given parameters, in place of the old view; the view shown, or null. */
    public static View createDecorView(Context context, ViewGroup parent, ViewGroup.LayoutParams params, AdInfo adInfo,
                                       int textSize, View oldView, ADWidgetClickListener listener) {
        // The old view goes even when no new text is made, so a stale decoration never stays.
        remove(oldView);
        TextView textView = createInfoText(context, adInfo, listener, GREY);
        if (textView == null || parent == null) {
            return null;
        }
        // Overrides the 11 dp size set by createInfoText.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        parent.addView(textView, params);
        return textView;
    }

    public static TextView decorate(Context context, ViewGroup parent, AdInfo adInfo, View oldView, ADWidgetClickListener listener) {
        return decorate(context, false, parent, adInfo, oldView, listener);
    }

    /** Puts the text at the bottom of the parent, in place of the old view (light text on a dark ground). */
    public static TextView decorate(Context context, boolean light, ViewGroup parent, AdInfo adInfo, View oldView,
                                    ADWidgetClickListener listener) {
        remove(oldView);
        TextView textView = createInfoText(context, adInfo, listener, light ? LIGHT : GREY);
        if (textView == null || parent == null) {
            return null;
        }
        // 4 dp above and below the text, e.g. about 8 px at density 2.
        int margin = DensityUtils.dip2px(context, 4);
        ViewGroup.MarginLayoutParams params;
        // The parameters must match the parent's type; RelativeLayout and FrameLayout put the text
        // bottom-centre, other parents just append it.
        if (parent instanceof RelativeLayout) {
            // -2 is WRAP_CONTENT for both sizes.
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(-2, -2);
            rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params = rp;
        } else if (parent instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        } else {
            params = new LinearLayout.LayoutParams(-2, -2);
        }
        params.topMargin = margin;
        params.bottomMargin = margin;
        parent.addView(textView, params);
        return textView;
    }

    /** Shows the whole text; going on hands the click to the listener. */
    public static void handleClick(Context context, AdInfo adInfo, final ADWidgetClickListener listener) {
        // One model serves both paths; either way the listener gets a null view.
        final AdModel model = AdModel.create(0, 0, 0, 0, false, ApiConstants.ClickConfig.WIDGET_CLICK);
        String text = getText(adInfo);
        // Without a live activity no dialog can be shown, so the click is handed on at once; an
        // empty text does the same.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing() || TextUtils.isEmpty(text)) {
            if (listener != null) {
                listener.onWidgetClick(null, model);
            }
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(text)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onWidgetClick(null, model);
                        }
                    }
                })
                .show();
    }

    private static void remove(View view) {
        // Only a view still inside a ViewGroup is detached; any other is left as it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
