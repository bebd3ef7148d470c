package com.vivo.mobilead.model;

import android.view.View;

/**
 * One click on an ad: where the touch went down and up, where it came from, the click area of
 * the view, and whether it opens the ad.
 */
public class AdModel {
    public double downX;
    public double downY;
    public double upX;
    public double upY;
    private boolean jump;
    private ApiConstants.ClickConfig clickConfig;
    private int area;
    private boolean jumpInfo;
    private int jumpType;
    private View view;
    private double distance;
    private double speed;
    private int clickMode;

    public static AdModel create(double downX, double downY, double upX, double upY, boolean jump,
                                 ApiConstants.ClickConfig clickConfig) {
        AdModel model = new AdModel();
        model.downX = downX;
        model.downY = downY;
        model.upX = upX;
        model.upY = upY;
        model.jump = jump;
        model.clickConfig = clickConfig;
        return model;
    }

    public AdModel setArea(int area) {
        this.area = area;
        return this;
    }

    public int getArea() {
        return area;
    }

    /** Whether the clicked view lies in an area that opens the ad. */
    public AdModel setJumpInfo(boolean jumpInfo) {
        this.jumpInfo = jumpInfo;
        return this;
    }

    public boolean getJumpInfo() {
        return jumpInfo;
    }

    public AdModel setJumpType(int jumpType) {
        this.jumpType = jumpType;
        return this;
    }

    public int getJumpType() {
        return jumpType;
    }

    public AdModel setView(View view) {
        this.view = view;
        return this;
    }

    public View getView() {
        return view;
    }

    public AdModel setClickConfig(ApiConstants.ClickConfig clickConfig) {
        this.clickConfig = clickConfig;
        return this;
    }

    public ApiConstants.ClickConfig getClickConfig() {
        return clickConfig;
    }

    public boolean isJump() {
        return jump;
    }

    public AdModel setDownX(double downX) {
        this.downX = downX;
        return this;
    }

    public AdModel setDownY(double downY) {
        this.downY = downY;
        return this;
    }

    public AdModel setUpX(double upX) {
        this.upX = upX;
        return this;
    }

    public AdModel setUpY(double upY) {
        this.upY = upY;
        return this;
    }

    /** The length of the slide that made the click; -1 for none. */
    public AdModel setDistance(double distance) {
        this.distance = distance;
        return this;
    }

    /** The speed of the slide that made the click; -1 for none. */
    public AdModel setSpeed(double speed) {
        this.speed = speed;
        return this;
    }

    /** How the click was made (1: by the view's own action, not a touch). */
    public AdModel setClickMode(int clickMode) {
        this.clickMode = clickMode;
        return this;
    }
    public int getClickMode() { return clickMode; }
}
