/*
 * Tracks the app's activities and fans each lifecycle callback out to several receivers:
 * registered observers, an optional state listener, AdPlaybackManager, and an optional ad callback
 * that is gated by SmallCardManager and GalbeTecHelper. register hands the callbacks object to a
 * LifecycleDispatcher, which may replay events for activities that already exist before it
 * registers the same object with the Application. Each created activity is recorded under a
 * resolved name in activityStack, and a pause only counts as going to background when it comes
 * from the top entry. A separate started/stopped counter decides when observers hear
 * onAppBackground. The single instance comes from InstanceHolder.
 */
package com.vivo.mobilead.lifecycle;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdPlaybackManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.smallcard.AdEventListener;
import com.vivo.mobilead.smallcard.SmallCardManager;
import com.vivo.mobilead.util.AdSessionHelper;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.util.VADLog;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityTracker {

    private static final String TAG = ByteDecoder.decode(new byte[]{}, 54);
    /**
     * Last activity passed to onActivityResumed; nothing in this class clears it on pause or
     * destroy.
     */
    private Activity currentActivity;
    /**
     * Released and set to null whenever any activity is destroyed, not only the last one.
     */
    private AdSessionHelper helper;
    /**
     * Names in creation order, with the last element treated as the top; duplicates are allowed
     * because two instances of one class give the same name.
     */
    private final LinkedList<String> activityStack;
    /**
     * Set by a pause of the top activity and cleared by any resume, whatever its position in the
     * stack.
     */
    private boolean background;
    private ActivityStateListener stateListener;
    private AdEventListener adCallback;
    /**
     * Started minus stopped activities; it reaching zero in onActivityStopped is what marks the
     * whole app as backgrounded.
     */
    private int activityCount;
    /**
     * Set when the started count drops to zero and cleared by the next start; here it only
     * controls a log line.
     */
    private boolean pendingResume;
    /**
     * A copy-on-write list lets observers be added or removed while a callback is iterating over
     * them.
     */
    private final List<ActivityLifecycleObserver> observers;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    private LifecycleDispatcher dispatcher;

    private ActivityTracker() {
        new Handler(Looper.getMainLooper());
        this.activityStack = new LinkedList<>();
        this.background = false;

        this.activityCount = 0;
        this.pendingResume = false;
        this.observers = new CopyOnWriteArrayList<>();
        this.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) {
                VADLog.d(TAG, StringDecryptor.decryptToString(new byte[]{}, 78));
                // Pushing before notifying observers means isTopActivity already reports this
                // activity as the top while observers run.
                ActivityTracker.this.pushActivity(activity);
                for (ActivityLifecycleObserver observer : ActivityTracker.this.observers) {
                    observer.onActivityCreated(activity, bundle);
                }
                // The ad callback fires only when all three hold: a callback is set,
                // SmallCardManager accepts this activity, and lifecycle callbacks are enabled in
                // GalbeTecHelper.
                if (ActivityTracker.this.adCallback != null &&
                        SmallCardManager.getInstance().shouldShow(activity) && GalbeTecHelper.from().isLifecycleCallbackEnabled()) {
                    ActivityTracker.this.adCallback.handleActivityCreated(activity);
                }

            }

            public void onActivityDestroyed(Activity activity) {
                VADLog.d(TAG, ByteDecoder.decode(new byte[]{}, 189));
                if (ActivityTracker.this.helper != null) {
                    ActivityTracker.this.helper.release();
                    ActivityTracker.this.helper = null;
                }
                ActivityTracker.this.removeActivity(activity);
                // Once the last tracked name is removed, ReportManager is told to unregister its
                // receiver.
                if (ActivityTracker.this.activityStack.size() == 0) {
                    VADLog.d(TAG, ByteDecoder.decode(new byte[]{}, 216));
                    ReportManager.getInstance().unregisterReceiver2();
                }
                for (ActivityLifecycleObserver observer : ActivityTracker.this.observers) {
                    observer.onActivityDestroyed(activity);
                }
                if (ActivityTracker.this.adCallback != null &&
                        SmallCardManager.getInstance().shouldShow(activity) && GalbeTecHelper.from().isLifecycleCallbackEnabled()) {
                    ActivityTracker.this.adCallback.onActivityDestroyed(activity);
                }
            }

            public void onActivityPaused(Activity activity) {
                VADLog.d(TAG, StringDecryptor.decryptToString(new byte[]{}, 220));

                // With stack [A, B], pausing A does not mark the app as background because B is on
                // top; an empty stack counts as top, so the pause still signals it.
                if (ActivityTracker.this.isTopActivity(activity)) {
                    ActivityTracker.this.background = true;
                    if (ActivityTracker.this.stateListener != null)
                        ActivityTracker.this.stateListener.onEnterBackground();
                    AdPlaybackManager.getInstance().onPause();
                    // background was just set to true, so this always reports not-foreground.
                    AdPlaybackManager.getInstance().setForeground(!ActivityTracker.this.background);

                    if (ActivityTracker.this.adCallback != null &&
                            SmallCardManager.getInstance().shouldShow(activity) && GalbeTecHelper.from().isLifecycleCallbackEnabled()) {
                        ActivityTracker.this.adCallback.onActivityPaused(activity);
                    }
                }

                for (ActivityLifecycleObserver observer : ActivityTracker.this.observers) {
                    observer.onActivityPaused(activity);
                }
            }

            public void onActivityResumed(Activity activity) {
                VADLog.d(TAG, StringDecryptor.decryptToString(new byte[]{}, 161));

                // Any resume restores the foreground state, even for an activity that is not at
                // the top of the stack.
                ActivityTracker.this.background = false;
				if (ActivityTracker.this.stateListener != null)
					ActivityTracker.this.stateListener.onEnterForeground();

                AdPlaybackManager.getInstance().onResume();
                AdPlaybackManager.getInstance().setForeground(!ActivityTracker.this.background);
                ActivityTracker.this.currentActivity = activity;
                for (ActivityLifecycleObserver observer : ActivityTracker.this.observers) {
                    observer.onActivityResumed(activity);
                }

                if (ActivityTracker.this.adCallback != null &&
                        SmallCardManager.getInstance().shouldShow(activity) && GalbeTecHelper.from().isLifecycleCallbackEnabled()) {
                    ActivityTracker.this.adCallback.onActivityResumed(activity);
                }
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            public void onActivityStarted(Activity activity) {
                // Example: A starts (1), B starts (2), A stops (1), so there is no background
                // event; B then stops (0), which triggers it.
                ActivityTracker.this.activityCount++;

                if (ActivityTracker.this.pendingResume) {
                    // 当前处于暂停状态
                    VADLog.d(TAG, ByteDecoder.decode(new byte[]{}, 2));

                    ActivityTracker.this.pendingResume = false;
                }

                for (ActivityLifecycleObserver observer : ActivityTracker.this.observers) {
                    observer.onActivityStarted(activity);
                }
                if (ActivityTracker.this.adCallback != null &&
                        SmallCardManager.getInstance().shouldShow(activity) && GalbeTecHelper.from().isLifecycleCallbackEnabled()) {
                    ActivityTracker.this.adCallback.onActivityStarted(activity);
                }
            }

            public void onActivityStopped(Activity activity) {
                VADLog.d(TAG, ByteDecoder.decode(new byte[]{}, 9));
                ActivityTracker.this.activityCount--;

                for (ActivityLifecycleObserver observer : ActivityTracker.this.observers) {
                    observer.onActivityStopped(activity);
                    // The zero check sits inside the observer loop, so each observer gets
                    // onAppBackground once; with no observers, pendingResume stays false.
                    if (ActivityTracker.this.activityCount == 0) {
                        VADLog.d(TAG, ByteDecoder.decode(new byte[]{}, 230));

                        ActivityTracker.this.pendingResume = true;
                        observer.onAppBackground();
                    }
                }

                if (ActivityTracker.this.adCallback != null &&
                        SmallCardManager.getInstance().shouldShow(activity) && GalbeTecHelper.from().isLifecycleCallbackEnabled()) {
                    ActivityTracker.this.adCallback.onActivityStopped(activity);
                }
            }
        };
        new LinkedHashMap<>();
        this.dispatcher = new LifecycleDispatcher();
    }

    public static ActivityTracker getInstance() {
        return ActivityTracker.InstanceHolder.getInstance();
    }

    /**
     * 注册Activity生命周期回调
     *
     * @param application 应用实例
     */
    public void register(Application application) {
        // A null application is ignored, so the callbacks stay unregistered.
        if (application == null) {
            return;
        }
        // The dispatcher keeps an initialized flag, so only the first call replays existing
        // activities and registers the callbacks; later calls return at once.
        dispatcher.initialize(application, lifecycleCallbacks);

    }

    /**
     * 添加Activity生命周期观察者
     *
     * @param observer 观察者
     */
    public void addObserver(ActivityLifecycleObserver observer) {
        // Null is ignored; adding the same observer twice makes it receive every callback twice.
        if (observer != null) {
            observers.add(observer);
        }
    }

    public void setStateListener(ActivityStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setAdCallback(AdEventListener adCallback) {
        this.adCallback = adCallback;
    }

    /**
     * 移除Activity生命周期观察者
     *
     * @param observer 观察者
     */
    public void removeObserver(ActivityLifecycleObserver observer) {
        // Removes a single occurrence, so an observer that was added twice keeps getting
        // callbacks.
        if (observer != null) {
            observers.remove(observer);
        }
    }

    /**
     * 注册Activity
     *
     * @param activity 当前Activity实例
     */
    private void pushActivity(Activity activity) {
        // The key is the simple class name, replaced by the resolved intent extra when one is
        // present; unnamed or null activities are not recorded.
        if (activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String activityName = activity.getClass().getSimpleName();
            Intent intent = activity.getIntent();
            if (intent != null)
                activityName = resolveActivityName(intent, activityName);
            activityStack.add(activityName);
        }
    }

    /**
     * 注销Activity
     *
     * @param activity 当前Activity实例
     */
    private void removeActivity(Activity activity) {
        if (activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String activityName = activity.getClass().getSimpleName();
            Intent intent = activity.getIntent();
            if (intent != null)
                activityName = resolveActivityName(intent, activityName);
            // Removing the last occurrence drops the newest entry when two instances share a name,
            // which keeps the older one in place below.
            activityStack.removeLastOccurrence(activityName);
        }
    }

    /**
     * 从Intent的额外参数中提取名称
     *
     * @param intent         当前Activity的Intent对象
     * @param defaultName    默认名称（取不到时返回）
     * @return 提取后的名称，或默认名称
     */
    private static String resolveActivityName(Intent intent, String defaultName) {
        // The result is the part after the last separator; if there is none, lastIndexOf gives -1,
        // +1 gives 0, and the whole value is kept. Example: a separator at index 5 makes the
        // result start at index 6.
        String extraValue = intent.getStringExtra(ByteDecoder.decode(new byte[]{}, 40));
        return !TextUtils.isEmpty(extraValue)
                ? extraValue.substring(extraValue.lastIndexOf(ByteDecoder.decode(new byte[]{}, 4)) + 1)
                : defaultName;
    }

    /**
     * 判断指定Activity是否位于页面行为栈的栈顶。
     *
     * @param activity 当前Activity
     * @return 是栈顶页面返回true，否则返回false。
     */
    public boolean isTopActivity(Activity activity) {
        // An empty stack counts as top, so a pause arriving with nothing tracked still switches to
        // background.
        if (this.activityStack.size() == 0) {
            return true;
        } else if (activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String activityName = activity.getClass().getSimpleName();
            Intent intent = activity.getIntent();
            if (intent != null)
                activityName = resolveActivityName(intent, activityName);
            // The name is derived exactly as in pushActivity, so it matches only if this activity
            // was the most recent push.
            return !TextUtils.isEmpty(activityName) && activityName.equals(this.activityStack.get(this.activityStack.size() - 1));
        } else {
            // Null or unnamed activities cannot be compared, so they are treated as the top.
            return true;
        }
    }

    /**
     * 静态内部类单例持有者，实现懒加载和线程安全
     */
    public static class InstanceHolder {
        // 预初始化的单例对象（JVM保证类加载时的线程安全性）
        private static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return ActivityTracker.InstanceHolder.INSTANCE;
        }
    }

    /**
     * 获取当前前台Activity
     *
     * @return 当前Activity实例
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 获取Activity栈
     *
     * @return Activity名称栈
     */
    public LinkedList<String> getActivityStack() {
        // Returns the live list, so any change a caller makes alters the tracking used by
        // isTopActivity.
        return activityStack;
    }

    /**
     * 获取栈顶Activity名称
     *
     * @return 栈顶Activity名称，栈为空时返回空字符串
     */
    public String getTopActivityName() {
        if (activityStack.isEmpty()) {
            // An empty string stands for no tracked activity rather than null.
            return "";
        }
        return activityStack.getLast();
    }

    /**
     * 判断应用是否处于后台
     *
     * @return true-后台，false-前台
     */
    public boolean isBackground() {
        return background;
    }

    // 监听 Activity 事件
    public interface ActivityStateListener {

        /**
         * 进入前台
         */
        void onEnterForeground();

        /**
         * 进入后台
         */
        void onEnterBackground();

    }
}
