package com.vivo.mobilead.unified.base.card.interact;

import android.util.Pair;

import com.vivo.ad.model.AdItem;

/**
 * Measures a swipe on an interactive ad view: it is told where the touch goes (reset on each
 * down), gives the metric of the gesture for an ad item and says whether a metric is enough.
 */
public interface AdMetricsProvider {
    void resetTouchState();

    void updateTouchPoint(Pair<Float, Float> point);

    double getBaseMetric(AdItem adItem);

    boolean isValidMetric(double metric);

    double getMetric(AdItem adItem);

    boolean checkMetric(double metric);
}
