/*
 * Builds and drives the tappable, swipeable area of an ad: either an animation view
 * (LottieAdAnimationView) with touch and shake handling, or a download-style text button. The
 * constructor builds the animation only when the ad item is valid and PageCache holds a secondary
 * file for its title. createTextView is a separate path that replaces the same view field with a
 * DownloadButton. On the animation, each gesture is judged by how far the finger moved: a swipe is
 * checked through the MediaPresenter for angle and distance before AdInteractListener is told, and
 * a tap is checked against the click area before ADWidgetClickListener is told. setCovered,
 * setScale, setClickCount and setMetricsProvider change fields the touch listener reads on every
 * event, so they take effect on the next touch.
 */
package com.vivo.ad.view;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.appview.BgDrawableFactory;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdStyleConfig;
import com.vivo.ad.model.Article;
import com.vivo.ad.model.FloatSizeInfo;
import com.vivo.ad.model.TextConfig;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.manager.PluginManager;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.unified.base.view.listener.AdInteractListener;
import com.vivo.mobilead.unified.base.dynamic.MediaPresenter;
import com.vivo.mobilead.unified.base.card.DownloadButton;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.util.AdActionUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.VADLog;

import java.util.HashMap;

/**
 * 互动区域展示，
 * 区域的点击判断等逻辑
 */
public class AdInteractionView {
    /**
     * Log tag, also handed out through getTag.
     */
    private static final String TAG = StringDecryptor.decryptToString(new byte[]{}, 10);
    private View view;
    private Context context;
    private ADWidgetClickListener widgetClickListener;
    /**
     * Stays -1 until setClickCount is called; in scene position 5, types 7 and 4 stop taking
     * touches once this equals 2.
     */
    private int clickCount = -1;
    /**
     * Written only by setSceneType and read by getSceneTypeValue; the constructor's sceneType
     * argument is passed to setupAnimation as position and never stored here.
     */
    private int sceneType = -1;
    /**
     * Multiplier isInArea applies to the circle centre, the radius and the flipped y value;
     * setScale accepts only positive values, and the default is 1.
     */
    private float scale = 1;
    /**
     * Records touch points and judges swipe angle and distance; while it is null, swipes are still
     * consumed but no listener is told.
     */
    private MediaPresenter metricsProvider;
    /**
     * While true, the touch listener returns false for every event, so touches pass through to the
     * views beneath.
     */
    private boolean covered;
    /**
     * Raw-pixel distance between down and up beyond which a gesture counts as a swipe rather than
     * a tap.
     */
    private double touchSlop;
    /**
     * Copied into every AdModel sent to either listener.
     */
    private String sourceName = StringDecryptor.decryptToString(new byte[]{}, 130);
    /**
     * Created only for video ads in setupAnimation; while it is null, the shake getters return 0.
     */
    private ShakeManager shakeManager;
    private AdInteractListener adListener;
    /**
     * ShakeController bound to shakeManager and the animation view; later covered changes reach it
     * through setCovered.
     */
    private ShakeController animationHelper;
    private AdItem ad;

    /**
     * Listeners and ad are stored even when the ad is null or invalid, so getAdId can still
     * answer; in that case view stays null until createTextView is called.
     */
    public AdInteractionView(Context context, AdItem ad, int sceneType,
                             ADWidgetClickListener widgetClickListener, AdInteractListener adListener) {
        this.context = context;
        this.widgetClickListener = widgetClickListener;
        this.adListener = adListener;
        this.ad = ad;

        if (ad == null || !ad.isValid()) {
            return;
        }

        // Without a cached secondary file for this title, no animation is built, view stays null
        // and isStatic reports true.
        if (PageCache.getInstance().hasSecondary(ad.getTitle())) {
            setupAnimation(ad, sceneType);
        }
    }

