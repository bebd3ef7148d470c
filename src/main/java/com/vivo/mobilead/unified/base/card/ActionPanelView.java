/*
 * Builds a vertical panel in code with a bold centred title, a subtitle and a row of two
 * equal-width text buttons. Every ACTION_UP that passes through the panel is recorded as local and
 * screen coordinates before it reaches the children. A button click then packs the most recent
 * coordinates into a ClickInfo and hands it to the listener registered through
 * setActionClickListener. With no listener set, both buttons ignore clicks.
 */
package com.vivo.mobilead.unified.base.card;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.constants.UnifiedSdkConstants;
import com.vivo.mobilead.unified.base.card.dialog.model.ClickInfo;
import com.vivo.mobilead.unified.base.webbridge.ActionClickListener;
import com.vivo.mobilead.util.DensityUtils;

public class ActionPanelView extends LinearLayout {

    private TextView titleView;
    private TextView subtitleView;
    private TextView firstButton;
    private TextView secondButton;
    private ActionClickListener actionListener;

    /**
     * Position of the last ACTION_UP. touchX and touchY are relative to this panel, not to the
     * tapped button, while the raw pair are screen coordinates. The int cast truncates, so 120.7
     * becomes 120.
     */
    private int touchX;
    private int touchY;
    private int touchRawX;
    private int touchRawY;

    public ActionPanelView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        // Applies 20 dip on every side, converted to pixels for the device density.
        int padding = DensityUtils.dip2px(context, 20f);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        titleView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(StringDecryptor.decryptToString(new byte[]{}, 206));
        titleView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(titleView, titleViewLayoutParams);

        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.33f);
        subtitleView.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 87)));
        subtitleView.setText(ByteDecoder.decodeToString(new byte[]{}, 72));
        LinearLayout.LayoutParams subtitleViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subtitleViewLayoutParams.topMargin = DensityUtils.dip2px(context, 13.33f);
        addView(subtitleView, subtitleViewLayoutParams);

        // This row holds the two buttons side by side.
        LinearLayout verticalLayout = new LinearLayout(context);
        verticalLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtils.dip2px(context, 34.67f);
        firstButton = new TextView(context);
        firstButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        firstButton.setTextColor(Color.parseColor(ByteDecoder.decodeToString(new byte[]{}, 186)));
        firstButton.setText(StringDecryptor.decryptToString(new byte[]{}, 64));
        firstButton.setGravity(Gravity.CENTER);
        // Both buttons use MATCH_PARENT with weight 1, so each ends up with half of the row width.
        LinearLayout.LayoutParams left = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        left.weight = 1;
        verticalLayout.addView(firstButton, left);
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before setActionClickListener are dropped.
                if (actionListener != null) {
                    ClickInfo clickInfo =
                            new ClickInfo(touchRawX, touchRawY, touchX, touchY);
                    actionListener.onFirstClick(v, clickInfo, UnifiedSdkConstants.REASON_CLICK);
                }
            }
        });
        secondButton = new TextView(context);
        secondButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        secondButton.setTextColor(Color.parseColor(ByteDecoder.decodeToString(new byte[]{}, 33)));
        secondButton.setText(ByteDecoder.decodeToString(new byte[]{}, 152));
        secondButton.setGravity(Gravity.CENTER);
        // These are the same sizing rules as the first button, which keeps the two halves equal.
        LinearLayout.LayoutParams right = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        right.weight = 1;
        verticalLayout.addView(secondButton, right);
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This has the same null guard as the first button, but it routes to
                // onSecondClick.
                if (actionListener != null) {
                    ClickInfo clickInfo =
                            new ClickInfo(touchRawX, touchRawY, touchX, touchY);
                    actionListener.onSecondClick(v, clickInfo, UnifiedSdkConstants.REASON_CLICK);
                }
            }
        });

        addView(verticalLayout, layoutParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The coordinates are stored before super dispatches the event to the children. That way,
        // when a button's click fires on this same UP, the fields already hold its position.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
            touchRawX = (int) ev.getRawX();
            touchRawY = (int) ev.getRawY();
        }
        // The result of super is returned unchanged, so normal touch handling is not altered.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Passing null stops clicks from being forwarded.
     */
    public void setActionClickListener(ActionClickListener actionListener) {
        this.actionListener = actionListener;
    }



}
