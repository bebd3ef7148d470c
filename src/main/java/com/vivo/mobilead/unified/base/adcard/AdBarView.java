/*
 * Builds and fills a horizontal ad bar. bindAd stores the ad and runs buildLayout, which sizes the
 * bar and creates the action button, icon, title and description views; bindAd then fills those
 * views from the ad and reports the button through AdEventSender. Size, padding, corner radius and
 * font sizes depend on orientation, the ad's offset, its policy's native limit and the scene, so
 * setScene must be called before bindAd. onTouchEvent records where the last touch lifted, and the
 * listener installed by setBtnClick packs those coordinates into an AdModel.
 */
package com.vivo.mobilead.unified.base.adcard;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.appview.BgDrawableFactory;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.config.BaseAdView;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.click.AdJumpView;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.util.AdActionUtils;
import com.vivo.mobilead.util.AdAvailabilityChecker;
import com.vivo.mobilead.util.AdBadgeUtils;
import com.vivo.mobilead.util.AdEventSender;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.StatHelper;
import com.vivo.mobilead.util.loader.ResourceLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import org.json.JSONObject;

public class AdBarView extends BaseAdView implements S1View {
    private AdJumpView actionButton;
    private TextView titleView, descView;
    private RoundImageView iconView;
    private AdInfo ad;

    /**
     * Coordinates of the last ACTION_UP: touchX and touchY are relative to this view, touchRawX
     * and touchRawY are on the screen.
     */
    private int touchX, touchY;
    private int touchRawX, touchRawY;

    private String fontName = StringDecryptor.decryptToString(new byte[]{}, 1);

    private String pendingTextKey = ByteDecoder.decode(new byte[]{}, 32);

    /**
     * Read by buildLayout and passed to AdEventSender inside bindAd.
     */
    private int scene;

    private String descKey = ByteDecoder.decode(new byte[]{}, 159);

    /**
     * Set by buildLayout on every bindAd. It is true only in landscape when the ad offset is 104
     * and the scene is 1.
     */
    public boolean compactLayout = false;

    public AdBarView(Context context) {
        super(context);
    }

    public static AdBarView create(Context context) {
        return new AdBarView(context);
    }

    private void buildLayout() {
        int paddingDp = DensityUtils.dip2px(getContext(), 8f);
        int contentPadding = DensityUtils.dip2px(getContext(), 10f);
        int iconSizeDefault = DensityUtils.dip2px(getContext(), 40f);
        int iconSizeCompact = DensityUtils.dip2px(getContext(), 32f);

        this.compactLayout = StatHelper.isLandscape(getContext())
                && ad.getOffset() == 104
                && scene == 1;

        // Compact mode shrinks the padding (8dp vs 10dp), bar height (48dp vs 60dp), corner
        // radius, icon size and font sizes throughout this method.
        int padding = compactLayout ? paddingDp : contentPadding;
        setPadding(padding, padding, padding, padding);

        // Width starts at 0 and is replaced below once the orientation branch picks barWidth.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, DensityUtils.dip2px(getContext(), compactLayout ? 48f : 60f));

        int barWidth;
        // Branches are tested in order, so portrait takes precedence over the offset and compact
        // cases. Portrait uses 13.3dp side margins, while the other branches add a top margin
        // instead.
        if (AdUtils.getOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
            barWidth = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.leftMargin = DensityUtils.dip2px(getContext(), 13.3f);
            layoutParams.rightMargin = DensityUtils.dip2px(getContext(), 13.3f);
        } else if (ad.getOffset() == 103) {
            barWidth = DensityUtils.dip2px(getContext(), 251f);
            layoutParams.topMargin = contentPadding;
        } else if (compactLayout) {
            float screenWidth = StatHelper.getScreenWidth();
            // Example: if getScreenWidth returns 2400 and 33.33dp converts to 100 px, the bar is
            // 2400 * 0.3 - 100 = 620 px wide.
            barWidth = (int) (screenWidth * 0.3f - DensityUtils.dip2px(getContext(), 33.33f));
            layoutParams.topMargin = contentPadding;
        } else {
            barWidth = DensityUtils.dip2px(getContext(), 333f);
            layoutParams.topMargin = contentPadding;
        }
        layoutParams.width = barWidth;

        // Right alignment with a 390dp right margin replaces any right margin set above. Otherwise
        // the bar is centred horizontally.
        if (isAdTypeSupported() && (scene == 4 || scene == 2)) {
            layoutParams.rightMargin = DensityUtils.dip2px(getContext(), 390f);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        setLayoutParams(layoutParams);

        Drawable bg = BgDrawableFactory.createDrawable(getContext(), compactLayout ? 6f : 16f, ByteDecoder.decode(new byte[]{}, 217));
        setBackground(bg);

        actionButton = new AdJumpView(getContext());
        // Children get generated ids so that the RelativeLayout rules below can place the title
        // and description relative to the icon and button.
        actionButton.setId(AdUtils.newViewId());
        actionButton.initStyle();
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(actionButton, buttonParams);

        iconView = new RoundImageView(getContext(), DensityUtils.dip2px(getContext(), compactLayout ? 6f : 8f));
        iconView.setClickable(false);
        iconView.setId(AdUtils.newViewId());
        int iconSize = compactLayout ? iconSizeCompact : iconSizeDefault;
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(iconView, iconParams);

        titleView = new TextView(getContext());
        titleView.setId(AdUtils.newViewId());
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = DensityUtils.dip2px(getContext(), 8f);
        titleParams.rightMargin = DensityUtils.dip2px(getContext(), 10f);
        if (compactLayout) {
            titleParams.topMargin = DensityUtils.dip2px(getContext(), 2.67f);
            titleParams.bottomMargin = DensityUtils.dip2px(getContext(), 2.0f);
        }
        // The title is held between icon and button and ellipsized on one line when it is too
        // long.
        titleParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        titleParams.addRule(RelativeLayout.LEFT_OF, actionButton.getId());
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, compactLayout ? 10f : 16f);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.create(StringDecryptor.decryptToString(new byte[]{}, 170), Typeface.NORMAL));
        addView(titleView, titleParams);

