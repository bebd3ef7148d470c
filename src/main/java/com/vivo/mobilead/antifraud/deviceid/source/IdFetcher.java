package com.vivo.mobilead.antifraud.deviceid.source;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * One way to read the phone maker's device id (OAID). A source overrides {@link #readId()} or
 * {@link #getOaid()}; {@link #readId(long)} reads it on a worker thread and waits at most the
 * given time.
 */
public abstract class IdFetcher {

    /** Reads the id from a bound service's binder. */
    protected interface BinderReader {
        String read(IBinder binder) throws Exception;
    }

    /**
     * Sources override either method. The default chain ends in "", so a source that overrides
     * neither gives no id.
     */
    public String readId() {
        return getOaid();
    }

    public String getOaid() {
        return "";
    }

    public final String readId(long timeoutMs) {
        // Each call starts a thread of its own.
        FutureTask<String> task = new FutureTask<>(this::readId);
        new Thread(task).start();
        try {
            String id = task.get(timeoutMs, TimeUnit.MILLISECONDS);
            return id == null ? "" : id;
        } catch (Exception e) {
            // On timeout or failure the task is interrupted and "" is returned. A null id also
            // becomes "", so callers never get null.
            task.cancel(true);
            return "";
        }
    }

    /** Binds the service, reads the id from its binder and unbinds; "" where it can't. */
    protected static String readFromService(Context context, Intent intent, BinderReader reader) {
        // Capacity 1 keeps only the first binder. A later connection's offer fails without
        // blocking.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                binders.offer(binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        try {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return "";
            }
            try {
                // take waits with no limit. The bound on the wait comes from readId(long), whose
                // cancel interrupts it.
                String id = reader.read(binders.take());
                return id == null ? "" : id;
            } finally {
                // Unbinds whether the read returns or throws.
                context.unbindService(connection);
            }
        } catch (Throwable e) {
            return "";
        }
    }
}
