/*
 * Base for self-rendered ad views: it builds shared pieces such as the call-to-action row, the
 * close button, the underlined detail-link row and the rating/size info row, and it loads images
 * into rounded views. bindAd stores the ad and fills the static pixel sizes that the builders
 * read, so it has to run before them. startPlayback can create a web overlay and start a countdown
 * on a main-looper handler. When the countdown reaches zero, the overlay is attached to the
 * hosting activity's content view or released. Clicks and closes inside the overlay come back
 * through webCallback, and releaseWebView is the single teardown path used by the countdown, the
 * callbacks and destroy.
 */
package com.vivo.mobilead.unified.base.banner;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.SlotConfig;
import com.vivo.ad.view.AdDetailDialog;
import com.vivo.ad.view.AdInfoView;
import com.vivo.ad.view.AdWidgetClickLayout;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.AdContainerInfo;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.smallcard.SmallCardContainer;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.unified.base.AdParams;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.error.ActivityUtil;
import com.vivo.mobilead.unified.base.overlay.WebComponentView;
import com.vivo.mobilead.unified.base.click.AdClickView;
import com.vivo.mobilead.unified.base.click.AdJumpDelayView;
import com.vivo.mobilead.unified.base.click.AttributedFrameView;
import com.vivo.mobilead.unified.base.click.ClickableLayout;
import com.vivo.mobilead.unified.base.click.PlainFrameView;
import com.vivo.mobilead.unified.base.webbridge.AdWebActionListener;
import com.vivo.mobilead.util.AdAvailabilityChecker;
import com.vivo.mobilead.util.AdInfoUtil;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.loader.ResourceLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自渲染类型广告View
 */
public abstract class BannerAdView extends BaseAdView {

    /**
     * Which tab the detail dialog opens on: 0, 1 or 2, set by whichever underlined link in
     * buildDetailLinks was tapped, and passed to showAtTab in showConfirmDialog.
     */
    private int pendingAction;
    /**
     * Set only in startPlayback: true when the exposure config marks the overlay as enabled and
     * has a non-empty source id. The countdown and onVisibilityChanged do nothing overlay-related
     * while it is false.
     */
    public boolean downloadEnabled;
    /**
     * Becomes true only when the web overlay reports onLoadFinish. The shown code never resets it,
     * so an overlay that never finishes loading is released instead of shown when the countdown
     * ends.
     */
    private boolean countdownEnabled;

    /**
     * Static, so all instances share these sizes. Each bindAd call overwrites them with values for
     * its own context and density, and until the first call they are 0.
     */
    public static int size10;
    public static int size12;
    public static int size13;
    public static int size14;

    public static int size37;
    public static int size44;
    public static int size50;
    public static int size53;
    public static int size60;
    public static int size66;
    public static int size71;
    public static int size98;
    public static int size100;
    public static int size144;
    public static int size212;
    public static int size783;

    /**
     * Static spacing values, also filled in bindAd. For example, buildDetailLinks uses gapMedium
     * as separator margins, and buildInfoRow uses gapDivider as both divider height and margins.
     */
    public static int gapSmall;
    public static int gapMedium;
    public static int gapLarge;
    public static int gapDivider;
    public static int gap8;
    public static int gap8Point67;

