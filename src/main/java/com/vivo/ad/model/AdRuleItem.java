package com.vivo.ad.model;

import java.io.Serializable;

/**
 * One span of an interval list, four values [start hour, start minute, end hour, end minute];
 * as a click area the same four values are [left, top, right, bottom].
 */
public class AdRuleItem implements Serializable {
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    /** Whether the point lies in the area. */
    public boolean contains(int x, int y) {
        // Both edges are inclusive. With [10, 20, 30, 40], the point (30, 40) is inside and (31,
        // 40) is not; a span whose start lies after its end contains nothing.
        return x >= startHour && x <= endHour && y >= startMinute && y <= endMinute;
    }
}
