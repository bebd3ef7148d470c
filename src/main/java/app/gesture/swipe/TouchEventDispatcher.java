/*
 * Routes a ViewComponent's touch events to a set of TouchHandler objects and reports their
 * outcomes to an AnimationListener. setActions builds the handler lists, starts tickers and
 * installs this object as the view's touch or click listener; onTouch must not reach handlers
 * before that, because it returns false while allActions is null. On each event, onTouch records
 * the raw points and dispatches the event to the matching list; handlers that report isDragging
 * also get a check posted to the main handler after their minimum duration. Each handler result
 * goes through updateState, which may send a click request to the listener. Once state reaches 3,
 * later dispatch is skipped until a handled up or cancel resets state.
 */
package app.gesture.swipe;

import ads.bidding.helper.Logger;
import app.layout.node.ContainerLayoutNode;
import app.percent.view.TouchEventListener;
import app.percent.view.ViewComponent;
import ads.bidding.helper.MainThreadHelper;
import app.sdk.core.widget.Ticker;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现TouchEventListener用来为ViewComponent设置 点击、滑动等事件
 */

public class TouchEventDispatcher implements View.OnTouchListener,
        View.OnClickListener, TouchEventListener {
    public final ViewComponent target;

    /**
     * Component hit by the down point; cleared on every down and filled lazily by
     * performItemClick, so hit-testing runs at most once per gesture.
     */
    public ViewComponent cachedTarget;
    public MotionEvent lastEvent;
    public View touchedView;
    public PointF downPoint;
    public PointF currentPoint;
    public ActionContext clickRequest;
    /**
     * Set only by updateState to 1, 2 or 3 and reset to 0 after a handled up or cancel; 3 stops
     * dispatch to the handlers.
     */
    public int state = 0;
    /**
     * Set at the start of dispatchUp and cleared by resetIfTerminal within the same onTouch call,
     * so dispatchCancel does nothing only while an up is being dispatched.
     */
    public boolean consumed;
    public final ViewComponent.AnimationListener listener;
    /**
     * Every handler built by setActions; null when there are none, which makes onTouch return
     * false.
     */
    public List<TouchHandler> allActions;
    /**
     * Handlers whose isActive was true; only these receive move events.
     */
    public List<TouchHandler> cancellableActions;
    /**
     * Handlers whose isDragging was true; each gets a MinDurationCheck on every down.
     */
    public List<TouchHandler> delayedActions;
    /**
     * Checks posted to the main handler; they accumulate across gestures, and all of them are
     * removed on up or cancel.
     */
    public List<Runnable> pendingChecks;

    public TouchEventDispatcher(ViewComponent target, ViewComponent.AnimationListener listener) {
        this.target = target;
        this.listener = listener;
    }

    /**
     * @param v     触摸的view
     * @param event 触摸事件
     * @return true为截断此次事件， false为往下传递
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // A view scaled to zero on either axis ignores the gesture, before any point or state
            // is recorded.
            if (v != null && (v.getScaleX() == 0 || v.getScaleY() == 0)) {
                return false;
            }

            // Both fields share one PointF here; later events assign new objects to currentPoint,
            // so downPoint stays fixed.
            downPoint = currentPoint = toRawPoint(event);
            cachedTarget = null;
            // Runs before the allActions check, so it also applies when only a click listener was
            // installed.
            if (target.getTouchConfig().isDisallowParentIntercept()) {
                setParentDisallowIntercept(v, true);
            }
        }
        // Click-only setup: returning false lets the view's own click handling reach onClick.
        if (allActions == null) {
            return false;
        }
        lastEvent = event;
        touchedView = v;
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
                cancelDelayedChecks();
                dispatchCancel(v, event);
                break;
            case MotionEvent.ACTION_DOWN:
                dispatchDown(v, event);
                startDelayedChecks();
                break;
            case MotionEvent.ACTION_MOVE:
                if (cancellableActions != null) {
                    dispatchMove(v, event);
                }
                break;
            case MotionEvent.ACTION_UP:
                cancelDelayedChecks();
                dispatchUp(v, event);
                break;
            default:
                return false;
        }
        // For example, a handler returning true that the listener accepts sets state 3, so onTouch
        // returns true; state 1 returns true only when the view is not clickable.
        boolean intercepted = isSuppressed() || ((state == 1 && !v.isClickable()));
        resetIfTerminal(action);
        return intercepted;
    }

    public static void setParentDisallowIntercept(View view, boolean disallow) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    public void onClick(View v) {
        performItemClick(clickRequest);
    }

    public void setActions(List<ActionContext> actions) {
        View current = target.getView();
        if (current == null) {
            return;
        }
        // actions must not be null. Type codes 1, 3, 4, 6 and 7 build handlers, 5 and 8 start
        // tickers, and any other code is skipped.
        int size = actions.size();
        allActions = new ArrayList<TouchHandler>(size);
        cancellableActions = new ArrayList<TouchHandler>(size);
        delayedActions = new ArrayList<TouchHandler>(size);
        for (ActionContext action : actions) {
            TouchHandler handler = null;
            Ticker ticker;
            switch (action.type) {
                case 1:
                    // When the click rule disables angle detection, the action becomes a plain
                    // click delivered through onClick instead of a handler.
                    if (!AngleRule.isDisabled(action.params, target.getTouchConfig().getClickRule())) {
                        handler = new AngleRule(action,
                                false, target.getTouchConfig().getSlideRule());
                    } else {
                        clickRequest = action;
                        current.setOnClickListener(this);
                        current.setFocusable(false);
                    }
                    break;
                case 3:
                    handler = new PathRule(action);
                    break;
                case 6:
                    handler = new CircleRevealTouchAction(action);
                    break;

                case 4:
                    // The second argument is true only when the touch mode is 2.
                    handler = new AngleRule(action,
                            isTouchModeActive(), target.getTouchConfig().getSlideRule());
                    break;

                case 7:
                    handler = new EventLogTouchAction(action);
                    break;

                case 5:
                    ticker = target.getTouchConfig().getIntervalTicker();
                    if (ticker == null) {
                        continue;
                    }
                    // Tickers are not added to the handler lists; the action carries the target's
                    // display flag before the ticker is bound to this dispatcher and started.
                    action.setResultCode(target.getDisplayFlag());
                    ticker.bind(target, action, this);
                    ticker.start();
                    break;

                case 8:
                    ticker = target.getTouchConfig().getTimeTicker();
                    if (ticker == null) {
                        continue;
                    }
                    action.setResultCode(target.getDisplayFlag());
                    ticker.bind(target, action, this);
                    ticker.start();
                    break;
            }
            if (handler == null) {
                continue;
            }
            allActions.add(handler);
            if (handler.isActive()) {
                cancellableActions.add(handler);
            }
            if (handler.isDragging()) {
                delayedActions.add(handler);
            }
            // Each handler's state object is registered on the target as a property updater.
            target.addPropertyUpdater(handler.getState());
        }

        // Empty lists become null, so onTouch, dispatchMove and startDelayedChecks need only a
        // null test.
        cancellableActions = cancellableActions.size() > 0 ? cancellableActions : null;
        delayedActions = delayedActions.size() > 0 ? delayedActions : null;
        allActions = allActions.size() > 0 ? allActions : null;
        // The touch listener is installed only when there is something to dispatch.
        if (allActions != null || clickRequest != null) {
            current.setOnTouchListener(this);
        }
    }

    public final void resetIfTerminal(int action) {
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            state = 0;
            consumed = false;
        }
    }

    public final void dispatchUp(View v, MotionEvent event) {
        consumed = true;
        currentPoint = toRawPoint(event);
        // onUp and updateState are skipped once suppressed, but every handler still gets
        // onActionEnd (if its config is enabled) and reset.
        for (TouchHandler action : allActions) {
            if (!isSuppressed()) {
                updateState(action.onUp(v, event, downPoint, currentPoint), action);
            }
            ActionContext actionInfo = action.getConfig();
            if (actionInfo != null && actionInfo.enabled) {
                listener.onActionEnd(target, actionInfo);
            }
            action.reset();
        }
    }

    public final void dispatchMove(View v, MotionEvent event) {
        currentPoint = toRawPoint(event);
        for (TouchHandler action : cancellableActions) {
            if (!isSuppressed()) {
                updateState(action.onMove(v, event, downPoint, currentPoint), action);
            }
        }
    }

    public final void dispatchDown(View v, MotionEvent event) {

        // onActionStart fires for every enabled config even after suppression.
        for (TouchHandler action : allActions) {
            if (!isSuppressed()) {
                updateState(action.onDown(v, event, downPoint), action);
            }
            ActionContext actionInfo = action.getConfig();
            if (actionInfo != null && actionInfo.enabled) {
                listener.onActionStart(target, actionInfo);
            }
        }
    }

    public final void dispatchCancel(View v, MotionEvent event) {
        if (consumed) {
            return;
        }
        currentPoint = toRawPoint(event);
        // Unlike dispatchUp, the onUp result is ignored here, so a cancel never changes state or
        // sends a click request.
        for (TouchHandler action : allActions) {
            action.onUp(v, event, downPoint, currentPoint);
            ActionContext actionInfo = action.getConfig();
            if (actionInfo != null && actionInfo.enabled) {
                listener.onActionEnd(target, action.getConfig());
            }
            action.reset();
        }
    }

    public final void startDelayedChecks() {
        if (delayedActions == null || delayedActions.isEmpty()) {
            return;
        }
        // One check per dragging handler, delayed by that handler's minimum duration in
        // milliseconds.
        for (TouchHandler action : delayedActions) {
            if (pendingChecks == null) {
                pendingChecks = new ArrayList<Runnable>(delayedActions.size());
            }
            MinDurationCheck check = new MinDurationCheck(action);
            pendingChecks.add(check);
            Logger.logDebug("postDelayed MinDurationCheck, getMinDuration = %d",
                    action.getMinDuration());
            MainThreadHelper.getMainHandler().postDelayed(check, action.getMinDuration());
        }
    }

    public final void cancelDelayedChecks() {
        if (pendingChecks == null || pendingChecks.isEmpty()) {
            return;
        }
        for (Runnable check : pendingChecks) {
            MainThreadHelper.getMainHandler().removeCallbacks(check);
        }
    }

    /**
     * The result code is the display flag of the component under the down point, or 0 when no down
     * point was recorded.
     */
    public final boolean performItemClick(ActionContext requestInfo) {
        if (cachedTarget == null) {
            cachedTarget = findTarget(target, downPoint);
        }
        requestInfo.setResultCode(cachedTarget != null ? cachedTarget.getDisplayFlag() : 0);
        return listener.handleAction(target, requestInfo);
    }

    public final PointF toRawPoint(MotionEvent ev) {
        return new PointF(ev.getRawX(), ev.getRawY());
    }

    /**
     * Children are visited from last to first. Only containers, or children with a non-zero flag
     * whose visible bounds hold the point, are searched, and the first non-zero result wins. For
     * example, a container with leaves B (flag 0) and C (flag 5, holding the point) returns C.
     * With no match, the component itself is returned even if its flag is 0.
     */
    public final ViewComponent findTarget(ViewComponent component, PointF point) {
        if (point == null) {
            return null;
        }
        if (!(component instanceof ContainerLayoutNode)) {
            return component;
        }
        ContainerLayoutNode group = (ContainerLayoutNode) component;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            ViewComponent child = group.getChild(i);
            if ((child instanceof ContainerLayoutNode || child.getDisplayFlag() != 0)
                    && containsPoint(child, point)) {
                ViewComponent result = findTarget(child, point);
                if (result.getDisplayFlag() != 0) {
                    return result;
                }
            }
        }
        return component;
    }

    /**
     * A null result sets 1. Otherwise a click request is always sent: if the listener accepts,
     * true gives 3 and false gives 1. If it declines, true gives 1, and false gives 2 only from
     * state 0, leaving any other state unchanged.
     */
    public final void updateState(Boolean result, TouchHandler action) {
        int newState;
        if (result != null) {
            boolean rv = result;
            if (performItemClick(action.getConfig())) {
                newState = rv ? 3 : 1;
            } else if (!rv) {
                if (state == 0) {
                    newState = 2;
                } else {
                    return;
                }
            } else {
                newState = 1;
            }
        } else {
            newState = 1;
        }
        state = newState;
    }

    // 状态为3时不再向各动作分发事件
    public final boolean isSuppressed() {
        return state == 3;
    }


    public final boolean isTouchModeActive() {
        return target.getTouchConfig().getTouchMode() == 2;
    }

    /**
     * Raw screen coordinates are truncated to int and tested against the component's visible
     * bounds; a missing component or missing bounds counts as a miss.
     */
    public final boolean containsPoint(ViewComponent target, PointF point) {
        if (target == null) {
            return false;
        }
        Rect r = target.getVisibleBounds();
        if (r == null) {
            return false;
        }
        return r.contains((int) point.x, (int) point.y);
    }

    /**
     * Feeds a dragging handler's onDrag after its minimum duration, unless up or cancel removed it
     * first.
     */
    public final class MinDurationCheck implements Runnable {
        public TouchHandler action;

        public MinDurationCheck(TouchHandler action) {
            this.action = action;
        }

        @Override
        public void run() {
            // Uses the view, event and point stored by the latest onTouch call, so the handler
            // sees the most recent move.
            if (!isSuppressed()) {
                updateState(action.onDrag(touchedView,
                        lastEvent, downPoint, currentPoint), action);
            }
        }
    }

    /**
     * Forwarders let the tickers bound in setActions report through the same listener as the
     * handlers.
     */
    @Override
    public boolean handleAction(ViewComponent target, ActionContext action) {
        return this.listener.handleAction(target, action);
    }

    @Override
    public void onActionStart(ViewComponent sender, ActionContext requestInfo) {
        this.listener.onActionStart(sender, requestInfo);
    }

    @Override
    public void onActionEnd(ViewComponent sender, ActionContext requestInfo) {
        this.listener.onActionEnd(sender, requestInfo);
    }
}
