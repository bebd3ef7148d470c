package com.vivo.ad.view;

import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.ad.dislike.dialog.DislikeBuilder;
import com.vivo.ad.dislike.dialog.DislikeReasonListener;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.click.ViewClickListener;
import com.vivo.mobilead.model.GalbeTecError;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.error.ActivityUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.loader.ResourceLoader;
import com.vivo.mobilead.util.v1.loader.callback.ImageLoadCallback;

public class AdTagView extends LinearLayout {
    private AdInfo adInfo;
    private final int backgroundColor = Color.parseColor(ByteDecoder.decode(new byte[]{}, 220));
    private ImageView arrowView;
    private boolean clicked;
    private OnClickListener clickListener;
    private String adSource;
    private TextView labelView;
    private ImageView iconView;
    private boolean dialogShowing;
    private final int textColor;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;

    public AdTagView(@NonNull Context context) {
        super(context);
        this.textColor = Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 27));
        this.clicked = false;
        this.clickListener = new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (isClicked(AdTagView.this)) {
                    showToast(AdTagView.this);
                    return;
                }
                Context context = ActivityUtil.findActivityContext(getContext());
                new DislikeBuilder(context).setSourceId(getAdSource(AdTagView.this)).setAdInfo(getAdInfo(AdTagView.this)).setOnDismissListener(getInnerDismissListener(AdTagView.this)).setOnShowListener(getInnerShowListener(AdTagView.this)).setListener(getPopupCallback(AdTagView.this)).show();

            }
        };

        this.innerShowListener = new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                setDialogShowing(AdTagView.this, true);
                if (getExternalShowListener(AdTagView.this) != null) {
                    getExternalShowListener(AdTagView.this).onShow(dialog);
                }
            }
        };
        this.innerDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setDialogShowing(AdTagView.this, false);
                if (getExternalDismissListener(AdTagView.this) != null) {
                    getExternalDismissListener(AdTagView.this).onDismiss(dialog);
                }
            }
        };
        this.popupCallback = new DislikeReasonListener() {
            @Override
            public void onReasonSelected(String reason) {
                setClicked(AdTagView.this, true);
            }
        };
        this.initViews();
    }


    private void initViews() {
        this.setTag(StringDecryptor.decryptToString(new byte[]{}, 113));
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        int paddingH = DensityUtils.dip2px(this.getContext(), 4.0F);
        int paddingV = DensityUtils.dip2px(this.getContext(), 2.0F);
        this.setPadding(paddingH, paddingV, paddingH, paddingV);
        this.labelView = new TextView(this.getContext());
        this.labelView.setMaxLines(1);
        this.labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        this.labelView.setTextColor(this.textColor);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
        this.addView(this.labelView, textParams);
        this.arrowView = new ImageView(this.getContext());
        this.arrowView.setVisibility(GONE);
        this.arrowView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.arrowView.setImageDrawable(ResourceUtils.getDrawable(this.getContext(), StringDecryptor.decryptToString(new byte[]{}, 27)));
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.getContext(), 6.5F), DensityUtils.dip2px(this.getContext(), 3.73F));
        arrowParams.leftMargin = DensityUtils.dip2px(this.getContext(), 2.0F);
        this.addView(this.arrowView, arrowParams);
        this.setOnClickListener(this.clickListener);
        this.setCornerBackground(this.backgroundColor, null);
    }

    public void setCornerBackground(int color, float[] corners) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(corners);
        this.setBackground(drawable);
    }

    private DislikeReasonListener popupCallback;

    private void loadIcon() {
        if (this.adInfo == null) {
            return;
        }
        Bitmap bitmap = PageCache.getInstance().getBitmap(this.adInfo.getAppIcon());
        if (bitmap == null) {
            ResourceLoader.getInstance().loadWithCallback(this.adInfo.getAppIcon(), new ImageLoadCallback() {
                @Override
                public void onError(GalbeTecError error) {
                    AdTagView.this.showContent(null, getAdInfo(AdTagView.this).getDeepLink(), getAdInfo(AdTagView.this).getButtonText());
                }

                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    AdTagView.this.showContent(bitmap, getAdInfo(AdTagView.this).getDeepLink(), getAdInfo(AdTagView.this).getButtonText());
                }
            });
        } else {
            this.showContent(bitmap, this.adInfo.getDeepLink(), this.adInfo.getButtonText());
        }
    }

    private void triggerToast() {
        Toast toast = Toast.makeText(this.getContext(), ByteDecoder.decode(new byte[]{}, 169), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private DialogInterface.OnShowListener innerShowListener;
    private DialogInterface.OnDismissListener innerDismissListener;

    public void bind(AdInfo adInfo, String adSource,
                     DialogInterface.OnShowListener showListener,
                     DialogInterface.OnDismissListener dismissListener) {
        if (adInfo == null) {
            return;
        }
        this.showListener = showListener;
        this.dismissListener = dismissListener;
        this.adSource = adSource;
        this.adInfo = adInfo;
        this.loadIcon();
    }

    public void showContent(Bitmap bitmap, String deeplink, String type) {
        this.updateContent(bitmap, deeplink, type);
    }

    public void updateContent(Bitmap bitmap, String deeplink, String type) {
        if (type == null) {
            type = "";
        }
        if (bitmap == null) {
            if (!TextUtils.isEmpty(deeplink)) {
                type = deeplink + type;
            }
            if (this.iconView != null) {
                this.iconView.setVisibility(GONE);
            }
        } else {
            if (this.iconView == null) {
                int dp = DensityUtils.dip2px(this.getContext(), 11.0F);
                this.iconView = new ImageView(this.getContext());
                this.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp, dp);
                iconParams.rightMargin = DensityUtils.dip2px(this.getContext(), 3.0F);
                this.addView(this.iconView, 0, iconParams);
            }
            this.iconView.setImageBitmap(bitmap);
            this.iconView.setVisibility(VISIBLE);
        }

        String text = type;
        if (type.length() > 10) {
            text = type.substring(0, 10) + StringDecryptor.decryptToString(new byte[]{}, 87);
        }
        this.labelView.setText(text);

        if (this.adInfo != null && this.adInfo.getExtras() != null && this.adInfo.getExtras().size() > 0) {
            this.arrowView.setVisibility(VISIBLE);
        } else {
            this.arrowView.setVisibility(GONE);
        }
    }

    public void setTagBackground(GradientDrawable background) {
        this.setBackground(background);
    }

    public static AdInfo getAdInfo(AdTagView view) {
        return view.adInfo;
    }

    public static boolean setClicked(AdTagView view, boolean clicked) {
        view.clicked = clicked;
        return clicked;
    }

    public static boolean isClicked(AdTagView view) {
        return view.clicked;
    }

    public static boolean setDialogShowing(AdTagView view, boolean dialogShowing) {
        view.dialogShowing = dialogShowing;
        return dialogShowing;
    }

    public static void showToast(AdTagView view) {
        view.triggerToast();
    }

    public static DislikeReasonListener getPopupCallback(AdTagView view) {
        return view.popupCallback;
    }

    public static DialogInterface.OnShowListener getInnerShowListener(AdTagView view) {
        return view.innerShowListener;
    }

    public static DialogInterface.OnDismissListener getInnerDismissListener(AdTagView view) {
        return view.innerDismissListener;
    }

    public static String getAdSource(AdTagView view) {
        return view.adSource;
    }

    public static DialogInterface.OnShowListener getExternalShowListener(AdTagView view) {
        return view.showListener;
    }

    public static DialogInterface.OnDismissListener getExternalDismissListener(AdTagView view) {
        return view.dismissListener;
    }
}
