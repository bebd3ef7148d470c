/*
 * Stand-in for the advv template engine's view manager (outside code, not in the first commit):
 * keeps the registered widget builders and the names of the template files loaded.
 */
package com.vivo.advv.vaf.framework;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class ViewManager {
    private final ViewFactory viewFactory = new ViewFactory();
    private final Set<String> templates = new HashSet<>();
    private int screenWidth;
    private int uedScreen;

    public void init(Context context, int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setUedScreen(int uedScreen) {
        this.uedScreen = uedScreen;
    }

    public ViewFactory getViewFactory() {
        return viewFactory;
    }

    /** Loads a template file; returns 1 when the file is there, -1 otherwise. */
    public int loadBinFileSync(String path) {
        if (path == null || !new File(path).isFile()) {
            return -1;
        }
        templates.add(path);
        return 1;
    }

    /** A length in the template's units (rp, of a screen uedScreen wide) in pixels. */
    public int rp2px(double value) {
        return uedScreen > 0 ? (int) (value * screenWidth / uedScreen) : (int) value;
    }

    boolean hasTemplates() {
        return !templates.isEmpty();
    }

    public static class ViewFactory {
        private final SparseArray<ViewBase.IBuilder> builders = new SparseArray<>();

        public boolean registerBuilder(int id, ViewBase.IBuilder builder) {
            if (builder == null || builders.get(id) != null) {
                return false;
            }
            builders.put(id, builder);
            return true;
        }
    }
}
