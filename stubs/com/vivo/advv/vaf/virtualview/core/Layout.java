/*
 * Stand-in for the advv template engine's layout (outside code, not in the first commit): its
 * layout parameters, in pixels.
 */
package com.vivo.advv.vaf.virtualview.core;

import android.view.ViewGroup;

public class Layout {
    public static class Params {
        public int mLayoutWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        public int mLayoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int mLayoutMarginLeft;
        public int mLayoutMarginTop;
        public int mLayoutMarginRight;
        public int mLayoutMarginBottom;
    }
}
