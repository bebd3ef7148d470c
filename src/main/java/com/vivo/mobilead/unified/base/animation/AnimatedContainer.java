package com.vivo.mobilead.unified.base.animation;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The animated frame that a material ad's content is shown in (a flipping card, a reveal):
 * the content is added to it, and its animation started and stopped, with a listener told of it.
 */
public abstract class AnimatedContainer extends FrameLayout {
    protected Animator.AnimatorListener animatorListener;
    /**
     * True unless setAnimationEnable(false) is called; subclasses read it.
     */
    protected boolean animationEnabled = true;

    public AnimatedContainer(Context context) {
        super(context);
    }

    public AnimatedContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void startAnimation();

    public abstract void stopAnimation();

    /**
     * Content goes in as a plain child with the frame's default layout params.
     */
    public void addContent(View view) {
        addView(view);
    }

    public void setAnimationEnable(boolean enable) {
        animationEnabled = enable;
    }

    public void setAnimatorListener(Animator.AnimatorListener listener) {
        animatorListener = listener;
    }

    public AnimatedContainer(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
