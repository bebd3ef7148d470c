/*
 * Turns per-activity events into app-level transitions for one callbacks object: the first
 * creation, the first resume after a pause, and a pause-plus-stop pair fired 700 ms after the last
 * resumed activity leaves. initialize runs once. It first reads activity records by reflection
 * from a class loaded by name and replays create, resume, stop and destroy for activities that
 * already exist. It then registers the callbacks with the Application, so later events go to them
 * directly. createdCount and resumedCount, together with the wasPaused and pendingCreate flags,
 * decide which forwarded callback fires. scheduleStop expects a dispatchResume made before it.
 */
package com.vivo.mobilead.lifecycle;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.VADLog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class LifecycleDispatcher {
    private int createdCount = 0; // 已创建但未销毁的Activity数量
    private int resumedCount = 0; // 处于resumed状态的Activity数量
    /**
     * Starting as true lets the first dispatchResume forward onActivityResumed.
     */
    private boolean wasPaused = true; // 标记应用是否处于暂停状态
    /**
     * Starting as true lets the first dispatchCreate forward created and started; dispatchStop
     * sets it again.
     */
    private boolean pendingCreate = true; // 待处理的创建事件标记

    private final AtomicBoolean initialized = new AtomicBoolean(false); // 初始化原子标记
    private Application.ActivityLifecycleCallbacks callbacks = null; // 生命周期回调引用

    // 用于延迟分发暂停和停止事件的Handler
    private final Handler stopHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Activity activity = (Activity) msg.obj;
            // Only scheduleStop posts what 1. Pause runs before stop because pause sets wasPaused,
            // which dispatchStop requires.
            if (msg.what == 1) {
                if (ActivityUtils.isValidActivity(activity)) {
                    dispatchPause(activity);
                    dispatchStop(activity);
                }
            }
        }
    };

    private void collectExistingActivities() {
        try {
            // Any failure from here on is caught below and only logged, so records handled before
            // the failure keep their replayed effect on the counters.
            Class<?> holderClass = Class.forName(ByteDecoder.decode(new byte[]{}, 202));

            // 通过反射取得持有者实例
            Object holder = holderClass.getMethod(StringDecryptor.decryptToString(new byte[]{}, 123)).invoke(null);

            // 取得保存Activity记录的Map
            Field recordsField = holderClass.getDeclaredField(ByteDecoder.decode(new byte[]{}, 219));
            recordsField.setAccessible(true);
            Map<?, ?> records = (Map<?, ?>) recordsField.get(holder);

            // 遍历Map，分析每个Activity的状态
            if (records != null && records.size() > 0) {
                for (Object record : records.values()) {
                    Class<?> recordClass = record.getClass();
                    Field activityField = recordClass.getDeclaredField(StringDecryptor.decryptToString(new byte[]{}, 34));
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(record);
                    Field pausedField = recordClass.getDeclaredField(ByteDecoder.decode(new byte[]{}, 97));
                    pausedField.setAccessible(true);
                    boolean paused = pausedField.getBoolean(record);
                    Field stoppedField = recordClass.getDeclaredField(StringDecryptor.decryptToString(new byte[]{}, 64));
                    stoppedField.setAccessible(true);
                    boolean stopped = stoppedField.getBoolean(record);
                    VADLog.d(ByteDecoder.decode(new byte[]{}, 150),
                            StringDecryptor.decryptToString(new byte[]{}, 45)+ activity + ByteDecoder.decode(new byte[]{}, 225) + paused + ByteDecoder.decode(new byte[]{}, 137) + stopped);

                    // 根据Activity状态执行对应的生命周期事件补偿
                    if (paused || stopped) {
                        if (!stopped) {
                            dispatchCreate(activity);
                            dispatchResume(activity);
                            scheduleStop(activity);
                        } else {
                            dispatchCreate(activity);
                            dispatchResume(activity);
                            scheduleStop(activity);
                            dispatchDestroy(activity);
                        }
                    } else {
                        dispatchCreate(activity);
                        dispatchResume(activity);
                    }
                }
            } else {
                VADLog.d(StringDecryptor.decryptToString(new byte[]{90, 120, 86, 54, 71, 88, 119, 80, 102, 68, 66, 90, 80, 49, 111, 53, 81, 67, 78, 80, 75, 103, 61, 61, 10}, 55), StringDecryptor.decryptToString(new byte[]{}, 120));
            }
        } catch (Throwable tr) {
            VADLog.d(ByteDecoder.decode(new byte[]{}, 202), ByteDecoder.decode(new byte[]{}, 164), tr);
        }
    }

    /**
     * 初始化生命周期分发器
     * 只执行一次初始化操作
     *
     * @param context 应用上下文
     * @param cb      生命周期回调实现
     * @return 当前分发器实例，支持链式调用
     */
    public LifecycleDispatcher initialize(Context context, Application.ActivityLifecycleCallbacks cb) {
        // 确保初始化逻辑只执行一次
        if (initialized.get()) {
            return this;
        }
        // Set before the reflection runs, so a failed collection is not retried on a later call.
        initialized.set(true);
        this.callbacks = cb;
        // 收集已存在的Activity
        collectExistingActivities();

        // 注册Application级别的生命周期回调
        Context applicationContext = context.getApplicationContext();
        // Without an Application context, the callbacks receive only the replayed events.
        if (applicationContext instanceof Application) {
            ((Application) applicationContext).registerActivityLifecycleCallbacks(this.callbacks);
        }
        return this;
    }

    /**
     * 调度Activity停止事件
     * 采用延迟机制，如果在延迟期间有新的Activity resume，则取消停止事件
     *
     * @param activity 要停止的Activity
     */
    public void scheduleStop(Activity activity) {
        // Example: with two resumed activities, one call leaves 1 and queues nothing; only the
        // call that reaches 0 arms the timer.
        resumedCount--;
        // 当最后一个resumed的Activity也将暂停时，启动延迟停止定时器
        if (resumedCount == 0) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = activity;
            stopHandler.sendMessageDelayed(msg, 700); // 700ms延迟，等待可能的新resume事件
        }
    }

    /**
     * 分发Activity resume事件
     *
     * @param activity 恢复的Activity
     */
    public void dispatchResume(Activity activity) {
        // On the first resume the callback fires only if a pause was delivered. Otherwise a resume
        // within 700 ms brings the count from 0 to 1 and cancels the queued stop.
        resumedCount++;
        // 第一个Activity resume且此前应用处于paused状态时，通知应用从后台回到前台
        if (resumedCount == 1) {
            if (wasPaused) {
                if (ActivityUtils.isValidActivity(activity)) {
                    if (callbacks != null)
                        callbacks.onActivityResumed(activity);
                }
                wasPaused = false;
            } else {
                // 移除可能的延迟停止消息，因为应用又回到了前台
                stopHandler.removeMessages(1);
            }
        }
    }

    /**
     * 分发Activity create事件
     * 当第一个Activity创建时，触发应用的启动事件
     *
     * @param activity 创建的Activity
     */
    public void dispatchCreate(Activity activity) {
        // Only the step from 0 to 1 with pendingCreate set forwards created and started, passing a
        // null bundle.
        createdCount++;
        // 第一个Activity创建且待处理创建事件标记为true时，通知应用启动
        if (createdCount == 1) {
            if (pendingCreate) {
                if (ActivityUtils.isValidActivity(activity)) {
                    if (callbacks != null) {
                        callbacks.onActivityCreated(activity, null);
                        callbacks.onActivityStarted(activity);
                    }
                }
                pendingCreate = false;
            }
        }
    }

    public void dispatchDestroy(Activity activity) {
        // Decrements before calling dispatchStop, so destroying the last activity can fire the
        // stop at once if a pause was already delivered.
        createdCount--;
        dispatchStop(activity);
    }

    /**
     * 分发Activity pause事件
     * 只有没有resumed的Activity时，才标记应用已暂停
     *
     * @param activity 暂停的Activity
     */
    public void dispatchPause(Activity activity) {
        // 只有没有resumed的Activity时，才标记应用已暂停
        if (resumedCount == 0) {
            // wasPaused is set even when the activity is invalid, so a later stop or resume still
            // sees the app as paused.
            wasPaused = true;
            if (ActivityUtils.isValidActivity(activity)) {
                if (callbacks != null)
                    callbacks.onActivityPaused(activity);
            }
        }
    }

    /**
     * 分发Activity stop事件
     * 当应用没有创建的Activity且已暂停时，才真正停止应用
     *
     * @param activity 停止的Activity
     */
    public void dispatchStop(Activity activity) {
        // 当应用没有创建的Activity且已暂停时，才真正停止应用
        if (createdCount == 0 && wasPaused) {
            // Re-arming pendingCreate means the next first creation is forwarded again.
            pendingCreate = true;
            if (ActivityUtils.isValidActivity(activity)) {
                if (callbacks != null)
                    callbacks.onActivityStopped(activity);
            }
        }
    }
}