    /**
     * Overlay delay in seconds, taken from the config's getMaxRetry and multiplied by 1000 into
     * countdownSeconds.
     */
    private int durationSeconds;
    /**
     * A new dialog is created on every link tap, replacing any earlier reference.
     */
    private AdDetailDialog confirmDialog;
    // Ticks once per second while the ad is shown and counts the web overlay delay down.
    private Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Ticks count only while the ad is shown, so the countdown pauses while the ad is
            // hidden. Removing pending messages first keeps at most one tick queued, even when
            // onVisibilityChanged has also posted one.
            if (msg.what == 0 && isAdShown()) {
                countdownHandler.removeMessages(0);
                // Milliseconds are subtracted per tick. For example, durationSeconds 3 gives 3000,
                // then 2000, then 1000, and then 0 on the third tick, which triggers the branch
                // below.
                countdownSeconds -= 1000;
                if (countdownSeconds == 0) {
                    // The overlay is shown only if it is enabled and has finished loading.
                    // Otherwise the expiry is reported with track codes 2 and 1, and the overlay
                    // is torn down.
                    if (downloadEnabled && countdownEnabled) {
                        if (webView != null) {
                            // For material type 4 with a callback attached, playback is paused
                            // before the overlay covers it. onClose resumes it under the same
                            // condition.
                            if (AdInfoUtil.getMaterialType(adInfo) == 4 && hasAdCallback()) {
                                pause();
                            }
                            if (ActivityUtils.isActivityAlive(context)) {
                                showInActivity((Activity) context);
                                // Marks the native interaction view as covered while the overlay
                                // sits on top.
                                setNativeOverlayVisible(true);
                            }
                        }
                    } else {
                        AdReportUtils.reportAdTrack(adInfo,
                                adParams == null ? "" : adParams.getSourceAppend(),
                                2, 1);
                        releaseWebView();
                    }
                } else if (countdownSeconds > 0) {
                    countdownHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    countdownHandler.removeMessages(0);
                }
            }
        }
    };
    /**
     * Receives the overlay's events. Each UI-affecting event is posted to the view's thread before
     * it touches views or adInfo.
     */
    private final AdWebActionListener webCallback = new AdWebActionListener() {
        @Override
        public void onCommonClick(final int interactionType, final AdModel model) {
            post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Records the click as coming from the overlay: position 1 and index -1 are
                    // set on the shared adInfo before the click is forwarded.
                    adInfo.setPosition(1);
                    adInfo.setIndex(-1);
                    View attributedAreaView;
                    // Interaction type 1 forwards a non-animated click through an
                    // AttributedFrameView. Any other type forwards an animated click with zero
                    // scale and alpha through a PlainFrameView. Both copy the four stored insets
                    // onto the model and then clear them.
                    if (interactionType == 1) {
                        if (widgetClickListener != null) {
                            attributedAreaView = new AttributedFrameView(context);
                            model.setDownX(topInset)
                                    .setDownY(rightInset)
                                    .setUpX(bottomInset)
                                    .setUpY(leftInset)
                                    .setAnimated(false)
                                    .setView(attributedAreaView)
                                    .setClickConfig(ApiConstants.ClickConfig.WIDGET_CLICK)
                                    .setJumpInfo(true);
                            widgetClickListener.onWidgetClick(attributedAreaView, model);
                            // Resets the stored insets to the unset marker so a later click does
                            // not reuse these coordinates.
                            resetPositions();
                        }
                    } else {
                        if (widgetClickListener != null) {
                            attributedAreaView = new PlainFrameView(context);
                            model.setDownX(topInset)
                                    .setDownY(rightInset)
                                    .setUpX(bottomInset)
                                    .setUpY(leftInset)
                                    .setAnimated(true)
                                    .setScale(0d)
                                    .setAlpha(0d)
                                    .setView(attributedAreaView)
                                    .setClickConfig(ApiConstants.ClickConfig.WIDGET_CLICK)
                                    .setJumpInfo(true);
                            widgetClickListener.onWidgetClick(attributedAreaView, model);
                            resetPositions();
                        }
                    }
                    // Runs whether or not a listener was present, so the overlay always goes away
                    // after a click.
                    releaseWebView();
                }
            });
        }

        @Override
        public void onLoadFinish() {
            // Allows the countdown to show the overlay once it expires.
            countdownEnabled = true;
        }

        public void onProgressChanged(int progress) {

        }

        @Override
        public void onClose() {
            post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Tears the overlay down first, then resumes playback only for material type 4
                    // with a callback, and only while the app is in the foreground.
                    releaseWebView();
                    if (AdInfoUtil.getMaterialType(adInfo) == 4 && hasAdCallback()) {
                        if (!ActivityTracker.getInstance().isBackground()) {
                            resume();
                        }
                    }
                }
            });
        }
    };

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BannerAdView(AdContainerInfo adContainerInfo, @NonNull Context context, AdInfo adInfo, AdParams adParams, boolean isMultiAd) {
        super(adContainerInfo, context, adInfo, adParams, isMultiAd);
    }

    public AdJumpDelayView compInfoView;
    public WebComponentView webView;

    // -999 marks the click positions as not set.
    private void resetPositions() {
        topInset = -999;
        rightInset = -999;
        bottomInset = -999;
        leftInset = -999;
    }

    /**
     * Does nothing when there is no ad or the context's activity is no longer alive. Otherwise it
     * opens the detail dialog on the tab chosen in pendingAction. Exceptions from showing are
     * logged rather than thrown to the click handler.
     */
    private void showConfirmDialog() {
        if (adInfo == null) {
            return;
        }
        if (!ActivityUtils.isActivityAlive(context)) {
            return;
        }
        confirmDialog = new AdDetailDialog(ActivityUtil.getActivity(getContext()), adInfo,
                adParams == null ? "" : adParams.getSourceAppend());
        if (!confirmDialog.isShowing()) {
            try {
                confirmDialog.showAtTab(pendingAction);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    @Override
    public GradientDrawable createBackground(float[] radii) {
        GradientDrawable drawable = super.createBackground(radii);
        drawable.setColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 157)));
        return drawable;
    }

    /**
     * Shorthand for buildCtaLayoutWithRadius with no radii, which falls back to the default 4dp
     * rounded corners.
     */
    public LinearLayout buildCtaLayout(AdInfo adInfo, AdParams adParams, boolean showCloseButton) {
        return buildCtaLayoutWithRadius(adInfo, adParams, showCloseButton, null);
    }

    /**
     * The row is a horizontal layout. The first child is a 15dp-high call-to-action view, and an
     * optional close button follows with density-scaled margins of 7 and 13.67.
     */
    public LinearLayout buildCtaLayoutWithRadius(AdInfo adInfo, AdParams adParams, boolean showCloseButton, float[] radii) {
        LinearLayout ctaLayout = new LinearLayout(getContext());
        ctaLayout.setOrientation(LinearLayout.HORIZONTAL);
        ctaLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams ctaParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtils.dip2px(context, 15));
        ctaParams.gravity = Gravity.CENTER;
        // A null or empty radii array selects the default four-corner rounding. Any other array is
        // passed straight to buildCtaLayoutWithRadii.
        ctaLayout.addView(radii == null || radii.length == 0 ? buildRoundedCtaLayout(adInfo, adParams) :
                buildCtaLayoutWithRadii(adInfo, adParams, radii), ctaParams);
        if (showCloseButton) {
            int leftMargin = DensityUtils.dip2px(getContext(), density * 7f);
            int rightMargin = DensityUtils.dip2px(getContext(), density * 13.67f);
            RelativeLayout closeButton = buildCloseButton(true);
            LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            closeParams.setMargins(leftMargin, 0, rightMargin, 0);
            ctaLayout.addView(closeButton, closeParams);
        }
        return ctaLayout;
    }

    /**
     * Returns null when the ad or its download info is missing. Otherwise it builds a row of
     * 9-density-dip texts: an optional image-url text capped at widthMain, an optional source2
     * text capped at widthSub, then three fixed underlined links. Each text except the last is
     * followed by a thin separator.
     */
    public LinearLayout buildDetailLinks(AdInfo adInfo, boolean isClickArea, String sourceAppend, int widthMain, int widthSub, int color, boolean enableShadowLayer) {
        LinearLayout.LayoutParams defaultParams;
        if (adInfo == null || adInfo.getDownloadInfo() == null) {
            return null;
        }
        AdWidgetClickLayout linksLayout;
        // A click-area row uses AdClickView, and any other row uses ClickableLayout. Both get
        // widgetClickListener below, so taps on the row itself are forwarded.
        if (isClickArea) {
            linksLayout = new AdClickView(context);
        } else {
            linksLayout = new ClickableLayout(context);
        }
        linksLayout.setOrientation(LinearLayout.HORIZONTAL);
        AdDetailInfo info = adInfo.getDownloadInfo();
        defaultParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        defaultParams.height = DensityUtils.dip2px(context, density * 10f);
        defaultParams.width = DensityUtils.dip2px(context, 0.5f);
        defaultParams.leftMargin = defaultParams.rightMargin = gapMedium;
        int fontSize = (int) (density * 9f);
        // Both optional sections are skipped when their text is empty, so the row may start
        // directly with the first fixed link.
        if (!TextUtils.isEmpty(info.getImageUrl())) {
            TextView imageText = new TextView(context);
            imageText.setIncludeFontPadding(false);
            imageText.setSingleLine();
            imageText.setEllipsize(TextUtils.TruncateAt.END);
            imageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
            imageText.setTextColor(color);
            imageText.setMaxWidth(widthMain);
            imageText.setText(info.getImageUrl());

            linksLayout.addView(imageText);
            if (enableShadowLayer) {
                imageText.setShadowLayer(4.0f, 0.0f, 4.0f, 0x4D000000);
            }
            View line = new View(context);
            line.setBackgroundColor(color);
            linksLayout.addView(line, defaultParams);
        }
        if (!TextUtils.isEmpty(info.getSource2())) {
            TextView source2Text = new TextView(context);
            source2Text.setIncludeFontPadding(false);
            source2Text.setSingleLine();
            source2Text.setEllipsize(TextUtils.TruncateAt.END);
            source2Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
            source2Text.setTextColor(color);
            source2Text.setMaxWidth(widthSub);
            source2Text.setText(ByteDecoder.decode(new byte[]{}, 33) + info.getSource2());
            linksLayout.addView(source2Text);
            if (enableShadowLayer) {
                source2Text.setShadowLayer(4.0f, 0.0f, 4.0f, 0x4D000000);
            }
            View line = new View(context);
            line.setBackgroundColor(color);
            linksLayout.addView(line, defaultParams);
        }
        TextView privacyText = new TextView(context);
        privacyText.setIncludeFontPadding(false);
        privacyText.setSingleLine();
        privacyText.setEllipsize(TextUtils.TruncateAt.END);
        privacyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        privacyText.setTextColor(color);
        privacyText.setText(ByteDecoder.decode(new byte[]{}, 221));
        privacyText.setPaintFlags(privacyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Each fixed link stores its own tab index (0, 1 or 2 below), reports an event and opens
        // the detail dialog on that tab.
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingAction = 0;
                AdReportUtils.reportAdEvent(adInfo, sourceAppend);
                showConfirmDialog();
            }
        });
        linksLayout.addView(privacyText);
        View sep2 = new View(context);
        sep2.setBackgroundColor(color);
        linksLayout.addView(sep2, defaultParams);
        TextView permText = new TextView(context);
        permText.setIncludeFontPadding(false);
        permText.setSingleLine();
        permText.setEllipsize(TextUtils.TruncateAt.END);
        permText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        permText.setTextColor(color);
        permText.setText(StringDecryptor.decryptToString(new byte[]{}, 50));
        permText.setPaintFlags(permText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        permText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingAction = 1;
                AdReportUtils.reportAdEvent(adInfo, sourceAppend);
                showConfirmDialog();
            }
        });
        linksLayout.addView(permText);
        View sep3 = new View(context);
        sep3.setBackgroundColor(color);
        linksLayout.addView(sep3, defaultParams);
        TextView functionText = new TextView(context);
        functionText.setIncludeFontPadding(false);
        functionText.setSingleLine();
        functionText.setEllipsize(TextUtils.TruncateAt.END);
        functionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        functionText.setTextColor(color);
        functionText.setText(StringDecryptor.decryptToString(new byte[]{}, 131));
        functionText.setPaintFlags(functionText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        functionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingAction = 2;
                AdReportUtils.reportAdEvent(adInfo, sourceAppend);
                showConfirmDialog();
            }
        });
        linksLayout.addView(functionText);
        linksLayout.setOnADWidgetClickListener(widgetClickListener);
        // The shadow is applied here for the three fixed links. The optional texts got theirs when
        // they were created.
        if (enableShadowLayer) {
            functionText.setShadowLayer(4.0f, 0.0f, 4.0f, 0x4D000000);
            permText.setShadowLayer(4.0f, 0.0f, 4.0f, 0x4D000000);
            privacyText.setShadowLayer(4.0f, 0.0f, 4.0f, 0x4D000000);
        }
        return linksLayout;
    }

    @Override
    public AdInfoView createDividerView(Context context) {
        AdInfoView dividerView = new AdInfoView(getContext());
        dividerView.setTextStyle((int) (density * 10f), -1);
        int padding = DensityUtils.dip2px(getContext(), density * 4f);
        dividerView.setPadding(padding, 0, padding, 0);
        return dividerView;
    }

    /**
     * Does nothing for an invalid activity. If no card container exists yet, one is created at
     * full size in the content view and the overlay is added to it. A reused container accepts the
     * overlay only when it holds no ad view yet.
     */
    public void showInActivity(Activity activity) {
        SmallCardContainer container = SmallCardContainer.findIn(activity);
        if (ActivityUtils.isValidActivity(activity)) {
            if (container == null) {
                container = new SmallCardContainer(activity);
                boolean attached = false;
                Window window = activity.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        ViewGroup contentView = decorView.findViewById(android.R.id.content);
                        if (contentView != null) {
                            contentView.addView(container, new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                            container.addAdView(webView);
                            containerAdded = true;
                            attached = true;
                        }
                    }
                }
                // Reached when the window, decor view or content view was missing, so the overlay
                // could not be attached. This is reported with track code 6.
                if (!attached) {
                    AdReportUtils.reportAdTrack(adInfo, adParams == null ? "" : adParams.getSourceAppend(),
                            6, 1);
                }
            } else {
                if (!container.hasAdView()) {
                    container.addAdView(webView);
                    containerAdded = true;
                } else {
                    // The existing container already shows an ad view, so this overlay is not
                    // added. This is reported with track code 9.
                    AdReportUtils.reportAdTrack(adInfo, adParams == null ? "" : adParams.getSourceAppend(),
                            9, 1);
                }
            }
        }
    }

    /**
     * Results are posted to the view's thread before touching the image view. A bitmap result is
     * set directly, while raw data with a file goes to the GIF path with an overlay color on the
     * rounded corners.
     */
    public void loadImage(final RoundImageView imageView, String imageUrl) {
        ImageLoadCallback callback = new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String url, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onDataLoaded(String url, final byte[] gifBytes, final File gifFile) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setGifRoundWithOverlayColor(
                                    Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 227)));
                            imageView.setImageData(gifBytes, gifFile);
                        }
                    }
                });
            }
        };
        ResourceLoader.getInstance().loadWithCallback(imageUrl, callback);
    }

    /**
     * Returns null for null details. Link-type ads get a score icon, the rating, a divider, a
     * description with an optional leading icon and a second divider, and every ad ends with the
     * file size. Note that the link-type check reads the field adInfo, not the argument.
     */
    public LinearLayout buildInfoRow(AdDetailInfo detailInfo) {
        if (detailInfo == null) {
            return null;
        }
        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        infoLayout.setGravity(Gravity.CENTER_VERTICAL);
        if (adInfo.isLinkType() && detailInfo != null) {
            Bitmap scoreBitmap = ResourceUtils.getBitmap(context,
                    StringDecryptor.decryptToString(new byte[]{}, 163));
            ImageView scoreIcon = new ImageView(context);
            int iconSize = DensityUtils.dip2px(context, density * 9f);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
            scoreIcon.setImageBitmap(scoreBitmap);
            infoLayout.addView(scoreIcon, iconParams);
            TextView scoreText = new TextView(getContext());
            scoreText.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 225)));
            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, density * 10f);
            // Rounds the rating to one decimal place. For example, 4.26 becomes 42.6, rounds to
            // 43, and 43/10 gives 4.3.
            scoreText.setText(String.valueOf(
                    (float) Math.round(detailInfo.getRating() * 10) / 10));
            LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            scoreParams.setMargins(DensityUtils.dip2px(getContext(), density * 1f), 0, 0, 0);
            infoLayout.addView(scoreText, scoreParams);

            View divider = new View(getContext());
            divider.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 26)));
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                    DensityUtils.dip2px(getContext(), 1), gapDivider);
            dividerParams.setMargins(gapDivider, 0, gapDivider, 0);
            infoLayout.addView(divider, dividerParams);

            TextView downloadText = new TextView(getContext());
            downloadText.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 46)));
            downloadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, density * 10f);
            downloadText.setText(detailInfo.getDescription());
            downloadText.setLines(1);
            Drawable icon = ResourceUtils.getDrawable(context,
                    StringDecryptor.decryptToString(new byte[]{}, 220));
            if (icon != null) {
                // Bounds are the drawable's minimum width and intrinsic height, each passed
                // through dip2px as if they were dip values.
                icon.setBounds(0, 0, DensityUtils.dip2px(getContext(), icon.getMinimumWidth()),
                        DensityUtils.dip2px(getContext(), icon.getIntrinsicHeight()));
                downloadText.setCompoundDrawables(icon, null, null, null);
                downloadText.setCompoundDrawablePadding(gapMedium);
            }
            infoLayout.addView(downloadText);

            View divider2 = new View(getContext());
            divider2.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 226)));
            LinearLayout.LayoutParams dividerParams2 = new LinearLayout.LayoutParams(
                    DensityUtils.dip2px(getContext(), 1), gapDivider);
            dividerParams2.setMargins(gapDivider, 0, gapDivider, 0);
            infoLayout.addView(divider2, dividerParams2);
        }
        TextView sizeText = new TextView(context);
        sizeText.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 172)));
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, density * 10f);
        // Integer division by 1024 drops the remainder. For example, 5,242,880 becomes 5120, and
        // any size below 1024 shows as 0.
        sizeText.setText(detailInfo.getFileSize() / 1024L + ByteDecoder.decode(new byte[]{}, 87));
        sizeText.setLines(1);
        infoLayout.addView(sizeText);
        return infoLayout;
    }

    @Override
    public void startPlayback() {
        // No overlay is set up for a missing or unsupported ad, or when there is no exposure
        // config. In those cases downloadEnabled keeps its earlier value.
        if (adInfo == null || !AdInfoUtil.isSupportedType(adInfo)) {
            return;
        }
        SlotConfig slotConfig = adInfo.getExposureInfo();
        if (slotConfig == null) {
            return;
        }
        // Both conditions are needed: the load mark must equal 1 and the source id must be
        // non-empty. Otherwise no web view is created and no countdown starts.
        downloadEnabled = slotConfig.markLoaded() == 1 && !TextUtils.isEmpty(slotConfig.getSourceId());
        durationSeconds = slotConfig.getMaxRetry();
        if (downloadEnabled) {
            WebComponentView view = (WebComponentView) AdViewUtils.a(context, adInfo,
                    slotConfig.getSourceId(), adParams == null ? "" : adParams.getSourceAppend(), webCallback);
            this.webView = view;
            view.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                            String mimetype, long contentLength) {
                    // Reports code 1 when a download starts without a prior click on the web view,
                    // and 0 when it follows one.
                    AdReportUtils.reportAdCode(adInfo, adParams == null ? "" : adParams.getSourceAppend(),
                            !webView.isClick() ? 1 : 0);
                }
            });
            this.webView.setLightComponentsListener(this.webCallback);
            // Converts the seconds to milliseconds and schedules the first tick one second later.
            countdownSeconds = durationSeconds * 1000;
            countdownHandler.sendEmptyMessageDelayed(0, 1000);
            adInfo.setPosition(1);
        }
    }

    @Override
    public void bindAd(AdInfo adInfo, AdParams adParams) {
        this.adInfo = adInfo;
        this.adParams = adParams;
        gapSmall = DensityUtils.dip2px(context, density * 3f);
        gapMedium = DensityUtils.dip2px(context, density * 4f);
        gapLarge = DensityUtils.dip2px(context, density * 5f);
        gapDivider = DensityUtils.dip2px(context, density * 6f);
        gap8 = DensityUtils.dip2px(context, density * 8f);
        gap8Point67 = DensityUtils.dip2px(context, density * 8.67f);
        size10 = DensityUtils.dip2px(context, density * 10f);
        size12 = DensityUtils.dip2px(context, density * 12f);
        size13 = DensityUtils.dip2px(context, density * 13f);
        size14 = DensityUtils.dip2px(context, density * 14f);
        DensityUtils.dip2px(context, density * 16f);
        size37 = DensityUtils.dip2px(context, density * 37f);
        size44 = DensityUtils.dip2px(context, density * 44f);
        size50 = DensityUtils.dip2px(context, density * 50f);
        size53 = DensityUtils.dip2px(context, density * 53f);
        size60 = DensityUtils.dip2px(context, density * 60f);
        size66 = DensityUtils.dip2px(context, density * 66f);
        size71 = DensityUtils.dip2px(context, density * 71f);
        size98 = DensityUtils.dip2px(context, density * 98f);
        size100 = DensityUtils.dip2px(context, density * 100f);
        size144 = DensityUtils.dip2px(context, density * 144f);
        size212 = DensityUtils.dip2px(context, density * 212f);
        size783 = DensityUtils.dip2px(context, density * 783f);
    }

    /**
     * Builds the eight corner-radius values (an x and y for each of the four corners), all set to
     * 4dp, for buildCtaLayoutWithRadii.
     */
    public LinearLayout buildRoundedCtaLayout(AdInfo adInfo, AdParams adParams) {
        int cornerRadius = DensityUtils.dip2px(getContext(), 4);
        float[] radii = {
                (float) cornerRadius, (float) cornerRadius, (float) cornerRadius, (float) cornerRadius,
                (float) cornerRadius, (float) cornerRadius, (float) cornerRadius, (float) cornerRadius
        };
        return buildCtaLayoutWithRadii(adInfo, adParams, radii);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (context instanceof Activity) {
            if (!downloadEnabled) {
                return;
            }

            if (visible && countdownSeconds > 0) {
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                countdownHandler.removeMessages(0);
            }
        }
    }

    @Override
    public void destroy() {
        // Cancels ticks and releases the overlay only when a web view exists, after the superclass
        // has cleaned up.
        super.destroy();
        if (this.webView != null) {
            countdownHandler.removeMessages(0);
            releaseWebView();
        }
    }

    /**
     * Returns the first name available: the download title when the availability check passes,
     * otherwise the video brand name, then the end-card app name. It falls back to an empty
     * string.
     */
    public String getSourceText(AdInfo adInfo) {
        if (adInfo != null) {
            if (AdAvailabilityChecker.isAvailable(adInfo)) {
                return adInfo.getDownloadInfo().getTitle();
            }

            if (adInfo.getVideoConfig() != null) {
                return adInfo.getVideoConfig().getBrandName();
            }

            if (adInfo.getEndcardInfo() != null) {
                return adInfo.getEndcardInfo().getAppName();
            }
        }
        return "";
    }

    /**
     * Replaces the shared closeButtonLayout field on each call. The background variant gets 2dp
     * padding, a rounded 4dp fill and an 11.3dp icon. The plain variant gets 6dp padding and an
     * 8dp icon. Taps are forwarded to clickListener.
     */
    public RelativeLayout buildCloseButton(boolean showBackground) {
        int padding = DensityUtils.dip2px(getContext(), showBackground ? 2 : 6);
        closeButtonLayout = new RelativeLayout(getContext());
        if (showBackground) {
            int radius = DensityUtils.dip2px(getContext(), 4);
            float[] radii = {
                    (float) radius, (float) radius, (float) radius, (float) radius,
                    (float) radius, (float) radius, (float) radius, (float) radius
            };
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 207)));
            bg.setCornerRadii(radii);
            closeButtonLayout.setBackgroundDrawable(bg);
        }
        closeButtonLayout.setPadding(padding, padding, padding, padding);
        closeButtonLayout.setContentDescription(StringDecryptor.decryptToString(new byte[]{}, 102));
        ImageView crossImageView = new ImageView(getContext());
        crossImageView.setImageDrawable(ResourceUtils.getDrawable(getContext(),
                showBackground ? ByteDecoder.decode(new byte[]{}, 238) : ByteDecoder.decode(new byte[]{}, 85)));
        int size = DensityUtils.dip2px(getContext(), showBackground ? 11.3f : 8f);
        closeButtonLayout.addView(crossImageView, new RelativeLayout.LayoutParams(size, size));
        closeButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(view);
            }
        });
        return closeButtonLayout;
    }

    public void setNativeOverlayVisible(boolean visible) {
        // Does nothing when there is no interaction view, so calling this before one exists is
        // harmless.
        if (interactionView != null) {
            interactionView.setCovered(visible);
        }
    }

    public boolean hasAdCallback() {
        return adCallback != null;
    }

    @Override
    public JSONArray getBtnCompntInfos() {
        JSONArray infosArray = super.getBtnCompntInfos();
        if (infosArray == null) {
            infosArray = new JSONArray();
        }
        JSONObject infoObject = ViewPropertyUtil.buildViewInfoJson(compInfoView);
        if (infoObject != null) {
            infosArray.put(infoObject);
        }
        return infosArray;
    }

    /**
     * Safe to call repeatedly, because it returns at once when webView is already null. It
     * detaches the overlay from the activity's container (removing the container once empty),
     * uncovers the native view, destroys the web view and clears containerAdded.
     */
    public void releaseWebView() {
        if (webView != null) {
            SmallCardContainer contentContainer = context instanceof Activity ? SmallCardContainer.findIn((Activity) context) : null;
            if (contentContainer != null && contentContainer.hasAdView()) {
                contentContainer.removeAdView(webView);
                contentContainer.removeIfEmpty();
            }
            setNativeOverlayVisible(false);
            webView.removeAllViews();
            webView.destroy();
            this.webView = null;
            containerAdded = false;
        }
    }
}
