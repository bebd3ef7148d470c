/*
 * Reads an identifier from a bound service through a raw Binder transaction. readId binds with an
 * explicit component, an action and the caller's package name as an extra. The ServiceConnection
 * hands the connected IBinder to readId through a one-slot blocking queue. readId then sends
 * transaction code 3 with an interface token, checks the reply for a remote exception, reads a
 * string, and unbinds on every path after a successful bind.
 */
package com.vivo.mobilead.antifraud.deviceid.source;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 绑定服务获取
 */

public final class ServiceBinderIdSource extends IdFetcher {
    private ServiceConnection mServiceConnection;
    private final Context mContext;
    /**
     * Capacity 1 means a second onServiceConnected blocks in put until readId takes the first
     * binder.
     */
    private final LinkedBlockingQueue<IBinder> mQueue = new LinkedBlockingQueue<>(1);

    public ServiceBinderIdSource(final Context context) {
        this.mServiceConnection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    // Connection callbacks arrive on the main thread while readId waits in take,
                    // so readId must run off the main thread or the binder can never be delivered.
                    mQueue.put(binder);
                } catch (InterruptedException e) {
                    return;
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
            }
        };
        this.mContext = context;
    }

    @Override
    public final String readId() {
        Intent intent = new Intent();
        intent.setClassName(StringDecryptor.decryptToString(new byte[]{}, 172), ByteDecoder.decryptToString(new byte[]{}, 211));
        intent.setAction(StringDecryptor.decryptToString(new byte[]{}, 221));
        String packageName = this.mContext.getPackageName();
        intent.putExtra(ByteDecoder.decryptToString(new byte[]{}, 16), packageName);
        // Flag 1 is Context.BIND_AUTO_CREATE. A false return means no binding exists, so no unbind
        // is done on this path.
        if (!this.mContext.bindService(intent, this.mServiceConnection, 1)) {
            return "";
        } else {
            try {
                // Blocks with no timeout until the connection callback delivers a binder.
                IBinder binder = this.mQueue.take();
                String id;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(ByteDecoder.decryptToString(new byte[]{}, 181));
                    binder.transact(3, data, reply, 0);
                    // Rethrows any exception the service wrote into the reply; the catch below
                    // turns it into an empty string after cleanup.
                    reply.readException();
                    id = reply.readString();
                } catch (Throwable e) {
                    data.recycle();
                    reply.recycle();
                    this.mContext.unbindService(this.mServiceConnection);
                    return "";
                }
                data.recycle();
                reply.recycle();
                this.mContext.unbindService(this.mServiceConnection);
                return id;
            } catch (Exception e) {
                this.mContext.unbindService(this.mServiceConnection);
            }
            return "";
        }
    }
}
