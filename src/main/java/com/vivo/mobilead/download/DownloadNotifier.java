/*
 * Keeps one progress notification for one download at a time. init must run first to store the
 * Context and NotificationManager; until it does, updateProgress returns without doing anything.
 * updateProgress builds the channel (Android O and later) and the builder once, then reuses them.
 * It also keeps the large icon for the last icon URL and reposts notification id 11 with the new
 * percentage. cancelNotification removes that notification and clears the tracked task tag, so
 * another task can take it over.
 */
package com.vivo.mobilead.download;

import strings.guard.runtime.codec.impl.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.util.ResourceUtils;
import com.zm.xxjyj.vivo.R;

/**
 * 通知栏管理
 */
public class DownloadNotifier {

    private Context context;
    private static volatile DownloadNotifier instance;
    private NotificationManager notificationManager;
    private Notification.Builder builder;
    private String taskTag = "";
    private NotificationChannel channel;
    private Bitmap largeIcon;
    private String iconUrl;

    private DownloadNotifier() {

    }

    /**
     * Double-checked locking: the volatile field makes sure other threads see a fully built
     * instance, and the lock is only taken while the instance is still null.
     */
    public static DownloadNotifier getInstance() {
        if (instance == null) {
            synchronized (DownloadNotifier.class) {
                if (instance == null) {
                    instance = new DownloadNotifier();
                }
            }
        }
        return instance;
    }

    public void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(11);
        }
        // Clearing the tag lets a different task claim the notification on its next progress
        // update.
        taskTag = "";
    }

    public void updateProgress(float p, String iconUrl, String taskTag) {
        if (notificationManager == null) return;
        if (context == null)
            return;
        // 只跟踪当前任务的进度
        if (!TextUtils.isEmpty(this.taskTag) && !this.taskTag.equals(taskTag)) {
            return;
        }
        // After a cancel the tag is empty, so the first task to report claims the notification;
        // updates from any other tag are dropped until cancelNotification runs.
        this.taskTag = taskTag;

        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.O) {
            // The channel is created only once for the singleton; the builder below is bound to a
            // channel id on O and later.
            if (channel == null) {
                channel = new NotificationChannel(StringDecoder.decode(new byte[]{}, 8), StringDecryptor.decryptToString(new byte[]{}, 151), NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(StringDecoder.decode(new byte[]{}, 182));
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
        }

        if (builder == null) {
            builder = sdk >= Build.VERSION_CODES.O ? new Notification.Builder(context, StringDecoder.decode(new byte[]{}, 121)) : new Notification.Builder(context);
            builder.setAutoCancel(false)
                    .setOngoing(false)
                    .setSmallIcon(R.drawable.vivo_module_ad_download)
                    .setPriority(Notification.PRIORITY_DEFAULT);
        }
        // The page cache is read only when a non-empty URL differs from the stored one, so
        // repeated ticks for the same icon skip the lookup.
        if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals(this.iconUrl)) {
            this.iconUrl = iconUrl;
            largeIcon = PageCache.getInstance().getBitmap(this.iconUrl);
        }
        // With no bitmap held, the page cache is tried again and then a bundled resource;
        // setLargeIcon is called only on this path.
        if (largeIcon == null) {
            largeIcon = PageCache.getInstance().getBitmap(this.iconUrl);
            if (largeIcon == null)
                largeIcon = ResourceUtils.getBitmap(context, StringDecryptor.decryptToString(new byte[]{}, 173));

            builder.setLargeIcon(largeIcon);
        }

        if (builder == null || notificationManager == null)
            return;
        // The percentage is cut off by the int cast (42.9 shows as 42), and the same value drives
        // a determinate bar out of 100.
        builder.setContentTitle(StringDecoder.decode(new byte[]{}, 239) + ((int) p) + StringDecoder.decode(new byte[]{}, 155));
        builder.setProgress(100, (int) p, false);
        // Reusing id 11 replaces the earlier notification instead of adding a new one.
        notificationManager.notify(11, builder.build());
    }

    public void init(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 89));
        this.context = context;
    }
}
