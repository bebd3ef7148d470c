/*
 * Builds a vertically stacked, centered app card in code: a 60 dp icon, a single-line title, a
 * description of up to two lines, a hidden tip line, and a row holding a rating bar, download
 * count and app size split by thin separators. Every child is created once in the constructor and
 * kept in a field, so the public setters only push data into existing views and never rebuild the
 * layout. The tip and the description share one slot: showTip hides the description and
 * showDescView reverses that. The score row is hidden with INVISIBLE, which keeps its space in the
 * column.
 */
package com.vivo.ad.appview;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.click.AdJumpSimpleView;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.TextFormatUtils;

import java.io.File;

public class AppCardView extends LinearLayout {

    private AdJumpSimpleView iconView;
    private TextView tvTitle;
    private TextView descView;
    private TextView downloadCountView;
    private TextView appSizeView;
    private LinearLayout llScore;
    private RatingBar ratingBar;
    private LayoutParams descParams;
    private LayoutParams scoreParams;
    private LayoutParams installParams;
    private LayoutParams titleParams;
    private TextView tipView;

    public AppCardView(Context context) {
        this(context, null);
    }

    public AppCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so every instance, including one inflated from XML, has its
     * full child tree before any setter runs; most setters rely on that and do not null-check
     * their views.
     */
    public AppCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // The icon is fixed at 60 by 60 dp; the 16 dp value, converted to pixels, is passed to the
        // AdJumpSimpleView constructor as given.
        iconView = new AdJumpSimpleView(context, DensityUtils.dip2px(context, 16));
        LayoutParams iconParams = new LayoutParams(DensityUtils.dip2px(context, 60), DensityUtils.dip2px(context, 60));
        iconView.setLayoutParams(iconParams);

