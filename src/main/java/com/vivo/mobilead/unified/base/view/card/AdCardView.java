/*
 * Builds and binds a horizontal ad card for one AdInfo, laying out an icon, text and an action
 * button inside a fixed-size box. bindAdData is the entry point. It stores the ad, rebuilds the
 * shared child views in initViews, then picks one of four layouts (small image, blurred background
 * image, download details, or media). After that it adds the close button, the optional
 * interaction and close logos, and reports view info. The shared views (title, intro, mGoWeb,
 * mOtherAdLayout) are created only in initViews, so every bind method depends on it running first.
 * Clicks are forwarded to the inherited clickListener together with the bound AdInfo. The
 * ComplianceView methods expose JSON descriptions of the card, its button and its close image.
 */
package com.vivo.mobilead.unified.base.view.card;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.view.LogoView;
import com.vivo.ad.view.PrivacyPermissionView;
import com.vivo.ad.view.RoundImageView;
import com.vivo.ad.appview.BgDrawableFactory;
import com.vivo.mobilead.dialog.ComplianceView;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.click.AdJumpDelayView;
import com.vivo.mobilead.unified.base.click.IndexedClickView;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.util.AdAvailabilityChecker;
import com.vivo.mobilead.util.AdBadgeUtils;
import com.vivo.mobilead.util.AdDecorHelper;
import com.vivo.mobilead.util.AdInfoUtil;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.StatHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.loader.ResourceLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends AdBaseView, which supplies the clickListener, decorView and pendingView fields and the
 * downX/downY/upX/upY touch points used below.
 */
