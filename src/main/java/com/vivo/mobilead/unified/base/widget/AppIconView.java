/*
 * Builds a horizontal ad widget of an icon image followed by a framed two-line text label, and
 * turns taps on it into click reports. The constructors chain from one to three arguments: the
 * three-argument one installs the click handler, then the two-argument one adds the child views.
 * bindAd later fills or hides the label from the ad data. setDownloadListener must be called
 * before taps are reported, since the handler drops clicks while no listener is set.
 */
package com.vivo.mobilead.unified.base.widget;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.config.AdLinearLayout;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.util.AdActionUtils;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;

public class AppIconView extends AdLinearLayout implements S4View {
    private ImageView iconView;
    private ViewGroup container;
    private TextView nameView;
    private String primaryText = ByteDecoder.decode(new byte[]{}, 136);
    private String secondaryText = StringDecryptor.decryptToString(new byte[]{}, 173);
    private String tertiaryText = StringDecryptor.decryptToString(new byte[]{}, 231);

    private ADWidgetClickListener downloadListener;

    public AppIconView(Context context) {
        this(context, null);
    }

    public AppIconView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        setOrientation(LinearLayout.HORIZONTAL);
        ImageView imageView = new ImageView(context);
        iconView = imageView;
        // The icon's picture is set as a background bitmap loaded by resource name through
        // ResourceUtils, so it stretches to the 52 by 60 dp slot below.
        imageView.setBackground(new BitmapDrawable(context.getResources(), ResourceUtils.getBitmap(context, ByteDecoder.decode(new byte[]{}, 88))));
        // The icon slot is 60 dp tall, the same height as the label frame, so both children line
        // up in the row.
        LayoutParams params = new LayoutParams(DensityUtils.dip2px(context, 52), DensityUtils.dip2px(context, 60));
        addView(iconView, params);

        FrameLayout frameLayout = new FrameLayout(context);
        // The 6 dp right padding keeps the label text off the right edge of the frame's
        // background.
        frameLayout.setPadding(0, 0, DensityUtils.dip2px(context, 6), 0);
        container = frameLayout;
        frameLayout.setBackground(new BitmapDrawable(context.getResources(), ResourceUtils.getBitmap(context, ByteDecoder.decode(new byte[]{}, 99))));
        addView(frameLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 60)));

        TextView textView = new TextView(context);
        nameView = textView;
        textView.setTextColor(ColorUtils2.parseColor(StringDecryptor.decryptToString(new byte[]{}, 145)));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // The 36 dp width cap together with setLines(2) makes long names wrap and holds the label
        // at two lines whatever the name's length.
        textView.setMaxWidth(DensityUtils.dip2px(context, 36));
        textView.setLines(2);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER;
        frameLayout.addView(textView, layoutParams2);
    }

    public AppIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setDownloadListener, or after it is given null, are ignored.
                if (downloadListener != null) {
                    // The click is described by the down and up touch coordinates inherited from
                    // AdLinearLayout and tagged with the app-icon area, so the listener can tell
                    // this widget's clicks apart.
                    AdModel adModel = AdModel.create(downX, downY, upX, upY, true,
                            ApiConstants.CLICK_CONFIG).setArea(ApiConstants.ClickArea.APPICON).setView(v);
                    downloadListener.onWidgetClick(v, adModel);
                }
            }
        });
    }

    // Shows the app name next to the icon, or hides the label when there is none to show.
    public void bindAd(AdInfo adInfo, Context context) {
        // On a non-vivo phone or with no ad, the frame and label are both removed from layout and
        // only the icon stays.
        if (!SystemUtils.isVivoPhone() || adInfo == null) {
            container.setVisibility(GONE);
            nameView.setVisibility(GONE);
            return;
        }

        boolean showDownloadNameOfIconAndButton = false;
        // The installed-app check runs only for ads with no interact info that are not type eight.
        // A missing download info is checked with an empty package name.
        if (!(adInfo.getInteractInfo() != null) && !adInfo.isTypeEight()) {
            AdDetailInfo article = adInfo.getDownloadInfo();
            showDownloadNameOfIconAndButton = CommonHelper.isAppInstalled(context, article == null ? "" : article.getPackageName());
        }

        String appName;
        // For example, an ordinary ad whose package is already installed sets the flag above, so
        // the name becomes empty and the label is hidden below.
        if (showDownloadNameOfIconAndButton || (adInfo.getInteractInfo() != null)
                || adInfo.isTypeEight() || adInfo.isTypeNine()) {
            appName = "";
        } else {
            AdConfig c = adInfo.getPolicy();
            // The policy's app name is used only when AdActionUtils accepts the policy and the
            // policy is not null. Otherwise the name stays empty.
            if (AdActionUtils.isVivoOnlySupported(c) && c != null) {
                appName = c.getAppName();
            } else {
                appName = "";
            }
        }

        if (!TextUtils.isEmpty(appName)) {
            nameView.setText(appName);
        } else {
            // Nothing in this class makes the frame or label visible again, so a view hidden by
            // one bind stays hidden on later binds.
            container.setVisibility(GONE);
            nameView.setVisibility(GONE);
        }
    }

    public void setDownloadListener(ADWidgetClickListener adWidgetClickListener) {
        this.downloadListener = adWidgetClickListener;
    }

    public void setScaleType(ImageView.ScaleType type) {
        iconView.setScaleType(type);
    }
}
