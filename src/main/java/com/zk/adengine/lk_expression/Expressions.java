package com.zk.adengine.lk_expression;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.zk.adengine.lk_sdk.AdContext;
import com.zk.adengine.lk_variable.ValueCallback2;

/** Template text with @name references to variables: their names, the text with their values. */
final class Expressions {
    private static final Pattern REFERENCE = Pattern.compile("@([A-Za-z_][A-Za-z0-9_.]*)");

    private Expressions() {
    }

    static List<String> references(String text) {
        List<String> names = new ArrayList<>();
        Matcher matcher = REFERENCE.matcher(text);
        while (matcher.find()) {
            names.add(matcher.group(1));
        }
        return names;
    }

    static String resolve(AdContext context, String text) {
        Matcher matcher = REFERENCE.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            // quoteReplacement keeps '$' and '\' in a value from being read as group references.
            matcher.appendReplacement(out, Matcher.quoteReplacement(context.variableStore.getValue(matcher.group(1))));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    static void listen(AdContext context, String text, ValueCallback2 callback) {
        // Binds once per occurrence, so "@a+@a" binds the callback to a twice.
        for (String name : references(text)) {
            context.variableStore.bindCallback(name, callback);
        }
    }
}
