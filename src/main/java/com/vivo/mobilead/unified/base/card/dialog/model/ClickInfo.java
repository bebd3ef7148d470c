package com.vivo.mobilead.unified.base.card.dialog.model;

/** Where a click on an ad dialog went (screen and view coordinates), the click area and whether it jumps. */
public class ClickInfo {
    public final int rawX;
    public final int rawY;
    public final int x;
    public final int y;
    public final int area;
    public final boolean jump;

    /**
     * The short form sets area 0 and jump false.
     */
    public ClickInfo(int rawX, int rawY, int x, int y) {
        this(rawX, rawY, x, y, 0, false);
    }

    public ClickInfo(int rawX, int rawY, int x, int y, int area, boolean jump) {
        this.rawX = rawX;
        this.rawY = rawY;
        this.x = x;
        this.y = y;
        this.area = area;
        this.jump = jump;
    }
}
