package com.vivo.mobilead.model;

/**
 * One touch on an ad view: where it started and ended, and when it was last touched.
 */
public class TouchInfo {
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private boolean touched;
    private long touchTime;

    public void setStartCoordinate(float x, float y) {
        startX = x;
        startY = y;
    }

    public void setEndCoordinate(float x, float y) {
        endX = x;
        endY = y;
    }

    public void setTouch(boolean touched, long touchTime) {
        this.touched = touched;
        this.touchTime = touchTime;
    }
}
