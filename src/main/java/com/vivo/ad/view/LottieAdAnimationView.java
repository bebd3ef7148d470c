/*
 * Plays Lottie ad animations in one of two modes and ties playback to window focus and visibility.
 * When type is 7, play and cancel drive a ValueAnimator that sweeps progress back and forth; any
 * other type loops the composition through the parent. Focus and window-visibility callbacks
 * resume or pause playback and call updateShakeState, which runs the shake manager and the type-7
 * animator only while focused and visible. setAnimationFromFile picks a JSON or zip parser, and
 * setCompositionTask installs the task and reports the outcome to a CompositionLoadedListener.
 * Several parent calls log exceptions instead of throwing.
 */
package com.vivo.ad.view;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.dialog.ClickableView;
import com.vivo.mobilead.lottie.FontAssetDelegate;
import com.vivo.mobilead.lottie.LottieAnimationView;
import com.vivo.mobilead.lottie.LottieComposition;
import com.vivo.mobilead.lottie.LottieCompositionFactory;
import com.vivo.mobilead.lottie.LottieListener;
import com.vivo.mobilead.lottie.LottieTask;
import com.vivo.mobilead.model.ViewClickInfo;
import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;

public class LottieAdAnimationView extends LottieAnimationView implements S14View, ClickableView {

    private static final String TAG = LottieAdAnimationView.class.getSimpleName();
    /**
     * Starts true, so before the first focus callback only window visibility decides whether
     * playback runs.
     */
    private boolean windowFocused = true;
    /**
     * Only used when type is 7; startAnimator creates a new one whenever none exists or the
     * current one is not running.
     */
    private ValueAnimator animator;
    private CompositionLoadedListener compositionLoadedListener;
    private ShakeManager shakeManager;
    /**
     * Play mode: 7 selects the ValueAnimator progress sweep, and any other value, including the
     * default 4, uses looping Lottie playback.
     */
    private int type = 4;

    private String fallbackText = ByteDecoder.decode(new byte[]{}, 254);
    private String secondaryText = StringDecryptor.decryptToString(new byte[]{}, 194);
    private String tertiaryText = StringDecryptor.decryptToString(new byte[]{}, 75);
    private int sceneType;
    /**
     * Read only when updateShakeState activates the manager; setting it does not stop a manager
     * that is already running.
     */
    private boolean shakePaused = false;

    /**
     * Fed every touch in onTouchEvent and read back through getClickInfo.
     */
    private final ViewClickInfo clickInfo = new ViewClickInfo();

    public LottieAdAnimationView(Context context) {
        this(context, (AttributeSet) null, 0);
    }

