/*
 * Stand-in for the advv template engine's virtual view (outside code, not in the first commit):
 * keeps its data, measured size and layout parameters; binds nothing.
 */
package com.vivo.advv.vaf.virtualview.core;

import com.vivo.advv.vaf.framework.VafContext;

public class ViewBase {
    protected VafContext mContext;
    protected ViewCache mViewCache;
    /** The click area that the template gives the view. */
    protected int mClickArea;
    /** The template's gravity bits: 1 left, 2 right, 4 center-x, 8 top, 0x10 bottom, 0x20 center-y. */
    protected int mGravity;
    /** How much the template's lengths are scaled on this screen. */
    protected float mScaleFactor = 1f;
    protected int mBorderTopLeftRadius;
    protected int mBorderTopRightRadius;
    protected int mBorderBottomLeftRadius;
    protected int mBorderBottomRightRadius;
    private Layout.Params comLayoutParams = new Layout.Params();
    /** The layout this view was added to, if any. */
    protected Layout mParent;
    private Object vData;
    private int autoDimX;
    private int autoDimY;
    private int visibility = 1;

    public ViewBase(VafContext context, ViewCache viewCache) {
        mContext = context;
        mViewCache = viewCache;
    }

    public void setVData(Object data) {
        vData = data;
    }

    public Layout.Params getComLayoutParams() {
        return comLayoutParams;
    }

    public void setComLayoutParams(Layout.Params params) {
        comLayoutParams = params;
    }

    public Layout getParent() {
        return mParent;
    }

    public ViewCache getViewCache() {
        return mViewCache;
    }

    /** The measured height of the view that renders this one (0 when none). */
    public int getComMeasuredHeight() {
        android.view.View view = getNativeView();
        return view == null ? 0 : view.getMeasuredHeight();
    }

    public void setAutoDimX(int x) {
        autoDimX = x;
    }

    public void setAutoDimY(int y) {
        autoDimY = y;
    }

    /** Clears what the template set, before the view is bound again. */
    public void reset() {
    }

    /** Called when all of the template's attributes are set, with the parent's width. */
    public void onParseValueFinished(float parentW) {
    }

    /** Sets an attribute that the template gives; false when the view does not know the key. */
    public boolean setAttribute(int key, int value) {
        return false;
    }

    /** The float, text and responsive-pixel forms of setAttribute; false: the key is not known here. */
    public boolean setAttribute(int key, float value) {
        return false;
    }

    public boolean setAttribute(int key, String value) {
        return false;
    }

    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, float value) {
        return false;
    }

    /** Pixels for a length in responsive pixels (750 to the screen's width). */
    public int rp2px(double rp) {
        return (int) Math.round(rp * android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels / 750.0);
    }

    /** Whether the views are laid out right to left. */
    public boolean isRtl() {
        return mContext != null && mContext.forViewConstruction() != null
                && mContext.forViewConstruction().getResources().getConfiguration().getLayoutDirection()
                == android.view.View.LAYOUT_DIRECTION_RTL;
    }

    /** The virtual view of that name in this one's tree; the stand-in builds no tree. */
    public ViewBase findViewBaseByName(String name) {
        return null;
    }

    /** The engine's visibility: 0 invisible, 1 visible, 2 gone. */
    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int getVisibility() {
        return visibility;
    }

    /** The Android view that renders this one; the stand-in renders none. */
    public android.view.View getNativeView() {
        return null;
    }

    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }
    public int getClickArea() { return mClickArea; }
    protected android.graphics.drawable.Drawable mBackground;
    public android.graphics.drawable.Drawable getBackground() { return mBackground; }
    public void setBackground(android.graphics.drawable.Drawable background) { mBackground = background; if (getNativeView() != null) getNativeView().setBackground(background); }
    public void setBackground(int color) { setBackground(new android.graphics.drawable.ColorDrawable(color)); }
}
