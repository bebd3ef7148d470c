/*
 * Adapts a layout-node model (`host`) and its Android view (`view`) to JSON-driven property
 * updates, visibility reporting, transforms and redraw requests. `updateFromJson` is the main
 * entry point. It lets the style helper consume the JSON first, then feeds it to the animators,
 * the bindings and the JSON holders. It then resolves each property provider and routes changed
 * values through `applyDataBinding`, which tries this class's key switch, then `styleResolver`,
 * then `animationHandler`. Style keys update `styleSet`, which reports whether anything changed,
 * and the view is redrawn only when it has. The touch and layout runners are created lazily, once,
 * when both their listener and the active style state are present.
 */
package app.percent.view;

import app.percent.ViewAnimator;
import app.percent.ViewContext;
import app.percent.anim.AnimatorSpec;
import app.percent.binding.AnimatorRunner;
import app.percent.binding.BridgeMessage;
import app.animation.json.AbstractJsonValue;
import app.animation.json.JsonValue;
import app.animation.json.JsonValueFactory;
import app.animation.json.JsonValueHolder;
import app.animation.json.JsonValueParser;
import app.animation.json.JsonValueWrapper;
import app.webview.bridge.EventSink;
import app.webview.bridge.JsBridgeView;
import app.gesture.swipe.ActionContext;
import app.gesture.swipe.TouchEventDispatcher;
import app.layout.node.ContainerLayoutNode;
import app.layout.node.LayoutNode;
import app.gesture.touch.TouchClipper;
import app.percent.view.style.StyleSet;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * View 组件基类：处理 View 的属性变更、可见性分发、样式状态与绘制刷新等
 */
public abstract class ViewComponent<T extends LayoutNode<V>, V extends View> implements EventSink {
    /**
     * Receives the old and new visibility as resolved by `updateVisibility`, in the 0 shown, 1
     * invisible, 2 hidden form rather than Android constants.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(ViewComponent sender, int oldVisibility, int newVisibility);
    }

    /**
     * Handed to the `AnimatorRunner` that `initLayoutHelper` creates for the bindings.
     */
    public interface LayoutListener {
        void dispatch(ViewComponent sender, BridgeMessage gestureHandler);
    }

    public interface AnimationListener extends TouchEventListener {
    }

    public interface StyleMarker {}

    public List<BridgeMessage> bindings;
    /**
     * Created lazily by `addVisibilityListener`; while it is null or empty, `updateVisibility`
     * does nothing.
     */
    public List<VisibilityListener> visibilityListeners;
    public T host;
    /**
     * Written by `applyStyleValue` under key "45" and only read back through `getDisplayFlag`.
     */
    public int displayFlag;
    public Map<String, AbstractJsonValue> propertyProviders;
    /**
     * Set once camera distance has been scaled, so `ensureCameraDistance` never multiplies it a
     * second time.
     */
    public boolean cameraDistanceApplied;
    public PaddingSpec animationHandler;
    public StyleHelper styleHelper;
    public Map<AnimatorSpec, JsonValueHolder> jsonValueHolders;
    //保存待处理的 props
    public Map<String, JsonValueWrapper> pendingProps;
    //保存已应用的变更
    public Map<String, JsonValueWrapper> appliedProps;
    public AnimationListener propertyListener;
    public ContainerLayoutNode layoutConfig;
    public ViewContext nodeContext;
    public StyleSet styleSet;
    public JsBridgeView transformConfig;
    public List<ActionContext> animators;
    public AnimatorRunner animatorRunner;
    //最近一次分发给监听器的可见性
    public int currentVisibility;
    public TouchEventDispatcher transitionRunner;
    public V view;
    public SizeSpec styleResolver;
    public LayoutListener layoutListener;
    //可见性：0 显示，1 不可见，2 隐藏
    public int visibility;

    public ViewContext getTouchConfig() {
        return nodeContext;
    }

    public V getView() {
        return view;
    }

