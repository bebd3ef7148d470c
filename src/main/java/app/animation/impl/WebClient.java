package app.animation.impl;

import android.animation.Animator;

import app.percent.anim.AnimatorSpec;

/** One template view's animator and the spec (name, priority) it plays under. */
public class WebClient {
    public final AnimatorSpec spec;
    public final Animator animator;

    /**
     * Both are stored as given and fixed for the client's life.
     */
    public WebClient(AnimatorSpec spec, Animator animator) {
        this.spec = spec;
        this.animator = animator;
    }

    /** Base of the animatable properties of template views. */
    public static class PropertyHolder {
    }
}
