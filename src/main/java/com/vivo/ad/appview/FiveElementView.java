/*
 * Shows two centred rows of small grey text for a landscape ad card: three facts from the ad's
 * download info, then three underlined links. bindInfo stores the AdInfo and source and fills both
 * rows. A tap on a link records which of the three it was, reports an event and opens an
 * AdDetailDialog on the matching tab. onClick passes a click on the view itself to the inherited
 * click listener, with an AdModel built from the touch.
 */
package com.vivo.ad.appview;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdDetailDialog;
import com.vivo.ad.view.AdWidgetClickLayout;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.error.ActivityUtil;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.DensityUtils;

public class FiveElementView
        extends AdWidgetClickLayout
        implements S15View {

    /**
     * A new dialog replaces this one on each link tap.
     */
    private AdDetailDialog choiceDialog;
    /**
     * The dialog tab, from 0 to 2; it starts at 0 and keeps its last value if a click matches no
     * link.
     */
    private int selectedIndex;
    private AdInfo adItem;
    private TextView secondLinkView;
    private TextView firstInfoView;
    private TextView thirdInfoView;
    private LinearLayout topRow;
    private TextView secondInfoView;
    /**
     * Set by bindInfo and passed both to the report call and to the dialog.
     */
    private String adSource;
    private LinearLayout bottomRow;
    private TextView firstLinkView;
    private TextView thirdLinkView;

    private String firstText = ByteDecoder.decodeToString(new byte[]{}, 104);
    private String secondText = StringDecryptor.decryptToString(new byte[]{}, 23);
    private String thirdText = ByteDecoder.decodeToString(new byte[]{}, 122);
    // Each link opens the detail dialog on the tab matching its position
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Views are matched by the ids the constructor assigns, so each link needs its own id.
            if(id == FiveElementView.getFirstLinkView(FiveElementView.this).getId()) {
                FiveElementView.setSelectedIndex(FiveElementView.this,0);
            }
            else if(id == FiveElementView.getSecondLinkView(FiveElementView.this).getId()) {
                FiveElementView.setSelectedIndex(FiveElementView.this,1);
            }
            else if(id == FiveElementView.getThirdLinkView(FiveElementView.this).getId()) {
                FiveElementView.setSelectedIndex(FiveElementView.this,2);
            }

            // The report runs even before bindInfo, when showDialog will return without opening
            // anything.
            AdReportUtils.reportAdEvent(FiveElementView.getAdItem(FiveElementView.this), FiveElementView.getAdSource(FiveElementView.this));
            FiveElementView.openDialog(FiveElementView.this);
        }
    };

    public FiveElementView(Context context) {
        super(context);

        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        this.topRow = new LinearLayout(context);
        this.topRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        this.addView(this.topRow, layoutParams);
        this.firstInfoView = new TextView(context);
        // Top row: the info widths are capped at 90, 180 and 90dp, with dividers after the first
        // two only.
        this.addInfoItem(context, this.firstInfoView, 90, this.topRow, true, false);
        this.secondInfoView = new TextView(context);
        this.addInfoItem(context, this.secondInfoView, 180, this.topRow, true, false);
        this.thirdInfoView = new TextView(context);
        this.addInfoItem(context, this.thirdInfoView, 90, this.topRow, false, false);

        this.bottomRow = new LinearLayout(context);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        this.bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(this.bottomRow, layoutParams);
        this.firstLinkView = new TextView(context);
        this.firstLinkView.setId(AdUtils.newViewId());
        this.firstLinkView.setOnClickListener(this.itemClickListener);
        // Bottom row: the links have no width cap and are underlined, with dividers after the
        // first two only.
        this.addInfoItem(context, this.firstLinkView, 0, this.bottomRow, true, true);
        this.secondLinkView = new TextView(context);
        this.secondLinkView.setId(AdUtils.newViewId());
        this.secondLinkView.setOnClickListener(this.itemClickListener);
        this.addInfoItem(context, this.secondLinkView, 0, this.bottomRow, true, true);
        this.thirdLinkView = new TextView(context);
        this.thirdLinkView.setId(AdUtils.newViewId());
        this.thirdLinkView.setOnClickListener(this.itemClickListener);
        this.addInfoItem(context, this.thirdLinkView, 0, this.bottomRow, false,true);
    }

    /**
     * These static accessors let the click listener field read and write this view's state; this
     * setter also returns the index it stored.
     */
    public static int setSelectedIndex(FiveElementView view, int index) {
        view.selectedIndex = index;
        return index;
    }

    public static TextView getFirstLinkView(FiveElementView view) {
        return view.firstLinkView;
    }

    private void showDialog() {
        // Nothing opens before bindInfo has stored an ad.
        if(this.adItem == null) {
            return;
        }

        // The dialog needs an Activity, which is found from this view's context.
        this.choiceDialog = new AdDetailDialog(ActivityUtil.getActivity(this.getContext()), this.adItem, this.adSource);
        if (!this.choiceDialog.isShowing()) {
            this.choiceDialog.showAtTab(this.selectedIndex);
        }
    }

    private void addInfoItem(Context context, TextView textView, int maxWidthDp, LinearLayout linearLayout, boolean addDivider, boolean isWhite) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // A cap of 0 or less leaves the width unbounded.
        if(maxWidthDp > 0) {
            textView.setMaxWidth(DensityUtils.dip2px(context, ((float)maxWidthDp)));
        }

        textView.setTextSize(1, 9.0f);
        // -7829368 is Color.GRAY; unit 1 makes the 9 a size in dip.
        textView.setTextColor(-7829368);
        if(isWhite) {
            // Flag 8 is Paint.UNDERLINE_TEXT_FLAG, so these texts are underlined.
            textView.setPaintFlags(textView.getPaintFlags() | 8);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(textView, layoutParams);
        if(addDivider) {
            // Each divider is 1dp wide and 6dp tall, centred, with 6dp on each side.
            int dividerSize = DensityUtils.dip2px(context, 6.0f);
            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor(ByteDecoder.decodeToString(new byte[]{}, 68)));
            layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1.0f), dividerSize);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.setMargins(dividerSize, 0, dividerSize, 0);
            linearLayout.addView(divider, layoutParams);
        }
    }

    public static TextView getSecondLinkView(FiveElementView view) {
        return view.secondLinkView;
    }

    public static TextView getThirdLinkView(FiveElementView view) {
        return view.thirdLinkView;
    }

    public static AdInfo getAdItem(FiveElementView view) {
        return view.adItem;
    }

    public static String getAdSource(FiveElementView view) {
        return view.adSource;
    }

    public static void openDialog(FiveElementView view) {
        view.showDialog();
    }

    public void bindInfo(AdInfo adInfo, String pkgName) {
        adItem = adInfo;

        adSource = pkgName;
        AdDetailInfo downloadInfo = adInfo.getDownloadInfo();
        // Without download info the three info texts keep whatever they held before; the links are
        // filled either way.
        if (downloadInfo != null) {
            firstInfoView.setText(downloadInfo.getTitle());
            secondInfoView.setText(downloadInfo.getImageUrl());
            // The third fact is a fixed prefix joined to the second source value.
            thirdInfoView.setText(StringDecryptor.decryptToString(new byte[]{}, 149) + downloadInfo.getSource2());
        }

        firstLinkView.setText(StringDecryptor.decryptToString(new byte[]{}, 239));
        secondLinkView.setText(StringDecryptor.decryptToString(new byte[]{}, 100));
        thirdLinkView.setText(ByteDecoder.decodeToString(new byte[]{}, 121));
    }

    @Override
    public void onClick(View view) {
        // The AdModel is built from the inherited touch coordinates before the listener check, and
        // it is handed over only if a listener is set.
        AdModel adModel = AdModel.create(this.downX, this.downY, this.upX, this.upY, false, ApiConstants.CLICK_CONFIG).setArea(NativeManager.getInstance().getArea(view)).setJumpInfo(NativeManager.getInstance().handlerJump(view));
        if(this.clickListener != null) {
            this.clickListener.onWidgetClick(view, adModel);
        }
    }
}