    public LottieAdAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every font family a composition asks for resolves to the default typeface, so text
        // layers render without loading font assets.
        setFontAssetDelegate(new FontAssetDelegate() {
            @Override
            public Typeface fetchFont(String fontFamily) {
                return Typeface.DEFAULT;
            }
        });
    }

    /**
     * Static accessor used by the anonymous load listeners in setCompositionTask; the listener is
     * read when the callback fires, so one set after the task starts but before it finishes is
     * still notified.
     */
    public static CompositionLoadedListener getCompositionListener(LottieAdAnimationView view) {
        return view.compositionLoadedListener;
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Active only when focused and visibility is VISIBLE; for example, focused with INVISIBLE
     * disables and stops the manager and cancels the animator. When active, the manager is enabled
     * unless shakePaused is set, then started.
     */
    public void updateShakeState(int visibility, boolean focused) {
        boolean shouldActive = focused && visibility == View.VISIBLE;
        ShakeManager manager = this.shakeManager;
        if (shouldActive) {
            if (manager != null) {
                manager.setEnabled(!this.shakePaused);
                manager.start();
            }
            startAnimator();
        } else {
            if (manager != null) {
                manager.setEnabled(false);
                manager.stop();
            }
            cancelAnimator();
        }
    }

    /**
     * Empty arguments or a path that does not exist return silently. The stream is opened on
     * directory itself, while fileName only picks the parser by its ending; an ending that matches
     * neither leaves the current composition as it is. A missing file raises FileNotFoundException
     * from FileInputStream.
     */
    public void setAnimationFromFile(String directory, String fileName) throws FileNotFoundException {
        if (!TextUtils.isEmpty(directory) && !TextUtils.isEmpty(fileName)) {
            File file = new File(directory);
            if (file.exists()) {
                LottieTask<LottieComposition> compositionTask = null;
                if (fileName.endsWith(ByteDecoder.decode(new byte[]{}, 75))) {
                    compositionTask = LottieCompositionFactory.fromJsonInputStream(new FileInputStream(directory), file.getName());
                } else if (fileName.endsWith(ByteDecoder.decode(new byte[]{}, 207))) {
                    compositionTask = LottieCompositionFactory.fromZipStream(new ZipInputStream(new FileInputStream(directory)), file.getName());
                }
                if (compositionTask == null) {
                    return;
                }
                setCompositionTask(compositionTask);
            }
        }
    }

    /**
     * Calls two no-argument methods declared on LottieAnimationView by reflection, attaches result
     * and failure listeners to the task, then stores the task in a field declared on the parent.
     * Any exception is logged and swallowed, so a failure part way leaves the earlier steps
     * applied and may leave no load callback registered.
     */
    public void setCompositionTask(LottieTask<LottieComposition> task) {
        try {
            Method method = LottieAnimationView.class.getDeclaredMethod(ByteDecoder.decode(new byte[]{}, 182));
            method.setAccessible(true);
            method.invoke(this);

            method = LottieAnimationView.class.getDeclaredMethod(ByteDecoder.decode(new byte[]{}, 67));
            method.setAccessible(true);
            method.invoke(this);

            // On success the composition is applied and the listener, if any, gets onLoaded(true);
            // on failure an error is logged and it gets onLoaded(false).
            task.addListener(new LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition result) {
                    LottieAdAnimationView.this.setComposition(result);
                    if (LottieAdAnimationView.getCompositionListener(LottieAdAnimationView.this) != null) {
                        getCompositionListener(LottieAdAnimationView.this).onLoaded(true);
                    }
                }
            }).addFailureListener(new LottieListener<Throwable>() {
                @Override
                public void onResult(Throwable result) {
                    VADLog.e(LottieAdAnimationView.getLogTag(), ByteDecoder.decode(new byte[]{}, 72));
                    if (LottieAdAnimationView.getCompositionListener(LottieAdAnimationView.this) != null) {
                        getCompositionListener(LottieAdAnimationView.this).onLoaded(false);
                    }
                }
            });

            Field field = LottieAnimationView.class.getDeclaredField(ByteDecoder.decode(new byte[]{}, 25));
            field.setAccessible(true);
            field.set(this, task);
        } catch (Exception e2) {
            VADLog.e(TAG, e2.getMessage() + "");
        }
    }

    public void setShakePaused(boolean paused) {
        this.shakePaused = paused;
    }

    public void cancelAnimator() {
        ValueAnimator valueAnimator;
        // Does nothing unless type is 7 and startAnimator has created an animator.
        if (this.type == 7 && (valueAnimator = this.animator) != null) {
            valueAnimator.cancel();
        }
    }

    public void pauseAnimator() {
        ValueAnimator valueAnimator;
        if (this.type == 7 && (valueAnimator = this.animator) != null) {
            // Pausing keeps the animator, so resumeAnimator can continue it from the same value.
            valueAnimator.pause();
        }
    }

    @Override
    public void cancelAnimation() {
        // For type 7 only the ValueAnimator is cancelled and the parent's animation is left alone;
        // other types cancel Lottie playback and log any exception.
        if (this.type == 7) {
            cancelAnimator();
            return;
        }
        try {
            super.cancelAnimation();
        } catch (Exception e2) {
            VADLog.e(TAG, e2.getMessage() + "");
        }
    }

    public void startAnimator() {
        if (this.type == 7) {
            // The isRunning guard stops a second animator from being stacked on one that is
            // already playing.
            if (this.animator != null && this.animator.isRunning()) {
                return;
            }
            // Progress runs from 0 to 0.15 in 800 ms and back in another 800 ms, forever, so one
            // full cycle takes 1600 ms and only the first 15% of the composition is shown.
            this.animator = ValueAnimator.ofFloat(0.0f, 0.15f);
            this.animator.setDuration(800L);
            this.animator.setRepeatMode(ValueAnimator.REVERSE);
            this.animator.setRepeatCount(ValueAnimator.INFINITE);
            this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator value) {
                    // Updates that arrive after the animator stops, or that carry a non-float
                    // value, are ignored.
                    if (value.isRunning() && (value.getAnimatedValue() instanceof Float)) {
                        LottieAdAnimationView.this.setProgress(((Float) value.getAnimatedValue()).floatValue());
                    }
                }
            });
            this.animator.start();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // Drawing errors are logged instead of escaping the draw pass.
            super.draw(canvas);
        } catch (Exception e2) {
            VADLog.e(TAG, e2.getMessage() + "");
        }
    }

    public void release() {
        // The shake manager is dropped, so shaking needs setShakeManager again after release;
        // cancelAnimator and cancelAnimation together cover both play modes.
        if (this.shakeManager != null) {
            this.shakeManager.stop();
            this.shakeManager = null;
        }
        cancelAnimator();
        cancelAnimation();
    }

    public void resumeAnimator() {
        ValueAnimator valueAnimator;
        if (this.type == 7 && (valueAnimator = this.animator) != null) {
            valueAnimator.resume();
        }
    }

    public JSONArray getAreaCover() {
        return ViewPropertyUtil.buildSiblingRectsJson(this);
    }

    @Override
    public ViewClickInfo getClickInfo() {
        // Returns the result of copyAndReset on the recorder, not the live instance.
        return this.clickInfo.copyAndReset();
    }

    public Rect getLocation() {
        Rect locaRect = new Rect();
        // Fills the rect with the screen coordinates of the view's visible part.
        getGlobalVisibleRect(locaRect);
        return locaRect;
    }

    public int getSceneType() {
        return this.sceneType;
    }

    public int getViewAlpha() {
        return ViewPropertyUtil.getEffectiveAlpha(this);
    }

    public int getVisible() {
        return ViewPropertyUtil.getEffectiveVisibility(this);
    }

    @Override
    public void loop(boolean z) {
        try {
            super.loop(z);
        } catch (Exception e2) {
            VADLog.e(TAG, e2.getMessage() + "");
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Playback starts as soon as the view is attached, in whichever mode type selects.
        playAnimation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch is recorded before the parent handles it, so it is captured even when the
        // parent consumes the event.
        this.clickInfo.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Stored for onWindowVisibilityChanged and resumeAnimation, which get no focus argument of
        // their own.
        this.windowFocused = hasWindowFocus;
        if (hasWindowFocus && getVisibility() == View.VISIBLE) {
            resumeAnimation();
        } else {
            pauseAnimation();
        }
        updateShakeState(getVisibility(), hasWindowFocus);
    }

    @Override
    public void onWindowVisibilityChanged(int windowVisibility) {
        super.onWindowVisibilityChanged(windowVisibility);
        // Uses the window visibility passed in, not the view's own, together with the last known
        // focus.
        if (this.windowFocused && windowVisibility == View.VISIBLE) {
            resumeAnimation();
        } else {
            pauseAnimation();
        }
        updateShakeState(windowVisibility, this.windowFocused);
    }

    @Override
    public void pauseAnimation() {
        super.pauseAnimation();
        // Pausing also stops the shake manager but leaves its enabled flag as it was.
        if (this.shakeManager != null) {
            this.shakeManager.stop();
        }
    }

    @Override
    public void playAnimation() {
        // Type 7 never reaches the parent's playAnimation; other types turn on looping first, so
        // playback repeats.
        if (this.type == 7) {
            startAnimator();
            return;
        }
        try {
            loop(true);
            super.playAnimation();
        } catch (Exception e2) {
            VADLog.e(TAG, e2.getMessage() + "");
        }
    }

    @Override
    public void resumeAnimation() {
        super.resumeAnimation();
        // Resuming re-evaluates shake and the type-7 animator from the view's current visibility
        // and the last focus.
        updateShakeState(getVisibility(), this.windowFocused);
    }

    @Override
    public void setAnimation(String assetName) {
        try {
            super.setAnimation(assetName);
        } catch (Exception e2) {
            VADLog.e(TAG, e2.getMessage() + "");
        }
    }

    public void setOnCompositionLoadedListener(CompositionLoadedListener listener) {
        this.compositionLoadedListener = listener;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setShakeManager(ShakeManager manager) {
        this.shakeManager = manager;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Receives true after a composition from setCompositionTask is applied, and false after it
     * fails to load.
     */
    public interface CompositionLoadedListener {
        void onLoaded(boolean success);
    }
}
