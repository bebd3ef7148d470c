package com.vivo.mobilead.unified.base.view;

/** The compliance button delegate: a background of its own, redrawn to the host's size. */
public interface ComplianceButtonInterface {
    int getBgColor();

    void setBackgroundColor(int color);

    /**
     * Same arguments as View.onSizeChanged, so the host can pass on its own call.
     */
    void onSizeChanged(int width, int height, int oldw, int oldh);
}
