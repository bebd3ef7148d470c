/*
 * Works out the app's channel code and hands it to registered callbacks on the main thread. init
 * either restores a stored code from PackageSettings or starts ChannelLoader. onReadResult then
 * stores the code and reports it through CommandClient, and if callbacks are waiting it asks
 * ChannelRequest to verify the code. addCallback queues a listener and, once a result is ready,
 * answers at once when status is 1 or starts the server check otherwise. The shared fields
 * resultReady, requesting, status and channelCode link these paths, and init must run first
 * because appContext stays null until then.
 */
package com.vivo.unionsdk.channel;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.PackageSettings;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientManager;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.LOG;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelInfoManager implements ChannelInfoCallback {
    private String channelCode;
    /**
     * Set once a code is known, from storage or from a read; while it is true onReadResult ignores
     * further reads, and addCallback acts only when it is true.
     */
    private AtomicBoolean resultReady = new AtomicBoolean(false);
    /**
     * Keeps loadChannelInfo from starting a second NetChannelReader lookup before onReadResult
     * clears it.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * 0 means unknown or a failed check, 1 a server-confirmed code (also persisted), 2 a server
     * answer without confirmation; only 1 lets addCallback answer without a new check.
     */
    private int status = 0;
    private String pendingChannel = null;
    private Context appContext;

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Waiting listeners; notifyCallbacks answers them all on the main thread and then empties the
     * list, so each registered callback gets at most one result.
     */
    private List<ChannelInfoCallback> callbacks = new Vector<>();

    private ChannelInfoManager() {
    }

    /**
     * The holder is initialised on first access, so the single instance is created lazily and
     * class loading guarantees there is only one.
     */
    public static class InstanceHolder {
        private static final ChannelInfoManager INSTANCE = new ChannelInfoManager();

        public static ChannelInfoManager getInstance() {
            return INSTANCE;
        }
    }

    public static ChannelInfoManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public String getChannelCode() {
        return this.channelCode;
    }

    /**
     * Starts a lookup only when no code is known, init has supplied a context and no lookup is in
     * flight. resultReady is cleared first so that the answer arriving in onReadResult is not
     * discarded.
     */
    public void loadChannelInfo() {
        if (!TextUtils.isEmpty(this.channelCode)) {
            return;
        }
        if (appContext == null) {
            return;
        }

        if (this.requesting.get()) {
            return;
        }

        this.resultReady.set(false);
        this.requesting.set(true);
        NetChannelReader.getChannelInfo(
                appContext,
                appContext.getPackageName(),
                this
        );
    }

    /**
     * A stored code marks the result ready and restores its saved verification status. An empty
     * code hands off to ChannelLoader, which later calls onReadResult from the task it schedules.
     */
    public void init(Context context) {
        this.appContext = context.getApplicationContext();
        this.channelCode = PackageSettings.getInstance(appContext).getChannelCode();
        if (TextUtils.isEmpty(this.channelCode)) {
            ChannelLoader.loadChannel(appContext, this);
        } else {
            LOG.d(StringDecryptor.decryptToString(new byte[]{}, 159), ByteDecoder.decode(new byte[]{}, 216));
            this.resultReady.set(true);
            this.status = PackageSettings.getInstance(appContext).getChannelStatus();
        }
    }

    /**
     * The callback is always queued first. With a ready result and status 1 it is answered at once
     * with the stored code, otherwise a server check runs; with no result yet it waits until
     * onReadResult starts the check.
     */
    public void addCallback(ChannelInfoCallback callback) {
        callbacks.add(callback);
        if (resultReady.get()) {
            if (status == 1) {
                notifyCallbacks(pendingChannel);
            } else {
                fetchChannelFromServer();
            }
        } else {
            LOG.d(ByteDecoder.decode(new byte[]{}, 224), StringDecryptor.decryptToString(new byte[]{}, 69));
        }
    }

    /**
     * With no code there is nothing to verify, so waiting callbacks get an empty string. Otherwise
     * the server code sets status, e.g. -2 gives status 0 and a report event carrying "-2", before
     * the returned channel is passed on.
     */
    private void fetchChannelFromServer() {
        if (TextUtils.isEmpty(channelCode)) {
            notifyCallbacks((String) null);
            return;
        }

        ChannelRequest.requestChannel(appContext.getPackageName(), channelCode, new ReadCallback() {
            @Override
            public void onResult(int code, String channel) {
                switch (code) {
                    case 1:
                        status = 1;
                        PackageSettings.getInstance(appContext).setChannelStatus(1);
                        break;
                    case 0:
                        status = 2;
                        break;
                    default:
                        status = 0;
                        ReportHelper.reportEvent(appContext, StringDecryptor.decryptToString(new byte[]{}, 10), new String[]{String.valueOf(code)});
                }
                notifyCallbacks(channel);
            }
        });
    }

    /**
     * Receives the code from ChannelLoader or NetChannelReader. Only the first answer after
     * resultReady was cleared is used: it is kept in memory and PackageSettings, reported, and
     * verified if anyone is waiting, while a later duplicate only logs.
     */
    @Override
    public void onReadResult(String channel) {
        this.requesting.set(false);
        String msg = StringDecryptor.decryptToString(new byte[]{}, 100) + callbacks.size();
        LOG.d(ByteDecoder.decode(new byte[]{}, 186), msg);

        if (resultReady.get()) {
            LOG.d(ByteDecoder.decode(new byte[]{}, 222), ByteDecoder.decode(new byte[]{}, 17));
            return;
        }

        this.resultReady.set(true);
        this.channelCode = channel;
        PackageSettings.getInstance(appContext).setChannelCode(this.channelCode);

        reportChannelToServer();

        if (callbacks.size() > 0) {
            fetchChannelFromServer();
        }
    }

    /**
     * Sends the code only when it is non-empty and DynamicClientManager reports nothing
     * dynamically loaded.
     */
    private void reportChannelToServer() {
        if (!TextUtils.isEmpty(this.channelCode)
                && !DynamicClientManager.getInstance().isDynamicLoaded()) {
            SendChannelInfoCommand cmd = new SendChannelInfoCommand();
            cmd.setParams(this.channelCode);
            CommandClient.getInstance()
                    .sendCommandToServer(this.appContext.getPackageName(), cmd);
            String msg = ByteDecoder.decode(new byte[]{}, 209) + this.channelCode;
            LOG.d(ByteDecoder.decode(new byte[]{}, 191), msg);
        }
    }

    /**
     * Nothing is posted when no one is waiting, so a later addCallback still triggers its own
     * check.
     */
    private void notifyCallbacks(String channel) {
        if (callbacks.size() == 0) {
            return;
        }

        final String finalChannel = channel;

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String result = finalChannel;
                // A null channel, as from a failed request, becomes an empty string.
                if (result == null) {
                    result = "";
                }

                // Status 1 means the locally stored channel code is reported
                if (status == 1) {
                    result = channelCode;
                }

                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.get(i).onReadResult(result);
                }

                // Clearing after the loop ends this round; callbacks added afterwards start a new
                // one.
                callbacks.clear();

                String logMsg = StringDecryptor.decryptToString(new byte[]{}, 130) + result;
                LOG.d(StringDecryptor.decryptToString(new byte[]{}, 179), logMsg);
            }
        });
    }

    public interface ReadCallback {
        void onResult(int status, String channel);
    }

}