        descView = new TextView(getContext());
        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        descParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        descParams.addRule(RelativeLayout.LEFT_OF, actionButton.getId());
        descParams.addRule(RelativeLayout.BELOW, titleView.getId());
        // Copying the title's left and right edges gives the description the same width, so both
        // lines cut off at the same point.
        descParams.addRule(RelativeLayout.ALIGN_LEFT, titleView.getId());
        descParams.addRule(RelativeLayout.ALIGN_RIGHT, titleView.getId());
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, compactLayout ? 8f : 13f);
        descView.setGravity(Gravity.LEFT);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setSingleLine();
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(compactLayout ? StringDecryptor.decryptToString(new byte[]{}, 39) : ByteDecoder.decode(new byte[]{}, 184)));
        addView(descView, descParams);
    }

    private boolean isAdTypeSupported() {
        // Returns true only when an ad with a policy is bound, the screen is landscape and the
        // native limit is 101 or 102. Any null along the way yields false.
        if (ad != null) {
            AdConfig policy = ad.getPolicy();
            if (policy != null && StatHelper.isLandscape(getContext())
                    && (policy.getNativeLimit() == 101 || policy.getNativeLimit() == 102)) {
                return true;
            }
        }
        return false;
    }

    public void bindAd(AdInfo ad) {
        // A null ad is ignored and leaves the previous ad and views in place.
        if (ad == null) {
            return;
        }
        this.ad = ad;

        // Must run before the text and icon calls below, because it creates the views they write
        // to. It also rereads scene at this point.
        buildLayout();

        // Available ads take the title from download info, and the title is left unchanged when
        // that info is null. Other ads fall back to the app identifier.
        if (AdAvailabilityChecker.isAvailable(this.ad)) {
            AdDetailInfo downloadInfo = this.ad.getDownloadInfo();
            if (downloadInfo != null) {
                titleView.setText(downloadInfo.getTitle());
            }
        } else {
            titleView.setText(AdActionUtils.getAppIdentifier(ad));
        }
        if (!compactLayout) {
            // Badge text is applied to the title that was just set, and is skipped in compact
            // layout.
            AdBadgeUtils.applyTextToView(getContext(), ad, titleView, titleView.getText().toString());
        }
        descView.setText(AdActionUtils.getAppName(ad));
        String url = AdActionUtils.getDownloadUrl(ad);
        // URLs ending with the decoded suffix are loaded asynchronously. Any other URL, including
        // an empty one, is looked up directly in PageCache.
        if (!TextUtils.isEmpty(url) && url.endsWith(ByteDecoder.decode(new byte[]{}, 117))) {
            ResourceLoader.getInstance().loadWithCallback(url, new ImageLoadCallback() {
                @Override
                public void onDataLoaded(String url, final byte[] bytes, final File file) {
                    super.onDataLoaded(url, bytes, file);
                    // Posting runs the image update on the UI thread through this view's message
                    // queue, whatever thread delivered the data.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            iconView.setImageData(bytes, file);
                        }
                    });
                }
            });
        } else {
            iconView.setImageBitmap(PageCache.getInstance().getBitmap(url));
        }

        actionButton.setText(ad);
        // Reports the action button as shown for the current scene.
        AdEventSender.showAdInView(getContext(), scene, ad, actionButton);
    }

    public JSONObject getBtnCompntInfo() {
        // Only meaningful after bindAd, because actionButton is created in buildLayout.
        return ViewPropertyUtil.buildViewInfoJson(actionButton);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Recording only on ACTION_UP means the click handler, which fires after the up event,
        // sees the lift point. The event still goes to super so that normal click handling runs.
        if (event.getAction() == MotionEvent.ACTION_UP) { // 移动的时候不需要记录点击坐标;
            this.touchRawX = (int) event.getRawX();
            this.touchRawY = (int) event.getRawY();
            this.touchX = (int) event.getX();
            this.touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void setBtnClick(final ADWidgetClickListener listener) {
        // Registers the listener on both the action button and the whole bar. With a null
        // listener, or before bindAd has created the button, nothing is registered.
        if (listener != null && this.actionButton != null) {
            this.actionButton.setOnADWidgetClickListener(listener);
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Uses the coordinates of the last recorded ACTION_UP; fields never written by
                    // a touch keep Java's default of 0.
                    AdModel model = AdModel.create(AdBarView.this.touchRawX, AdBarView.this.touchRawY, AdBarView.this.touchX, AdBarView.this.touchY, false, ApiConstants.ClickConfig.DEFAULT).setView(v);
                    listener.onWidgetClick(v, model);
                }
            });
        }
    }

    public void setScene(int scene) {
        // Takes effect only on the next bindAd, since buildLayout and the show event read it
        // there.
        this.scene = scene;
    }
}
