/*
 * Builds a single horizontal row of three short texts separated by thin vertical dividers,
 * followed by a PrivacyPermissionView. All children are created once in the constructor. bindAd
 * then passes the ad to the permission view, fills the texts from the ad's download details, and
 * hides the whole row when AdAvailabilityChecker rejects the ad. The styling methods apply one
 * colour, size or shadow to the three texts and the permission view together.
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

import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import androidx.annotation.Nullable;
import com.vivo.mobilead.util.AdAvailabilityChecker;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;

public class PrivacyInfoBar extends LinearLayout {

    public PrivacyPermissionView brandView;
    private TextView privacyText;
    private TextView versionText;
    private TextView sizeText;

    public PrivacyInfoBar(Context context) {
        this(context, (AttributeSet) null);
    }

    public PrivacyInfoBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrivacyInfoBar(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // -2 is WRAP_CONTENT for both dimensions, and gravity 16 is CENTER_VERTICAL, so the
        // children share a vertical centre.
        setLayoutParams(new LayoutParams(-2, -2));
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
        // Weight 1 gives this text any spare width in the row; with END ellipsizing, a single line
        // and at most 6 ems, long text is cut with an ellipsis instead of pushing the other
        // children out.
        LayoutParams l2 = new LayoutParams(-2, -2, 1);
        privacyText = new TextView(getContext());
        privacyText.setTextColor(ColorUtils2.parseColor(StringDecryptor.decryptToString(new byte[]{}, 235)));
        privacyText.setTextSize(1, 9.0f);
        privacyText.setEllipsize(TextUtils.TruncateAt.END);
        privacyText.setMaxEms(6);
        privacyText.setSingleLine();
        privacyText.setLayoutParams(l2);
        addView(privacyText);

        // 添加竖线
        View lineQn = new View(context);
        // Each divider is 1 dp wide and 8 dp tall, with 4 dp on either side.
        LayoutParams lineQnParams = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        lineQnParams.leftMargin = DensityUtils.dip2px(context, 4);
        lineQnParams.rightMargin = DensityUtils.dip2px(context, 4);
        lineQnParams.gravity = 16;
        lineQn.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 114)));
        addView(lineQn, lineQnParams);

        // 创建 前缀+文本 TV
        versionText = new TextView(context);
        versionText.setTextColor(ColorUtils2.parseColor(ByteDecoder.decode(new byte[]{}, 43)));
        versionText.setTextSize(1, 9.0f);
        versionText.setMaxEms(7);
        versionText.setSingleLine();
        addView(versionText);

        // 添加竖线
        View lineV = new View(context);
        LayoutParams lineVParams = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        lineVParams.leftMargin = DensityUtils.dip2px(context, 4);
        lineVParams.rightMargin = DensityUtils.dip2px(context, 4);
        lineVParams.gravity = 16;
        lineV.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 33)));
        addView(lineV, lineVParams);

        // 创建包大小TV
        sizeText = new TextView(context);
        sizeText.setTextColor(ColorUtils2.parseColor(ByteDecoder.decode(new byte[]{}, 108)));
        sizeText.setTextSize(1, 9.0f);
        sizeText.setMaxEms(5);
        sizeText.setSingleLine();
        addView(sizeText);

        // 添加竖线
        View lineV2 = new View(context);
        // The last divider has only a left margin, so the permission view sits right after it.
        LayoutParams lineV2Params = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        lineV2Params.leftMargin = DensityUtils.dip2px(context, 4);
        lineV2Params.gravity = 16;
        lineV2.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 185)));
        addView(lineV2, lineV2Params);

        // 创建权限按钮
        brandView = new PrivacyPermissionView(getContext());
        // The permission view gets its own link colour, 9 as its text size, and a fresh id from
        // AdUtils.
        brandView.setLinkStyle(Color.parseColor(ByteDecoder.decode(new byte[]{}, 12)), 9);
        brandView.setId(AdUtils.newViewId());
        addView(brandView);
    }


    public void bindAd(AdInfo adInfo, String userAgent) {
        // The permission view is bound even when the row ends up hidden.
        brandView.setAdData(adInfo, userAgent);

        if (AdAvailabilityChecker.isAvailable(adInfo)) {
            AdDetailInfo adDetailInfo = adInfo.getDownloadInfo();
            setVisibility(VISIBLE);

            // Integer division by 1024 truncates, and results below 1 are raised to 1, so the
            // shown size is never 0; for example 500 gives 0 then 1, 1536 gives 1, and 2097152
            // gives 2048.
            int size = (int) (adDetailInfo.getFileSize() / 1024);
            if (size <= 0) {
                size = 1;
            }
            sizeText.setText(size + StringDecryptor.decryptToString(new byte[]{}, 198));

            privacyText.setText(adDetailInfo.getImageUrl());

            // The version text is a fixed prefix followed by getSource2 of the download details.
            versionText.setText(StringDecryptor.decryptToString(new byte[]{}, 29) + adDetailInfo.getSource2());
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 设置阴影
     */
    public void applyShadows() {
        // Every shadow uses a 1 dp blur radius, no horizontal offset and a 1 dp downward offset.
        brandView.setTextShadow(DensityUtils.dip2px(getContext(), 1), 0.0f, DensityUtils.dip2px(getContext(), 1), Color.parseColor(ByteDecoder.decode(new byte[]{}, 246)));
        privacyText.setShadowLayer(DensityUtils.dip2px(getContext(), 1), 0.0f, DensityUtils.dip2px(getContext(), 1), Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 9)));
        versionText.setShadowLayer(DensityUtils.dip2px(getContext(), 1), 0.0f, DensityUtils.dip2px(getContext(), 1), Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 32)));
        sizeText.setShadowLayer(DensityUtils.dip2px(getContext(), 1), 0.0f, DensityUtils.dip2px(getContext(), 1), Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 162)));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDialogListener(AdDetailDialog.AdDialogListener dialogListener) {
        // Only the permission view receives the dialog listener.
        brandView.setDialogListener(dialogListener);
    }

    /**
     * 设置文本颜色
     */
    public void setTextColor(int color) {
        // Overrides the per-view colours set at construction for all three texts and the
        // permission view alike.
        privacyText.setTextColor(color);
        versionText.setTextColor(color);
        sizeText.setTextColor(color);
        brandView.setTextColor(color);
    }

    /**
     * 设置文字大小
     */
    public void setTextSize(float size) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the three texts read size as dp; the
        // permission view gets the raw value through its own setTextSize.
        privacyText.setTextSize(1, size);
        versionText.setTextSize(1, size);
        sizeText.setTextSize(1, size);
        brandView.setTextSize(size);
    }

}
