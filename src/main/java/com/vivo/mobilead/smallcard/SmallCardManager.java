/*
 * Puts a small card view over an activity's content once that activity has counted down a delay,
 * driven by activity lifecycle events. init registers CardLifecycleCallback with ActivityTracker
 * only once. Each created activity that passes shouldShow gets a session holding a
 * SmallCardController, and message 0 asks that controller to show on a worker thread. After a
 * successful render, message 2 ticks every second on the main looper until the session count
 * reaches maxCount. showCard then attaches the card inside a container over android.R.id.content
 * and records lastShowTime. Resume and pause (status 3 and 4) resume or pause the card's video;
 * render failure and a stopped, no-longer-alive activity drop the session.
 */
package com.vivo.mobilead.smallcard;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdPosition;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.lifecycle.ActivityLifecycleObserver;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadManager;

import java.util.HashMap;
import java.util.Map;

public class SmallCardManager {

    private AdModel adModel;
    private long interval = 0;
    private long lastShowTime = 0; // 上次展示时间

    private VivoNativeSmallCardListener listener;
    private String placementId;
    /**
     * Holds one session per activity. Entries hold the Activity itself and are removed only
     * through removeSession. The map is read from the main-looper handler and from the worker
     * thread started by message 0.
     */
    private Map<Activity, SmallCardSession> sessions = new HashMap<>();
    /**
     * Makes init take effect once; later calls are ignored even if they pass a different listener
     * or placement id.
     */
    private boolean initialized = false;

    private ActivityLifecycleObserver callback;
    /**
     * Bound to the main looper so that counting, session changes and view attachment run on the UI
     * thread; each message carries its activity in obj.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            final Activity activity = (Activity) msg.obj;
            if (activity == null) {
                return;
            }
            if (0 == msg.what) { // 消息0：在子线程中展示
                ThreadManager.execute(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        SmallCardController presenter = findPresenter(activity);
                        if (presenter != null && ActivityUtils.isActivityAlive(activity)) {
                            presenter.show();
                        }
                    }
                });
            } else if (2 == msg.what) { // 消息2：每秒计时一次
                SmallCardSession session = sessions.get(activity);
                if (session != null) {
                    int count = session.getCount();
                    int maxCount = session.getMaxCount();
                    // 计数达到上限后展示小卡片，否则一秒后继续计时
                    if (count >= maxCount) {
                        refreshCard(activity);
                    } else {
                        session.setCount(count + 1);
                        postDelayedMessage(activity, 2, 1000);
                    }
                }
            }
        }
    };

    /**
     * Creates the lifecycle observer up front; it is only registered with ActivityTracker when
     * init runs.
     */
    public SmallCardManager() {
        callback = new SmallCardManager.CardLifecycleCallback(this);
    }

    public static SmallCardManager getInstance() {
        return SingletonHolder.get2();
    }

    public void init(@NonNull Application context, VivoNativeSmallCardListener listener, String placementId) {
        if (context == null || initialized) {
            return;
        }
        initialized = true;
        this.listener = listener;
        this.placementId = placementId;
        ActivityTracker.getInstance().addObserver(callback);
    }

    /**
     * Example: a configured interval of 30 becomes 30000 ms. If the last card appeared 10 s ago,
     * an activity with no session gets false, while one that already has a session still gets
     * true. An empty position id always gives false, and an interval of 0 or no card shown yet
     * always gives true.
     */
    public boolean shouldShow(Activity activity) {
        if (TextUtils.isEmpty(AdConfigManager.getInstance().getSmallCardPosId())) {
            return false;
        }
        long cfgInterval = AdConfigManager.getInstance().getSmallCardInterval() * 1000L;
        if (cfgInterval == 0) {
            return true;
        }
        if (lastShowTime == 0) {
            return true;
        }
        if (System.currentTimeMillis() - lastShowTime >= cfgInterval) {
            return true;
        }
        if (hasSession(activity)) {
            return true;
        }
        return false;
    }

    /**
     * Called when the countdown ends, and passes the status saved in the session, so the card
     * shows only if the activity was last resumed (status 3).
     */
    private void refreshCard(Activity activity) {
        if (!hasSession(activity)) {
            return;
        }
        SmallCardSession session = sessions.get(activity);
        if (session != null) {
            showCard(activity, session.getCardView(), session, session.getStatus());
        }
    }

    private void postDelayedMessage(Activity activity, int what, long delay) {
        Message message = new Message();
        message.obj = activity;
        message.what = what;
        handler.sendMessageDelayed(message, delay);
    }

    /**
     * Status 1 creates a session only when none exists. For an existing session, status 1 leaves
     * the stored status alone, and a controller passed in is used only if none is stored yet.
     * Status 3 or 4 resumes or pauses video only while the card view is shown. Lifecycle calls
     * with no session and status other than 1 do nothing.
     */
    private void refreshSession(Activity activity, int status, SmallCardController controller) {
        if (hasSession(activity)) {
            SmallCardSession session = sessions.get(activity);
            if (session != null) {
                if (1 != status) {
                    session.setStatus(status);
                }
                if (session.getController() == null) {
                    session.setController(controller);
                } else {
                    controller = session.getController();
                }
                if (controller == null) {
                    return;
                }
                SmallCardView cardView = session.getCardView();
                if (isCardShown(activity)) {
                    if (3 == status) {
                        cardView.resumeVideo();
                    } else if (4 == status) {
                        cardView.pauseVideo();
                    }
                }
            }
        } else {
            if (1 == status) {
                SmallCardSession session = new SmallCardSession(status, controller);
                sessions.put(activity, session);
            }
        }
    }

