package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.DensityUtils;

/** The small bar under an ad that shows its icon, its app name and its ad tag. */
public class AdInfoView extends LinearLayout {
    private final ImageView iconView;
    private final TextView nameView;
    private final TextView tagView;

    public AdInfoView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The icon is a 12 dp square, converted to pixels once at construction.
        int size = DensityUtils.dip2px(context, 12f);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(size, size));
        nameView = new TextView(context);
        nameView.setSingleLine();
        // Width 0 with weight 1 gives the name only the space the icon and tag leave, so a long
        // single-line name is cut rather than the tag.
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tagView = new TextView(context);
        addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** A background in the colour with the corner radii (pixels, as GradientDrawable takes them). */
    public void setBackgroundStyle(int color, float[] radii) {
        // A new drawable is made on each call, so a drawable set earlier is never changed.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // radii needs eight values, two for each corner.
        drawable.setCornerRadii(radii);
        setBackground(drawable);
    }

    /** The texts' size (dp) and colour. */
    public void setTextStyle(int sizeDp, int color) {
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        nameView.setTextColor(color);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        tagView.setTextColor(color);
    }

    /** Shows the icon (none hides it), the app name and the ad tag. */
    public void bindData(Bitmap icon, String appName, String adTag) {
        iconView.setImageBitmap(icon);
        // A null icon uses GONE rather than INVISIBLE, so the name moves over to the left edge.
        iconView.setVisibility(icon == null ? GONE : VISIBLE);
        nameView.setText(appName);
        tagView.setText(adTag);
    }
}