    /** Asks the host view for a new layout pass after its specs were resolved. */
    public void invalidateLayout() {
        if (view != null) {
            view.requestLayout();
        }
    }

    public T getModel() {
        return host;
    }

    public V getHostView() {
        return view;
    }

    public final ViewContext getHostContext() {
        return nodeContext;
    }

    /**
     * 设置动画属性的监听器，用于分发 event
     */
    public void setAnimationConfig(AnimationListener listener) {
        propertyListener = listener;
        startAnimations();
    }

    public void startAnimations() {
        // The `transitionRunner == null` check makes this run at most once, so a listener set
        // later does not replace the dispatcher already built. `animators` is read without a null
        // check.
        if (isStyleActive() && propertyListener != null && transitionRunner == null && animators.size() > 0) {
            transitionRunner = new TouchEventDispatcher(this, propertyListener);
            transitionRunner.setActions(animators);
        }
    }

    public boolean isStyleActive() {
        return styleHelper.isActive();
    }

    /**
     * 设置布局属性的监听
     */
    public void setLayoutListener(LayoutListener listener) {
        layoutListener = listener;
        initLayoutHelper();
    }

    public final void initLayoutHelper() {
        // Same once-only guard as `startAnimations`. The runner is still created when the parent
        // container is not batching, but `start` is only called when it is.
        if (isStyleActive() && layoutListener != null && animatorRunner == null) {
            if (bindings != null && bindings.size() > 0) {
                animatorRunner = new AnimatorRunner(this, layoutListener);
                if (layoutConfig.isBatching()) {
                    animatorRunner.start(bindings);
                }
            }
        }
    }

    @Override
    public void send(String eventName, JSONObject inputMap) {

    }

    /**
     * 绑定给定属性值，值变化时刷新绘制
     */
    public final void bindPropertyUpdate(JsonValue value) {
        // Values are resolved against the context string table, and the view is redrawn only if
        // `styleSet` reports that the resolved values differ from those it holds.
        JsonValueParser.parseValueList(value, getHostContext().getStringTable(), new JsonValueParser.ObjectArrayCallback() {
            @Override
            public void onValues(Object[] values) {
                if (ViewComponent.this.styleSet.isValuesChanged(values)) {
                    ViewComponent.enableDrawing(ViewComponent.this);
                }
            }
        });
    }

    /**
     * 根据 JSON 更新属性
     */
    public void updateFromJson(JSONObject properties) {
        // Null or empty JSON returns here, before any animator, binding or provider sees it.
        if (properties == null || properties.length() <= 0) {
            return;
        }
        // When the style helper consumes the JSON, nothing below runs for this update.
        if (styleHelper.consumeJson(properties)) return;
        // `animators` and `bindings` are iterated without null checks, so both must be assigned
        // before the first update.
        for (ActionContext behavior : animators) {
            behavior.applyBehaviors(properties);
        }
        for (BridgeMessage binding : bindings) {
            binding.applyJson(properties);
        }
        applyJsonBindings(properties);
        if (propertyProviders != null && propertyProviders.size() != 0) {
            // An empty `appliedProps` marks the first pass. On that pass each provider is resolved
            // first, and every non-null value is applied without comparing it to a previous one.
            boolean updated = false, asVals = appliedProps.size() == 0;
            for (Map.Entry<String, AbstractJsonValue> entry : propertyProviders.entrySet()) {
                Object prop = entry.getValue();
                if (!asVals) {
                    prop = ((JsonValue) prop).rawValue(properties);
                } else {
                    prop = ((AbstractJsonValue) prop).resolve().rawValue(properties);
                }
                if (prop == null) continue;
                JsonValueWrapper value = JsonValueFactory.wrap(prop);
                String key = entry.getKey();
                //忽略未发生变化的值
                if (!asVals && value.equals(appliedProps.get(key))) continue;
                appliedProps.put(key, value);
                applyDataBinding(key, value);
                updated = true;
            }
            // The host layout is applied once per update, however many keys changed, and not at
            // all when none did.
            if (updated) {
                applyPending();
            }
        }
    }

