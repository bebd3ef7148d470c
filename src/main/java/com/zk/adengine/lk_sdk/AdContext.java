package com.zk.adengine.lk_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

import com.zk.adengine.lk_variable.VariableStore;

/**
 * The ad engine's context for one template: the Android context, the UI thread and its handler,
 * the screen size and the template's variables and binder arrays.
 */
public class AdContext {
    public final Context androidContext;
    /**
     * Both use the main looper, whatever thread builds the context.
     */
    public final Thread uiThread = Looper.getMainLooper().getThread();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Field initializers run before the constructor body, so VariableStore is handed this context
     * while androidContext is still null.
     */
    public final VariableStore variableStore = new VariableStore(this);
    public final VariableArrays variableArrays = new VariableArrays();

    public AdContext(Context androidContext) {
        this.androidContext = androidContext;
    }

    public int getScreenWidth() {
        // Read on every call, so the size follows rotation.
        DisplayMetrics metrics = androidContext.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics metrics = androidContext.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** The variable names that each binder type (a sensor, say) writes its values to. */
    public static class VariableArrays {
        public final Map<String, String[]> arrays = new HashMap<>();

        public void addArray(String type, String[] names) {
            // A second call for the same type replaces the earlier names.
            arrays.put(type, names);
        }
    }
}
