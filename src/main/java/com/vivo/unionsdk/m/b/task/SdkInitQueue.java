/*
 * Holds MethodInvokeTasks until a client is set, then runs them one at a time on the UI thread.
 * init stores the client, posts the client's initSdk call to the UI thread and starts draining;
 * enqueue adds a task and also starts draining. Each drain step runs at most one task and then
 * calls processQueue again, so the queue empties through a chain of UI-thread posts.
 */
package com.vivo.unionsdk.m.b.task;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.client.loader.ActivityInfoRegistry;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class SdkInitQueue {

    private ISdkClient client;

    private ArrayBlockingQueue<MethodInvokeTask> pendingTasks;

    public SdkInitQueue() {
        pendingTasks = new ArrayBlockingQueue(100);
    }

    public void init(ISdkClient client,
                     final Context context,
                     final String id,
                     final Map<String, String> config,
                     final SdkInitCallback callback,
                     final InitCallback initCallback) {
        // The client must be set before processQueue runs, because processQueue does nothing while
        // it is null; tasks enqueued earlier just wait.
        this.client = client;
        initOnUiThread(context, id, config, callback, initCallback);
        processQueue();
    }

    private void initOnUiThread(final Context context,
                                final String id,
                                final Map<String, String> config,
                                final SdkInitCallback callback,
                                final InitCallback initCallback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                try {
                    // 调用SDK初始化
                    LOG.d(StringDecryptor.decryptToString(new byte[]{}, 126), StringDecryptor.decryptToString(new byte[]{}, 233));
                    // A failure is logged and reported to onCrash inside the posted task, so it
                    // does not reach the caller of init.
                    getClient(SdkInitQueue.this).initSdk(context, id, config, callback, initCallback);
                } catch (Throwable t) {
                    LOG.e(StringDecryptor.decryptToString(new byte[]{}, 12), ByteDecoder.decode(new byte[]{}, 178));
                    // 捕捉异常并提交崩溃日志
                    ActivityInfoRegistry.getInstance().getProxyClient().onCrash(t);
                }
            }
        });
    }

    public void enqueue(MethodInvokeTask task) {
        // Capacity is 100; once the queue is full, offer returns false and the new task is dropped
        // without notice.
        pendingTasks.offer(task);
        processQueue();
    }

    private void processQueue() {
        LOG.d(StringDecryptor.decryptToString(new byte[]{}, 39), StringDecryptor.decryptToString(new byte[]{}, 145));
        // 有待处理的任务且客户端已设置
        if (!pendingTasks.isEmpty() && client != null) {
            LOG.d(StringDecryptor.decryptToString(new byte[]{}, 232), StringDecryptor.decryptToString(new byte[]{}, 49));
            ThreadUtils.runOnUiThread(new SafetyTask() {
                @Override
                public void doTask() {
                    // This is checked again on the UI thread because another posted step may have
                    // emptied the queue after the check in processQueue.
                    if (!pendingTasks.isEmpty()) {
                        MethodInvokeTask task = pendingTasks.poll();
                        task.invoke(getClient(SdkInitQueue.this));
                    }
                    runNext(SdkInitQueue.this);
                }
            });
        }
    }

    /**
     * These static accessors take the instance, which lets the anonymous tasks reach the client
     * and restart draining.
     */
    public static ISdkClient getClient(SdkInitQueue self) {
        return self.client;
    }

    public static ArrayBlockingQueue getPendingTasks(SdkInitQueue self) {
        return self.pendingTasks;
    }

    public static void runNext(SdkInitQueue self) {
        self.processQueue();
    }
}