    public void applyPending() {
        host.applyLayout();
    }

    public final void applyJsonBindings(JSONObject properties) {
        if (jsonValueHolders != null && jsonValueHolders.size() > 0) {
            for (Map.Entry<AnimatorSpec, JsonValueHolder> entry : jsonValueHolders.entrySet()) {
                JsonValueHolder holder = entry.getValue();
                if (holder == null) continue;
                // A holder whose value yields null for this JSON keeps its current array.
                Object prop = holder.getValue().rawValue(properties);
                if (prop == null) {
                    continue;
                }
                // The raw value is re-parsed from its string form. A string that is not a JSON
                // array throws, the exception is swallowed, and the holder keeps its previous
                // array.
                try {
                    holder.setArray(new JSONArray(prop.toString()));
                } catch (Throwable ignore) {
                }
            }
        }
    }

    public final boolean applyDataBinding(String propKey, JsonValue value) {
        // Short-circuit order decides ownership. A key accepted by this class's switch never
        // reaches `styleResolver`, and one accepted there never reaches `animationHandler`. False
        // means no handler knew the key.
        return handleProperty(propKey, value) || styleResolver.applyValue(propKey, value) || animationHandler.bindValue(propKey, value);
    }

    public boolean handleProperty(String propKey, JsonValue value) {
        // The resolver's width and height are passed down, so values that depend on size (pivots
        // and the quad keys) are turned into pixels against the current spec.
        int width = styleResolver.getWidth();
        int height = styleResolver.getHeight();
        return applyStyleValue(propKey, value, width, height);
    }

    public final boolean applyStyleValue(String key, JsonValue value, int width, int height) {
        boolean apply = true;
        switch (key) {
            case "18":
                onPropertyInvalidated(value.createPlayer().resolveFor(width, height));
                break;
            case "19":
                applyInteraction(value);
                break;
            case "20":
                refreshOnArrayChange(JsonValueParser.parseOptionalQuad(value, width, height));
                break;
            case "15":
                setVisibility(value.asInt());
                break;
            case "16":
                refreshOnStateChange(JsonValueParser.parseColor(value));
                break;
            case "37":
                bindPropertyUpdate(value);
                break;
            case "17":
                setAlpha(value.asFloat());
                break;
            case "40":
                setPivotX(value.createPlayer().resolveFor(width, height));
                break;
            case "41":
                setPivotY(value.createPlayer().resolveFor(width, height));
                break;
            case "26":
                notifyLayoutChanged(value.asInt());
                break;
            case "42":
                setRotation(value.asFloat());
                break;
            case "65":
                setRotationX(value.asFloat());
                break;
            case "66":
                setRotationY(value.asFloat());
                break;
            case "45":
                displayFlag = value.asInt();
                break;
            case "47":
                loadStyle(value.toString());
                break;
            case "48": {
                Pair<Float, Float> pair = JsonValueParser.parseIntPair(value);
                if(pair!=null)
                setTranslation(pair.first,pair.second);
                break;
            }
            case "49": {
                Pair<Float, Float> pair = JsonValueParser.parseFloatPair(value);
                if(pair!=null)
                setScale(pair.first,pair.second);
                break;
            }
            case "viewTag": {
                V view = getHostView();
                if(view!=null)
                view.setTag(value.toString());
                break;
            }
            case "67":
                refreshDrawingIfChanged(JsonValueParser.parseQuadWithColor(value, width, height));
                break;
            // Unknown keys return false, so `applyDataBinding` moves on to the next handler.
            default:
                apply = false;
        }
        return apply;
    }

