package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.io.File;

/**
 * The Android view of a template's text (NativeTextView): a TextView with the template's
 * background (a colour with the template's rounded corners, or a picture) and text settings.
 */
public class NativeTextView2 extends TextView {
    private ViewBase viewBase;
    private Object dynamicCondition;
    private int clickArea;
    private ImageView.ScaleType scaleType;
    private int borderTopLeftRadius;
    private int borderTopRightRadius;
    private int borderBottomLeftRadius;
    private int borderBottomRightRadius;

    public NativeTextView2(Context context) {
        super(context);
    }

    public void setViewBase(ViewBase viewBase) {
        this.viewBase = viewBase;
    }

    public void setDynamicCondition(Object condition) {
        this.dynamicCondition = condition;
    }

    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setBorderTopLeftRadius(int radius) {
        borderTopLeftRadius = radius;
    }

    public void setBorderTopRightRadius(int radius) {
        borderTopRightRadius = radius;
    }

    public void setBorderBottomLeftRadius(int radius) {
        borderBottomLeftRadius = radius;
    }

    public void setBorderBottomRightRadius(int radius) {
        borderBottomRightRadius = radius;
    }

    /** A background in one colour with the template's corners; 0 takes the background away. */
    public void setTvBg(int color) {
        // 0 (transparent black) removes the background instead of drawing an invisible one.
        if (color == 0) {
            setBackground(null);
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The corner radii are read now, so they must be set before this call. GradientDrawable
        // takes x,y pairs in the order top-left, top-right, bottom-right, bottom-left.
        drawable.setCornerRadii(new float[]{borderTopLeftRadius, borderTopLeftRadius,
                borderTopRightRadius, borderTopRightRadius, borderBottomRightRadius, borderBottomRightRadius,
                borderBottomLeftRadius, borderBottomLeftRadius});
        setBackground(drawable);
    }

    public void setPicBg(Bitmap bitmap) {
        // A null bitmap keeps the current background.
        if (bitmap != null) {
            setBackground(new BitmapDrawable(getResources(), bitmap));
        }
    }

    /** The background picture from the loaded bytes, or else from the file they were saved in. */
    public void setFileBg(byte[] bytes, File file) {
        Bitmap bitmap = null;
        // The bytes come first. If they are empty or cannot be decoded, the file is tried. If both
        // fail, the background stays as it was.
        if (bytes != null && bytes.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        if (bitmap == null && file != null && file.exists()) {
            // decodeFile returns null when the file cannot be decoded.
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        setPicBg(bitmap);
    }

    public void applyTextSize(int unit, float size) {
        setTextSize(unit, size);
    }

    public void applyTypeface(Typeface typeface, int style) {
        setTypeface(typeface, style);
    }

    public void applyLineSpacing(float extra, float multiplier) {
        setLineSpacing(extra, multiplier);
    }
}