public class AdCardView extends AdBaseView implements S8View, ComplianceView {
    /**
     * Left-hand icon, recreated in initViews. Its id is the anchor that the text column's RIGHT_OF
     * rule points to.
     */
    private IndexedClickView indexedClickView;
    private TextView titleAD;
    private ImageView adLogo;
    private TextView mTvScore;
    private TextView mTvTag;
    private ImageView mIvArrow;
    private TextView mTvIntro;
    private TextView mTvApp;
    private TextView mTvSize;
    private TextView mTvPublisher;
    private PrivacyPermissionView mGoDownload;
    private AdJumpDelayView mGoWeb;
    /**
     * Root layout of the chosen style, replaced on every bind. In the background style it sits
     * inside an extra FrameLayout rather than directly in this view.
     */
    private RelativeLayout mMediaAdLayout;
    /**
     * Right-hand column holding mGoWeb and, when present, the interaction logo. It gets its own id
     * so text layouts can be placed LEFT_OF it.
     */
    private RelativeLayout mOtherAdLayout;
    private LogoView mInteractionView;
    private RelativeLayout mCloseView;
    private LogoView mCloseLogo;
    /**
     * The AdInfo from the latest bindAdData call. Every click callback passes it on, so it must be
     * set before any view can be clicked.
     */
    private AdInfo mAdModel;
    private ImageView mCloseImg;
    private String labelText = ByteDecoder.decode(new byte[]{}, 221);
    private String extraText = ByteDecoder.decode(new byte[]{}, 1);
    private String unitText = StringDecryptor.decryptToString(new byte[]{}, 148);
    private final ADWidgetClickListener mGalbeTecWidgetClickListener = new ADWidgetClickListener() {
        // Shared by mGoWeb, the decor view and the interaction logo. It adds the bound AdInfo to
        // the AdModel produced by the widget.
        @Override
        public void onWidgetClick(View view, AdModel adModel) {
            if (clickListener != null) {
                clickListener.onWidgetClick(view, mAdModel, adModel);
            }
        }
    };
    private final View.OnClickListener mCloseClickListener = new View.OnClickListener() {
        // Attached to the close image, or to the close logo when bindCloseView takes over clicks.
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onCloseClick();
            }
        }
    };

    public AdCardView(Context context) {
        this(context, null);
    }

    public AdCardView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * No children are built here. The card stays empty until bindAdData runs.
     */
    public AdCardView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // 将图片裁剪为圆角
    private Bitmap getRoundBitmap(Bitmap bitmap, float radius) {
        Bitmap roundBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(roundBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rectF, paint);
        return roundBitmap;
    }

    /**
     * Starts from a fixed default text. It only switches to the description plus a fixed suffix
     * when info is non-null and the description is non-empty, so a null or blank description still
     * yields the default.
     */
    private String getTagText(AdDetailInfo adDetailInfo) {
        String text = ByteDecoder.decode(new byte[]{}, 33);
        if (adDetailInfo != null && !TextUtils.isEmpty(adDetailInfo.getDescription())) {
            text = adDetailInfo.getDescription() + ByteDecoder.decode(new byte[]{}, 123);
        }
        return text;
    }

    private void initViews(Context context) {
        // Clears children from any earlier bind so that binding a second ad does not stack a new
        // layout on top of the old one.
        removeAllViews();
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Fallback model: if AdModel.create or either NativeManager call throws, the
                    // click is still reported with this empty AdModel instead of being dropped.
                    AdModel adModel = new AdModel();
                    try {
                        adModel = AdModel.create(downX,
                                downY,
                                upX,
                                upY,
                                false,
                                ApiConstants.CLICK_CONFIG)
                                .setJumpInfo(NativeManager.getInstance().handlerJump(v))
                                .setArea(NativeManager.getInstance().getArea(v));
                    } catch (Throwable e) {
                    }
                    // Reports the whole-card click with the touch points recorded by the base
                    // view, the jump info and the clicked area.
                    clickListener.onAdClick(v, mAdModel, adModel);
                }
            }
        });
        // Rounded background with a 16dp corner radius for the card as a whole. Styles that add
        // their own container draw over it.
        this.setBackground(BgDrawableFactory.createDrawable(this.getContext(), 16.0F,
                StringDecryptor.decryptToString(new byte[]{}, 192)));
        // The second argument is 15dp converted to pixels. Clicks on the icon go to onAdClick, not
        // onWidgetClick.
        this.indexedClickView = new IndexedClickView(context, DensityUtils.dip2px(context, 15.0F));
        // 60dp square icon, 15dp from the left and 14dp from top and bottom. With the 90dp default
        // height that leaves 2dp of slack.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 60.0F), DensityUtils.dip2px(context, 60.0F));
        int dimensionPixelSize = DensityUtils.dip2px(context, 14.0F);
        iconParams.leftMargin = DensityUtils.dip2px(context, 15.0F);
        iconParams.topMargin = dimensionPixelSize;
        iconParams.bottomMargin = dimensionPixelSize;
        this.indexedClickView.setLayoutParams(iconParams);
        this.indexedClickView.setId(AdUtils.newViewId());
        this.indexedClickView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.indexedClickView.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, AdModel adModel) {
                if (clickListener != null) {
                    clickListener.onAdClick(view, mAdModel, adModel);
                }
            }
        });
        this.titleAD = new TextView(context);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so text sizes scale with density. The 16dp title
        // is bold, single-line and ends with an ellipsis when too long.
        this.titleAD.setTextSize(1, 16.0F);
        this.titleAD.setTextColor(Color.BLACK);
        this.titleAD.setTypeface(Typeface.DEFAULT_BOLD);
        this.titleAD.setSingleLine();
        this.titleAD.setEllipsize(TextUtils.TruncateAt.END);
        this.adLogo = new ImageView(context);
        android.widget.LinearLayout.LayoutParams logoParams = new android.widget.LinearLayout.LayoutParams(DensityUtils.dip2px(context, 8.0F), DensityUtils.dip2px(context, 9.0F));
        logoParams.rightMargin = DensityUtils.dip2px(context, 3.0F);
        this.adLogo.setImageDrawable(ResourceUtils.getDrawable(
                context, ByteDecoder.decode(new byte[]{}, 84)));
        this.adLogo.setScaleType(ImageView.ScaleType.FIT_XY);
        this.adLogo.setLayoutParams(logoParams);
        this.mTvScore = new TextView(context);
        this.mTvScore.setTextSize(1, 11.0F);
        this.mTvScore.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 210)));
        this.mTvScore.setSingleLine();
        this.mTvScore.setIncludeFontPadding(false);
        this.mTvTag = new TextView(context);
        this.mTvTag.setTextSize(1, 11.0F);
        this.mTvTag.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 151)));
        this.mTvTag.setSingleLine();
        this.mTvTag.setAlpha(0.7F);
        this.mTvTag.setIncludeFontPadding(false);
        this.mIvArrow = new ImageView(context);
        this.mIvArrow.setImageDrawable(ResourceUtils.getDrawable(context, ByteDecoder.decode(new byte[]{}, 129)));
        android.widget.LinearLayout.LayoutParams arrowParams = new android.widget.LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 7.42F), DensityUtils.dip2px(context, 7.4F));
        arrowParams.leftMargin = DensityUtils.dip2px(context, 4.3F);
        this.mIvArrow.setScaleType(ImageView.ScaleType.FIT_XY);
        this.mIvArrow.setLayoutParams(arrowParams);
        this.mTvIntro = new TextView(context);
        this.mTvIntro.setTextSize(1, 12.0F);
        this.mTvIntro.setTextColor(Color.BLACK);
        this.mTvIntro.setAlpha(0.5F);
        this.mTvIntro.setSingleLine();
        this.mTvIntro.setEllipsize(TextUtils.TruncateAt.END);
        this.mTvApp = new TextView(context);
        this.mTvApp.setTextSize(1, 12.0F);
        this.mTvApp.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 232)));
        this.mTvApp.setSingleLine();
        this.mTvApp.setAlpha(0.5F);
        this.mTvSize = new TextView(context);
        this.mTvSize.setTextSize(1, 12.0F);
        this.mTvSize.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 19)));
        this.mTvSize.setSingleLine();
        this.mTvSize.setAlpha(0.5F);
        this.mTvPublisher = new TextView(context);
        this.mTvPublisher.setTextSize(1, 9.0F);
        this.mTvPublisher.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 81)));
        this.mTvPublisher.setSingleLine();
        this.mTvPublisher.setEllipsize(TextUtils.TruncateAt.END);
        // The action column fills the card height (-1 is MATCH_PARENT) and wraps its width (-2 is
        // WRAP_CONTENT).
        this.mOtherAdLayout = new RelativeLayout(this.getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -1);
        RelativeLayout.LayoutParams goWebParams = new RelativeLayout.LayoutParams(-2, -2);
        this.mGoWeb = new AdJumpDelayView(context);
        // Rule 15 is CENTER_VERTICAL, which keeps the button centred in the action column.
        goWebParams.addRule(15);
        this.mGoWeb.setLayoutParams(goWebParams);
        this.mOtherAdLayout.setId(AdUtils.newViewId());
        // Rules 11 and 15 are ALIGN_PARENT_RIGHT and CENTER_VERTICAL, which pin the column to the
        // right edge 15dp in. The background and small-image styles replace these params with
        // their own.
        layoutParams.addRule(11);
        layoutParams.addRule(15);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 15.0F);
        this.mOtherAdLayout.setLayoutParams(layoutParams);
        this.mOtherAdLayout.addView(this.mGoWeb);
        // The jump button routes through the shared widget listener. bindInteractionView may clear
        // this when an interaction logo takes over.
        this.mGoWeb.setOnADWidgetClickListener(this.mGalbeTecWidgetClickListener);
    }

    /**
     * Layout used when the ad passes the type check in bindAdData but AdAvailabilityChecker
     * rejects it. It shows icon, title, a rating/tag row and the description, with the jump button
     * on the right.
     */
    private void bindMediaAdView(AdInfo adInfo) {
        Context context = this.getContext();
        RelativeLayout mediaLayout = this.mMediaAdLayout = new RelativeLayout(context);
        // Sized by getDefaultWidth and getDefaultHeight (90dp), so the card has a fixed footprint
        // whatever the content.
        this.addView((View) mediaLayout, this.getDefaultWidth(), this.getDefaultHeight());

        // 创建标题描述视图并排版
        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        textLayoutParams.leftMargin = DensityUtils.dip2px(context, 10.0F);
        textLayoutParams.rightMargin = DensityUtils.dip2px(context, 11.0F);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Both RIGHT_OF and LEFT_OF are set, so the text column is squeezed between icon and
        // button and long titles ellipsize instead of overlapping.
        textLayoutParams.addRule(RelativeLayout.RIGHT_OF, this.indexedClickView.getId());
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, this.mOtherAdLayout.getId());

        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setGravity(Gravity.CENTER_VERTICAL);
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        infoLayout.addView(this.adLogo);
        infoLayout.addView(this.mTvScore);

        View divider = new View(context);
        android.widget.LinearLayout.LayoutParams dividerParams = new android.widget.LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1.0F), DensityUtils.dip2px(context, 8.0F));
        dividerParams.leftMargin = DensityUtils.dip2px(context, 7.0F);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 7.0F);
        dividerParams.topMargin = DensityUtils.dip2px(context, 0.33F);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 166)));
        divider.setAlpha(0.7F);

        infoLayout.addView(divider);
        infoLayout.addView(this.mTvTag);
        infoLayout.addView(this.mIvArrow);

        textLayout.addView(this.titleAD);
        int topMargin = DensityUtils.dip2px(context, 4.0F);
        android.widget.LinearLayout.LayoutParams infoParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
        infoParams.topMargin = topMargin;
        textLayout.addView(infoLayout, infoParams);
        LinearLayout.LayoutParams introParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
        introParams.topMargin = topMargin;
        textLayout.addView(this.mTvIntro, introParams);

        // The helper receives the previous decorView and returns the one to keep. The result is
        // stored in the base-class field.
        this.decorView = AdDecorHelper.decorate(this.getContext(), textLayout, adInfo, this.decorView, this.mGalbeTecWidgetClickListener);
        // The text layout's rules refer to the icon and action-column ids, so all three must be
        // children of the same RelativeLayout.
        this.mMediaAdLayout.addView(this.indexedClickView);
        this.mMediaAdLayout.addView(textLayout, textLayoutParams);
        this.mMediaAdLayout.addView(this.mOtherAdLayout);

        // Loads asynchronously. The icon stays blank until a callback posts the image.
        this.loadIcon(this.indexedClickView, AdInfoUtil.getAdLabel(adInfo));

        AdAppInfo endcardInfo = adInfo.getEndcardInfo();
        if (endcardInfo != null) {
            AdBadgeUtils.applyTextToView(this.getContext(), adInfo, this.titleAD, endcardInfo.getVersionName());
        }
        AdDetailInfo adDetailInfo = adInfo.getDownloadInfo();
        // The rating/tag row only appears when download info exists and the ad is not type nine.
        // Otherwise the whole row is GONE and takes no space.
        if (adDetailInfo != null && !adInfo.isTypeNine()) {
            // String.valueOf on the rating, so a rating of 4.5 shows as "4.5".
            this.mTvScore.setText(String.valueOf(adDetailInfo.getRating()));
            this.mTvTag.setText(this.getTagText(adDetailInfo));
        } else {
            infoLayout.setVisibility(View.GONE);
        }

        String introText = adInfo.getDescription();
        this.mTvIntro.setText(introText);

        // Restyles the button and refreshes its drawable state before setText fills in the label
        // for this ad.
        this.mGoWeb.initStyle();
        this.mGoWeb.refreshDrawableState();
        this.mGoWeb.setText(adInfo);
    }

    /**
     * Handles both static bitmaps and animated data. Each result is posted to this view's queue so
     * the ImageView is touched on the UI thread, whichever thread the loader calls back on.
     */
    private void loadIcon(RoundImageView imageView, String imgName) {
        ResourceLoader.getInstance().loadWithCallback(imgName, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {
                AdCardView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onDataLoaded(String gifUrl, byte[] data, File resource) {
                AdCardView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            // Animated data gets a rounded overlay colour set before the bytes are
                            // handed over.
                            imageView.setGifRoundWithOverlayColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 9)));
                            imageView.setImageData(data, resource);
                        }
                    }
                });
            }
        });
    }

    /**
     * Layout used when bindAdData's type check passes and AdAvailabilityChecker accepts the ad.
     * Under the title it adds an app/size row and a publisher row with a privacy/permission link.
     */
    private void bindDownloadAdView(AdInfo adInfo) {
        Context context = this.getContext();
        RelativeLayout mediaLayout = this.mMediaAdLayout = new RelativeLayout(context);
        this.addView((View) mediaLayout, this.getDefaultWidth(), this.getDefaultHeight());

        // 创建标题描述视图并排版
        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        textLayoutParams.leftMargin = DensityUtils.dip2px(context, 10.0F);
        textLayoutParams.rightMargin = DensityUtils.dip2px(context, 11.0F);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textLayoutParams.addRule(RelativeLayout.RIGHT_OF, this.indexedClickView.getId());
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, this.mOtherAdLayout.getId());

        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setGravity(Gravity.CENTER_VERTICAL);
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        infoLayout.addView(this.mTvApp);
        View divider = new View(context);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1.0F), DensityUtils.dip2px(context, 10.0F));
        dividerParams.leftMargin = DensityUtils.dip2px(context, 7.0F);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 7.0F);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 228)));
        infoLayout.addView(divider);
        infoLayout.addView(this.mTvSize);
        LinearLayout self_phone_root = new LinearLayout(context);
        self_phone_root.setOrientation(LinearLayout.HORIZONTAL);
        self_phone_root.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams publisherParams = new LinearLayout.LayoutParams(-2, -2);
        // The publisher text has weight 1 and the separator and link have weight 0, so any spare
        // horizontal space goes to the publisher text.
        publisherParams.weight = 1.0F;
        self_phone_root.addView(this.mTvPublisher, publisherParams);
        View separator = new View(context);
        int separatorMargin = DensityUtils.dip2px(context, 4.0F);
        LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1.0F), DensityUtils.dip2px(context, 8.0F));
        separatorParams.leftMargin = separatorMargin;
        separatorParams.rightMargin = separatorMargin;
        separatorParams.weight = 0.0F;
        separator.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 192)));
        self_phone_root.addView(separator, separatorParams);
        LinearLayout.LayoutParams downloadParams = new LinearLayout.LayoutParams(-1, -2);
        downloadParams.weight = 0.0F;
        this.mGoDownload = new PrivacyPermissionView(this.getContext());
        // Link colour and text size 0x09 (9) for the privacy/permission control, which gets a
        // fresh id like the other anchored views.
        this.mGoDownload.setLinkStyle(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 83)), 0x09);
        this.mGoDownload.setId(AdUtils.newViewId());
        self_phone_root.addView(this.mGoDownload, downloadParams);

        // 排版
        textLayout.addView(this.titleAD);
        int topMargin = DensityUtils.dip2px(context, 4.0F);
        android.widget.LinearLayout.LayoutParams infoParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
        infoParams.topMargin = topMargin;
        textLayout.addView(infoLayout, infoParams);
        LinearLayout.LayoutParams rootParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
        rootParams.topMargin = topMargin;
        textLayout.addView(self_phone_root, rootParams);

        this.decorView = AdDecorHelper.decorate(this.getContext(), textLayout, adInfo, this.decorView, this.mGalbeTecWidgetClickListener);
        this.mMediaAdLayout.addView(this.indexedClickView);
        this.mMediaAdLayout.addView(textLayout, textLayoutParams);
        this.mMediaAdLayout.addView(this.mOtherAdLayout);

        this.loadIcon(this.indexedClickView, AdInfoUtil.getAdLabel(adInfo));

        AdDetailInfo adDetailInfo = adInfo.getDownloadInfo();
        // The same guard as the media style: no download info, or a type-nine ad, hides the
        // app/size row.
        if (adDetailInfo != null && !adInfo.isTypeNine()) {
            String sourceName = adDetailInfo.getSource2();
            if (!TextUtils.isEmpty(sourceName)) {
                // 存在应用名
                String name = StringDecryptor.decryptToString(new byte[]{}, 52).concat(sourceName);
                if (name.length() > 8) {
                    name = name.substring(0, 8);
                }
                this.mTvApp.setText(name);
            }
            // File size in bytes divided by 1024 and truncated. 3,145,728 bytes gives 3072, while
            // 500 bytes gives 0 and is raised to 1, so a size of zero is never shown.
            int sizeKb = (int) (adDetailInfo.getFileSize() / 1024L);
            if (sizeKb <= 0) {
                sizeKb = 1;
            }
            this.mTvSize.setText(sizeKb + StringDecryptor.decryptToString(new byte[]{}, 148));
            this.mTvPublisher.setText(adDetailInfo.getImageUrl());
            AdBadgeUtils.applyTextToView(this.getContext(), adInfo, this.titleAD, adDetailInfo.getVersionName());
        } else {
            infoLayout.setVisibility(View.GONE);
        }

        // Runs even when the info row is hidden, so the privacy/permission link is always bound.
        this.mGoDownload.setAdData(adInfo, adInfo.getSource());

        this.mGoWeb.initStyle();
        this.mGoWeb.refreshDrawableState();
        this.mGoWeb.setText(adInfo);
    }

    /**
     * Layout used for plain (non-link, non-type-eight, non-type-nine) ads whose end card has a
     * non-empty permission list. The first entry is used as a key into PageCache for a background
     * image that is then blurred.
     */
    private void bindBackgroundView(AdInfo adInfo) {
        Context context = this.getContext();
        FrameLayout container = new FrameLayout(context);
        FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(
                getDefaultWidth(), this.getDefaultHeight());
        // Container with its own 16dp rounded background. The 52dp media strip is centred
        // vertically inside it.
        container.setBackground(BgDrawableFactory.createDrawable(context, 16.0F, StringDecryptor.decryptToString(new byte[]{}, 138)));
        this.addView(container, containerLp);
        this.mMediaAdLayout = new RelativeLayout(context);

        LinearLayout titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.VERTICAL);

        // White bold title with a drop shadow, to stay legible on an image background instead of
        // the default black.
        this.titleAD.setTextColor(Color.WHITE);
        this.titleAD.setTypeface(Typeface.DEFAULT_BOLD);
        this.titleAD.setShadowLayer(4f, 0f, 4f, Color.parseColor(ByteDecoder.decode(new byte[]{}, 184)));

        // 标题和描述文字颜色
        this.mTvIntro.setTextColor(Color.WHITE);
        // The intro is switched to bold with a shadow, and its alpha goes back to 1 from the 0.5
        // set in initViews.
        this.mTvIntro.setTypeface(Typeface.DEFAULT_BOLD);
        this.mTvIntro.setShadowLayer(4f, 0f, 4f, Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 66)));
        this.mTvIntro.setAlpha(1);
        // Despite the name, this holds 27dp in pixels, used as top and bottom margin for the title
        // column.
        float density = DensityUtils.dip2px(context, 27.0F);
        titleContainer.addView(this.titleAD);
        titleContainer.addView(this.mTvIntro);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        titleParams.leftMargin = DensityUtils.dip2px(context, 24.0F);
        titleParams.topMargin = (int) density;
        titleParams.bottomMargin = (int) density;
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // LEFT_OF points at mOtherAdLayout's id, which resolves because mOtherAdLayout is added to
        // this same layout just below.
        titleParams.addRule(RelativeLayout.LEFT_OF, this.mOtherAdLayout.getId());
        this.mMediaAdLayout.addView(titleContainer, titleParams);

        RelativeLayout.LayoutParams otherLayoutP = new RelativeLayout.LayoutParams(-2, -2);
        otherLayoutP.addRule(RelativeLayout.CENTER_VERTICAL);
        otherLayoutP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        otherLayoutP.rightMargin = DensityUtils.dip2px(context, 15.0F);
        this.mMediaAdLayout.addView(this.mOtherAdLayout, otherLayoutP);

        // 跳转按钮
        this.mGoWeb.initStyle();
        this.mGoWeb.refreshDrawableState();
        this.mGoWeb.setText(adInfo);

        AdAppInfo endcardInfo = adInfo.getEndcardInfo();
        if (endcardInfo != null) {
            AdBadgeUtils.applyTextToView(this.getContext(), adInfo, titleAD, endcardInfo.getVersionName());
            List<String> imageList = endcardInfo.getPermissionList();
            if (imageList != null && !imageList.isEmpty()) {
                String linkUrl = imageList.get(0);
                // Only a bitmap already in PageCache is used. A cache miss leaves the layout
                // without an image background and starts no blur.
                Bitmap bitmap = PageCache.getInstance().getBitmap(linkUrl);
                if (bitmap != null) {
                    // The unblurred bitmap is set right away so something shows while the blur
                    // runs.
                    this.mMediaAdLayout.setBackground(new BitmapDrawable(bitmap));
                    // Cropped to the card size first, so the blurred result fills the strip
                    // without distortion.
                    bitmap = BitmapUtils.centerCropBitmap(bitmap, this.getDefaultWidth(), this.getDefaultHeight());
                    // Asynchronous blur. On success the callback swaps in the blurred bitmap; on
                    // failure the original from the step above stays.
                    BitmapUtils.blurBitmapAsync(bitmap, 1f, 50, new BlurImageCallback(context, bitmap));
                }
            }
        }

        String introText = adInfo.getDescription();
        this.mTvIntro.setText(introText);

        // The media strip is only 52dp tall inside the full-height container, vertically centred.
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(getDefaultWidth(), DensityUtils.dip2px(context, 52.0F));
        mediaParams.gravity = Gravity.CENTER_VERTICAL;
        container.addView(this.mMediaAdLayout, mediaParams);
        // This style decorates the outer container, not the text column, unlike the other three
        // styles.
        this.decorView = AdDecorHelper.decorate(this.getContext(), container, adInfo, this.decorView, this.mGalbeTecWidgetClickListener);
    }

    /**
     * Runs after the layout is built, so it works on the mOtherAdLayout that initViews created.
     */
    private void bindInteractionView(AdInfo model) {
        AdMaterial picMaterial = model.getDisplayInfo();
        if (picMaterial != null) {
            // Detaches a logo left over from an earlier call so that only one interaction logo is
            // in the action column.
            if (this.mInteractionView != null) {
                this.mOtherAdLayout.removeView(this.mInteractionView);
            }

            // The button is bound to the ad whenever display info exists, even if no logo is
            // added.
            this.mGoWeb.bindAdInfo(model);
            // Only a material that meets the minimum size gets a logo. Clearing mGoWeb's listener
            // leaves the logo as the only widget-click source in that column.
            if (picMaterial.hasMinSize()) {
                this.mInteractionView = new LogoView(this.getContext());
                this.mGoWeb.setOnADWidgetClickListener((ADWidgetClickListener) null);
                this.mInteractionView.setOnADWidgetClickListener(this.mGalbeTecWidgetClickListener);
                this.mInteractionView.setDataToView(picMaterial);
                this.mOtherAdLayout.addView(this.mInteractionView);
            }
        }
    }

    /**
     * Must run before bindCloseView, which reads mCloseImg's layout params and adds to mCloseView.
     */
    private void initCloseView() {
        this.mCloseView = new RelativeLayout(this.getContext());
        this.mCloseImg = new ImageView(this.getContext());
        this.mCloseImg.setLayoutParams(
                new FrameLayout.LayoutParams(DensityUtils.dip2px(this.getContext(), 16.0F),
                        DensityUtils.dip2px(this.getContext(), 16.0F)));
        this.mCloseImg.setImageDrawable(
                ResourceUtils.getDrawable(this.getContext(), StringDecryptor.decryptToString(new byte[]{}, 208)));
        this.mCloseImg.setOnClickListener(this.mCloseClickListener);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(-2, -2);
        closeParams.leftMargin = DensityUtils.dip2px(this.getContext(), 8.0F);
        closeParams.topMargin = DensityUtils.dip2px(this.getContext(), 2.33F);
        this.mCloseView.addView(this.mCloseImg);
        // Added to this view after the chosen layout, so the close button draws on top of it.
        this.addView(this.mCloseView, closeParams);
    }

    /**
     * Customises the close control when the ad carries an external template. A template that meets
     * the minimum size adds a LogoView that takes over the close click.
     */
    private void bindCloseView(AdInfo adInfo) {
        AdMaterial closeMaterial = adInfo.getExternalTemplate();
        if (closeMaterial != null) {
            this.mCloseLogo = new LogoView(this.getContext());
            ViewGroup.LayoutParams layoutParams = this.mCloseImg.getLayoutParams();
            this.mCloseImg.setScaleType(ImageView.ScaleType.FIT_XY);
            // Adding mCloseImg to the RelativeLayout in initCloseView converts its FrameLayout
            // params into RelativeLayout ones, so this branch applies. Rule 13 is
            // CENTER_IN_PARENT, and the template size falls back to 16dp.
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                params.addRule(13);
                params.width = closeMaterial.getHeightPxOrDefault(this.getContext(), 16.0F);
                params.height = closeMaterial.getWidthPxOrDefault(this.getContext(), 16.0F);
                this.mCloseImg.setLayoutParams(params);
            }

            // When the logo is used, the image's listener is cleared so that a close click is
            // reported only once, through the logo.
            if (closeMaterial.hasMinSize()) {
                this.mCloseImg.setOnClickListener((OnClickListener) null);
                this.mCloseLogo.setDataToView(closeMaterial);
                this.mCloseLogo.setOnClickListener(this.mCloseClickListener);
                this.mCloseView.addView(this.mCloseLogo);
            }

        }
    }

    /**
     * Layout used for plain ads without an end-card permission list: title and description on the
     * left, button on the right, with no icon and no info rows.
     */
    private void bindSmallImgView(AdInfo adInfo) {
        Context context = this.getContext();
        RelativeLayout container = this.mMediaAdLayout = new RelativeLayout(context);
        this.addView(container, this.getDefaultWidth(), this.getDefaultHeight());

        // 创建标题描述视图并排版
        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);

        textLayout.addView(this.titleAD);
        textLayout.addView(this.mTvIntro);

        // The text column is decorated before it is added to the container.
        this.decorView = AdDecorHelper.decorate(this.getContext(), textLayout, adInfo, this.decorView, this.mGalbeTecWidgetClickListener);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-2, -2);
        textParams.leftMargin = DensityUtils.dip2px(context, 24.0F);
        float density = DensityUtils.dip2px(context, 27.0F);
        textParams.topMargin = (int) density;
        textParams.bottomMargin = (int) density;
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Keeps the text column clear of the action column on the right.
        textParams.addRule(RelativeLayout.LEFT_OF, this.mOtherAdLayout.getId());
        container.addView(textLayout, textParams);

        RelativeLayout.LayoutParams otherLayoutP = new RelativeLayout.LayoutParams(-2, -2);
        otherLayoutP.addRule(RelativeLayout.CENTER_VERTICAL);
        otherLayoutP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        otherLayoutP.rightMargin = DensityUtils.dip2px(context, 15.0F);
        container.addView(this.mOtherAdLayout, otherLayoutP);

        // 跳转按钮
        this.mGoWeb.initStyle();
        this.mGoWeb.refreshDrawableState();
        this.mGoWeb.setText(adInfo);
        AdAppInfo endcardInfo = adInfo.getEndcardInfo();
        if (endcardInfo != null) {
            AdBadgeUtils.applyTextToView(this.getContext(), adInfo, titleAD, endcardInfo.getVersionName());
        }

        String introText = adInfo.getDescription();
        this.mTvIntro.setText(introText);
    }

    @Override
    public void bindAdData(AdInfo adInfo, int i) {
        this.mAdModel = adInfo;
        this.initViews(this.getContext());
        // Plain ads (not link, type eight or type nine) choose between the two image styles; the
        // other three kinds go to the availability check.
        if (!adInfo.isLinkType() && !adInfo.isTypeEight() && !adInfo.isTypeNine()) {
            AdAppInfo endcardInfo = adInfo.getEndcardInfo();
            // True when there is no end card or its permission list is missing or empty. For
            // example, an end card with a one-entry list picks the background style.
            boolean flag = endcardInfo == null || endcardInfo.getPermissionList() == null || endcardInfo.getPermissionList().size() <= 0;
            if (flag) {
                this.bindSmallImgView(adInfo);
            } else {
                this.bindBackgroundView(adInfo);
            }

        } else if (AdAvailabilityChecker.isAvailable(adInfo)) {
            this.bindDownloadAdView(adInfo);
        } else {
            this.bindMediaAdView(adInfo);
        }

        // The close view is created after the main layout so it stacks above it. The next two
        // calls depend on initCloseView and initViews having run.
        this.initCloseView();
        this.bindInteractionView(adInfo);
        this.bindCloseView(adInfo);
        // Clears the base-class pendingView before reporting, once the card is fully bound.
        this.pendingView = null;
        // Runs last so the report describes the finished view tree for this ad.
        bindViewInfo(this, adInfo);
    }

    // ComplianceView
    @Override
    public JSONObject getAdCompntInfo() {
        // JSON describing the whole card, built from this view.
        return ViewPropertyUtil.buildViewInfoJson(this);
    }

    /**
     * Only mGoWeb is reported as a button, so the array always holds one entry.
     */
    @Override
    public JSONArray getBtnCompntInfos() {
        return new JSONArray().put(ViewPropertyUtil.buildViewInfoJson(this.mGoWeb));
    }

    /**
     * Describes mCloseImg even when a close logo has taken over the click.
     */
    @Override
    public JSONObject getCloseCompntInfo() {
        return ViewPropertyUtil.buildViewInfoJson(this.mCloseImg);
    }

    /**
     * The smaller of 360dp and the screen's shorter side, minus 15dp on each side. If 360dp and
     * 15dp map to 1080px and 45px, a 1080x2400 screen gives min(1080, 1080) - 90 = 990px.
     */
    @Override
    public int getDefaultWidth() {
        int i = Math.min(DensityUtils.dip2px(this.getContext(), 360.0F), Math.min(StatHelper.getScreenWidth(), StatHelper.getScreenHeight()));
        return i - DensityUtils.dip2px(this.getContext(), 15.0F) * 2;
    }

    /**
     * A fixed 90dp, the height used by every style's root layout.
     */
    @Override
    public int getDefaultHeight() {
        return DensityUtils.dip2px(this.getContext(), 90.0F);
    }

    /** Reports the view's info (ViewPropertyUtil) for the ad it now shows, as RewardVideoAdView does once shown. */
    private void bindViewInfo(View view, AdInfo adInfo) {
        AdReportUtils.reportWithType(adInfo, ViewPropertyUtil.buildAdExtraInfo(view), ResponseParser.ReportConfig.sourceType.intValue());
    }

    /**
     * Receives the blur result and sets it as the media layout's background. It extends
     * SafeRunnable so the background change can run through its safelyRun.
     */
    private class BlurImageCallback extends SafeRunnable implements BitmapUtils.BlurCallback {
        private Context context;
        private Bitmap bitmap;

        public BlurImageCallback(Context context, Bitmap bitmap) {
            this.context = context;
            this.bitmap = bitmap;
        }

        /**
         * Reads the outer mMediaAdLayout field, so it updates whatever layout is current when it
         * runs.
         */
        @Override
        public void safelyRun() {
            BitmapDrawable image = new BitmapDrawable(bitmap);
            mMediaAdLayout.setBackground(image);
        }

        /**
         * Empty on purpose in effect: the unblurred background set in bindBackgroundView stays.
         */
        @Override
        public void onBlurFailed() {
        }

        /**
         * Replaces the stored bitmap with the blurred one and calls run() directly rather than
         * posting it, so the background change runs on the thread that delivers the callback.
         */
        @Override
        public void onBlurSuccess(Bitmap blurred) {
            bitmap = blurred;
            run();
        }
    }
}
