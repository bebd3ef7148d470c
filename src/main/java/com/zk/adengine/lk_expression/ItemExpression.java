package com.zk.adengine.lk_expression;

import com.zk.adengine.lk_sdk.AdContext;
import com.zk.adengine.lk_variable.ValueCallback2;

/**
 * An item text with @name references to variables; its name is the text with their current
 * values, told to the listener whenever one of them changes.
 */
public class ItemExpression implements ValueCallback2 {
    public interface ItemExpressionListener {
        void onVariableChanged(String name);
    }

    public final AdContext context;
    public final String expression;
    public final ItemExpressionListener listener;
    private String name;

    public ItemExpression(AdContext context, String expression, ItemExpressionListener listener) {
        this.context = context;
        this.expression = expression;
        this.listener = listener;
        // Resolved before registering. Unlike Binding, the listener isn't called from the
        // constructor.
        this.name = Expressions.resolve(context, expression);
        Expressions.listen(context, expression, this);
    }

    public String getName() {
        return name;
    }

    @Override
    public void accept(String value, String variable) {
        // The listener hears every change of a referenced variable, even when the resolved text
        // stays the same.
        name = Expressions.resolve(context, expression);
        if (listener != null) {
            listener.onVariableChanged(name);
        }
    }
}
