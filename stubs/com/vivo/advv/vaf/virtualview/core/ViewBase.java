/*
 * Stand-in for the advv template engine's virtual view (outside code, not in the first commit):
 * keeps its data, measured size and layout parameters; binds nothing.
 */
package com.vivo.advv.vaf.virtualview.core;

import com.vivo.advv.vaf.framework.VafContext;

public class ViewBase {
    protected VafContext mContext;
    protected ViewCache mViewCache;
    private final Layout.Params comLayoutParams = new Layout.Params();
    private Object vData;
    private int autoDimX;
    private int autoDimY;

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

    /** The virtual view of that name in this one's tree; the stand-in builds no tree. */
    public ViewBase findViewBaseByName(String name) {
        return null;
    }

    /** The Android view that renders this one; the stand-in renders none. */
    public android.view.View getNativeView() {
        return null;
    }

    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }
}
