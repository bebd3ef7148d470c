/*
 * Shows an ad card dialog with a coloured title, an icon, a name, a one-line description, an
 * install button and a text action button, stacked in a 304 dip wide vertical container. The
 * constructor builds every view, and bindAdData fills them from an AdInfo and loads the icon
 * asynchronously. Each clickable view shares onTouch, which records the last ACTION_UP position.
 * The click handlers pack that position into a ClickInfo and call the ActionCallback with code 503
 * (install), 504 (action text) or 505 (icon or card body). They then report or cancel the click
 * for the stored timestamp with ClickReporter and dismiss the dialog. The compact flag shrinks
 * margins and the icon, and it enables updateDescription.
 */
package com.vivo.mobilead.unified.base.card;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.appview.BgDrawableFactory;
import com.vivo.ad.model.AdBrandInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.constants.UnifiedSdkConstants;
import com.vivo.mobilead.nnative.NativeManager;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.click.IndexedThrowableClickView;
import com.vivo.mobilead.unified.base.click.NativeJumpClickView;
import com.vivo.mobilead.unified.base.click.PlainWidgetView;
import com.vivo.mobilead.unified.base.card.dialog.AdDialogApi;
import com.vivo.mobilead.unified.base.card.dialog.callback.ActionCallback;
import com.vivo.mobilead.unified.base.card.dialog.model.ClickInfo;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.AdEventSender;
import com.vivo.mobilead.util.TextFormatUtils;
import com.vivo.mobilead.util.loader.ResourceLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

public class AdDialog extends Dialog implements AdDialogApi<AdInfo>, View.OnTouchListener {

    /**
     * The constructor's context is kept so the add methods can build child views after super has
     * run.
     */
    private Context context;
    private PlainWidgetView container;
    private TextView titleView;
    private IndexedThrowableClickView imageView;
    private TextView nameView;
    private TextView descriptionView;
    private TextView actionView;
    /**
     * When true, the icon is 57.14 dip instead of 66.67 dip and the install and action views get a
     * 15 dip top margin instead of 20 dip. The title also gets 20 dip side margins, and
     * updateDescription becomes active.
     */
    private boolean compact;
    private NativeJumpClickView installButton;
    /**
     * This stays null until bindAdData receives a non-null ad. While it is null, icon and
     * card-body clicks are ignored.
     */
    private AdInfo adData = null;
    /**
     * addTitleView colours this default title around the first occurrence of its marker text.
     */
    private String titleText = StringDecryptor.decryptToString(new byte[]{}, 188);
    private String installText = ByteDecoder.decodeToString(new byte[]{}, 214);
    private String actionLabel = ByteDecoder.decodeToString(new byte[]{}, 151);

    /**
     * Every click handler does nothing while this is null.
     */
    private ActionCallback actionListener;

    /**
     * Only the value 1 makes bindAdData send the in-view exposure call, so it has to be set before
     * bindAdData.
     */
    private int scene;

    /**
     * These are coordinates of the last ACTION_UP, relative to whichever view received it, plus
     * screen coordinates in the raw pair.
     */
    private int touchX;
    private int touchY;
    private int touchRawX;
    private int touchRawY;
    /**
     * This key is passed to ClickReporter. It stays 0 until setTimestamp is called.
     */
    private long timestamp;

    private void addDescriptionView() {
        descriptionView = new TextView(context);
        LinearLayout.LayoutParams descriptionLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descriptionLayoutParams.topMargin = DensityUtils.dip2px(context, 10f);
        descriptionLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        descriptionLayoutParams.leftMargin = descriptionLayoutParams.rightMargin = DensityUtils.dip2px(context, 15f);
        descriptionView.setLayoutParams(descriptionLayoutParams);
        descriptionView.setTextColor(Color.parseColor(ByteDecoder.decodeToString(new byte[]{}, 85)));
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        // The text is kept to one line and cut with a trailing ellipsis instead of wrapping.
        descriptionView.setLines(1);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        container.addView(descriptionView, descriptionLayoutParams);
    }

