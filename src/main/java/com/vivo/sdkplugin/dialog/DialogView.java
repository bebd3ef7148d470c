package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The SDK's dialog body, built in code: a title, a message and one or two buttons.
 */
public class DialogView extends LinearLayout {
    public enum DialogStyle {
        TWO_BUTTONS, SINGLE_BUTTON
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;

    public DialogView(Context context) {
        this(context, DialogStyle.TWO_BUTTONS);
    }

    public DialogView(Context context, DialogStyle style) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // 16 dp in pixels, e.g. 32 px at density 2.0.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        // setTextSize takes sp, so these sizes follow the user's font scale.
        titleView = text(context, 18, Color.BLACK);
        contentView = text(context, 15, Color.DKGRAY);
        addView(titleView);
        addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        // Buttons sit at the end of the row, on the right in left-to-right layouts.
        buttons.setGravity(Gravity.END);
        leftButton = text(context, 16, Color.GRAY);
        rightButton = text(context, 16, Color.rgb(0x41, 0x6f, 0xfc));
        // The gap between the buttons is pad from each side; the right button has no end padding,
        // so it lines up with the title's edge set by the dialog's own padding.
        leftButton.setPadding(pad, pad, pad, 0);
        rightButton.setPadding(pad, pad, 0, 0);
        if (style == DialogStyle.SINGLE_BUTTON) {
            // GONE, not INVISIBLE, so the lone button takes the whole end position; the left
            // button is still made and getLeftButton still returns it.
            leftButton.setVisibility(View.GONE);
        }
        buttons.addView(leftButton);
        buttons.addView(rightButton);
        addView(buttons);
    }

    private static TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(sp);
        view.setTextColor(color);
        return view;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }

    /**
     * Full width, content height: the parameters for adding this view to its parent.
     */
    public ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
