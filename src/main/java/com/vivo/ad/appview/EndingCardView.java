/*
 * Builds an ad's closing card in code: an icon, a one-line title, a description of up to two
 * lines, a row with a star score, download count and app size, and a full-width install button.
 * RelativeLayout rules stack these one below another, and in landscape a FiveElementView is pinned
 * to the bottom. initViews reads the orientation once to pick margins, corner rounding and whether
 * the FiveElementView exists, and later calls that touch that view read it again. After
 * construction the owner fills the card through the set and bind methods, hooks up click
 * listeners, and may tune sizes, colours and gaps. bindClickListener, bindInstallInfo,
 * showFiveElement and setBtnText each record the latest AdInfo, which getEndingCardFiveElementView
 * then checks.
 */
package com.vivo.ad.appview;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.config.BaseAdView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.click.AdJumpSimpleView;
import com.vivo.mobilead.unified.base.click.NativeJumpClickView;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.util.AdAvailabilityChecker;
import com.vivo.mobilead.util.AdBadgeUtils;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.TextFormatUtils;

import java.io.File;

public class EndingCardView extends BaseAdView implements S15View {
    private TextView descView;
    private TextView titleView;
    private TextView downloadCountView;
    private TextView appSizeView;
    private ImageView ratingIcon;
    private TextView scoreView;
    private View firstDivider;
    private View secondDivider;
    private AdJumpSimpleView iconView;
    private NativeJumpClickView installView;
    /**
     * Set first in initViews, because isLandscape reads the orientation through it; every dp value
     * in the class is converted to pixels with it.
     */
    private Context context;
    /**
     * Kept as fields so setInstallButtonSize, setInstallTop and the layout listener in setDesc can
     * change the live params the button and its row were added with.
     */
    private LinearLayout.LayoutParams installLayoutParams;
    private RelativeLayout.LayoutParams btnLayoutParams;
    private LinearLayout infoRow;
    private LinearLayout endingCardBtnLayout;
    /**
     * Created only when the device is landscape at construction and null otherwise, so each use
     * below checks isLandscape() first.
     */
    private FiveElementView fiveElementView;
    /**
     * The AdInfo from the latest bind or set call; getEndingCardFiveElementView tests it for
     * availability.
     */
    private AdInfo adItem;

    private String firstText = StringDecryptor.decryptToString(new byte[]{}, 227);
    private String secondText = StringDecryptor.decryptToString(new byte[]{}, 242);
    private String thirdText = ByteDecoder.decodeToString(new byte[]{}, 179);

