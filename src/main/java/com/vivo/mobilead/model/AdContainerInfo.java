package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/**
 * A rendered template container: the engine's context that made it, its view and the width
 * spec it was rendered with.
 */
public class AdContainerInfo {
    private final VafContext vafContext;
    private final View containerView;
    /**
     * 0 until set; the only field that can change after construction.
     */
    private float specWidth;

    /**
     * Neither the context nor the view is checked for null.
     */
    public AdContainerInfo(VafContext vafContext, View containerView) {
        this.vafContext = vafContext;
        this.containerView = containerView;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    public View getContainerView() {
        return containerView;
    }

    public void setSpecWidth(float specWidth) {
        this.specWidth = specWidth;
    }

    public float getSpecWidth() {
        return specWidth;
    }
}
