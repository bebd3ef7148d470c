/*
 * Builds a horizontal row, padded 6 dp at the top, holding a label text, a divider, a single-line
 * text that takes the spare width, a second divider and a PrivacyPermissionView. The row follows
 * the privacy bar layout with one fewer text and no binding method of its own, so callers reach
 * the permission view through the public brandView field.
 */
package com.vivo.ad.view;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;

public class PrivacyInfoView extends LinearLayout {

    public PrivacyPermissionView brandView;
    private TextView privacyText;
    private TextView labelText;

    public PrivacyInfoView(Context context) {
        this(context, (AttributeSet) null);
    }

    public PrivacyInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrivacyInfoView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DensityUtils.dip2px(context, 147.0F);
        setLayoutParams(new LayoutParams(-2, -2));
        setPadding(0, DensityUtils.dip2px(getContext(), 6), 0, 0);
        // Gravity 16 is CENTER_VERTICAL, so the children share a vertical centre.
        setGravity(16);
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        brandView = new PrivacyPermissionView(getContext());

        setBottomPrivacy(getContext());
    }

    /**
     * 设置底部的文本、分隔线和权限按钮
     */
    private void setBottomPrivacy(Context context) {
        // Unlike the text after it, the label has no ellipsizing, weight or width cap.
        labelText = new TextView(context);
        labelText.setTextColor(ColorUtils2.parseColor(StringDecryptor.decryptToString(new byte[]{}, 235)));
        labelText.setTextSize(1, 9.0f);
        addView(labelText);

        // 添加竖线
        View lineQn = new View(context);
        // Both dividers are 1 dp by 8 dp, with 4 dp margins on either side.
        LayoutParams lineQnParams = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        lineQnParams.leftMargin = DensityUtils.dip2px(context, 4);
        lineQnParams.rightMargin = DensityUtils.dip2px(context, 4);
        lineQnParams.gravity = 16;
        lineQn.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 127)));
        addView(lineQn, lineQnParams);

        // 创建单行文本TV
        LayoutParams l2 = new LayoutParams(-2, -2, 1);
        privacyText = new TextView(getContext());
        privacyText.setTextColor(ColorUtils2.parseColor(StringDecryptor.decryptToString(new byte[]{}, 34)));
        privacyText.setTextSize(1, 9.0f);
        privacyText.setEllipsize(TextUtils.TruncateAt.END);
        privacyText.setSingleLine();
        privacyText.setLayoutParams(l2);
        addView(privacyText);

        // 添加竖线
        View lineV = new View(context);
        LayoutParams lineVParams = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        lineVParams.leftMargin = DensityUtils.dip2px(context, 4);
        lineVParams.rightMargin = DensityUtils.dip2px(context, 4);
        lineVParams.gravity = 16;
        lineV.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 90)));
        addView(lineV, lineVParams);

        // 创建权限按钮
        brandView = new PrivacyPermissionView(getContext());
        // The permission view uses 9 as its link text size and gets a fresh id from AdUtils.
        brandView.setLinkStyle(Color.parseColor(ByteDecoder.decode(new byte[]{}, 54)), 9);
        brandView.setId(AdUtils.newViewId());
        addView(brandView);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
