/*
 * Exposes a ViewComponent's horizontal and vertical scale as android.util.Property objects, so
 * animators can drive each axis separately. Reading returns 1f when the component has no host
 * view, and writing goes through setScale with null passed for the axis not being set.
 */
package app.animation.impl;

import android.util.Property;
import android.view.View;

import app.percent.view.ViewComponent;

/**
 * ScaleProperties — 视图 scaleX / scaleY 动画属性。
 */
public class ScaleProperties extends WebClient.PropertyHolder {
    
    /**
     * ScaleX 属性
     */
    public final Property<ViewComponent, Float> scaleXProperty = new Property<ViewComponent, Float>(Float.class, "scaleX") {
        @Override
        public Float get(ViewComponent object) {
            View view = object.getHostView();
            return view == null ? 1f : view.getScaleX();
        }
        
        @Override
        public void set(ViewComponent object, Float value) {
            object.setScale(value, null);
        }
    };
    
    /**
     * ScaleY 属性
     */
    public final Property<ViewComponent, Float> scaleYProperty = new Property<ViewComponent, Float>(Float.class, "scaleY") {
        @Override
        public Float get(ViewComponent object) {
            View view = object.getHostView();
            return view == null ? 1f : view.getScaleY();
        }
        
        @Override
        public void set(ViewComponent object, Float value) {
            object.setScale(null, value);
        }
    };
}
