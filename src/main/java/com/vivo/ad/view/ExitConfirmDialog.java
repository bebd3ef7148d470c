/*
 * Builds and shows a rounded confirmation dialog with a title, a message of up to five lines, and
 * a cancel/confirm button pair. The constructor sets up the window and corner radii, then builds
 * the view tree. Callers then supply ad data, the landing URL, and the message with its click
 * listener before calling show(). Cancel only closes the dialog. Confirm closes it, passes the
 * click on to the listener with the landing URL attached to the ad model, and reports an ad track
 * event. Afterwards, isDismissable tells the caller which button closed the dialog.
 */
package com.vivo.ad.view;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdModel;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.card.DownloadButton;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DialogShowTask;

public class ExitConfirmDialog extends Dialog {
    private float[] cornerRadii;
    private TextView messageView;
    /**
     * Field initializers run after the Dialog super constructor, so getContext() is already usable
     * here. The 20dp value is converted to pixels once and reused for every corner.
     */
    private float cornerRadius = DensityUtils.dip2px(getContext(), 20f);
    // 点击取消时为true, 点击确认时为false
    private boolean dismissable = true;
    private AdInfo adInfo;
    private String adId;
    private String landingUrl;
    private Context context;
    /**
     * Set by setMessage and used by the confirm button. When it is null, confirm only dismisses
     * the dialog and reports the event.
     */
    private ADWidgetClickListener actionListener;

    public ExitConfirmDialog(@NonNull Context context) {
        this(context, 0);
    }

    public ExitConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView below.
        this.requestWindowFeature(1);
        Window window = this.getWindow();
        // With zero decor padding, the content can reach the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setFitsSystemWindows(true);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.addFlags(67108864);
        window.addFlags(1024);

        // GradientDrawable expects eight values, an x and a y radius for each of the four corners,
        // so the same radius appears eight times. This must run before buildContentView, which
        // reads cornerRadii for the container background; moved later, the background would get a
        // null array.
        this.cornerRadii = new float[]{this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius};
        // A transparent window background lets the rounded corners of the container show instead
        // of a rectangular frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
        this.setContentView(this.buildContentView());

        window.setAttributes(lp);
        // Closing by back or an outside touch does not change dismissable, so it keeps its last
        // value, which is true on a fresh dialog.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