    /**
     * Replays every pending prop through the same handler chain. The map is neither cleared nor
     * followed by `applyPending`, so callers handle both.
     */
    public void notifyPendingProps() {
        if (pendingProps != null && pendingProps.size() > 0) {
            for (Map.Entry<String, JsonValueWrapper> entry : pendingProps.entrySet()) {
                applyDataBinding(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 解析样式状态值，状态变化时刷新绘制
     */
    public void loadStyle(String hrefK) {
        // Null or empty strings are ignored. Any other string is wrapped as a JSON value and
        // resolved through the string table.
        if (TextUtils.isEmpty(hrefK)) return;
        JsonValueParser.resolveColor(JsonValueFactory.wrap(hrefK), nodeContext.getStringTable(), new JsonValueParser.IntCallback() {
            @Override
            public void onResult(int value) {
                if (ViewComponent.this.styleSet.isStateChanged(value)) {
                    ViewComponent.enableDrawing(ViewComponent.this);
                }
            }
        });

    }

    /**
     * Uses `enableDrawing` rather than plain invalidation, so a view that skipped drawing starts
     * drawing once this state changes.
     */
    public void refreshDrawingIfChanged(int[] statusKeyRef) {
        if (styleSet.isChanged(statusKeyRef)) {
            enableDrawing();
        }
    }

    /**
     * Unlike `refreshDrawingIfChanged`, this only invalidates and leaves the view's will-not-draw
     * flag untouched.
     */
    public void refreshOnArrayChange(int[] arrayRef) {
        if (styleSet.isArrayChanged(arrayRef)) {
            invalidateView();
        }
    }

    public void onLayoutStateChange(int layoutKey) {
        if (styleSet.isLayoutChanged(layoutKey)) {
            invalidateView();
        }
    }

    public void onPropertyInvalidated(int bindValKey) {
        if (styleSet.isPropertyChanged(bindValKey)) {
            invalidateView();
        }
    }

    public void refreshOnStateChange(int statusKey) {
        if (styleSet.isStateChanged(statusKey)) {
            invalidateView();
        }
    }

    /**
     * Clears will-not-draw so the view's draw pass actually runs, then invalidates. The listener
     * callbacks in this class reach it through the static overload.
     */
    public final void enableDrawing() {
        final V v = getHostView();
        if (v != null) {
            if (v.willNotDraw()) {
                v.setWillNotDraw(false);
            }
            //设置 willNotDraw 之后，强制进行 invalidate 处理
            invalidateView();
        }
    }

    public final void invalidateView() {
        V view = getHostView();
        if (view == null) {
            return;
        }
        view.invalidate();
    }

    /**
     * Null listeners are dropped. Duplicates are not checked, so adding the same listener twice
     * makes it fire twice.
     */
    public void addVisibilityListener(VisibilityListener visibilityListener) {
        if (visibilityListener == null) return;
        if (visibilityListeners == null) {
            visibilityListeners = new ArrayList<>();
        }
        visibilityListeners.add(visibilityListener);
    }

    public static void enableDrawing(ViewComponent sender) {
        sender.enableDrawing();
    }

    public void applyInteraction(JsonValue value) {
        // The resolved integer is checked with `isLayoutChanged`. A change triggers a full
        // `enableDrawing`, not just an invalidate.
        JsonValueParser.resolveColor(value, getHostContext().getStringTable(), new JsonValueParser.IntCallback() {
            @Override
            public void onResult(int value) {
                if (ViewComponent.this.styleSet.isLayoutChanged(value)) {
                    ViewComponent.enableDrawing(ViewComponent.this);
                }
            }
        });
    }

    public void addPropertyUpdater(TouchClipper styleHandler) {
        if (styleHandler == null) return;
        styleSet.addClipper(styleHandler);
    }

    public TouchClipper getStyleLayer() {
        return styleSet;
    }

    /**
     * 设置 View 显示/隐藏状态
     * <ul>
     * <li>VISIBLE = 0;</li>
     * <li>INVISIBLE = 1;</li>
     * <li>GONE = 2;</li>
     * </ul>
     */
    public void setVisibility(int visibility) {
        // The raw value is stored even when no view exists yet. Any value other than 1 or 2 shows
        // the view, but `isVisible` is true only for exactly 0.
        this.visibility = visibility;
        V view = getHostView();
        if (view != null) {
            switch (this.visibility) {
                case 1:
                    view.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    view.setVisibility(View.GONE);
                    break;
                default:
                    view.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    public final boolean isVisible() {
        return visibility == 0;
    }

    public final int getVisibility() {
        return visibility;
    }

    public int getDisplayFlag() {
        return displayFlag;
    }

    /**
     * Returns null when the view is missing, not shown, or fully clipped. The result is shifted
     * from window to screen coordinates. For example, a view at window x=100 in a window placed at
     * screen x=50 has screen x=150. That gives offSet = 100 - 150 = -50, so left and right each
     * grow by 50.
     */
    public Rect getVisibleBounds() {
        V view = getHostView();
        if (view == null || !view.isShown()) {
            return null;
        }
        Rect displayRect = new Rect();
        if (!view.getGlobalVisibleRect(displayRect)) {
            return null;
        }
        int[] screenLocation = new int[2];
        view.getLocationOnScreen(screenLocation);
        int[] windowLocation = new int[2];
        view.getLocationInWindow(windowLocation);
        int offSet = windowLocation[0] - screenLocation[0];
        if (offSet != 0) {
            displayRect.right -= offSet;
            displayRect.left -= offSet;
        }
        offSet = windowLocation[1] - screenLocation[1];
        if (offSet != 0) {
            displayRect.bottom -= offSet;
            displayRect.top -= offSet;
        }
        return displayRect;
    }

    public final void notifyLayoutChanged(final int layoutKey) {
        final V view = getHostView();
        if (view == null) {
            return;
        }
        // Without a view or a context `ViewAnimator`, the key is dropped silently. There is no
        // retry once the view exists.
        final ViewAnimator runner = nodeContext.getAnimatorRunner();
        if (runner == null) {
            return;
        }
        runner.apply(view, layoutKey);
    }

    public final void setAlpha(float alpha) {
        V view = getHostView();
        if (view == null) {
            return;
        }
        view.setAlpha(alpha);
    }

    public final void setRotation(float rotation) {
        V view = getHostView();
        if (view == null) {
            return;
        }
        view.setRotation(rotation);
    }

    public final void setRotationX(float rotation) {
        V view = getHostView();
        if (view == null) {
            return;
        }
        ensureCameraDistance();
        view.setRotationX(rotation);
    }

    public final void setRotationY(float rotation) {
        V view = getHostView();
        if (view == null) {
            return;
        }
        ensureCameraDistance();
        view.setRotationY(rotation);
    }

    public final void setPivotX(int pivot) {
        V view = getHostView();
        if (view == null) {
            return;
        }
        view.setPivotX(pivot);
    }

    public final void setPivotY(int pivot) {
        V view = getHostView();
        if (view == null) {
            return;
        }
        view.setPivotY(pivot);
    }

    public final void setScale(Float scaleX, Float scaleY) {
        V view = getHostView();
        if (view == null) {
            return;
        }
        if (scaleX != null) {
            view.setScaleX(scaleX);
        }
        if (scaleY != null) {
            view.setScaleY(scaleY);
        }
    }

    public final void setTranslation(Float translationX, Float translationY) {
        V view = getHostView();
        if (view == null) {
            return;
        }
        if (translationX != null) {
            view.setTranslationX(translationX);
        }
        if (translationY != null) {
            view.setTranslationY(translationY);
        }
    }

    public final ContainerLayoutNode getBatchingEnabled() {
        return layoutConfig;
    }

    public JsBridgeView getInteractionHandler() {
        return transformConfig;
    }

    public List<ActionContext> getPropertyUpdaters() {
        return animators;
    }

    public StyleHelper getStyleState() {
        return styleHelper;
    }

    public SizeSpec getStyleResolver() {
        return styleResolver;
    }

    public PaddingSpec getEventBinder() {
        return animationHandler;
    }

    /**
     * 测量
     */
    public void applySize(int width, int height) {
        // `measure` routes through here, so subclasses can change how size reaches the host model.
        host.measure(width, height);
    }

    public final void measure(int width, int height) {
        applySize(width, height);
    }

    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The host is laid out only when the bounds changed. Repeated layouts with equal bounds
        // leave it untouched.
        if (changed) {
            host.layout(l, t, r, b);
        }
    }

    /**
     * 绘制
     */
    public void onDraw(Canvas canvas) {
    }

    /**
     * Returns the host's measured height.
     */
    public int getModelKind() {
        return host.getMeasuredHeight();
    }

    /**
     * Returns the host's measured width.
     */
    public int getModelState() {
        return host.getMeasuredWidth();
    }

    public final void ensureCameraDistance() {
        // The flag is set only once a view exists, so a call made before the view is attached is
        // retried on the next rotation.
        if (cameraDistanceApplied) return;
        if (view != null) {
            cameraDistanceApplied = true;
            // Camera distance is read and set only from API 16 upward. On older versions the flag
            // is still set and nothing else happens.
            if (Build.VERSION.SDK_INT >= 16) {
                float distance = view.getCameraDistance();
                // A non-positive current distance falls back to 1920 before scaling. For example,
                // 0 becomes 1920 × 2.56576 ≈ 4926.3.
                if (distance <= 0) {
                    distance = 1920;
                }
                view.setCameraDistance(2.56576f * distance);
            }
        }
    }

    /**
     * 结合自身及上层容器的可见性，计算最终可见性（0 显示，1 不可见，2 隐藏）
     */
    public final int resolveVisibility(int visibility) {
        // The argument is an Android constant (`View.GONE`, `View.INVISIBLE`), while the result
        // uses this class's 0/1/2 scale.
        if (visibility == View.GONE) {
            return 2;
        }
        // The component's own hidden state wins outright. Otherwise an invisible argument raises
        // the result to at least 1.
        int resolved = this.visibility;
        if (resolved == 2) {
            return 2;
        }
        if (visibility == View.INVISIBLE) {
            resolved = 1;
        }
        // Walks up through `getBatchingEnabled`, keeping the largest visibility seen. It stops at
        // the root or as soon as any ancestor makes it 2. For example, self 0, argument
        // `View.INVISIBLE` and parent 2 give 1, then 2.
        ViewComponent current = this;
        do {
            current = current.getBatchingEnabled();
            if (current == null) {
                return resolved;
            }
            int parentVisibility = current.getVisibility();
            if (parentVisibility > resolved) {
                resolved = parentVisibility;
            }
        } while (resolved != 2);
        return resolved;
    }

    public final void updateVisibility(final View sender, int visibility) {
        // With no listeners, `currentVisibility` is not updated either. The first change after a
        // listener is added is therefore compared with the last value that was dispatched.
        if (visibilityListeners == null || visibilityListeners.size() <= 0) return;
        visibility = resolveVisibility(visibility);
        if(visibility==currentVisibility) return;
        for (VisibilityListener listener : visibilityListeners) {
            listener.onVisibilityChanged(this, currentVisibility, visibility);
        }
        // Stored only after every listener has run, so during the callbacks `currentVisibility`
        // still holds the old value that was passed as the first argument.
        this.currentVisibility = visibility;
    }

    public final void draw(Canvas canvas) {
        // `onDraw` is empty here, so only subclasses that override it draw anything.
        onDraw(canvas);
    }

    public final void setBounds(boolean changed, int left, int top, int right, int bottom) {
        // Goes through `onLayout`, so the host is laid out only when `changed` is true.
        onLayout(changed, left, top, right, bottom);
    }
}
