/*
 * A vertical, centered column of an icon, a white title and a white retry button with a drawn
 * background, built entirely in code. The caller attaches the retry action through
 * setReryClickListener.
 */
package com.vivo.mobilead.unified.base.card;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.appview.BgDrawableFactory;
import androidx.annotation.Nullable;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;

public class RetryPanel extends LinearLayout {

    private ImageView iconView;
    private TextView retryButton;
    private TextView titleView;


    /**
     * Every constructor chains down to the three-argument one, so initViews runs exactly once
     * whichever is used.
     */
    public RetryPanel(Context context) {
        this(context, null);
    }

    public RetryPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RetryPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        iconView = new ImageView(context);
        titleView = new TextView(context);
        retryButton = new TextView(context);

        Bitmap iconBitmap = ResourceUtils.getBitmap(context, ByteDecoder.decode(new byte[]{}, 180));
        iconView.setImageBitmap(iconBitmap);
        // Fixed 65 by 70 dp icon, converted to pixels for the current screen density.
        LayoutParams iconParams = new LayoutParams(DensityUtils.dip2px(context, 65), DensityUtils.dip2px(context, 70));

        titleView.setText(StringDecryptor.decryptToString(new byte[]{}, 174));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setTextColor(Color.WHITE);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Margins space the column: 30dp above the title and 20dp above the button.
        titleParams.topMargin = DensityUtils.dip2px(context, 30);

        retryButton.setText(ByteDecoder.decode(new byte[]{}, 169));
        retryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        retryButton.setTextColor(Color.WHITE);
        retryButton.setBackground(BgDrawableFactory.createDrawable(context, 20.67f, ByteDecoder.decode(new byte[]{}, 177)));
        int paddingVer = DensityUtils.dip2px(context, 12.67f);
        // The large horizontal padding makes the button much wider than its text.
        int paddingHor = DensityUtils.dip2px(context, 69.71f);
        retryButton.setPadding(paddingHor, paddingVer, paddingHor, paddingVer);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = DensityUtils.dip2px(context, 20);

        // The order of adding sets the vertical order: icon on top, then title, then button.
        addView(iconView, iconParams);
        addView(titleView, titleParams);
        addView(retryButton, buttonParams);
    }

    /**
     * The null check is a guard only: initViews, run from the constructor, always creates the
     * button.
     */
    public void setReryClickListener(OnClickListener listener) {
        if (retryButton != null)
            retryButton.setOnClickListener(listener);
    }
}
