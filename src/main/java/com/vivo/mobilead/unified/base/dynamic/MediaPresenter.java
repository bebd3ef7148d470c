package com.vivo.mobilead.unified.base.dynamic;

import android.util.Pair;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.dynamic.view.ClickMaskView;
import com.vivo.mobilead.unified.base.view.listener.AdInteractListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows a swipe over an interactive template ad: keeps the points the touch passes (screen px),
 * gives the swipe's angle from straight up and its length (in template units, px / scale), and
 * says whether they make the swipe that the ad asks for: within 45 degrees of upwards and at
 * least the guide's height long. While the ad is paused no swipe counts.
 */
public class MediaPresenter {
    private static final double MAX_ANGLE = 45;

    private final ViewBase adView;
    private final View nativeView;
    private final List<Pair<Float, Float>> points = new ArrayList<>();
    private AdItem adItem;
    private int subType;
    private float paddingY;
    private float height;
    private float scale = 1f;
    private boolean paused;
    private AdInteractListener clickListener;
    private VafContext vafContext;
    private ClickMaskView clickMaskView;

    public MediaPresenter(ViewBase adView, View nativeView) {
        this.adView = adView;
        this.nativeView = nativeView;
    }

    public void setAdItem(AdItem adItem) {
        this.adItem = adItem;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setPaddingY(float paddingY) {
        this.paddingY = paddingY;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setScale(float scale) {
        // Zero or negative scales are ignored, keeping the last positive one (1 by default), so
        // the distance never divides by zero.
        if (scale > 0) {
            this.scale = scale;
        }
    }

    public void setClickListener(AdInteractListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setVafContext(VafContext vafContext) {
        this.vafContext = vafContext;
    }

    /** The mask laid over a full-screen template, whose taps count as clicks beside the swipes followed here. */
    public void setClickMaskView(ClickMaskView clickMaskView) {
        this.clickMaskView = clickMaskView;
    }

    public void setPauseState(boolean paused) {
        this.paused = paused;
    }

    public void clearPoints() {
        points.clear();
    }

    public void addPoint(Pair<Float, Float> point) {
        // Points missing a coordinate are dropped, so every stored pair has both values.
        if (point != null && point.first != null && point.second != null) {
            points.add(point);
        }
    }

    public int getPointCount() {
        return points.size();
    }

    /** Degrees between the swipe (first point to last) and straight up; 0 when there is no swipe. */
    public double calculateAngle(AdItem adItem) {
        if (points.size() < 2) {
            return 0;
        }
        Pair<Float, Float> first = points.get(0);
        Pair<Float, Float> last = points.get(points.size() - 1);
        double dx = last.first - first.first;
        // Screen y grows downwards, so first minus last is positive for an upward swipe.
        double up = first.second - last.second;
        // abs(dx) treats left and right alike. atan2 gives 0 for straight up, 90 for sideways and
        // 180 for straight down. For example, dx 30 and up 30 give 45, exactly the limit, while dx
        // 30 and up -30 give 135.
        return Math.toDegrees(Math.atan2(Math.abs(dx), up));
    }

    public boolean checkAngle(double angle) {
        // Fewer than two points never pass, and nothing passes while the ad is paused.
        return !paused && points.size() >= 2 && angle <= MAX_ANGLE;
    }

    /** The swipe's length (first point to last) in template units. */
    public double calculateDistance(AdItem adItem) {
        if (points.size() < 2) {
            return 0;
        }
        Pair<Float, Float> first = points.get(0);
        Pair<Float, Float> last = points.get(points.size() - 1);
        // For example, a 300 px swipe at scale 3 is 100 units.
        return Math.hypot(last.first - first.first, last.second - first.second) / scale;
    }

    public boolean checkDistance(double distance) {
        // distance > 0 keeps a zero-length swipe from passing when height is 0.
        return !paused && distance > 0 && distance >= height;
    }
}
