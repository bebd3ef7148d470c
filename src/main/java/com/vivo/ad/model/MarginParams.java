package com.vivo.ad.model;

/**
 * The four margins of a template view ("[l,t,r,b]") and the unit they are given in.
 */
public class MarginParams {
    /**
     * Stored in the given unit with no conversion; of the four margins, only left and bottom have
     * getters.
     */
    private float left;
    private float top;
    private float right;
    private float bottom;
    private String unit;

    public void setLeft(float left) {
        this.left = left;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
    public float getLeft() { return left; }
    public float getBottom() { return bottom; }
}
