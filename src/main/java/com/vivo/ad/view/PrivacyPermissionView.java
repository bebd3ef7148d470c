/*
 * Lays out a horizontal row of three small text links that open privacy and permission details for
 * an ad. A click on any link stores its position (0, 1 or 2) in selectedIndex, reports an ad
 * event, and calls showDetail. showDetail then opens either PrivacyPermissionActivity or an
 * AdDetailDialog on the matching tab. setAdData must be called before a click can open anything,
 * and setDialogListener before a click for the dialog to receive the listener. The remaining
 * setters restyle all three links together, and setLinkStyle also inserts divider views between
 * them.
 */
package com.vivo.ad.view;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.adinterface.PluginResoures;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.error.ActivityUtil;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.dialogactivity.PrivacyPermissionActivity;
import com.zm.xxjyj.vivo.R;

/**
 * 隐私协议和应用权限 view
 */
public class PrivacyPermissionView extends LinearLayout {
    private TextView privacyPolicyView;
    private TextView permissionsView;
    /**
     * Passed to each AdDetailDialog that showDetail creates. When it is null, the dialog gets no
     * listener.
     */
    private AdDetailDialog.AdDialogListener dialogListener;
    private String adId = "";
    private TextView extraLinkView;
    private AdInfo adInfo;
    /**
     * Index of the last tapped link, from 0 to 2. showDetail reads it to choose the tab or page to
     * open.
     */
    private int selectedIndex;
    /**
     * Replaced by a new dialog on every click that takes the non-preloaded path.
     */
    private AdDetailDialog detailDialog;

