/*
 * Builds an ad card entirely in code: an app image, app texts, an optional rating row and a title
 * area, all filled from an AdInfo. A caller constructs the card and then calls render (with or
 * without cover) or renderTextOnly. Each entry point first sets titleTextSize, imageSize,
 * marginTop and marginLeft, and the shared builders read those fields, so the fields must be set
 * before building. Images load through ResourceLoader and are applied by posting to this view, and
 * a failed load makes the image invisible. Image clicks and onClick both pass an AdModel to the
 * listener field this class inherits.
 */
package com.vivo.mobilead.unified.base.card;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.nnative.NativeManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.click.AdJumpSimpleView;
import com.vivo.mobilead.unified.base.click.AdJumpTemplateView;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.round.RoundCornerView;
import com.vivo.mobilead.util.AdInfoUtil;
import com.vivo.mobilead.util.AdActionUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.StatHelper;
import com.vivo.mobilead.util.AdEventSender;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.loader.ResourceLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

/**
 *
 * 视频暂停、插屏信息流广告卡片视图，可兼容视频暂停和插屏两种使用场景
 * 使用的时候调用该组件中已经定义好的 {@code render} 和 {@code renderTextOnly} 两种方法
 * 分别进行不同的样式适配操作
 * 该组件按照 dp 进行布局大小的设置
 *
 */
public class AdCardView extends RoundCornerView implements View.OnClickListener {
    /**
     * Corner radius of 16dp converted to pixels. Field initializers run after super() returns but
     * before the constructor body, so initView already sees this value. createTitleView also
     * reuses it as a top margin.
     */
    private final int radius2 =    DensityUtils.dip2px(getContext(), 16);
    private Context context;
    // 标题字体大小
    private   float   titleTextSize;
    // 图片大小
    private int   imageSize;
    // 各种留白
    private int   marginTop;
    private int   marginLeft;
    /**
     * Set to true only by render. buildHorizontalLayout reads it to choose AdJumpTemplateView
     * (true) or AdJumpSimpleView (false). A fresh card rendered through renderTextOnly therefore
     * keeps false and gets the simple view.
     */
    private boolean isRounded;


    /**
     * Delegates to the three-argument constructor, so initView runs exactly once whichever
     * constructor is used.
     */
    public AdCardView(Context context) {
        this(context, null);
    }

    public AdCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The three-argument constructor holds the only initView call.
     */
    public AdCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * 初始化圆角、id、背景色以及上下文
     */
    private void initView() {
        // 适配样式
        setRadius(radius2);
        setId(AdUtils.newViewId());
        setBackgroundColor(Color.WHITE);
        // Caches the context so the builders can use it. Because the constructor sets it, it is
        // never null by the time render or renderTextOnly runs.
        this.context = getContext();
    }