    /**
     * Starts from defaults (text size 18, padding 24 by 16), then overrides them from entry 2 of
     * the plugin config map. The entry is picked by ad kind: download or type eight, type nine,
     * template video, or otherwise link. A missing entry leaves a fixed default text; installed
     * decides whether copyConfig uses the hint or the icon URL as text.
     */
    private TextConfig createTextConfig(AdInfo adInfo, boolean installed) {
        HashMap<Integer, HashMap<String, TextConfig>> textConfigMap = PluginManager.getInstance().getPluginInfo().configMap;

        TextConfig config = new TextConfig();
        config.setLabel(StringDecryptor.decryptToString(new byte[]{}, 37));
        config.setTextSize(18);
        config.setPaddingY(16);
        config.setPaddingX(24);

        // A null map takes the same fallback as a map with no entry for key 2.
        if (textConfigMap != null) {
            HashMap<String, TextConfig> configs = textConfigMap.get(2);

            if (configs == null) {
                applyFallback(adInfo, config);
                return config;
            }


            // The download branch copies only padding, size and colour; the entry's icon URL
            // becomes the button text when it is non-empty, otherwise the default text is used.
            if (adInfo.isDownloadType() || adInfo.isTypeEight()) {
                TextConfig downloadConfig = configs.get(ByteDecoder.decryptToString(new byte[]{}, 53));
                if (downloadConfig != null) {
                    config.setPaddingX(downloadConfig.getPaddingX());
                    config.setPaddingY(downloadConfig.getPaddingY());
                    config.setTextSize(downloadConfig.getTextSize());
                    config.setLabel(downloadConfig.getTextColor());

                    if (!TextUtils.isEmpty(downloadConfig.getIconUrl())) {
                        config.setText(downloadConfig.getIconUrl());
                        return config;
                    }
                }

                config.setText(StringDecryptor.decryptToString(new byte[]{}, 228));
                return config;
            } else if (adInfo.isTypeNine()) {
                TextConfig downloadConfig = configs.get(StringDecryptor.decryptToString(new byte[]{}, 120));
                if (downloadConfig != null) {
                    // The default hint is written into the plugin's own entry, so it stays in the
                    // shared map for later calls.
                    if (TextUtils.isEmpty(downloadConfig.getHint())) {
                        downloadConfig.setHint(StringDecryptor.decryptToString(new byte[]{}, 150));
                    }

                    if (!TextUtils.isEmpty(downloadConfig.getIconUrl())) {
                        copyConfig(config, downloadConfig, installed);
                        return config;
                    }
                    // The default icon URL is likewise stored on the shared entry before copying.
                    downloadConfig.setIconUrl(StringDecryptor.decryptToString(new byte[]{}, 96));
                    copyConfig(config, downloadConfig, installed);
                    return config;
                }

                config.setText(StringDecryptor.decryptToString(new byte[]{}, 228));
                return config;
            } else if (adInfo.isTemplateVideo()) {
                TextConfig downloadConfig = configs.get(ByteDecoder.decryptToString(new byte[]{}, 152));
                if (downloadConfig != null) {
                    if (TextUtils.isEmpty(downloadConfig.getHint())) {
                        downloadConfig.setHint(StringDecryptor.decryptToString(new byte[]{}, 158));
                    }

                    if (!TextUtils.isEmpty(downloadConfig.getIconUrl())) {
                        copyConfig(config, downloadConfig, installed);
                        return config;
                    }
                    downloadConfig.setIconUrl(StringDecryptor.decryptToString(new byte[]{}, 96));
                    copyConfig(config, downloadConfig, installed);
                    return config;
                }

                config.setText(StringDecryptor.decryptToString(new byte[]{}, 228));
                return config;
            } else {
                TextConfig linkConfig = configs.get(StringDecryptor.decryptToString(new byte[]{}, 132));
                if (linkConfig != null) {
                    if (TextUtils.isEmpty(linkConfig.getHint())) {
                        linkConfig.setHint(StringDecryptor.decryptToString(new byte[]{}, 111));
                    }

                    if (!TextUtils.isEmpty(linkConfig.getIconUrl())) {
                        copyConfig(config, linkConfig, installed);
                        return config;
                    }
                    linkConfig.setIconUrl(StringDecryptor.decryptToString(new byte[]{}, 96));
                    copyConfig(config, linkConfig, installed);
                    return config;
                }

                config.setText(StringDecryptor.decryptToString(new byte[]{}, 228));
                return config;
            }
        } else {
            applyFallback(adInfo, config);
            return config;
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Gives config a fixed fallback text; padding, size and label keep the defaults
     * createTextConfig set.
     */
    private void applyFallback(AdInfo adInfo, TextConfig config) {
        String downloadPackage = "";
        if (!adInfo.isDownloadType() && !adInfo.isTypeEight()) {
            Article articles = adInfo.getDownloadInfo();
            if (articles != null) {
                downloadPackage = articles.getAuthor();
            }
            CommonHelper.isAppInstalled(context, downloadPackage);
            if (!adInfo.isTypeNine()) {
                adInfo.isTemplateVideo();
            }
        }

        config.setText(StringDecryptor.decryptToString(new byte[]{}, 216));
    }

    /**
     * Builds the animation view, scales its geometry, installs the touch listener, adds shake
     * support for video ads and sets layout params. position is the constructor's sceneType. Any
     * exception ends setup early without being reported.
     */
    private void setupAnimation(AdItem ad, final int position) {
        try {
            LottieAdAnimationView animationView = new LottieAdAnimationView(context);
            // Stored before any step that can throw, so view holds the animation even when later
            // configuration fails.
            this.view = animationView;

            animationView.setAnimationFromFile(PageCache.getInstance().getSecondaryPath(context
                    , ad.getTitle()), ad.getTitle());
            animationView.setSceneType(ad.getMaxCount());
            // Type 7 plays once; every other type loops.
            if (ad.getType() == 7) {
                animationView.loop(false);
            } else {
                animationView.loop(true);
            }

            TextDelegate delegate = new TextDelegate(animationView);
            animationView.setTextDelegate(delegate);
            delegate.setCacheText(true);
            // Type 9 has no slop, so any movement at all is a swipe. Example: down at (100,200)
            // and up at (110,215) gives a distance of sqrt(100+225) ≈ 18.0, which is a tap for
            // most types but a swipe for type 9.
            touchSlop = ad.getType() == 9 ? 0 : 24.0;

            final FloatSizeInfo cta = ad.getImage();
            final FloatSizeInfo clickArea = ad.getIcon();
            FloatSizeInfo video = ad.getVideo();
            final AdStyleConfig style = ad.getClickStyle();

            // The density factor from DensityUtils goes into each geometry object so the later
            // getScaled* values include it; null objects are skipped.
            float scale = DensityUtils.getModules(context);
            if (cta != null) {
                cta.setScaleX(scale);
            }
            if (clickArea != null) {
                clickArea.setScaleX(scale);
            }
            if (video != null) {
                video.setScaleX(scale);
            }
            if (style != null) {
                style.setScale(scale);
            }

            animationView.setType(ad.getType());

            // Returning false lets the event reach views beneath; returning true consumes it and
            // keeps the gesture here.
            view.setOnTouchListener(new View.OnTouchListener() {
                float downX;
                float downY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Types 5, 6 and 17, and type 3 outside position 2, never handle touches here.
                    if (ad.getType() == 5
                            || ad.getType() == 6
                            || (ad.getType() == 3 && position != 2)
                            || ad.getType() == 17) {
                        return false;
                    }

                    if (covered) return false;
                    if (position == 5 && clickCount == 2 && (ad.getType() == 7 || ad.getType() == 4))
                        return false;

                    // On down, the point track is reset and started at the raw position. A
                    // full-screen ad gives up the gesture when the touch lands outside the circle,
                    // so its move and up events go elsewhere; because isInArea is false for every
                    // non-native ad, full-screen non-native ads always give up here.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                        downY = event.getRawY();
                        if (metricsProvider != null) {
                            metricsProvider.clearPoints();
                            metricsProvider.addPoint(new Pair<>(downX, downY));
                        }
                        if (!isInArea(ad, clickArea, cta, event.getX(), event.getY())) {
                            if (ad.isFullScreen()) {
                                return false;
                            }
                        }
                    }

                    // On up, travel from down beyond touchSlop means a swipe; anything within it
                    // is handled as a tap.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float upX = event.getRawX();
                        float upY = event.getRawY();
                        if (metricsProvider != null) {
                            metricsProvider.addPoint(new Pair<>(upX, upY));
                        }
                        double distance = Math.sqrt(Math.pow(upX - downX, 2) + Math.pow(upY - downY, 2));
                        if (distance > touchSlop) {
                            // Non-interactive ads consume swipes without reporting them.
                            if (!ad.isInteractive()) {
                                return true;
                            }

                            if (metricsProvider != null) {
                                // The swipe must first pass the angle check. Popup types must also
                                // pass the distance check and are reported with area type 1; all
                                // others are reported with -1.
                                double baseMetric = metricsProvider.calculateAngle(ad);
                                if (!metricsProvider.checkAngle(baseMetric))
                                    return true;

                                double metric;
                                int type = -1;
                                if (ad.isPopupType(ad.getType())) {
                                    if (ad.isInterstitial()) {
                                        metric = metricsProvider.calculateDistance(ad);
                                    } else {
                                        metric = metricsProvider.calculateDistance(ad);
                                    }

                                    if (!metricsProvider.checkDistance(metric)) {
                                        return true;
                                    }

                                    type = 1;
                                }

                                // The listener receives the angle, raw and local up coordinates,
                                // and a direction computed from down to up.
                                if (adListener != null) {
                                    AdModel model = new AdModel().setClickAreaType(type).setAngle(baseMetric).
                                            setRawX((int) event.getRawX()).setRawY((int) event.getRawY())
                                            .setUpX((int) event.getX()).setUpY((int) event.getY())
                                            .setSourceName(sourceName).setAdItem(ad)
                                            .setDirection(AdUtils.getDirection(downX, downY, upX, upY))
                                            .setView(v);
                                    adListener.onAdInteract(model);
                                }
                            }

                            return true;
                        } else {
                            // A tap counts only for normal ads that have both geometry objects;
                            // any other tap is consumed silently.
                            if (ad.isNormal() && clickArea != null && cta != null) {
                                VADLog.d(TAG, ByteDecoder.decryptToString(new byte[]{}, 53) + event.getX()
                                        + ByteDecoder.decryptToString(new byte[]{}, 58) + event.getY());

                                int clickType = ApiConstants.ClickConfig.TYPE_CTA;
                                boolean state = true;
                                // A native ad must hit the circle only when the click area has all
                                // its sizes; otherwise state stays true and a tap anywhere fires.
                                if (ad.isNative()) {
                                    if (clickArea.hasAllSizes()) {
                                        if (!isInArea(ad, clickArea, cta, event.getX(), event.getY())) {
                                            state = false;
                                        }
                                    }
                                } else {
                                    // Non-native rectangle test: the click area's width and height
                                    // act as left and top offsets, its min width and min height as
                                    // the size, and the cta min size bounds it. Example: offset
                                    // (20,30), size 100 by 40, cta 300 by 200; a tap at (50,60)
                                    // passes, a tap at (50,80) fails because 80 > 30+40.
                                    if ((event.getY() >= clickArea.getScaledHeight() && event.getY() <= cta.getScaledMinHeight())
                                            && (event.getY() <= clickArea.getScaledMinHeight() + clickArea.getScaledHeight())
                                            && (event.getX() >= clickArea.getScaledWidth() && event.getX() <= cta.getScaledMinWidth())
                                            && (event.getX() <= clickArea.getScaledMinWidth() + clickArea.getScaledWidth())) {
                                    } else {
                                        return true;
                                    }
                                }

                                if (widgetClickListener != null) {
                                    if (state) {
                                        // The model reaches the listener with TYPE_CTA as its
                                        // click type, clicked set to true and direction 0.
                                        AdModel model = new AdModel()
                                                .setRawX((int) event.getRawX()).setRawY((int) event.getRawY())
                                                .setUpX((int) event.getX()).setUpY((int) event.getY())
                                                .setClicked(true)
                                                .setClickType(ad.getType())
                                                .setSourceName(sourceName)
                                                .setClickType(clickType)
                                                .setAdItem(ad)
                                                .setDirection(0)
                                                .setView(v);
                                        widgetClickListener.onWidgetClick(getView(), model);
                                    }
                                }
                                return true;
                            } else {
                                return true;
                            }
                        }
                    }

                    // Move events only extend the point track used by the angle and distance
                    // checks.
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        float moveX = event.getRawX();
                        float moveY = event.getRawY();
                        if (metricsProvider != null) {
                            metricsProvider.addPoint(new Pair<>(moveX, moveY));
                        }
                    }

                    return true;
                }
            });

