/*
 * Shows an ad confirmation dialog. The constructor builds a title-less Dialog holding a
 * DialogContentView, which is a title line above a row of two text buttons. It sizes the window to
 * 328dp wide and wrap-content high, and then wires the two button listeners. One listener reports
 * the ad status with code 2 through AdReportUtils and closes the dialog. The other closes the
 * dialog and then passes the deep link, AdInfo and dismissOnClick flag to
 * CommonHelper.openDeepLink. showDialog and dismissDialog both go through ActivityUtils, so
 * whether the dialog actually appears or closes depends on what that helper reports for the
 * Context.
 */
package com.vivo.mobilead.unified.base.card;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DialogShowTask;

public class AdConfirmDialog {
    private Context context;
    private Dialog dialog;
    private String deepLink;
    private AdInfo adInfo;
    private boolean dismissOnClick;
    private DialogContentView contentView;

    public AdConfirmDialog(Context context, String appName, String deepLink, AdInfo adInfo, boolean dismissOnClick) {
        this.context = context;
        this.deepLink = deepLink;
        this.dismissOnClick = dismissOnClick;
        this.adInfo = adInfo;
        dialog = new Dialog(context);
        // Feature id 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView
        // below, because Dialog throws if a feature is requested after content has been added.
        dialog.requestWindowFeature(1);
        contentView = new DialogContentView(context, appName);

        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(AdViewUtils.a(context));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (layoutParams != null) {
                // -2 is WRAP_CONTENT, so the height follows the content view while the width is
                // fixed at 328dp in pixels (about 984px at density 3.0).
                layoutParams.height = -2;
                layoutParams.width = DensityUtils.dip2px(context, 328f);
                window.setAttributes(layoutParams);
            }
        }

        // Touching outside the window does not cancel it; back-key cancelling is left at the
        // Dialog default.
        dialog.setCanceledOnTouchOutside(false);
        contentView.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The report is sent before the dialog is dismissed. It uses status code 2 and the
                // same AdInfo and flag that were given to the constructor.
                AdReportUtils.reportAdStatus(adInfo, dismissOnClick, 2);
                dismissDialog();
            }
        });
        contentView.setNegativeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, then the deep link is opened, so the dialog is
                // already closing when openDeepLink runs.
                dismissDialog();
                CommonHelper.openDeepLink(deepLink, adInfo, dismissOnClick);
            }
        });
    }

    public void dismissDialog() {
        // The dialog is dismissed only when it exists and ActivityUtils.isActivityAlive accepts
        // the context; otherwise the call is silently ignored.
        if (this.dialog != null && ActivityUtils.isActivityAlive(this.context)) {
            this.dialog.dismiss();
        }

    }

    public void showDialog() {
        // Nothing happens if the dialog is already showing or the context is null, so repeated
        // calls do not stack. dialog.show() itself runs only when ActivityUtils.showOnActivity
        // invokes the task's show().
        if (this.dialog != null && !this.dialog.isShowing() && this.context != null) {
            ActivityUtils.showOnActivity(new DialogShowTask() {
                @Override
                public void show() {
                    dialog.show();
                }
            }, this.context);
        }

    }

    /**
     * 自定义的对话框内容View
     */
    public static class DialogContentView extends LinearLayout {
        /**
         * Set only by the appName constructor, before initViews reads it into titleView.
         */
        private String title;         // 标题文字

        private LinearLayout buttonRow;
        private TextView titleView;
        private TextView negativeButton;
        private TextView positiveButton;

        /**
         * This constructor and the three-argument one never call initViews, so they leave the
         * layout empty, and both listener setters then do nothing because the buttons are null.
         */
        public DialogContentView(Context context) {
            this(context, null, 0);
        }

        public DialogContentView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public DialogContentView(Context context, String appName) {
            this(context);
            // A null or empty appName selects the StringDecryptor text. Otherwise appName is
            // inserted into the ByteDecoder format string with String.format.
            title = TextUtils.isEmpty(appName) ? StringDecryptor.decryptToString(new byte[]{}, 220)
                    : String.format(ByteDecoder.decodeString(new byte[]{}, 164), appName);
            initViews(context);
        }

        private void initViews(Context context) {
            // Vertical order: the title first, then the button row added after it.
            this.setOrientation(VERTICAL);
            this.setBackgroundColor(Color.WHITE);

            titleView = new TextView(context);
            buttonRow = new LinearLayout(context);
            buttonRow.setOrientation(HORIZONTAL);

            negativeButton = new TextView(context);
            positiveButton = new TextView(context);

            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            titleView.setTextColor(Color.parseColor(ByteDecoder.decodeString(new byte[]{}, 88)));
            titleView.setIncludeFontPadding(false);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            // The title gets 26.67dp side padding, 32dp top and 20dp bottom. With at most 2 lines
            // and end ellipsizing, a long app name is cut off with an ellipsis on the second line.
            int paddingValue = DensityUtils.dip2px(context, 26.67f);
            titleView.setPadding(paddingValue, DensityUtils.dip2px(context, 32f), paddingValue, DensityUtils.dip2px(context, 20f));
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(title);
            titleView.setMaxLines(2);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            addView(titleView);
            addView(buttonRow);

            // One params object is shared by both buttons. MATCH_PARENT width with weight 1 on
            // each gives them equal shares of the row width beside the 1dp spacer.
            LayoutParams buttonParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            buttonParams.weight = 1;
            // The 17.3dp top and bottom padding on each button, around the 16dp text, sets the
            // height of the button row.
            int verticalPadding = DensityUtils.dip2px(context, 17.3f);

            negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            negativeButton.setTextColor(Color.parseColor(ByteDecoder.decodeString(new byte[]{}, 82)));
            negativeButton.setIncludeFontPadding(false);
            negativeButton.setText(StringDecryptor.decryptToString(new byte[]{}, 75));
            negativeButton.setGravity(Gravity.CENTER);
            negativeButton.setPadding(0, verticalPadding, 0, verticalPadding);
            buttonRow.addView(negativeButton, buttonParams);

            View spacerView = new View(context);
            spacerView.setBackgroundColor(Color.parseColor(ByteDecoder.decodeString(new byte[]{}, 45)));
            // The spacer is a 1dp by 20dp divider between the two buttons, held 16dp above the
            // bottom edge of the row.
            LayoutParams spacerParams = new LayoutParams(DensityUtils.dip2px(context, 1f), DensityUtils.dip2px(context, 20f));
            spacerParams.gravity = Gravity.BOTTOM;      // 底部对齐
            spacerParams.bottomMargin = DensityUtils.dip2px(context, 16f);
            buttonRow.addView(spacerView, spacerParams);


            positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            positiveButton.setTextColor(Color.parseColor(ByteDecoder.decodeString(new byte[]{}, 242)));
            positiveButton.setIncludeFontPadding(false);

            positiveButton.setText(ByteDecoder.decodeString(new byte[]{}, 85));
            positiveButton.setGravity(Gravity.CENTER);
            positiveButton.setPadding(0, verticalPadding, 0, verticalPadding);
            buttonRow.addView(positiveButton, buttonParams);
        }

        public void setPositiveClickListener(OnClickListener listener) {
            if (negativeButton != null) {
                negativeButton.setOnClickListener(listener);
            }
        }

        public void setNegativeClickListener(OnClickListener listener) {
            if (positiveButton != null) {
                positiveButton.setOnClickListener(listener);
            }
        }
    }

}