    public PrivacyPermissionView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Both extra constructors are private, so outside code can only use the single-Context
     * constructor. Every path ends in initViews, which creates all three links.
     */
    private PrivacyPermissionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PrivacyPermissionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        this.privacyPolicyView = new TextView(this.getContext());
        this.permissionsView = new TextView(this.getContext());
        this.extraLinkView = new TextView(this.getContext());
        this.privacyPolicyView.setTextColor(Color.parseColor(ByteDecoder.decodeString(new byte[]{}, 216)));
        this.privacyPolicyView.setText(ByteDecoder.decodeString(new byte[]{}, 9));
        this.privacyPolicyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        this.permissionsView.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 131)));
        this.permissionsView.setText(ByteDecoder.decodeString(new byte[]{}, 250));
        this.permissionsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        this.extraLinkView.setTextColor(Color.parseColor(ByteDecoder.decodeString(new byte[]{}, 208)));
        this.extraLinkView.setText(ByteDecoder.decodeString(new byte[]{}, 210));
        this.extraLinkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);

        // The privacy link has 3.5dp on its right, the permission link 3.5dp on both sides, and
        // the third link 3.5dp on its left, so neighbouring links sit 7dp apart.
        LayoutParams privParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        privParams.gravity = Gravity.CENTER_VERTICAL;
        privParams.rightMargin = DensityUtils.dip2px(this.getContext(), 3.5f);
        LayoutParams permParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        permParams.gravity = Gravity.CENTER_VERTICAL;
        permParams.leftMargin = permParams.rightMargin = DensityUtils.dip2px(this.getContext(), 3.5f);
        LayoutParams agreeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        permParams.gravity = Gravity.CENTER_VERTICAL;
        agreeParams.leftMargin = DensityUtils.dip2px(this.getContext(), 3.5f);
        this.addView(this.privacyPolicyView, privParams);
        this.addView(this.permissionsView, permParams);
        this.addView(this.extraLinkView, agreeParams);
        this.privacyPolicyView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The index is stored before showDetail is called, because showDetail reads it
                // from the field rather than taking it as an argument. The other two listeners
                // follow the same pattern with indices 1 and 2.
                PrivacyPermissionView.this.selectedIndex = 0;
                AdReportUtils.reportAdEvent(adInfo, adId);
                showDetail();
            }
        });
        this.permissionsView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                PrivacyPermissionView.this.selectedIndex = 1;
                AdReportUtils.reportAdEvent(adInfo, adId);
                showDetail();
            }
        });
        this.extraLinkView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                PrivacyPermissionView.this.selectedIndex = 2;
                AdReportUtils.reportAdEvent(adInfo, adId);
                showDetail();
            }
        });
        // 7dp of left padding for the whole row.
        this.setPadding(DensityUtils.dip2px(this.getContext(), 7f), 0, 0, 0);
    }

    /**
     * Does nothing while adInfo is null. Preloaded ads open the activity with the selected index.
     * For other ads, a new AdDetailDialog is built on the activity context resolved from this
     * view's context, and showAtTab opens it on the tab of the tapped link.
     */
    private void showDetail() {
        if (this.adInfo != null) {
            if (this.adInfo.isPreloaded()) {
                PrivacyPermissionActivity.launch(this.getContext(), this.adInfo, this.adId, this.selectedIndex);
            } else {
                this.detailDialog = new AdDetailDialog(ActivityUtil.getActivityContext(this.getContext()), this.adInfo, this.adId);
                if (this.dialogListener != null) {
                    this.detailDialog.setListener(this.dialogListener);
                }

                if (!this.detailDialog.isShowing()) {
                    this.detailDialog.showAtTab(this.selectedIndex);
                }
            }

        }
    }

    /**
     * Gives all three links one colour and one size (in dip), underlines them through their
     * paints, and replaces their 3.5dp margins with zero-margin params. Dividers are inserted by
     * index. Adding at 1 gives privacy, divider, permission, extra; adding at 3 then gives
     * privacy, divider, permission, divider, extra. Each call inserts two more divider views.
     */
    public void setLinkStyle(int color, int size) {
        if (this.privacyPolicyView != null) {
            this.privacyPolicyView.setTextColor(color);
            this.privacyPolicyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) size);
            TextPaint ppDetailText = this.privacyPolicyView.getPaint();
            ppDetailText.setColor(color);
            ppDetailText.setAntiAlias(true);
            ppDetailText.setUnderlineText(true);
            ppDetailText.setFlags(8);
            LayoutParams ppDetailLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ppDetailLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            ppDetailLayoutParams.leftMargin = ppDetailLayoutParams.rightMargin = 0;
            this.privacyPolicyView.setLayoutParams(ppDetailLayoutParams);
        }

        Context context = this.getContext();
        View v1 = new View(context);
        // Each divider is 1dp wide and 8dp tall with 4dp on both sides, so adjacent links end up
        // 9dp apart.
        LayoutParams firstDividerParams = new LayoutParams(DensityUtils.dip2px(context, 1.0F), DensityUtils.dip2px(context, 8.0F));
        firstDividerParams.leftMargin = DensityUtils.dip2px(context, 4.0F);
        firstDividerParams.rightMargin = DensityUtils.dip2px(context, 4.0F);
        firstDividerParams.gravity = Gravity.CENTER_VERTICAL;
        v1.setBackgroundColor(Color.parseColor(ByteDecoder.decodeString(new byte[]{}, 59)));
        this.addView(v1, 1, firstDividerParams);
        if (this.permissionsView != null) {
            this.permissionsView.setTextColor(color);
            this.permissionsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) size);
            TextPaint paDetailText = this.permissionsView.getPaint();
            paDetailText.setColor(color);
            paDetailText.setAntiAlias(true);
            paDetailText.setUnderlineText(true);
            paDetailText.setFlags(8);
            LayoutParams paDetailLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            paDetailLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            paDetailLayoutParams.leftMargin = paDetailLayoutParams.rightMargin = 0;
            this.permissionsView.setLayoutParams(paDetailLayoutParams);
        }

        View v2 = new View(context);
        LayoutParams secondDividerParams = new LayoutParams(DensityUtils.dip2px(context, 1.0F), DensityUtils.dip2px(context, 8.0F));
        secondDividerParams.leftMargin = DensityUtils.dip2px(context, 4.0F);
        secondDividerParams.rightMargin = DensityUtils.dip2px(context, 4.0F);
        secondDividerParams.gravity = Gravity.CENTER_VERTICAL;
        v2.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 20)));
        this.addView(v2, 3, secondDividerParams);
        if (this.extraLinkView != null) {
            this.extraLinkView.setTextColor(color);
            this.extraLinkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) size);
            TextPaint extraText = this.extraLinkView.getPaint();
            extraText.setColor(color);
            extraText.setAntiAlias(true);
            extraText.setUnderlineText(true);
            extraText.setFlags(8);
            LayoutParams ppDetailLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ppDetailLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            ppDetailLayoutParams.leftMargin = ppDetailLayoutParams.rightMargin = 0;
            this.extraLinkView.setLayoutParams(ppDetailLayoutParams);
        }

    }

    public void setAdData(AdInfo adInfo, String adId) {
        this.adInfo = adInfo;
        this.adId = adId;
    }

    /**
     * Uses LinearLayout's own divider drawing, which is separate from the views setLinkStyle
     * inserts. When visible, it sets the plugin drawable with show mode 2; when hidden, it sets no
     * drawable and mode 0.
     */
    public void setDividerVisible(boolean visible) {
        Drawable drawable = PluginResoures.getInstance().getDrawable(this.getContext(), R.drawable.hyy);
        this.setDividerDrawable(visible ? drawable : null);
        this.setShowDividers(visible ? 2 : 0);
    }

    /**
     * Only reaches a dialog created by a later click. A dialog that already exists keeps the
     * listener it was given.
     */
    public void setDialogListener(AdDetailDialog.AdDialogListener listener) {
        this.dialogListener = listener;
    }

    /**
     * Has the same effect as setTextSize: the value is applied to all three links in dip units.
     */
    public void setPrivacyAndPermissionFontSize(float sizeSp) {
        if (this.privacyPolicyView != null) {
            this.privacyPolicyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeSp);
        }

        if (this.permissionsView != null) {
            this.permissionsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeSp);
        }

        if (this.extraLinkView != null) {
            this.extraLinkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeSp);
        }

    }

    /**
     * Unlike setLinkStyle, this changes only the text colour, not the paint underline or the
     * layout.
     */
    public void setTextColor(int color) {
        if (this.privacyPolicyView != null) {
            this.privacyPolicyView.setTextColor(color);
        }

        if (this.permissionsView != null) {
            this.permissionsView.setTextColor(color);
        }

        if (this.extraLinkView != null) {
            this.extraLinkView.setTextColor(color);
        }

    }

    /**
     * Applies the size in dip units to all three links, without changing margins or dividers.
     */
    public void setTextSize(float size) {
        if (this.privacyPolicyView != null) {
            this.privacyPolicyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }

        if (this.permissionsView != null) {
            this.permissionsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }

        if (this.extraLinkView != null) {
            this.extraLinkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }

    }

    /**
     * Applies the same shadow radius, offset and colour to all three links.
     */
    public void setTextShadow(float radius, float dx, float dy, int color) {
        if (this.privacyPolicyView != null) {
            this.privacyPolicyView.setShadowLayer(radius, dx, dy, color);
        }

        if (this.permissionsView != null) {
            this.permissionsView.setShadowLayer(radius, dx, dy, color);
        }

        if (this.extraLinkView != null) {
            this.extraLinkView.setShadowLayer(radius, dx, dy, color);
        }

    }
}