            // Shake support only for video ads; ShakeController gets the covered value of this
            // moment, and later changes go through setCovered.
            if (ad.isVideo()) {
                shakeManager = new ShakeManager(context);
                shakeManager.setType(ad.getType());
                if (style != null) {
                    shakeManager.setStyle(style);
                }
                shakeManager.setSourceName(sourceName);
                animationHelper = new ShakeController(context, ad, shakeManager, animationView, adListener, null, covered);
                shakeManager.setShakeController(animationHelper);
                animationView.setShakeManager(shakeManager);
            }

            // Sized to the cta min dimensions. Retry count 1 centres it horizontally; otherwise it
            // sits bottom-left with the cta width as left margin. The cta height is the bottom
            // margin in both cases.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) cta.getScaledMinWidth(), (int) cta.getScaledMinHeight());
            if (ad.getRetryCount() == 1) {
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.leftMargin = (int) cta.getScaledWidth();
            }
            params.bottomMargin = (int) cta.getScaledHeight();
            view.setLayoutParams(params);
        } catch (Exception e) {
        }
    }

    /**
     * Copies padding, size, colour, icon URL and hint; the text becomes the hint when state is
     * true (app installed) and the icon URL otherwise.
     */
    private void copyConfig(TextConfig config, TextConfig tc, boolean state) {
        config.setPaddingX(tc.getPaddingX());
        config.setPaddingY(tc.getPaddingY());
        config.setTextSize(tc.getTextSize());
        config.setLabel(tc.getTextColor());
        config.setIconUrl(tc.getIconUrl());
        config.setHint(tc.getHint());
        config.setText(state ? tc.getHint() : tc.getIconUrl());
    }

    /**
     * Only native ads can hit. The circle's radius is half the click area's min width, and its
     * centre is the offset plus half the size. y is flipped against the cta height times scale.
     * Example: offset (10,20), size 60 by 60, cta height 200, scale 1 gives centre (40,50) and
     * radius 30; a touch at (40,160) becomes clickY 40, which is 10 from the centre, so inside.
     */
    private boolean isInArea(AdItem ad, FloatSizeInfo clickArea, FloatSizeInfo cta, float x, float y) {
        if (ad.isNative()) {
            float radius = clickArea.getScaledMinWidth() / 2;
            float centerX = clickArea.getScaledWidth() + radius;
            float centerY = clickArea.getScaledHeight() + clickArea.getScaledMinHeight() / 2;

            float clickY = cta.getScaledMinHeight() * scale - y;
            return AdUtils.isInCircle(x, clickY, centerX * scale, centerY * scale, radius * scale);
        }
        return false;
    }

    /**
     * Swipe distance from the metrics provider, or 0 when either the provider or the ad is
     * missing.
     */
    public double getMetric(AdItem mAd) {
        if (metricsProvider != null && mAd != null) {
            return metricsProvider.calculateDistance(mAd);
        }
        return 0;
    }

    /**
     * Returns null unless the version is 2 and the plan duration is not 1. On success view is
     * replaced by the button, so isStatic becomes true and the animation methods do nothing.
     */
    public View createTextView(AdInfo adInfo) {
        if (adInfo.getVersion() != 2 || adInfo.getPlanDuration() == 1) {
            return null;
        }

        // The installed check runs only for ads that are neither download nor type eight; for
        // those, installed stays false.
        boolean installed = false;
        if (!adInfo.isDownloadType() && !adInfo.isTypeEight()) {
            Article articles = adInfo.getDownloadInfo();
            String downloadPackage = "";
            if (articles != null) {
                downloadPackage = articles.getAuthor();
            }
            installed = CommonHelper.isAppInstalled(context, downloadPackage);
        }

        TextConfig config = createTextConfig(adInfo, installed);

        final DownloadButton buyBtn = new DownloadButton(context);
        view = buyBtn;

        buyBtn.setTextColor(ColorUtils2.parseColor(config.getTextColor()));
        buyBtn.setGravity(Gravity.CENTER);
        buyBtn.setMaxLines(1);
        // 设置最大长度
        buyBtn.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        // A non-positive configured size falls back to 18 dip.
        buyBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                config.getTextSize() <= 0 ? 18 : config.getTextSize());
        buyBtn.setBackground(
                BgDrawableFactory.createDrawable(context, 23.3f, StringDecryptor.decryptToString(new byte[]{}, 219))
        );

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Paddings come in dip and are converted to pixels for this device.
        int paddingX = DensityUtils.dip2px(context, config.getPaddingX());
        int paddingY = DensityUtils.dip2px(context, config.getPaddingY());
        buyBtn.setPadding(paddingX, paddingY, paddingX, paddingY);
        params.bottomMargin = DensityUtils.dip2px(context, 33.3f);
        buyBtn.setLayoutParams(params);

        // Link-style ads whose app isn't installed may take their text from the ad policy's extra
        // value; an empty result falls back to the config text.
        String finalText = "";
        if (!installed && !adInfo.isDownloadType() && !adInfo.isTypeEight() && !adInfo.isTypeNine()) {
            AdConfig adConfig = adInfo.getPolicy();
            if (AdActionUtils.isVivoOnlySupported(adConfig) && adConfig != null) {
                finalText = adConfig.getExtraValue();
            }
        }
        if (TextUtils.isEmpty(finalText)) {
            finalText = config.getText();
        }

        // Text is cut to 12 characters before the suffix is added, so a 15-character label keeps
        // only its first 12.
        int maxText = 12;
        if (!TextUtils.isEmpty(finalText) && finalText.length() > maxText) {
            finalText = finalText.substring(0, maxText);
        }

        buyBtn.setText(finalText + StringDecryptor.decryptToString(new byte[]{}, 86));

        // The 6 by 10 dip drawable goes to the right of the text, and only if the resource is
        // found.
        Drawable drawable = ResourceUtils.getDrawable(context, ByteDecoder.decryptToString(new byte[]{}, 255));
        if (drawable != null) {
            drawable.setBounds(0, 0, DensityUtils.dip2px(context, 6), DensityUtils.dip2px(context, 10));
            buyBtn.setCompoundDrawables(null, null, drawable, null);
        }

        // Button clicks go straight to the widget listener, bypassing the touch logic of the
        // animation path.
        buyBtn.setOnADWidgetClickListener(widgetClickListener);
        return view;
    }

    /**
     * Zero or negative values are ignored, keeping the previous scale.
     */
    public void setScale(float scale) {
        if (scale > 0) {
            this.scale = scale;
        }
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setMetricsProvider(MediaPresenter metricsProvider) {
        this.metricsProvider = metricsProvider;
    }

    /**
     * Pushes covered to every helper: the shake manager becomes inactive, the metrics provider
     * pauses, the animation pauses shaking and the controller is updated. Helpers that don't exist
     * are skipped.
     */
    public void setCovered(boolean covered) {
        this.covered = covered;
        if (shakeManager != null) {
            shakeManager.setActive(!covered);
        }
        if (metricsProvider != null) {
            metricsProvider.setPauseState(covered);
        }
        if (view instanceof LottieAdAnimationView) {
            ((LottieAdAnimationView) view).setShakePaused(covered);
        }

        if (animationHelper != null) {
            animationHelper.setCovered(covered);
        }

    }

    public View getView() {
        return view;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    /**
     * Returns the ad title, or an empty string when the ad or its title is null.
     */
    public String getAdId() {
        if (ad != null && ad.getTitle() != null) {
            return ad.getTitle();
        }
        return "";
    }

    /**
     * This and the other shake getters below forward to ShakeManager and return 0 when no video ad
     * created one.
     */
    public double getShakeDistance() {
        if (shakeManager != null) {
            return shakeManager.getShakeDistance();
        }
        return 0;
    }

    public int getSceneTypeValue() {
        return sceneType;
    }

    /**
     * Angle from the metrics provider, or 0 when the provider, ad or context is missing.
     */
    public double getBaseMetric() {
        if (metricsProvider != null && ad != null && context != null) {
            return metricsProvider.calculateAngle(ad);
        }
        return 0;
    }

    public double getShakeAccel() {
        if (shakeManager != null) {
            return shakeManager.getShakeAccel();
        }
        return 0;
    }

    public double getShakeSpeed() {
        if (shakeManager != null) {
            return shakeManager.getShakeSpeed();
        }
        return 0;
    }

    public double getShakeAngle() {
        if (shakeManager != null) {
            return shakeManager.getShakeAngle();
        }
        return 0;
    }

    public double getShakeDelta() {
        if (shakeManager != null) {
            return shakeManager.getShakeDelta();
        }
        return 0;
    }

    public double getShakeSpan() {
        if (shakeManager != null) {
            return shakeManager.getShakeSpan();
        }
        return 0;
    }

    public double getShakeOffset() {
        if (shakeManager != null) {
            return shakeManager.getShakeOffset();
        }
        return 0;
    }

    /**
     * Also true while view is null or holds the text button.
     */
    public boolean isStatic() {
        return !(view instanceof LottieAdAnimationView);
    }


    /**
     * Does nothing unless view holds the animation view.
     */
    public void pauseAnimation2() {
        View view = getView();
        if (view instanceof LottieAdAnimationView) {
            ((LottieAdAnimationView) view).pauseAnimation();
        }
    }

    /**
     * Only the animation view is released; a text button or null view is left as is.
     */
    public void releaseAnimation() {
        View view = getView();
        if (view instanceof LottieAdAnimationView) {
            ((LottieAdAnimationView) view).release();
        }
    }

    /**
     * Does nothing unless view holds the animation view.
     */
    public void resumeAnimation2() {
        View view = getView();
        if (view instanceof LottieAdAnimationView) {
            ((LottieAdAnimationView) view).resumeAnimation();
        }
    }
}