    private Drawable createBackground(int color, float[] cornerRadii) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadii(cornerRadii);
        return background;
    }

    /**
     * Stacks the title, message and button row vertically. The 28dp sideGap is the left and right
     * inset of all three rows and also the gap above the message; the title sits 40dp below the
     * top.
     */
    private LinearLayout buildContentView() {
        LinearLayout container = new LinearLayout(this.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        container.setBackgroundDrawable(createBackground(Color.parseColor(ByteDecoder.decodeString(new byte[]{}, 241)), cornerRadii));

        // 初始化title
        TextView titleView = new TextView(this.getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        titleView.setText(StringDecryptor.decryptToString(new byte[]{}, 41));
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setTextColor(0xFF171616);
        int sideGap = DensityUtils.dip2px(this.getContext(), 28);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleParams.topMargin = DensityUtils.dip2px(this.getContext(), 40f);
        titleParams.leftMargin = sideGap;
        titleParams.rightMargin = sideGap;
        container.addView(titleView, titleParams);

        // 初始化描述文案
        this.messageView = new TextView(this.getContext());
        this.messageView.setTextColor(0xFF000000);
        this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        this.messageView.setMaxLines(5);
        LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        msgParams.gravity = Gravity.CENTER_HORIZONTAL;
        msgParams.leftMargin = sideGap;
        msgParams.rightMargin = sideGap;
        msgParams.topMargin = sideGap;
        container.addView(this.messageView, msgParams);

        // 初始化按钮区域
        LinearLayout btnArea = new LinearLayout(this.getContext());
        btnArea.setOrientation(LinearLayout.HORIZONTAL);

        TextView cancelBtn = new TextView(this.getContext());
        cancelBtn.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 235)));
        cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        cancelBtn.setText(StringDecryptor.decryptToString(new byte[]{}, 122));
        cancelBtn.setGravity(Gravity.CENTER);
        cancelBtn.setIncludeFontPadding(false);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Set before dismiss so that code reacting to the dismissal already reads
                // isDismissable() as true.
                ExitConfirmDialog.this.dismissable = true;
                ExitConfirmDialog.this.dismiss();
            }
        });

        DownloadButton confirmBtn = new DownloadButton(this.getContext());
        confirmBtn.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 99)));
        confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        confirmBtn.setText(ByteDecoder.decodeString(new byte[]{}, 119));
        confirmBtn.setGravity(Gravity.CENTER);
        confirmBtn.setIncludeFontPadding(false);
        confirmBtn.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, AdModel adModel) {
                // Set before dismiss for the same reason as on cancel, so the dismissal is seen as
                // confirmed.
                ExitConfirmDialog.this.dismissable = false;
                ExitConfirmDialog.this.dismiss();
                if (actionListener != null) {
                    // Before the click is handed on, the view is tagged with a fixed key and
                    // value, and the landing URL from setLandingUrl is copied into the model. A
                    // null model is passed on unchanged.
                    view.setTag(538120240, Integer.valueOf(538120240));
                    if (adModel != null) {
                        adModel.setLandingUrl(landingUrl);
                    }
                    actionListener.onWidgetClick(view, adModel);
                }
                // Reported on every confirm click, whether or not a listener is set.
                AdReportUtils.reportAdTrack(adInfo, adId, 4, 1);

            }
        });
        // Each button takes half the row width by weight. The 10dp margins on their inner sides
        // leave a 20dp gap between them.
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        cancelParams.weight = 0.5f;
        cancelParams.rightMargin = DensityUtils.dip2px(this.getContext(), 10);
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        confirmParams.weight = 0.5f;
        confirmParams.leftMargin = DensityUtils.dip2px(this.getContext(), 10);
        btnArea.addView(cancelBtn, cancelParams);
        btnArea.addView(confirmBtn, confirmParams);
        // The button row is 46dp tall, with 32dp above it and 16dp below it.
        LinearLayout.LayoutParams btnAreaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this.getContext(), 46f));
        btnAreaParams.weight = 1.0f;
        btnAreaParams.topMargin = DensityUtils.dip2px(this.getContext(), 32.0f);
        btnAreaParams.bottomMargin = DensityUtils.dip2px(this.getContext(), 16);
        btnAreaParams.leftMargin = sideGap;
        btnAreaParams.rightMargin = sideGap;
        container.addView(btnArea, btnAreaParams);
        return container;
    }

    public void setAdData(AdInfo adInfo, String adId) {
        this.adInfo = adInfo;
        this.adId = adId;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    /**
     * Sets the message text and the listener the confirm button passes clicks to. The text is
     * applied at once, because the constructor has already created messageView.
     */
    public void setMessage(String message, ADWidgetClickListener clickListener) {
        if (this.messageView != null) {
            this.messageView.setText(message);
        }

        this.actionListener = clickListener;
    }

    /**
     * Returns true after cancel and false after confirm. It keeps the value of the last button
     * press, and stays true if the dialog is closed another way before any button is pressed.
     */
    public boolean isDismissable() {
        return this.dismissable;
    }

    @Override
    public void show() {
        // Does nothing if the dialog is already showing. Otherwise the real Dialog.show is wrapped
        // in a task and handed to ActivityUtils.showOnActivity with the constructor's context, and
        // that helper decides when it runs.
        if (!this.isShowing()) {
            ActivityUtils.showOnActivity(new DialogShowTask() {
                @Override
                public void show() {
                    ExitConfirmDialog.super.show();
                }
            }, context);
        }

    }
}