    public EndingCardView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context ctx) {
        // Must come before any isLandscape() call, which dereferences this.context.
        this.context = ctx;
        // A 60dp square icon; at density 3 that is about 180px per side.
        int iconSize = DensityUtils.dip2px(ctx, 60.0f);
        RelativeLayout.LayoutParams iconViewParams = new RelativeLayout.LayoutParams(iconSize, iconSize);

        // Landscape leaves more room above the icon, 50dp against 32dp.
        iconViewParams.topMargin = DensityUtils.dip2px(this.context, isLandscape() ? 50.0f : 32.0f);
        iconViewParams.bottomMargin = DensityUtils.dip2px(this.context, 16.0f);
        // Rule 14 is RelativeLayout.CENTER_HORIZONTAL.
        iconViewParams.addRule(14);
        this.iconView = new AdJumpSimpleView(this.context, 14);
        // Views that a sibling is placed below get a generated id, since RelativeLayout rules
        // refer to ids.
        this.iconView.setId(AdUtils.newViewId());
        this.addView(this.iconView, iconViewParams);

        int portraitMargin = DensityUtils.dip2px(this.context, 28.0f);
        int landscapeMargin = DensityUtils.dip2px(this.context, 43.0f);
        RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Side margins are 43dp in landscape and 28dp in portrait; the description uses the same
        // values.
        titleViewParams.leftMargin = isLandscape() ? landscapeMargin : portraitMargin;
        titleViewParams.rightMargin = isLandscape() ? landscapeMargin : portraitMargin;
        titleViewParams.bottomMargin = DensityUtils.dip2px(this.context, 13.33f);
        titleViewParams.addRule(14);
        // Rule 3 is RelativeLayout.BELOW, so the title sits under the icon; the description, score
        // row and button row chain below in the same way.
        titleViewParams.addRule(3, this.iconView.getId());

        this.titleView = new TextView(this.context);
        this.titleView.setId(AdUtils.newViewId());
        this.titleView.setSingleLine(true);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setIncludeFontPadding(false);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this is 17dp; every text size in this class
        // uses that unit.
        this.titleView.setTextSize(1, 17.0f);
        // -16777216 is 0xFF000000, opaque black.
        this.titleView.setTextColor(-16777216);
        this.titleView.setGravity(17);
        this.addView(this.titleView, titleViewParams);

        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        descParams.leftMargin = isLandscape() ? landscapeMargin : portraitMargin;
        descParams.rightMargin = isLandscape() ? landscapeMargin : portraitMargin;
        descParams.bottomMargin = DensityUtils.dip2px(this.context, 10.0f);
        descParams.addRule(3, this.titleView.getId());
        descParams.addRule(14);

        this.descView = new TextView(this.context);
        this.descView.setId(AdUtils.newViewId());
        // At most two lines; setDesc checks the real line count after layout to move the button
        // row.
        this.descView.setMaxLines(2);
        this.descView.setLineSpacing(10.0f, 1.0f);
        this.descView.setTextSize(1, 13.0f);
        this.descView.setEllipsize(TextUtils.TruncateAt.END);
        this.descView.setIncludeFontPadding(false);
        this.descView.setGravity(17);
        // -7829368 is 0xFF888888, which is Color.GRAY.
        this.descView.setTextColor(-7829368);
        this.descView.setGravity(17);
        this.addView(this.descView, descParams);

        RelativeLayout.LayoutParams infoRowParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        infoRowParams.addRule(14);
        infoRowParams.addRule(3, this.descView.getId());

        this.infoRow = new LinearLayout(this.context);
        this.infoRow.setId(AdUtils.newViewId());
        // Orientation 0 is horizontal and gravity 16 is CENTER_VERTICAL, so the star, texts and
        // dividers line up on their centres.
        this.infoRow.setOrientation(0);
        this.infoRow.setGravity(16);
        this.infoRow.setLayoutParams(infoRowParams);

        Bitmap starBitmap = ResourceUtils.getBitmap(ctx, StringDecryptor.decryptToString(new byte[]{}, 109));
        this.ratingIcon = new ImageView(ctx);
        int starSize = DensityUtils.dip2px(ctx, 11.0f);
        LinearLayout.LayoutParams ratingIconParams = new LinearLayout.LayoutParams(starSize, starSize);
        this.ratingIcon.setImageBitmap(starBitmap);
        this.infoRow.addView(this.ratingIcon, ratingIconParams);

        this.scoreView = new TextView(this.context);
        this.scoreView.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 210)));
        this.scoreView.setTextSize(1, 13.0f);
        LinearLayout.LayoutParams scoreViewParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        scoreViewParams.setMargins(DensityUtils.dip2px(this.context, 1.0f), 0, 0, 0);
        this.infoRow.addView(this.scoreView, scoreViewParams);

        // Both dividers are 1dp wide and 8dp tall, with 6dp on each side.
        int dividerHeight = DensityUtils.dip2px(this.context, 8.0f);
        int dividerMargin = DensityUtils.dip2px(this.context, 6.0f);
        this.firstDivider = new View(this.context);
        this.firstDivider.setBackgroundColor(Color.parseColor(ByteDecoder.decodeToString(new byte[]{}, 175)));
        LinearLayout.LayoutParams firstDividerParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.context, 1.0f), dividerHeight);
        firstDividerParams.setMargins(dividerMargin, 0, dividerMargin, 0);
        this.infoRow.addView(this.firstDivider, firstDividerParams);

        this.downloadCountView = new TextView(this.context);
        this.downloadCountView.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 190)));
        this.downloadCountView.setTextSize(1, 13.0f);
        this.downloadCountView.setLines(1);
        Drawable downloadIcon = ResourceUtils.getDrawable(ctx, ByteDecoder.decodeToString(new byte[]{}, 13));
        // The drawable gets bounds only when it is found; setCompoundDrawables draws nothing
        // without bounds. It also gets a 2dp gap from the text.
        if(downloadIcon != null) {
            downloadIcon.setBounds(0, 0, DensityUtils.dip2px(this.context, downloadIcon.getMinimumWidth()), DensityUtils.dip2px(this.context, downloadIcon.getIntrinsicHeight()));
            this.downloadCountView.setCompoundDrawables(downloadIcon, null, null, null);
            this.downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(this.context, 2.0f));
        }

        this.infoRow.addView(this.downloadCountView);
        this.secondDivider = new View(this.context);
        this.secondDivider.setBackgroundColor(Color.parseColor(ByteDecoder.decodeToString(new byte[]{}, 154)));
        // The second divider and the size text stay hidden until setAppSize fills in a size.
        this.secondDivider.setVisibility(View.GONE);
        LinearLayout.LayoutParams secondDividerParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.context, 1.0f), dividerHeight);
        secondDividerParams.setMargins(dividerMargin, 0, dividerMargin, 0);
        this.infoRow.addView(this.secondDivider, secondDividerParams);

        this.appSizeView = new TextView(this.context);
        this.appSizeView.setTextColor(Color.parseColor(ByteDecoder.decodeToString(new byte[]{}, 103)));
        this.appSizeView.setTextSize(1, 13.0f);
        this.appSizeView.setLines(1);
        this.appSizeView.setVisibility(View.GONE);
        this.infoRow.addView(this.appSizeView);
        // The row is added after all its children, which run star, score, divider, download count,
        // divider, size.
        this.addView(this.infoRow, infoRowParams);

        int btnMargin = DensityUtils.dip2px(this.context, 22.0f);
        int wideBtnMargin = DensityUtils.dip2px(this.context, 37.0f);

        this.endingCardBtnLayout = new LinearLayout(this.context);
        this.endingCardBtnLayout.setOrientation(0);
        this.endingCardBtnLayout.setGravity(16);

        this.btnLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this.context, 48.0f));
        this.btnLayoutParams.addRule(9);
        this.btnLayoutParams.addRule(11);
        this.btnLayoutParams.addRule(3, this.infoRow.getId());
        // Side margins are 37dp in landscape and 22dp in portrait; the 42dp top gap is a default
        // that setDesc may cut to 23dp.
        this.btnLayoutParams.leftMargin = isLandscape() ? wideBtnMargin : btnMargin;
        this.btnLayoutParams.rightMargin = isLandscape() ? wideBtnMargin : btnMargin;
        this.btnLayoutParams.bottomMargin = btnMargin;
        this.btnLayoutParams.topMargin = DensityUtils.dip2px(this.context, 42.0f);

        this.installLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        installView = new NativeJumpClickView(context);
        installView.setGravity(17);
        installView.setId(AdUtils.newViewId());
        // The button fills its row; setInstallButtonSize later resizes both through the stored
        // params.
        endingCardBtnLayout.addView(installView, installLayoutParams);
        this.addView(endingCardBtnLayout, btnLayoutParams);

        if (isLandscape()) {
            RelativeLayout.LayoutParams fiveElementViewLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            fiveElementViewLayoutParams.bottomMargin = btnMargin;
            fiveElementViewLayoutParams.leftMargin = btnMargin;
            fiveElementViewLayoutParams.rightMargin = btnMargin;

            fiveElementViewLayoutParams.addRule(9);
            fiveElementViewLayoutParams.addRule(11);
            // Rule 12 is ALIGN_PARENT_BOTTOM, so the view sits on the card's bottom edge, 22dp in
            // from the sides and the bottom.
            fiveElementViewLayoutParams.addRule(12);

            this.fiveElementView = new FiveElementView(this.context);
            this.addView(this.fiveElementView, fiveElementViewLayoutParams);
            // Stays hidden until showFiveElement binds an ad that the checker accepts.
            this.fiveElementView.setVisibility(View.GONE);
        }

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.WHITE);

        // The radius is 30dp; in portrait all four corners get it.
        int radius = DensityUtils.dip2px(ctx, 30.0f);
        // setCornerRadii takes x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left.
        if (isLandscape()) {
            // Landscape: only the left-hand corners are rounded
            gradientDrawable.setCornerRadii(new float[] { (float)radius, (float)radius, 0f, 0f, 0f, 0f, (float)radius, (float)radius});
        }
        else {
            gradientDrawable.setCornerRadius((float)radius);
        }

        this.setBackground(gradientDrawable);
    }

    /**
     * Fills the description with a fallback built by TextFormatUtils.formatText from four fixed
     * strings; unlike setDesc, it adds no line-count check for the button row.
     */
    public void setDefaultDesc() {
        descView.setText(TextFormatUtils.formatText(
                StringDecryptor.decryptToString(new byte[]{}, 209),
                ByteDecoder.decodeToString(new byte[]{}, 8),
                StringDecryptor.decryptToString(new byte[]{}, 71),
                ByteDecoder.decodeToString(new byte[]{}, 16)));
    }

    /**
     * These static accessors let the layout listener in setDesc reach this card's fields.
     */
    public static RelativeLayout.LayoutParams getBtnLayoutParams(EndingCardView view) {
        return view.btnLayoutParams;
    }

    public static Context getCardContext(EndingCardView view) {
        return view.context;
    }

    public static TextView getDescView(EndingCardView view) {
        return view.descView;
    }

    private boolean isLandscape() {
        // Configuration.ORIENTATION_LANDSCAPE is 2; the value is read fresh on each call, not
        // cached.
        return this.context.getResources().getConfiguration().orientation == 2;
    }

    /**
     * Connects one listener to the icon, to the whole card and, in landscape with an available ad,
     * to the FiveElementView. With a null listener the icon is left as it was and taps on the card
     * do nothing.
     */
    public void bindClickListener(AdInfo adInfo, final ADWidgetClickListener widgetClickListener) {
        adItem = adInfo;

        if (widgetClickListener != null && iconView != null) {
            iconView.setOnADWidgetClickListener(widgetClickListener);
        }

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(widgetClickListener != null) {
                    // Starts as an empty AdModel, so if building the full one throws, the listener
                    // still gets a model.
                    AdModel adModel = new AdModel();
                    try {
                        // Touch coordinates inherited from BaseAdView are cast to int and combined
                        // with the tapped area and jump info from NativeManager.
                        adModel = AdModel.create(getDownX(EndingCardView.this), getDownY(EndingCardView.this),
                                getUpX(EndingCardView.this), getUpY(EndingCardView.this), false,
                                ApiConstants.CLICK_CONFIG).setArea(NativeManager.getInstance().getArea(view))
                                .setJumpInfo(NativeManager.getInstance().handlerJump(view));
                    }
                    catch (Throwable ignored) {
                    }

                    widgetClickListener.onWidgetClick(view, adModel);
                }
            }
        });

        // The orientation is checked first because fiveElementView exists only in landscape;
        // AdAvailabilityChecker must also accept the ad.
        if (isLandscape() && AdAvailabilityChecker.isAvailable(adInfo)) {
            fiveElementView.setOnADWidgetClickListener(widgetClickListener);
        }
    }

    public void bindInstallInfo(AdInfo adInfo, final String adSource) {
        adItem = adInfo;
        // Styles the title, the install button and the card for the ad source: landscape passes
        // the LANDSCAPE mark position and 2, portrait passes PORTRAIT and 0.
        AdBadgeUtils.applyMaterialsWithStyle(context, adInfo, titleView, adSource, installView, this,
                isLandscape() ? BgDrawableFactory.MarkPosition.LANDSCAPE : BgDrawableFactory.MarkPosition.PORTRAIT,
                isLandscape() ? 2 : 0);
    }

    /**
     * The card's click listener reads the inherited touch coordinates through these, each cast to
     * int.
     */
    public static int getDownX(EndingCardView view) {
        return (int) view.downX;
    }

    public static int getDownY(EndingCardView view) {
        return (int) view.downY;
    }

    public static int getUpX(EndingCardView view) {
        return (int) view.upX;
    }

    public static int getUpY(EndingCardView view) {
        return (int) view.upY;
    }

    public static LinearLayout getEndingCardBtnLayout2(EndingCardView view) {
        return view.endingCardBtnLayout;
    }

    public void loadIcon(byte[] bytes, File file) {
        iconView.setImageData(bytes, file);
    }

    public void showFiveElement(AdInfo adInfo, String adSource) {
        adItem = adInfo;
        // Binds and shows the landscape view only for an ad the checker accepts; otherwise the
        // view stays hidden.
        if (isLandscape() && AdAvailabilityChecker.isAvailable(adInfo) != false) {
            fiveElementView.bindInfo(adInfo, adSource);
            fiveElementView.setVisibility(View.VISIBLE);
        }
    }

    public NativeJumpClickView getAdInstallView() {
        return installView;
    }

    public LinearLayout getEndingCardBtnLayout() {
        return endingCardBtnLayout;
    }

    public FiveElementView getEndingCardFiveElementView() {
        // Returns null in portrait, where the view was never built, and when the last recorded
        // AdInfo is not available, so callers must handle null.
        return isLandscape() && AdAvailabilityChecker.isAvailable(this.adItem) ? this.fiveElementView : null;
    }

    public void setAppSize(long size) {
        try {
            // Integer division by 1024 drops the remainder, so 5000 gives 4, followed by a fixed
            // suffix. If setting the text throws, the size and its divider stay hidden.
            appSizeView.setText(size / 1024 + ByteDecoder.decodeToString(new byte[]{}, 243));
            appSizeView.setVisibility(View.VISIBLE);
            secondDivider.setVisibility(View.VISIBLE);
        }
        catch(Exception ignored) {
        }
    }

    /**
     * Install button clicks go to this listener, apart from the card listener set in
     * bindClickListener.
     */
    public void setBtnClick(ADWidgetClickListener widgetClickListener) {
        installView.setOnADWidgetClickListener(widgetClickListener);
    }

    public void setBtnText(AdInfo adInfo) {
        adItem = adInfo;
        // Also records the ad for getEndingCardFiveElementView.
        installView.bindAdInfo(adInfo);
    }

    public void setDesc(String text) {
        descView.setText(text);
        // The line count is known only after layout, so the margin is chosen in a global layout
        // listener.
        descView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A two-line description pulls the button row closer
                RelativeLayout.LayoutParams params = EndingCardView.getBtnLayoutParams(EndingCardView.this);
                int topMarginDp = 42;
                // maxLines is 2, so more than one line means a wrapped text; the row's top gap
                // then becomes 23dp instead of 42dp.
                if (EndingCardView.getDescView(EndingCardView.this).getLineCount() > 1) {
                    topMarginDp = 23;
                }

                params.topMargin = DensityUtils.dip2px(EndingCardView.getCardContext(EndingCardView.this), ((float)topMarginDp));
                // Passing the params back makes the row lay out again with the new margin.
                EndingCardView.getEndingCardBtnLayout2(EndingCardView.this).setLayoutParams(EndingCardView.getBtnLayoutParams(EndingCardView.this));
                // Removed after its first run, so later layouts don't apply the margin again. It
                // still overwrites any top gap set earlier through setInstallTop, and each setDesc
                // call adds a new listener.
                EndingCardView.getDescView(EndingCardView.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void setDownloadCount(String downloadCount) {
        downloadCountView.setText(downloadCount);
    }

    public void setIcon(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }


    public void setScore(float score) {
        // String.valueOf prints the float as given: 4.5f shows "4.5" and 4f shows "4.0".
        scoreView.setText(String.valueOf(score));
    }

    public void setScoreState(boolean visible) {
        // Hides or shows the whole info row, including the download count and size, not just the
        // score.
        infoRow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    // The look that a card hosting this one (EndCardView) sets: text sizes in sp, colours as
    // colour strings, gaps in pixels.
    public void setTitleTextSize(int size) {
        titleView.setTextSize(1, size);
    }

    public void setTitleTextColor(String color) {
        titleView.setTextColor(Color.parseColor(color));
    }

    /**
     * Changes the margin in place without asking for a layout, so the change shows the next time
     * the card is laid out; the same holds for the other top setters.
     */
    public void setTitleTop(int top) {
        ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).topMargin = top;
    }

    public void setDescTextSize(int size) {
        descView.setTextSize(1, size);
    }

    public void setDescTextColor(String color) {
        descView.setTextColor(Color.parseColor(color));
    }

    public void setDescTop(int top) {
        ((RelativeLayout.LayoutParams) descView.getLayoutParams()).topMargin = top;
    }

    public void setDownloadCountTextSize(int size) {
        downloadCountView.setTextSize(1, size);
        // The size text follows the download count's size so the row stays even.
        appSizeView.setTextSize(1, size);
    }

    public void setDownloadTextColor(String color) {
        downloadCountView.setTextColor(Color.parseColor(color));
    }

    public void setAppSizeTextColor(String color) {
        appSizeView.setTextColor(Color.parseColor(color));
    }

    public void setDownloadIcon(Drawable icon) {
        // The drawable must already have bounds, since setCompoundDrawables draws nothing without
        // them.
        downloadCountView.setCompoundDrawables(icon, null, null, null);
    }

    /** The score's text size and the star's size (dp). */
    public void setScoreTextSize(int textSize, int starSize) {
        scoreView.setTextSize(1, textSize);
        // Changes the star's current params in place. starSize is taken in dp and converted, while
        // the gap setters take pixels.
        ratingIcon.getLayoutParams().width = DensityUtils.dip2px(context, starSize);
        ratingIcon.getLayoutParams().height = DensityUtils.dip2px(context, starSize);
    }

    public void setScoreTop(int top) {
        ((RelativeLayout.LayoutParams) infoRow.getLayoutParams()).topMargin = top;
    }

    public void setInstallTop(int top) {
        btnLayoutParams.topMargin = top;
    }

    public void setInstallButtonSize(int width, int height) {
        installLayoutParams.width = width;
        installLayoutParams.height = height;
        // The row's height is set to match, so a button taller than 48dp is not clipped; the row's
        // params are changed in place.
        btnLayoutParams.height = height;
        installView.setLayoutParams(installLayoutParams);
    }

    public void setIconClick(ADWidgetClickListener widgetClickListener) {
        iconView.setOnADWidgetClickListener(widgetClickListener);
    }

    /** Pulses the install button to draw the eye to it. */
    public void startBtnAnim() {
        // Scales from 1 to 1.1 about the centre over 500ms and back again, without end. One full
        // pulse takes 1s and goes on until the animation is cleared.
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(500);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        installView.startAnimation(pulse);
    }
}
