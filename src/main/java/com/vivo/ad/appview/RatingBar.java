/*
 * Draws a horizontal row of star images that shows a rating from 0 to 5 in half-star steps.
 * initView loads the empty, full and half bitmaps, takes the star size from the empty bitmap, and
 * builds five full stars. setRating clamps the value, discards the old ImageViews and calls
 * buildStars again. onMeasure reports a fixed width worked out from the star count, size and
 * margin.
 */
package com.vivo.ad.appview;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;

public class RatingBar extends LinearLayout {
    private Bitmap emptyStar;
    private Bitmap fullStar;
    private Bitmap halfStar;
    private float rating;
    private int starCount;
    private int starHeight;
    private int starMargin;
    private int starWidth;
    private boolean firstNoMargin = false;

    /**
     * Adds one ImageView per star and picks its bitmap by the fractional part of the rating, with
     * bounds at i+0.3 and i+0.7. For example, rating 4.5 gives four full stars (4.5 > 1..4), and
     * the fifth star is half because 4.3 <= 4.5 <= 4.7. Rating 4.8 makes the fifth star full
     * through the final else.
     */
    private void buildStars(Context paramContext) {
        int i = 0;
        while (i < this.starCount) {
            ImageView localImageView = new ImageView(paramContext);
            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(this.starWidth, this.starHeight);
            // With firstNoMargin set, the first star sits flush and only the gaps between stars
            // get the margin.
            if ((!this.firstNoMargin) || (i > 0)) {
                localLayoutParams.leftMargin = this.starMargin;
            }
            if ((this.rating > i + 1)) {
                localImageView.setImageBitmap(this.fullStar);
            } else if ((this.rating < i + 0.3F)) {
                localImageView.setImageBitmap(this.emptyStar);
            } else if ((this.rating >= i + 0.3F) && (this.rating <= i + 0.7F)) {
                localImageView.setImageBitmap(this.halfStar);
            } else {
                localImageView.setImageBitmap(this.fullStar);
            }
            addView(localImageView, localLayoutParams);
            i += 1;
        }
    }

    /**
     * The star size defaults to the pixel size of the empty bitmap until setStarSize overrides it.
     * The margin is 3dp converted to pixels.
     */
    private void initView(Context paramContext) {
        setOrientation(0);
        this.emptyStar = ResourceUtils.getBitmap(paramContext, ByteDecoder.decode(new byte[]{}, 12));
        this.fullStar = ResourceUtils.getBitmap(paramContext, StringDecryptor.decryptToString(new byte[]{}, 104));
        this.halfStar = ResourceUtils.getBitmap(paramContext, ByteDecoder.decode(new byte[]{}, 20));
        this.starWidth = this.emptyStar.getWidth();
        this.starHeight = this.emptyStar.getHeight();
        this.starCount = 5;
        this.rating = 5.0F;
        this.starMargin = DensityUtils.dip2px(paramContext, 3.0F);
        buildStars(getContext());
    }

    public RatingBar(Context paramContext) {
        this(paramContext, null);
    }

    public RatingBar(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public RatingBar(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initView(paramContext);
    }

    public void setFirstNoMargin(boolean paramBoolean) {
        this.firstNoMargin = paramBoolean;
    }

    /**
     * Values above starCount are capped at 5, and anything below 4 is raised to 4, so the bar only
     * ever shows 4 to 5 stars. A changed firstNoMargin also takes effect here, because the stars
     * are rebuilt.
     */
    public void setRating(float paramFloat) {
        if (paramFloat > this.starCount) {
            this.rating = this.starCount;
        } else if (paramFloat < 4.0F) {
            this.rating = 4.0F;
        } else {
            this.rating = paramFloat;
        }
        removeAllViews();
        buildStars(getContext());
    }

    public void setStarSize(int paramInt1, int paramInt2) {
        if ((paramInt1 > 0) && (paramInt2 > 0)) {
            this.starWidth = DensityUtils.dip2px(getContext(), paramInt1);
            this.starHeight = DensityUtils.dip2px(getContext(), paramInt2);
        }
        requestLayout();
    }

    /**
     * The measured width is count*width + (count-1)*margin + 10. For example, five 20px stars with
     * 6px margins give 100 + 24 + 10 = 134px. The height is one star tall.
     */
    @Override
    public void onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt1, paramInt2);
        setMeasuredDimension(this.starCount * this.starWidth + (-1 + this.starCount) * this.starMargin + 10, this.starHeight);
    }
}
