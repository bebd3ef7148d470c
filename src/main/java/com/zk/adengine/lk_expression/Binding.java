package com.zk.adengine.lk_expression;

import com.zk.adengine.lk_sdk.AdContext;
import com.zk.adengine.lk_variable.ValueCallback2;

/**
 * Binds a number to an expression (a number, or @name references to variables): the listener is
 * handed the number it starts with, and the number worked out again when a referenced variable
 * changes.
 */
public class Binding implements ValueCallback2 {
    public interface BindingListener {
        void onIndexChanged(String name, float num);
    }

    public final AdContext context;
    public final String variableName;
    public final String expression;
    public final float defaultValue;
    public final BindingListener listener;
    public final boolean always;
    private float value;

    public Binding(AdContext context, String variableName, String expression, float defaultValue,
                   BindingListener listener, boolean always) {
        this.context = context;
        this.variableName = variableName;
        // A null expression becomes "", which can't be parsed, so the binding holds defaultValue.
        this.expression = expression == null ? "" : expression;
        this.defaultValue = defaultValue;
        this.listener = listener;
        this.always = always;
        // The value is worked out before registering, and the listener always hears once from the
        // constructor, even with always false.
        this.value = evaluate();
        Expressions.listen(context, this.expression, this);
        if (listener != null) {
            listener.onIndexChanged(variableName, value);
        }
    }

    public float getValue() {
        return value;
    }

    private float evaluate() {
        try {
            // Example: "@w" with w at "120" gives 120. Text that isn't a number gives
            // defaultValue.
            return Float.parseFloat(Expressions.resolve(context, expression).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public void accept(String changed, String name) {
        float next = evaluate();
        // With always false, an unchanged value isn't passed on. NaN compares unequal to itself,
        // so a NaN is passed on every time.
        if (always || next != value) {
            value = next;
            if (listener != null) {
                listener.onIndexChanged(variableName, value);
            }
        }
    }
}
