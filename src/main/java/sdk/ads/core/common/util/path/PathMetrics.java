package sdk.ads.core.common.util.path;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Similarity of two touch paths in [-1, 1]: both are resampled to the same number of evenly
 * spaced points, centred, and compared as vectors (cosine). With reversed the drawn path may also
 * run the other way.
 */
public class PathMetrics {
    static final int POINTS = 32;

    public static float similarity(List<PointF> template, List<PointF> path, boolean reversed) {
        // Fewer than two points have no length to resample, and -1 is the lowest score.
        if (template == null || path == null || template.size() < 2 || path.size() < 2) {
            return -1f;
        }
        float[] a = vector(template);
        float score = cosine(a, vector(path));
        if (reversed) {
            List<PointF> back = new ArrayList<>(path);
            Collections.reverse(back);
            // The better of the two directions is kept.
            score = Math.max(score, cosine(a, vector(back)));
        }
        return score;
    }

    static float[] vector(List<PointF> points) {
        float length = 0;
        for (int i = 1; i < points.size(); i++) {
            length += distance(points.get(i - 1), points.get(i));
        }
        float[] out = new float[POINTS * 2];
        // 32 points leave 31 gaps, so a path 310 long gets a step of 10.
        float step = length / (POINTS - 1);
        PointF prev = points.get(0);
        out[0] = prev.x;
        out[1] = prev.y;
        int n = 1;
        // Distance walked since the last emitted sample, kept across input points.
        float carried = 0;
        for (int i = 1; i < points.size() && n < POINTS; i++) {
            PointF next = points.get(i);
            float segment = distance(prev, next);
            while (segment > 0 && carried + segment >= step && n < POINTS) {
                // This is the fraction of the rest of the segment where the next sample falls. The
                // sample becomes prev, so the segment shrinks for the next pass.
                float t = (step - carried) / segment;
                prev = new PointF(prev.x + t * (next.x - prev.x), prev.y + t * (next.y - prev.y));
                out[n * 2] = prev.x;
                out[n * 2 + 1] = prev.y;
                n++;
                segment = distance(prev, next);
                carried = 0;
            }
            carried += segment;
            prev = next;
        }
        PointF last = points.get(points.size() - 1);
        // Float rounding can leave the final samples unemitted, and a zero-length path emits none
        // after the first. The rest are filled with the end point.
        for (; n < POINTS; n++) {
            out[n * 2] = last.x;
            out[n * 2 + 1] = last.y;
        }
        float cx = 0, cy = 0;
        for (int i = 0; i < POINTS; i++) {
            cx += out[i * 2];
            cy += out[i * 2 + 1];
        }
        cx /= POINTS;
        cy /= POINTS;
        // Centring removes position, so only shape counts. The cosine then cancels scale.
        for (int i = 0; i < POINTS; i++) {
            out[i * 2] -= cx;
            out[i * 2 + 1] -= cy;
        }
        return out;
    }

    static float cosine(float[] a, float[] b) {
        double dot = 0, na = 0, nb = 0;
        for (int i = 0; i < a.length; i++) {
            dot += a[i] * b[i];
            na += a[i] * a[i];
            nb += b[i] * b[i];
        }
        // A path whose points all coincide centres to all zeros and scores 0, not NaN.
        return na == 0 || nb == 0 ? 0f : (float) (dot / Math.sqrt(na * nb));
    }

    static float distance(PointF a, PointF b) {
        return (float) Math.hypot(b.x - a.x, b.y - a.y);
    }
}
