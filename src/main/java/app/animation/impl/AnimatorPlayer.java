/*
 * Plays all animators gathered from WebClients that share one spec name as a single animation. The
 * builder's accept is called once per client; it collects each matching client's animator and
 * tracks the highest-priority match, and build hands both to the player. The player runs one
 * animator directly, or several together in an AnimatorSet. Its started and paused flags make
 * pause act only on a running player and resume act only on a paused one.
 */
package app.animation.impl;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.List;

/**
 * AnimatorPlayer 播放一组 Animator，支持暂停与恢复。
 */
public class AnimatorPlayer implements PendingCall {
    public static class AnimatorPlayerBuilder implements PendingCall.Builder {
        public boolean usePriority = true;
        public WebClient value;
        
        public final String name;
        public final List<Animator> animators = new ArrayList<>();
        
        public AnimatorPlayerBuilder(String name) {
            this.name = name;
        }
        
        @Override
        public void accept(WebClient webClient) {
            // Only clients whose spec.name equals this builder's name count, and a null name
            // matches only a null spec name. Example: matches with priorities 2, 5 and 3 leave
            // value on the 5, and an equal priority keeps the earlier client. A negative priority
            // turns priority tracking off for good and clears value, but later animators are still
            // added.
            if (webClient != null && valuesEqual(name, webClient.spec.name)) {
                if (usePriority) {
                    if (webClient.spec.priority < 0) {
                        usePriority = false;
                        this.value = null;
                    } else if (this.value == null || webClient.spec.priority > value.spec.priority) {
                        this.value = webClient;
                    }
                }
                animators.add(webClient.animator);
            }
        }
        
        public final boolean valuesEqual(Object a, Object b) {
            return (a == b || (a != null && a.equals(b)));
        }
        
        @Override
        public PendingCall build() {
            return new AnimatorPlayer(name, animators, value);
        }
    }
    
    public boolean started, paused;
    public final WebClient value;
    public final Animator animator;
    
    public PlayerListener listener;
    
    public AnimatorPlayer(String name, List<Animator> animatorList, WebClient value) {
        this.value = value;
        if (animatorList != null) {
            int count = animatorList.size();
            if (count > 0) {
                // One animator is used as it is, while two or more go into an AnimatorSet that
                // starts them together. A null or empty list leaves animator null, and start then
                // returns at once without setting started.
                Animator last = animatorList.get(0);
                if (count == 1) {
                    animator = last;
                } else {
                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(animatorList);
                    animator = set;
                }
                return;
            }
        }
        animator = null;
    }
    
    @Override
    public void start(AnimationCallback callback) {
        if (animator == null) {
            return;
        }
        started = true;
        // The listener sits only on the chosen client's animator. A null callback detaches it, and
        // the next callback attaches a new one.
        if (value != null) {
            if (callback == null) {
                if (listener != null) {
                    value.animator.removeListener(listener);
                    listener = null;
                }
            } else {
                if (listener == null) {
                    listener = new PlayerListener(value);
                    value.animator.addListener(listener);
                }
                listener.update(callback);
            }
        }
        animator.start();
    }
    
    @Override
    public void pause() {
        if (started && !paused) {
            paused = true;
            cancelAnimator();
        }
    }
    
    @Override
    public void resume() {
        // Resuming restarts the whole animation through start(null) rather than continuing it,
        // which also detaches the listener from the chosen client's animator.
        if (paused) {
            paused = false;
            stop();
        }
    }

    /**
     * started is cleared before cancelling, so a second pause or cancel does nothing until start
     * runs again. Child animations that are not running still get onAnimationCancel called
     * directly on each of their listeners, so those listeners hear of the cancel too.
     */
    public void cancelAnimator() {
        if (animator != null && started) {
            started = false;
            if (animator.isStarted()) {
                animator.cancel();
            }
            if (animator instanceof AnimatorSet) {
                ArrayList<Animator> childAnimations = ((AnimatorSet) animator).getChildAnimations();
                if (childAnimations != null && childAnimations.size() > 0) {
                    for (Animator a : childAnimations) {
                        if (a.isStarted()) {
                            a.cancel();
                        } else {
                            ArrayList<Animator.AnimatorListener> listeners = a.getListeners();
                            if (listeners != null && listeners.size() > 0) {
                                for (Animator.AnimatorListener l : listeners) {
                                    l.onAnimationCancel(a);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    // 不带回调地重新启动动画
    public void stop() {
        start(null);
    }
    
}
