/*
 * FrameLayout that reads an aspect ratio and a mode from styled attributes when inflated with an
 * AttributeSet. setAspectRatio, getAspectRatio, setMode and onMeasure are declared native.
 */
package com.talvevik;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.util.QyLhVLhmO;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zm.xxjyj.vivo.R;

public class AttrFrameLayout extends FrameLayout {
static { QyLhVLhmO.classes2Init0(435); }
private float aspectRatio = 0;
 public native void setAspectRatio(float ratio);
 public native float getAspectRatio();
/**
 * Starts at -1 for views built in code, while the attribute constructor stores 0 when the
 * attribute is absent.
 */
private int mode = -1;
 public native void setMode(int mode);
public AttrFrameLayout(Context context) {
    super(context);
}
public AttrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
}
public AttrFrameLayout(Context context, AttributeSet attrs) {
    // Only this constructor reads the attributes. A view built through the three-argument
    // constructor keeps aspectRatio 0 and mode -1.
    this(context, attrs, 0);
    TypedArray typedArray = context.obtainStyledAttributes(attrs,
            new int[]{R.attr.buy, R.attr.m59});
    aspectRatio = typedArray.getFloat(0, 0);
    mode = typedArray.getInt(1, 0);
    // Returns the TypedArray to the framework, so it must not be read after this.
    typedArray.recycle();
}
@Override
public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);}
