/*
 * Stand-in for the advv template engine's layout (outside code, not in the first commit): a
 * virtual view that holds others; its layout parameters are in pixels.
 */
package com.vivo.advv.vaf.virtualview.core;

import android.view.ViewGroup;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class Layout extends ViewBase {
    protected int mPaddingTop;
    private final List<ViewBase> children = new ArrayList<>();

    public Layout(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    public int getComPaddingTop() {
        return mPaddingTop;
    }

    /** Fresh layout parameters for a child of this layout. */
    public Params generateParams(ViewManager.ViewFactory factory) {
        return new Params();
    }

    public void addView(ViewBase view) {
        if (view != null) {
            children.add(view);
            view.mParent = this;
        }
    }

    public static class Params {
        public int mLayoutWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        public int mLayoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int mLayoutMarginLeft;
        public int mLayoutMarginTop;
        public int mLayoutMarginRight;
        public int mLayoutMarginBottom;
    }
}
