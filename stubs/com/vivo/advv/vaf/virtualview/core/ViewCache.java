/*
 * Stand-in for the advv template engine's per-template value cache (outside code, not in the
 * first commit): the type its widget builders receive; keeps the attributes that are bound to
 * the data (expressions), to be set once data comes, with the kind of value each one takes.
 */
package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

public class ViewCache {
    private final List<Object[]> boundAttributes = new ArrayList<>();

    public void put(ViewBase view, int key, String expression, int valueType) {
        boundAttributes.add(new Object[]{view, key, expression, valueType});
    }
}
