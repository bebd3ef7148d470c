/*
 * Accepts a swipe when the path traced by the finger is similar enough to a template path from the
 * params. onDown starts a new trail with the start point, onMove and onUp append each current
 * point, and matchesGesture scores the trail against the template with PathMetrics.similarity,
 * passing the reversed flag.
 */
package app.gesture.swipe;

import sdk.ads.core.common.util.path.PathMetrics;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PathRule  extends AbstractSwipeTouchAction {
    public final List<PointF> template;
    public final boolean reversed;
    public final float minScore;

    public List<PointF> trail;

    public PathRule(final ActionContext context) {
        super(context);

        final JSONObject json = context.params;
        if (json == null || json.length() <= 0) {
            reversed = false;
            template = null;
            minScore = 0f;
            return;
        }

        this.reversed = json.optInt("rtdrn", 0) == 1;

        // sml is clamped to -1..1 and is the lowest score that still counts as a match; a missing
        // sml means 0.
        double score = json.optDouble("sml", 0);
        if (score > 1) {
            score = 1;
        } else if (score < -1) {
            score = -1;
        }

        this.minScore = (float) score;

        // pts is a flat x, y list; an odd length gives a last point with y 0, so [1, 2, 3] yields
        // (1, 2) and (3, 0).
        final JSONArray data = json.optJSONArray("pts");
        if (data != null) {
            final int size = data.length();
            if (size > 0) {
                this.template = new ArrayList<>((size + 1) / 2);

                double x;
                double y;
                for (int i = 0; i < size; i += 2) {
                    x = data.optDouble(i, 0);
                    y = data.optDouble(i + 1, 0);
                    this.template.add(new PointF((float) x, (float) y));
                }

                return;
            }
        }

        this.template = null;
    }

    @Override
    public Boolean onMove(final View v, final MotionEvent evt, final PointF início, final PointF atual) {
        // trail stays null until the first onDown, so moves before any press are not recorded.
        if (this.trail != null) {
            this.trail.add(atual);
        }
        return super.onMove(v, evt, início, atual);
    }

    @Override
    public boolean matchesGesture(final View v, final MotionEvent evt, final PointF início, final PointF atual) {
        final float score = PathMetrics.similarity(this.template, this.trail, this.reversed);

        return score >= this.minScore;
    }

    @Override
    public Boolean onDown(final View v, final MotionEvent evt, final PointF início) {
        this.trail = new ArrayList<>(20);
        this.trail.add(início);

        return super.onDown(v, evt, início);
    }

    @Override
    public Boolean onUp(final View v, final MotionEvent evt, final PointF início, final PointF atual) {
        if (this.trail != null) {
            this.trail.add(atual);
        }
        return super.onUp(v, evt, início, atual);
    }
}