        tvTitle = new TextView(context);
        // -2 is WRAP_CONTENT; titleParams is kept in a field after being applied.
        titleParams = new LayoutParams(-2, -2);
        titleParams.topMargin = DensityUtils.dip2px(context, 17);
        tvTitle.setLayoutParams(titleParams);
        // The title is capped at 181 dp and kept to one line, so a long name ends in an ellipsis
        // instead of widening or wrapping the card.
        tvTitle.setMaxWidth(DensityUtils.dip2px(context, 181));
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setSingleLine();
        tvTitle.setIncludeFontPadding(false);
        // The decoded string is passed to Typeface.create as a family name; an unknown family
        // falls back to the platform default typeface.
        tvTitle.setTypeface(Typeface.create(StringDecryptor.decryptToString(new byte[]{}, 21), Typeface.NORMAL));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        tvTitle.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 118)));

        descView = new TextView(context);

        descParams = new LayoutParams(-2, -2);
        descParams.topMargin = DensityUtils.dip2px(context, 10);
        descView.setLayoutParams(descParams);
        // The size goes through DensityUtils.dip2px and is then applied in pixel units, unlike the
        // title, which passes 22 with a DIP unit.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        descView.setMaxLines(2);
        descView.setMaxWidth(DensityUtils.dip2px(context, 260));
        // Up to two lines within 260 dp; the 0.7 alpha dims the whole view, text included.
        descView.setAlpha(0.7f);
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 44)));

        llScore = new LinearLayout(context);
        llScore.setOrientation(HORIZONTAL);
        llScore.setGravity(Gravity.CENTER_VERTICAL);

        scoreParams = new LayoutParams(-2, -2);
        scoreParams.topMargin = DensityUtils.dip2px(context, 10);
        llScore.setLayoutParams(scoreParams);

        ratingBar = new RatingBar(context);
        View line1 = new View(context);
        View line2 = new View(context);
        // line1 and line2 share this one LayoutParams object, so any later change to its size or
        // margins moves both separators together.
        LayoutParams lineParams = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        lineParams.leftMargin = DensityUtils.dip2px(context, 8);
        lineParams.rightMargin = DensityUtils.dip2px(context, 8);
        line1.setLayoutParams(lineParams);
        line1.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 143)));
        line2.setLayoutParams(lineParams);
        line2.setBackgroundColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 141)));

        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        downloadCountView.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 124)));

        // The icon placed to the right of the download count is looked up by a decoded resource
        // name; when the lookup returns null the count is shown without an icon.
        Drawable drawable = ResourceUtils.getDrawable(context, StringDecryptor.decryptToString(new byte[]{}, 119));
        if (drawable != null) {
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // first, from the drawable's minimum width and intrinsic height run through dip2px.
            drawable.setBounds(0, 0, DensityUtils.dip2px(context, drawable.getMinimumWidth()), DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(null, null, drawable, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 4));
        }

        appSizeView = new TextView(context);
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        appSizeView.setTextColor(Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 34)));

        // Child order gives the row: rating, separator, download count, separator, app size.
        llScore.addView(ratingBar);
        llScore.addView(line1);
        llScore.addView(downloadCountView);
        llScore.addView(line2);
        llScore.addView(appSizeView);

        installParams = new LayoutParams(DensityUtils.dip2px(context, 200), DensityUtils.dip2px(context, 41));
        installParams.topMargin = DensityUtils.dip2px(context, 20);

        // Add order fixes the vertical order; initTipView runs between the description and the
        // score row, so the tip, when shown, takes the description's position.
        addView(iconView);
        addView(tvTitle);
        addView(descView);

        initTipView();
        addView(llScore);
    }

    /**
     * The tip line is bold, 18 dp, one line with an ellipsis and 10 dp side padding; it starts
     * GONE so it takes no space until showTip makes it visible.
     */
    private void initTipView() {
        tipView = new TextView(getContext());
        LayoutParams params = new LayoutParams(-2, -2);
        params.gravity = Gravity.CENTER;
        params.topMargin = DensityUtils.dip2px(getContext(), 10);
        tipView.setLayoutParams(params);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tipView.setLines(1);
        tipView.setEllipsize(TextUtils.TruncateAt.END);
        tipView.setTypeface(Typeface.DEFAULT_BOLD);
        tipView.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);

        tipView.setVisibility(GONE);
        addView(tipView, params);
    }

    /**
     * Undoes showTip: the tip goes away and the description comes back.
     */
    public void showDescView() {
        if (tipView != null) {
            tipView.setVisibility(GONE);
        }
        if (descView != null) {
            descView.setVisibility(VISIBLE);
        }
    }

    /**
     * The tip replaces the description rather than appearing beside it; both views are created in
     * the constructor, so they are not null-checked here.
     */
    public void showTip(SpannableStringBuilder text) {
        tipView.setText(text);
        tipView.setVisibility(VISIBLE);
        descView.setVisibility(GONE);
    }

    public void setIconFile(byte[] iconData, File iconFile) {
        iconView.setImageData(iconData, iconFile);
    }

    /**
     * INVISIBLE rather than GONE keeps the row's height, so nothing below it shifts.
     */
    public void hideScoreLayout() {
        llScore.setVisibility(INVISIBLE);
    }

    public void setDefaultDesc() {
        descView.setText(TextFormatUtils.formatText(ByteDecoder.decode(new byte[]{}, 66), StringDecryptor.decryptToString(new byte[]{}, 154), ByteDecoder.decode(new byte[]{}, 28), ByteDecoder.decode(new byte[]{}, 165)));
    }

    public TextView getDescView() {
        return descView;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * Integer division by 1024 drops the remainder before the decoded suffix is appended, e.g.
     * 1536 gives "1" followed by the suffix; any exception is swallowed and the previous text
     * stays.
     */
    public void setAppSize(long appSize) {
        try {
            appSizeView.setText(appSize / 1024L + ByteDecoder.decode(new byte[]{}, 42));
        } catch (Exception ignored) {
        }
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setDownloadCount(String downloadCount) {
        downloadCountView.setText(downloadCount);
    }

    public void setIcon(Bitmap iconBitmap) {
        iconView.setImageBitmap(iconBitmap);
    }

    /**
     * The listener is wrapped in a new listener that forwards each click with its view and
     * AdModel; with a null listener nothing changes and any earlier listener stays attached.
     */
    public void setIconClick(final ADWidgetClickListener listener) {
        if (listener != null && iconView != null) {
            iconView.setOnADWidgetClickListener(new ADWidgetClickListener() {
                @Override
                public void onWidgetClick(View clickView, AdModel model) {
                    listener.onWidgetClick(clickView, model);
                }
            });
        }
    }

    /**
     * false hides with INVISIBLE, the same as hideScoreLayout, so the row keeps its space.
     */
    public void setLlScoreState(boolean showScore) {
        llScore.setVisibility(showScore ? VISIBLE : INVISIBLE);
    }

    public void setScore(float score) {
        ratingBar.setRating(score);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
    /**
     * Clearing the drawable drops the icon view's reference to its image; the other views are left
     * as they are.
     */
    public void release() { iconView.setImageDrawable(null); }
}
