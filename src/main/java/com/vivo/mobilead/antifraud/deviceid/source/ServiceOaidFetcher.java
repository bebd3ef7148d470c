/*
 * Binds to one fixed service component, waits for its binder, and reads the OAID string with a
 * single raw Binder transaction. The connection callback passes the binder to getOaid through a
 * one-slot blocking queue, so getOaid blocks the calling thread until onServiceConnected runs. Any
 * failure returns an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid.source;

import stringprotect.core.runtime.decode.impl.AltStringDecoder;
import stringprotect.core.runtime.decode.impl.StringDecoder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 通过服务获取OAID
 */
public final class ServiceOaidFetcher extends IdFetcher {

  private Context context;
  /**
   * With a capacity of one, put blocks while an earlier binder is still queued and has not been
   * taken.
   */
  private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);

  private ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
      try {
        binderQueue.put(service);
      } catch (Exception ignore) {
      }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
  };

  public ServiceOaidFetcher(Context context) {
    this.context = context;
  }

  @Override
  public final String getOaid() {
    String oaid = "";
    IBinder binder;
    Intent intent = new Intent();
    intent.setAction(StringDecoder.decode(new byte[]{}, 150));
    intent.setComponent(new ComponentName(AltStringDecoder.decode(new byte[]{}, 74), AltStringDecoder.decode(new byte[]{}, 35)));
    // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if it is not already running.
    boolean bindServiceResult = context.bindService(intent, serviceConnection, 1);
    if (bindServiceResult) {
      try {
        binder = binderQueue.take();
      } catch (Exception e) {
        return oaid;
      }
      Parcel parcel = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
        parcel.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 182));
        // Flags 0 make this a synchronous call. readException rethrows a remote error before the
        // string is read.
        binder.transact(3, parcel, reply, 0);
        reply.readException();
        oaid = reply.readString();
        context.unbindService(serviceConnection);
      } catch (Throwable ignore) {
      } finally {
        // Both parcels are recycled in finally, so they go back to the pool even when the
        // transaction throws.
        parcel.recycle();
        reply.recycle();
      }
    }
    return oaid;
  }

}