    /**
     * The card view and duration are stored only when the material config has both a positive show
     * delay and a positive show duration. Otherwise the session keeps whatever card view it had,
     * which is what refreshCard passes to showCard.
     */
    private void applyCardSize(Activity activity, SmallCardView cardView, AdInfo adInfo) {
        if (!hasSession(activity) || cardView == null) {
            return;
        }
        if (adInfo == null || adInfo.getPolicy() == null || adInfo.getPolicy().getMaterialConfig() == null) {
            return;
        }
        SmallCardSession session = sessions.get(activity);
        AdPosition adPosition = adInfo.getPolicy().getMaterialConfig();
        if (session != null && adPosition.getShowDelay() > 0 && adPosition.getShowDuration() > 0) {
            session.setDuration(adPosition.getShowDuration());
            session.setCardView(cardView);
        }
    }

    /**
     * Shows at most one card per activity. It returns early if this session's card is already
     * shown, if the countdown is not finished, or if an existing container already holds a card
     * view. A new container is added to the content view at full width and height. lastShowTime,
     * which feeds shouldShow, is updated only after a card view is added.
     */
    private void showCard(Activity activity, SmallCardView cardView, SmallCardSession session, int status) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        if (cardView != null && 3 == status) {
            if (isCardShown(activity)) {
                return;
            }
            if (session.getCount() >= session.getMaxCount()) {
                session.setCardShown(true);
                SmallCardContainer container = SmallCardContainer.findIn(activity);
                if (container == null) {
                    container = new SmallCardContainer(activity);
                    Window window = activity.getWindow();
                    if (window == null) {
                        return;
                    }
                    View decor = window.getDecorView();
                    if (decor == null) {
                        return;
                    }
                    ViewGroup contentView = decor.findViewById(android.R.id.content);
                    if (contentView == null) {
                        return;
                    }
                    contentView.addView(container, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else if (container.hasCardView()) {
                    return;
                }
                container.addCardView(cardView);
                lastShowTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Uses View.isShown, which is true only when the card view is attached and it and its
     * ancestors are visible, so a card that was never attached counts as not shown.
     */
    private boolean isCardShown(Activity activity) {
        if (hasSession(activity)) {
            SmallCardSession session = sessions.get(activity);
            if (session != null) {
                RelativeLayout cardContainer = session.getCardView();
                if (cardContainer != null) {
                    return cardContainer.isShown();
                }
            }
        }
        return false;
    }

    /**
     * Notifies the listener here. removeSession can call onAdClose again depending on the
     * session's isClosed and hasAdShown values.
     */
    private void onCardClosed(SmallCardView cardView, Activity activity) {
        if (listener != null) {
            listener.onAdClose();
        }
        if (hasSession(activity)) {
            sessions.get(activity).setDismissed(true);
        }
        removeSession(activity);
    }

    /**
     * Requires both a mapped key and a non-null value, so later get calls under this check return
     * a session.
     */
    private boolean hasSession(Activity activity) {
        return activity != null && sessions.containsKey(activity) && sessions.get(activity) != null;
    }

    private SmallCardController findPresenter(Activity activity) {
        if (hasSession(activity)) {
            SmallCardSession session = sessions.get(activity);
            if (session != null) {
                return session.getController();
            }
        }
        return null;
    }

    private SmallCardView findCardView(Activity activity) {
        if (hasSession(activity)) {
            SmallCardSession session = sessions.get(activity);
            if (session != null) {
                return session.getCardView();
            }
        }
        return null;
    }

    /**
     * The session is removed before the listener call and release, so a repeated call for the same
     * activity returns at the hasSession check. onAdClose fires here only when the session reports
     * an ad shown and not closed.
     */
    private void removeSession(Activity activity) {
        if (!hasSession(activity)) {
            return;
        }
        SmallCardSession session = sessions.remove(activity);
        if (session == null) {
            return;
        }
        if (!session.isClosed() && session.hasAdShown()) {
            if (listener != null) {
                listener.onAdClose();
            }
        }
        session.release();
    }

    /**
     * Forwards activity lifecycle events to the manager and reads its package-private placementId
     * and listener when building each controller.
     */
    private static class CardLifecycleCallback implements ActivityLifecycleObserver {
        private SmallCardManager manager;

        public CardLifecycleCallback(SmallCardManager manager) {
            this.manager = manager;
        }

        @Override
        public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
            if (!manager.shouldShow(activity)) {
                return;
            }
            // The session and controller must be stored before message 0 is posted, because the
            // handler looks the controller up through findPresenter. A render failure removes the
            // session, and a render success starts the tick countdown with delay 0.
            manager.refreshSession(activity, 1, new SmallCardController(activity,
                    new AdParams.Builder(manager.placementId).build(), manager.listener, new SmallCardCallback() {
                @Override
                public void onRenderSuccess(SmallCardView cardView, AdInfo adInfo) {
                    manager.applyCardSize(activity, cardView, adInfo);
                    manager.postDelayedMessage(activity, 2, 0);
                }

                @Override
                public void onRenderFailed() {
                    manager.removeSession(activity);
                }
            }));
            manager.postDelayedMessage(activity, 0, 0);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            manager.refreshSession(activity, 3, null);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            manager.refreshSession(activity, 4, null);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Sessions are dropped on stop only when ActivityUtils.isActivityAlive reports false;
            // a stopped but living activity keeps its session and countdown.
            if (!ActivityUtils.isActivityAlive(activity)) {
                manager.removeSession(activity);
            }
        }
    }

    public static class SingletonHolder {
        /**
         * The single shared manager is created when this holder class is first loaded, which
         * happens on the first getInstance call.
         */
        private static final SmallCardManager instance = new SmallCardManager();

        public static SmallCardManager get2() {
            return instance;
        }
    }
}
