package com.zk.adengine.lk_variable;

import java.util.ArrayList;
import java.util.List;

import com.zk.adengine.lk_sdk.AdContext;

/** A named template variable; a change of its value goes to its callbacks. */
public class Variable {
    public final AdContext context;
    public final String name;
    public String type;
    private String value = "";
    private final List<ValueCallback2> callbacks = new ArrayList<>();

    public Variable(AdContext context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        // A null is ignored and an equal value is no change, so callbacks only hear a real change
        // of value.
        if (value == null || value.equals(this.value)) {
            return;
        }
        this.value = value;
        // A copy is walked, so a callback may add callbacks without a
        // ConcurrentModificationException; the new ones first hear the next change.
        for (ValueCallback2 callback : new ArrayList<>(callbacks)) {
            callback.accept(value, name);
        }
    }

    public void addCallback(ValueCallback2 callback) {
        callbacks.add(callback);
    }
}