    /**
     * 渲染视频暂停的广告样式
     * hasCover 为 true 时使用纵向居中布局，否则使用横向布局
     */
    public void render(AdInfo adInfo, boolean hasCover) {
        // isRounded must be set before buildHorizontalLayout runs, because it picks the image view
        // class. setRadius(0) replaces the 16dp corner that initView set, so this style has square
        // corners.
        isRounded = true;
        setRadius(0);
        marginTop = DensityUtils.dip2px(context, 12);
        marginLeft = 0;
        // Landscape uses a 14 title size and a 50dp image; portrait uses 16 and 41.6dp. The
        // builders read imageSize for the image's width and height.
        if (StatHelper.isLandscape(getContext())) {
            this.titleTextSize = 14;
            this.imageSize = DensityUtils.dip2px(context, 50);
        } else {
            this.titleTextSize = 16;
            this.imageSize = DensityUtils.dip2px(context, 41.6f);
        }
        // With a cover the image sits centered above the texts; without one it sits left of them.
        LinearLayout container;
        if (hasCover) {
            container = buildVerticalLayout(adInfo);
        } else {
            container = buildHorizontalLayout(adInfo);
        }
        addView(container);

        LinearLayout llBottom = buildTitleRow(adInfo);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Positions the title row under the image block by id, which is why both builders give
        // their container a generated id.
        bottomParams.addRule(RelativeLayout.BELOW, container.getId());

        bottomParams.topMargin = DensityUtils.dip2px(context, 22);
        // Centers the title row only in the vertical layout, matching that layout's centered
        // column.
        if (hasCover) {
            bottomParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        addView(llBottom, bottomParams);
    }

    /**
     * Builds a horizontal row with two bold, single-line, end-ellipsized texts: a black fixed
     * label capped at 4 ems, then the blue ad text from AdInfoUtil.getAdText capped at 8 ems. The
     * row is returned without being attached.
     */
    public LinearLayout buildTitleRow(AdInfo adInfo) {
        LinearLayout llBottom = new LinearLayout(context);
        llBottom.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llBottom.setLayoutParams(params);
        TextView tvAdTitle = new TextView(context);
        tvAdTitle.setId(View.generateViewId());
        tvAdTitle.setTextColor(Color.BLACK);
        tvAdTitle.setText(ByteDecoder.decode(new byte[]{}, 175));
        tvAdTitle.setSingleLine();
        tvAdTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvAdTitle.setMaxEms(4);
        tvAdTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tvAdTitle.setTypeface(Typeface.DEFAULT_BOLD);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.rightMargin = DensityUtils.dip2px(context, 10);

        llBottom.addView(tvAdTitle, titleParams);


        TextView tvTitle = new TextView(context);
        tvTitle.setId(View.generateViewId());
        tvTitle.setText(AdInfoUtil.getAdText(context, adInfo));
        int color = 0xFF0F77FF;
        tvTitle.setTextColor(color);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setSingleLine();
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setMaxEms(8);
        RelativeLayout.LayoutParams titleParams2 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams2.addRule(RelativeLayout.RIGHT_OF, tvAdTitle.getId());
        titleParams2.addRule(RelativeLayout.ALIGN_TOP, tvAdTitle.getId());
        llBottom.addView(tvTitle, titleParams2);
        // Reports the ad text view to AdEventSender together with the AdInfo, so the exposure
        // report is tied to the view that shows the ad text.
        AdEventSender.showAdInView(getContext(), 6, adInfo, tvTitle);
        return llBottom;
    }

    /**
     * 渲染横向图文布局加下方标题文本的样式
     */
    public void renderTextOnly(AdInfo adInfo) {
        // This style uses 11dp top and left margins, so the image is inset from the card edge,
        // unlike render, which uses a 12dp top and no left inset. isRounded is left unchanged
        // here.
        marginTop = DensityUtils.dip2px(context, 11);
        marginLeft = DensityUtils.dip2px(context, 11);
        if (StatHelper.isLandscape(getContext())) {
            titleTextSize = 14;
            imageSize = DensityUtils.dip2px(context, 50);
        } else {
            titleTextSize = 16;
            imageSize = DensityUtils.dip2px(context, 41.6f);
        }
        LinearLayout ll = buildHorizontalLayout(adInfo);
        // The title view is created from ll because its BELOW rule needs ll's id, which
        // buildHorizontalLayout has already assigned.
        TextView tvText = createTitleView(ll);
        // The image block is added first and the title second. The title's BELOW rule anchors it
        // under the block.
        addView(ll);
        addView(tvText);

    }

    /**
     * Builds a centered column: the image 18dp from the top, then the app identifier, the app name
     * and an optional rating row. The image click listener forwards the AdModel unchanged; the
     * horizontal builder marks it clicked first.
     */
    private LinearLayout buildVerticalLayout(AdInfo adInfo) {
        LinearLayout container = new LinearLayout(getContext());
        LinearLayout.LayoutParams containerParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(containerParam);
        container.setId(AdUtils.newViewId());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);

        //图片相关
        final AdJumpTemplateView jumpView = new AdJumpTemplateView(context,
                DensityUtils.dip2px(context, 14));
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        imgParams.topMargin = DensityUtils.dip2px(context, 18);
        jumpView.setLayoutParams(imgParams);
        jumpView.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, AdModel adModel) {
                if (listener != null) {
                    listener.onWidgetClick(view, adModel);
                }
            }
        });

        // The same URL serves as the image source and, further down, as the test that decides
        // whether the title gets an extra top margin.
        final String url = AdActionUtils.getDownloadUrl(adInfo);
        // Callbacks may arrive off the UI thread, so bitmap and data results are posted to this
        // view before touching jumpView. On error the view becomes INVISIBLE rather than GONE, so
        // the layout keeps its space.
        ResourceLoader.getInstance().loadWithCallback(url, new ImageLoadCallback() {
            @Override
            public void onError(com.vivo.mobilead.model.GalbeTecError errorCode) {
                super.onError(errorCode);
                jumpView.setVisibility(INVISIBLE);
            }

            @Override
            public void onBitmapLoaded(String key, final Bitmap bitmap) {
                AdCardView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        jumpView.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onDataLoaded(String key, final byte[] bytes, final File file) {
                AdCardView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        jumpView.setImageData(bytes, file);
                    }
                });
            }

        });
        container.addView(jumpView);

        //文案相关
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView tvTitle = new TextView(context);
        tvTitle.setEnabled(false);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setSingleLine();
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setText(AdActionUtils.getAppIdentifier(adInfo));


        TextView tvText = new TextView(context);
        tvText.setEnabled(false);
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tvText.setTextColor(ColorUtils2.parseColor(StringDecryptor.decryptToString(new byte[]{}, 84)));
        tvText.setEllipsize(TextUtils.TruncateAt.END);
        tvText.setText(AdActionUtils.getAppName(adInfo));

        // For a link-type ad the app name text is hidden and the title keeps a zero top margin.
        // Otherwise the app name shows at 11dp over up to two lines. If the URL is empty, the
        // title is pushed down 42.7dp.
        int titleTopMargin = 0;
        if (adInfo.isLinkType()) {
            tvText.setVisibility(View.GONE);
        } else {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tvText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            tvText.setVisibility(VISIBLE);
            tvText.setMaxLines(2);
            if (TextUtils.isEmpty(url)) {
                titleTopMargin = DensityUtils.dip2px(context, 42.7f);
            }
        }
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = titleTopMargin;
        ll.addView(tvTitle, titleParams);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = DensityUtils.dip2px(context, 4);
        ll.addView(tvText, textParams);

        //评分相关
        LinearLayout ratingLayout = buildRatingLayout(adInfo, adInfo.getDownloadInfo());
        if (ratingLayout != null) {
            LinearLayout.LayoutParams ratingParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ll.addView(ratingLayout, ratingParams);
        }
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The text column sits 1dp plus marginTop below the image. In render marginTop is 12dp, so
        // the gap is dip2px(1) + dip2px(12) pixels.
        llParams.topMargin = DensityUtils.dip2px(context, 1) + marginTop;
        container.addView(ll, llParams);
        return container;
    }

    /**
     * Builds a row with the image on the left (imageSize square, right margin 10.7dp, top and left
     * margins from the fields) and a vertical column of the app identifier, the app name and an
     * optional rating row.
     */
    private LinearLayout buildHorizontalLayout(AdInfo adInfo) {
        LinearLayout container = new LinearLayout(getContext());
        container.setId(AdUtils.newViewId());
        container.setOrientation(LinearLayout.HORIZONTAL);
        final RoundImageView imageView;
        if (isRounded) {
            imageView = new AdJumpTemplateView(context,
                    DensityUtils.dip2px(context, 14));
        } else {
            imageView = new AdJumpSimpleView(context,
                    DensityUtils.dip2px(context, 14));
        }
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(this.imageSize, this.imageSize);
        p.topMargin = marginTop;
        p.leftMargin = marginLeft;
        p.rightMargin = DensityUtils.dip2px(context, 10.7f);
        imageView.setLayoutParams(p);
        // Marks the model as clicked before forwarding it. When listener is null the model is left
        // untouched and nothing is forwarded.
        imageView.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, AdModel adModel) {
                if (listener != null) {
                    adModel.clicked = true;
                    listener.onWidgetClick(view, adModel);
                }
            }
        });

        String imgUrl = AdActionUtils.getDownloadUrl(adInfo);
        // Uses the same loading scheme as the vertical layout: posted updates on success, and
        // INVISIBLE on error so the row keeps its width.
        ResourceLoader.getInstance().loadWithCallback(imgUrl, new ImageLoadCallback() {
            @Override
            public void onError(com.vivo.mobilead.model.GalbeTecError errorCode) {
                super.onError(errorCode);
                imageView.setVisibility(INVISIBLE);
            }

            @Override
            public void onBitmapLoaded(String key, final Bitmap bitmap) {
                AdCardView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onDataLoaded(String key, final byte[] bytes, final File file) {
                AdCardView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        imageView.setImageData(bytes, file);
                    }
                });
            }
        });
        container.addView(imageView);

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        TextView tvTitle = new TextView(context);
        tvTitle.setEnabled(false);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setSingleLine();
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setText(AdActionUtils.getAppIdentifier(adInfo));

        ll.addView(tvTitle);

        TextView tvText = new TextView(context);
        tvText.setEnabled(false);
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tvText.setTextColor(ColorUtils2.parseColor(StringDecryptor.decryptToString(new byte[]{}, 37)));
        tvText.setSingleLine();
        tvText.setEllipsize(TextUtils.TruncateAt.END);
        tvText.setText(AdActionUtils.getAppName(adInfo));

        // Link-type ads show only the identifier line and the rating row. Other ads also show the
        // single-line app name 4dp below the identifier.
        if (adInfo.isLinkType()) {
            tvText.setVisibility(View.GONE);
        } else {
            tvText.setVisibility(VISIBLE);
        }

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = DensityUtils.dip2px(context, 4);
        ll.addView(tvText, textParams);

        //评分相关
        LinearLayout ratingLayout = buildRatingLayout(adInfo, adInfo.getDownloadInfo());
        if (ratingLayout != null) {
            ll.addView(ratingLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The column's top offset is 1dp plus marginTop, matching the vertical layout.
        // renderTextOnly's 11dp gives dip2px(1) + dip2px(11) pixels.
        llParams.topMargin = DensityUtils.dip2px(context, 1) + marginTop;
        container.addView(ll, llParams);

        return container;
    }

    /**
     * Creates the bold black title using the titleTextSize chosen by the caller. It is left-inset
     * 11dp, placed radius2 (16dp) below the image block, and positioned with RelativeLayout.BELOW
     * against ll's id. The view is returned unattached; renderTextOnly adds it.
     */
    @NonNull
    private TextView createTitleView(LinearLayout ll) {
        //1、处理标题文案信息
        TextView text = new TextView(context);
        text.setEnabled(false);
        text.setTypeface(Typeface.DEFAULT_BOLD);
        text.setId(AdUtils.newViewId());
        text.setTextColor(Color.BLACK);
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.titleTextSize);
        text.setText(StringDecryptor.decryptToString(new byte[]{}, 186));
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvParams.leftMargin = DensityUtils.dip2px(context, 11);

        tvParams.topMargin = radius2;
        // 标题放在图文布局的下方
        tvParams.addRule(RelativeLayout.BELOW, ll.getId());
        text.setLayoutParams(tvParams);
        return text;
    }

    /**
     * Returns null only when adDetailInfo is null. Otherwise it always returns a horizontal row,
     * but that row stays empty unless the ad is link type. When filled it holds a 10dp icon, the
     * rounded rating, a 1dp divider and a one-line text from formatAppName with an optional
     * leading arrow.
     */
    public LinearLayout buildRatingLayout(AdInfo adInfo, AdDetailInfo adDetailInfo) {
        LinearLayout llRating = null;
        if (adDetailInfo == null) {
            return llRating;
        }

        llRating = new LinearLayout(context);
        llRating.setOrientation(LinearLayout.HORIZONTAL);
        llRating.setGravity(Gravity.CENTER_VERTICAL);
        if (adInfo.isLinkType() && adDetailInfo != null) {
            Bitmap ratingIconBmp = ResourceUtils.getBitmap(context, StringDecryptor.decryptToString(new byte[]{}, 252));
            ImageView rating = new ImageView(context);
            int ratingWidth = DensityUtils.dip2px(context, 10);
            LinearLayout.LayoutParams ratingIconParams = new LinearLayout.LayoutParams(ratingWidth, ratingWidth);
            rating.setImageBitmap(ratingIconBmp);
            llRating.addView(rating, ratingIconParams);

            // 评星文案处理
            TextView tvRating = new TextView(getContext());
            tvRating.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 127)));
            tvRating.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            float rating1 = adDetailInfo.getRating();
            // Rounds to one decimal place: 4.46 becomes round(44.6) = 45, then 4.5; 4.44 becomes
            // 44, then 4.4. String.valueOf always prints a decimal, so a rating of 4 shows as
            // "4.0".
            float scoreResult = Math.round(rating1 * 10f) / 10f;
            tvRating.setText(String.valueOf(scoreResult));
            LinearLayout.LayoutParams tvRatingLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tvRatingLP.setMargins(DensityUtils.dip2px(getContext(), 2), 0, 0, 0);
            llRating.addView(tvRating, tvRatingLP);

            View comment = new View(getContext());
            comment.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 63)));
            int padding = DensityUtils.dip2px(getContext(), 6);

            // The divider is 1dp wide and 6dp tall, with 6dp of space on each side.
            LinearLayout.LayoutParams strokeViewParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1), padding);
            strokeViewParams.setMargins(padding, 0, padding, 0);
            llRating.addView(comment, strokeViewParams);

            // 评价文案处理
            TextView tvComment = new TextView(getContext());
            tvComment.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 140)));
            tvComment.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            tvComment.setText(AdActionUtils.formatAppName(adDetailInfo));

            tvComment.setLines(1);

            // The arrow is optional. setCompoundDrawables draws using the drawable's own bounds,
            // so the 10dp square bounds must be set before the call or the arrow would not size
            // correctly.
            Drawable arrow = ResourceUtils.getDrawable(context, StringDecryptor.decryptToString(new byte[]{}, 53));
            if (arrow != null) {
                arrow.setBounds(0, 0, DensityUtils.dip2px(getContext(), 10), DensityUtils.dip2px(getContext(), 10));

                tvComment.setCompoundDrawables(arrow, null, null, null);
                tvComment.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
            }

            llRating.addView(tvComment);
        }
        return llRating;
    }

    /**
     * Does nothing when no listener is set. Otherwise it builds the click model from the recorded
     * touch coordinates with the API_DOWN_CLICK_MANIFEST config, then adds jump info and area from
     * NativeManager.
     */
    @Override
    public void onClick(View v) {
        if(listener != null){
            AdModel model = new AdModel();
            // The built chain is assigned only after every step succeeds. Any Throwable therefore
            // leaves the empty AdModel created above, and the listener is still notified with it.
            try{
                model = AdModel.create(downX, downY, upX, upY, true,
                        ApiConstants.ClickConfig.API_DOWN_CLICK_MANIFEST)
                        .setDownX(-999).setDownY(-999)
                        .setJumpInfo(NativeManager.getInstance().handlerJump(v))
                        .setArea(NativeManager.getInstance().getArea(v));
            }catch (Throwable e){
                // 构建失败时沿用默认的点击模型
            }
            listener.onWidgetClick(v,model);
        }
    }
}
