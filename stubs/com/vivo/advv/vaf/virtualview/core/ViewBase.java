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
    private final Layout.Params comLayoutParams = new Layout.Params();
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
