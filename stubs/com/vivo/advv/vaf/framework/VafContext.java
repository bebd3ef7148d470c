/*
 * Stand-in for the advv template engine's context (outside code, not in the first commit; a
 * renderer, not rebuilt): holds the host's image loader and condition, hands out the view
 * manager and the container service.
 */
package com.vivo.advv.vaf.framework;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.advv.vaf.virtualview.Helper.ImageLoader;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;

public class VafContext {
    private final Context context;
    private final ViewManager viewManager = new ViewManager();
    private final ContainerService containerService = new ContainerService();
    private ImageLoader.IImageLoaderAdapter imageLoaderAdapter;
    private Object dynamicCondition;
    private final StringLoader stringLoader = new StringLoader();

    public VafContext(Context context) {
        this.context = context;
    }

    public Context forViewConstruction() {
        return context;
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public ContainerService getContainerService() {
        return containerService;
    }

    public void setImageLoaderAdapter(ImageLoader.IImageLoaderAdapter adapter) {
        imageLoaderAdapter = adapter;
    }

    public void setDynamicCondition(Object condition) {
        dynamicCondition = condition;
    }

    public Object getDynamicCondition() {
        return dynamicCondition;
    }

    public StringLoader getStringLoader() {
        return stringLoader;
    }

    /** Makes the container of a template: an empty FrameLayout, as no template is rendered here. */
    public class ContainerService {
        public View getContainer(String type, boolean create, float ratio) {
            if (!create || !viewManager.hasTemplates()) {
                return null;
            }
            return new Container(context, new ViewBase(VafContext.this, null));
        }
    }

    static class Container extends FrameLayout implements IContainer {
        private final ViewBase virtualView;

        Container(Context context, ViewBase virtualView) {
            super(context);
            this.virtualView = virtualView;
        }

        @Override
        public ViewBase getVirtualView() {
            return virtualView;
        }

        @Override
        public void attachViews() {
            View view = virtualView.getNativeView();
            if (view != null && view.getParent() == null) {
                addView(view);
            }
        }
    }
}