    private void addNameView() {
        nameView = new TextView(context);
        LinearLayout.LayoutParams nameLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameLayoutParams.topMargin = DensityUtils.dip2px(context, 13.333333f);
        nameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        nameView.setLayoutParams(nameLayoutParams);
        nameView.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 97)));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        // These margins are set after setLayoutParams, but the same params object is passed to
        // addView below, so they still take effect.
        nameLayoutParams.leftMargin = nameLayoutParams.rightMargin = DensityUtils.dip2px(context, 15f);
        nameView.setLines(1);
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        container.addView(nameView, nameLayoutParams);
    }

    private void addActionView() {
        actionView = new TextView(context);
        LinearLayout.LayoutParams acitonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin is 20 dip in normal mode and 15 dip in compact mode, and there is always
        // a 20 dip bottom margin.
        if (!compact) {
            acitonLayoutParams.topMargin = DensityUtils.dip2px(context, 20f);
        }
        if (compact) {
            acitonLayoutParams.topMargin = DensityUtils.dip2px(context, 15f);
        }
        acitonLayoutParams.bottomMargin = DensityUtils.dip2px(context, 20f);
        acitonLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        actionView.setLayoutParams(acitonLayoutParams);
        actionView.setText(actionLabel);
        actionView.setTextColor(Color.parseColor(ByteDecoder.decodeToString(new byte[]{}, 36)));
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        actionView.setTypeface(Typeface.DEFAULT_BOLD);
        container.addView(actionView);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports code 504 and cancels the pending report for timestamp rather than
                // marking it clicked, then closes the dialog.
                if (actionListener != null) {
                    ClickInfo clickInfo =
                            new ClickInfo(touchRawX, touchRawY, touchX, touchY);
                    actionListener.onAction(v, 504, clickInfo, UnifiedSdkConstants.REASON_CLICK);
                    ClickReporter.getInstance().cancel(timestamp);
                    dismiss();
                }

            }
        });
        // Without this touch listener the click would carry stale or zero coordinates.
        actionView.setOnTouchListener(this);
    }

    private void addInstallButton() {
        // The text set here is replaced later by installButton.setText(adData) in bindAdData. The
        // click listener is attached there too, because it needs the ad.
        installButton = new NativeJumpClickView(context);
        installButton.initStyle();
        installButton.setText(installText);
        // The button has a fixed size of 206.67 by 46 dip.
        int width = DensityUtils.dip2px(context, 206.66667f);
        int height = DensityUtils.dip2px(context, 46f);
        LinearLayout.LayoutParams installLayoutParams = new LinearLayout.LayoutParams(width, height);
        if (!compact) {
            installLayoutParams.topMargin = DensityUtils.dip2px(context, 20f);
        }
        if (compact) {
            installLayoutParams.topMargin = DensityUtils.dip2px(context, 15f);
        }
        installLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(installButton, installLayoutParams);
    }

    private void addImageView() {
        imageView = new IndexedThrowableClickView(context, DensityUtils.dip2px(context, 12f));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        int size;
        // The icon is square. In compact mode the side is 57.14 dip, otherwise 66.67 dip.
        if (compact) {
            size = DensityUtils.dip2px(context, 57.142857f);
        } else {
            size = DensityUtils.dip2px(context, 66.666664f);
        }
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(size, size);
        imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        imageLayoutParams.topMargin = DensityUtils.dip2px(context, 15f);
        container.addView(imageView, imageLayoutParams);
        imageView.setOnTouchListener(this);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null && adData != null) {
                    // The tap is acted on only when AdTypeChecker.isType3Blocked returns true.
                    // Otherwise it is ignored and the dialog stays open.
                    if (AdTypeChecker.isType3Blocked(adData)) {
                        int area = 0;
                        boolean jumpType = false;
                        // If NativeManager throws, area stays 0 and jumpType stays false, and the
                        // click is still reported with those defaults.
                        try {
                            area = NativeManager.getInstance().getArea(v);
                            jumpType = NativeManager.getInstance().handlerJump(v);
                        } catch (Throwable ignored) {
                        }
                        ClickInfo clickInfo =
                                new ClickInfo(touchRawX, touchRawY, touchX, touchY, area, jumpType);
                        actionListener.onAction(v, 505, clickInfo, UnifiedSdkConstants.REASON_CLICK);
                        ClickReporter.getInstance().onClicked(timestamp);
                        dismiss();
                    }
                }
            }
        });

    }

    private void addTitleView() {
        titleView = new TextView(context);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleLayoutParams.topMargin = DensityUtils.dip2px(context, 20f);
        if (compact) {
            titleLayoutParams.leftMargin = titleLayoutParams.rightMargin = DensityUtils.dip2px(context, 20f);
        }
        titleView.setLayoutParams(titleLayoutParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        // The characters before the first marker get one colour and the rest gets another. For
        // example, with the marker at index 4 of a 10-character title, the spans cover 0–4 and
        // 4–10.
        SpannableStringBuilder builder = new SpannableStringBuilder(titleText);
        int position = titleText.indexOf(StringDecryptor.decryptToString(new byte[]{}, 206));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 64)));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 54)));
        builder.setSpan(colorSpan, 0, position, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan2, position, titleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(builder);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        container.addView(titleView, titleLayoutParams);
    }

    private void initLayout() {
        // Android requires requestWindowFeature to come before setContentView below, otherwise it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(AdViewUtils.a(context));
        }
        container = new PlainWidgetView(context);
        int width = DensityUtils.dip2px(context, 304f);

        LinearLayout.LayoutParams classictemplateLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        classictemplateLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        container.setLayoutParams(classictemplateLayoutParams);
        container.setOrientation(LinearLayout.VERTICAL);
        // The container gets a background with corner value 30 built by BgDrawableFactory.
        container.setBackground(BgDrawableFactory.createDrawable(getContext(), 30.0F, StringDecryptor.decryptToString(new byte[]{}, 220)));
        FrameLayout layout = new FrameLayout(context);
        layout.addView(container);
        setContentView(layout);
        // Touching outside the card does not close the dialog, so it closes only through dismiss.
        setCanceledOnTouchOutside(false);
        // The call order fixes the vertical order: title, icon, name, description, install button,
        // action text.
        addTitleView();
        addImageView();
        addNameView();
        addDescriptionView();
        addInstallButton();
        addActionView();
        container.setOnTouchListener(this);
        // This handler is identical to the icon's, so a tap anywhere on the card body counts as a
        // 505 click.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null && adData != null) {
                    if (AdTypeChecker.isType3Blocked(adData)) {
                        int area = 0;
                        boolean jumpType = false;
                        try {
                            area = NativeManager.getInstance().getArea(v);
                            jumpType = NativeManager.getInstance().handlerJump(v);
                        } catch (Throwable ignored) {
                        }
                        ClickInfo clickInfo =
                                new ClickInfo(touchRawX, touchRawY, touchX, touchY, area, jumpType);
                        actionListener.onAction(v, 505, clickInfo, UnifiedSdkConstants.REASON_CLICK);
                        ClickReporter.getInstance().onClicked(timestamp);
                        dismiss();
                    }
                }
            }
        });
    }

    public AdDialog(@NonNull Context context, boolean compact) {
        super(context);
        this.context = context;
        this.compact = compact;
        // The layout is built at once, so all views exist before bindAdData, setTitle or
        // updateDescription run.
        initLayout();
    }

    @Override
    public void updateDescription() {
        // This does nothing unless compact is set. When compact, it overwrites any description set
        // by bindAdData with formatted text.
        if (compact) {
            descriptionView.setText(TextFormatUtils.formatText(ByteDecoder.decodeToString(new byte[]{}, 165), StringDecryptor.decryptToString(new byte[]{}, 98), StringDecryptor.decryptToString(new byte[]{}, 113), StringDecryptor.decryptToString(new byte[]{}, 250)));
        }
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void bindDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        AdDialog.this.setOnDismissListener(onDismissListener);
    }

    @Override
    public void bindShowListener(DialogInterface.OnShowListener onShowListener) {
        AdDialog.this.setOnShowListener(onShowListener);
    }

    @Override
    public void bindAdData(AdInfo adData) {
        // A null ad is ignored, so previously bound data and views stay as they were.
        if(adData == null) {
            return;
        }
        this.adData = adData;
        if (imageView != null) {
            ResourceLoader.getInstance().loadWithCallback(
                    this.adData.getIconUrl(), new ImageLoadCallback() {
                        @Override
                        public void onBitmapLoaded(final String key, final Bitmap bitmap) {
                            // Posting to container runs the view update on the UI thread, whatever
                            // thread the loader calls back on.
                            container.post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    // A null bitmap leaves the icon unchanged.
                                    if (bitmap != null) {
                                        imageView.setImageBitmap(bitmap);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onDataLoaded(final String key, final byte[] bytes, final File file) {
                            super.onDataLoaded(key, bytes, file);
                            container.post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    // If either bytes or a file is present, the overlay colour is
                                    // set before the image data is handed to the view.
                                    if (bytes != null || file != null) {
                                        imageView.setGifRoundWithOverlayColor(ColorUtils2.parseColor(StringDecryptor.decryptToString(new byte[]{}, 240)));
                                        imageView.setImageData(bytes, file);
                                    }
                                }
                            });
                        }
                    }
            );
        }
        AdBrandInfo adBrandInfo = null;
        String description = "";
        String name = "";
        // The name comes from the video config's brand name, else from the app info, and if it is
        // still empty, from the end card's app name. Example: a video config with an empty brand
        // name keeps its description but takes the name from the end card.
        adBrandInfo = adData.getVideoConfig();
        if (adBrandInfo != null) {
            name = adData.getVideoConfig().getBrandName();
            description = adData.getVideoConfig().getDescription();
        } else if (adData.getAppInfo() != null) {
            name = adData.getAppInfo().getName();
            description = adData.getAppInfo().getDescription();
        }

        if (TextUtils.isEmpty(name) && adData.getEndcardInfo() != null) {
            name = adData.getEndcardInfo().getAppName();
        }
        nameView.setText(name);
        descriptionView.setText(description);

        // The ad is bound first, and then the button text is taken from the ad. This replaces
        // installText.
        installButton.bindAdInfo(adData);
        installButton.setText(adData);
        installButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        installButton.setTypeface(Typeface.DEFAULT_BOLD);
        installButton.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onWidgetClick(View v, AdModel adModel) {
                // The click is reported as 503 with the area, jump info and click mode that the
                // AdModel provides, then marked clicked and the dialog closed.
                if (actionListener != null && AdDialog.this.adData != null && adModel != null) {
                    ClickInfo clickInfo =
                            new ClickInfo(touchRawX, touchRawY, touchX, touchY, adModel.getArea(), adModel.getJumpInfo());
                    actionListener.onAction(v, 503, clickInfo, adModel.getClickMode());
                    ClickReporter.getInstance().onClicked(timestamp);
                    dismiss();
                }
            }
        });
        installButton.setOnTouchListener(this);

        // Any other scene value skips the exposure call.
        if (scene == 1) {
            AdEventSender.showAdInView(getContext(), 1, adData, installButton);
        }
    }

    @Override
    public void setActionListener(ActionCallback actionCallback) {
        this.actionListener = actionCallback;
    }

    @Override
    public void dismiss() {
        // After closing, the ad is unbound from the install button. A later bindAdData binds it
        // again.
        super.dismiss();
        if (installButton != null) {
            installButton.bindAdInfo(null);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
        }
        // Returning false lets the event continue to the view's own handling, so click listeners
        // still fire.
        return false;
    }

    @Override
    public void setTitle(String title) {
        // A null or empty title is ignored and the current title stays.
        if (TextUtils.isEmpty(title)) return;
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        // The split uses the last marker, unlike the default title, which uses the first. For
        // example, with the marker at index 6 of a 12-character title, the prefix colour covers
        // 0–6 and the suffix colour covers 6–12.
        int position = title.lastIndexOf(StringDecryptor.decryptToString(new byte[]{}, 17));
        // With no marker present, the whole title gets a single colour.
        if (position == -1) {
            ForegroundColorSpan bannerSpan = new ForegroundColorSpan(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 158)));
            builder.setSpan(bannerSpan, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ForegroundColorSpan prefixSpan = new ForegroundColorSpan(Color.parseColor(ByteDecoder.decodeToString(new byte[]{}, 251)));
            ForegroundColorSpan suffixSpan = new ForegroundColorSpan(Color.parseColor(ByteDecoder.decodeToString(new byte[]{}, 181)));
            builder.setSpan(prefixSpan, 0, position, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(suffixSpan, position, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        titleView.setText(builder);
    }

    @Override
    public void setScene(int scene) {
        this.scene = scene;
    }
}
