/*
 * Stand-in for the advv template engine's text view (outside code, not in the first commit):
 * keeps the text it is given.
 */
package com.vivo.advv.vaf.virtualview.view.text;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeText extends ViewBase {
    private String text;

    public NativeText(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    public void setText(String text) {
        this.text = text;
    }
}
