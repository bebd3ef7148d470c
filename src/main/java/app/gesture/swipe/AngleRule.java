/*
 * Decides whether a swipe's direction and length fall inside one of several configured sectors,
 * each a distance bound plus an angle range in degrees. The constructor turns the params JSON into
 * a flat sectors array plus axis and inside/outside flags. matchesGesture then measures the move
 * from the start point to the current point against them. With detectMove set, onMove runs that
 * check once per press, after the finger passes touchSlop, and onDown clears the moved flag so the
 * next press is checked again. Static helpers read a config flag and a stored per-ad-type value.
 */
package app.gesture.swipe;

import ads.bidding.core.sdk.internal.runtime.AppCacheHolder;
import ads.bidding.core.sdk.internal.model.AdType;

import app.animation.json.JsonValueFactory;
import ads.bidding.helper.Logger;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class AngleRule extends AbstractSwipeTouchAction {
    public final int[] sectors;
    public final Boolean vertical;
    public final Boolean positive;
    public final boolean detectMove;
    public final int touchSlop;
    public final boolean inverted;
    public final int sectorCount;

    /**
     * Set once the move has passed touchSlop in the current press; onDown resets it, so onMove
     * checks at most once per press.
     */
    public boolean moved ;

    public AngleRule(final ActionContext config, boolean detectMove, int touchSlop) {
        super(config);

        this.detectMove = detectMove;
        this.touchSlop = touchSlop;

        // With type 4 the distance bounds act as minimums instead of maximums; see the sector loop
        // in matchesGesture.
        this.inverted = config.type == 4;

        final JSONObject json = config.params;
        // Empty or missing params leave no sectors and no axis or inside/outside rule, so
        // matchesGesture accepts every non-null pair of points.
        if (json == null || json.length() <= 0) {
            this.sectors = null;
            this.sectorCount = 0;
            this.positive = null;
            this.vertical = null;
            return;
        }

        // vp picks the axis that distance is measured on: 2 uses only vertical travel, 1 only
        // horizontal, and anything else, including absent (optInt reads 0), uses the straight-line
        // length.
        final int vp = json.optInt("vp");
        if (vp == 2) {
            this.vertical = true;
        } else if (vp == 1) {
            this.vertical = false;
        } else {
            this.vertical = null;
        }

        // tp 1 requires the current event to lie inside the view's bounds, 2 requires it outside,
        // and any other value ignores position.
        final int touchAnchor = json.optInt("tp");
        if (touchAnchor == 1) {
            this.positive = true;
        } else if (touchAnchor == 2) {
            this.positive = false;
        } else {
            this.positive = null;
        }

        final JSONArray angles = json.optJSONArray("as");
        JSONArray distances = json.optJSONArray("ds");

        int angleCount = angles == null ? 0 : angles.length();
        int distanceCount = distances == null ? 0 : distances.length();

        // When ds is missing or empty, a single cr value becomes the only distance bound.
        if (distanceCount <= 0) {
            final Object obj = json.opt("cr");
            if (obj != null) {
                distanceCount = 1;
                distances = new JSONArray(Collections.singletonList(obj));
            }
        }

        // as holds start/end pairs, so an odd count still makes a sector: 3 angles and no
        // distances give max(0, 2) = 2 sectors, the second spanning as[2] to 360.
        final int sectorCount = Math.max(distanceCount, (angleCount + 1) / 2);
        this.sectorCount = sectorCount;
        if (sectorCount == 0) {
            this.sectors = null;
            return;
        }

        // Each sector holds three values: distance bound, start angle, end angle
        this.sectors = new int[sectorCount * 3];

        double distance;
        Object curr = null;
        for (int i = 0; i < sectorCount; i++) {
            // Sectors past the end of ds, or with a null entry there, get -1, which matchesGesture
            // treats as no distance limit.
            if (distanceCount > 0 && (curr = distances.opt(i)) != null) {
                distance = JsonValueFactory.wrap(curr).asInt();
            } else {
                distance = -1;
            }

            sectors[i * 3] = (int) distance;

            // Missing angle entries default to the full 0 to 360 range.
            sectors[i * 3 + 1] = angleCount > 0 ? angles.optInt(i * 2, 0) : 0;
            sectors[i * 3 + 2] = angleCount > 0 ? angles.optInt(i * 2 + 1, 360) : 360;
        }
    }

    /**
     * Returns true whenever config is empty or sys is not 1; only with sys 1 does the answer come
     * from markSession.
     */
    public static boolean isDisabled(final JSONObject config, final AdType adType) {
        if (config == null || config.length() <= 0) {
            return true;
        }

        final int gestCr = config.optInt("sys");
        if (gestCr == 1) {
            return markSession(adType);
        }

        return true;
    }

    public static boolean markSession(final AdType adType) {
        if (adType == null) {
            return false;
        }

        try {
            // Any stored non-zero value under the tdsc_ key for this ad type yields true; a null
            // type or any exception from storage yields false.
            String key = "tdsc_" + adType.getCode();
            return AppCacheHolder.getInstance().getStorage().getValue(key, 0) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public Boolean onMove(final View v, final MotionEvent evt, final PointF início, final PointF atual) {
        if (this.detectMove && !this.moved) {
            float deltaY = atual.y - início.y;
            float deltaX = atual.x - início.x;
            double hyp = Math.hypot(deltaY, deltaX);
            Logger.logDebug("moving process detect delta x = %.2f, delta y = %.2f, hypot = %.2f, slop = %d",
                    deltaX, deltaY, hyp, this.touchSlop);

            // Past the slop, a failed match calls setParentDisallowIntercept with false; moved is
            // set either way, so the check is not repeated this press.
            if (hyp > this.touchSlop) {
                if (!this.matchesGesture(v, evt, início, atual)) {
                    TouchEventDispatcher.setParentDisallowIntercept(v, false);
                }

                this.moved = true;
            }
        }

        return super.onMove(v, evt, início, atual);
    }

    @Override
    public boolean matchesGesture(final View v, final MotionEvent evt, final PointF início, final PointF atual) {
        if (início == null || atual == null) {
            return false;
        }

        // The position test uses the event's own coordinates against 0..width and 0..height of v,
        // not the start or current points.
        if (this.positive != null) {
            if (this.positive) {
                final float x = evt.getX();
                final float y = evt.getY();
                if (x < 0 || y < 0 || x > v.getWidth() || y > v.getHeight()) {
                    return false;
                }
            } else {
                final float x = evt.getX();
                final float y = evt.getY();
                if (x >= 0 && y >= 0 && x <= v.getWidth() && y <= v.getHeight()) {
                    return false;
                }
            }
        }

        if (this.sectorCount <= 0) {
            return true;
        }

        final float diffX = atual.x - início.x;
        final float diffY = atual.y - início.y;
        // Example: a move of (30, -40) gives distance 50 with vp unset, 40 when vertical and 30
        // when horizontal.
        final double distance = this.vertical == null
                ? Math.hypot(diffX, diffY)
                : this.vertical ? Math.abs(diffY) : Math.abs(diffX);

        double angle;
        // No movement has no direction, so NaN marks it and the first sector whose distance bound
        // admits it matches.
        if (diffX == 0 && diffY == 0) {
            angle = Double.NaN;
        } else {
            // Degrees from the positive x axis toward positive y, shifted into 0..360; (0, 10)
            // gives 90 and (0, -10) gives -90, then 270.
            angle = Math.atan2(diffY, diffX) / Math.PI * 180;
            if (angle < 0) {
                angle = angle + 360.0;
            }
        }

        for (int i = 0; i < this.sectorCount; i++) {
            int bound = this.sectors[i * 3];
            // A sector is skipped when the distance breaks its bound: normally the distance must
            // not exceed it, inverted it must reach it, and -1 disables the check.
            if (bound > -1 && (this.inverted ? distance < bound : distance > bound)) {
                continue;
            }

            if (Double.isNaN(angle)) {
                return true;
            }

            bound = this.sectors[i * 3 + 1];
            final int next = this.sectors[i * 3 + 2];

            // A start at or above the end wraps through 0: 300 to 60 accepts 310 and 20 but not
            // 90.
            if (bound < next) {
                if (angle >= bound && angle <= next) {
                    return true;
                }
            } else {
                if (angle >= bound || angle <= next) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public Boolean onDown(final View v, final MotionEvent evt, final PointF início) {
        this.moved = false;
        return super.onDown(v, evt, início);
    }

    @Override
    public boolean isActive() {
        // Move detection alone keeps the rule active even when the base class would not be.
        return this.detectMove || super.isActive();
    }
}
