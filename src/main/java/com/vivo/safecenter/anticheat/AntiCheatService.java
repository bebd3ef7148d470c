/*
 * Client-side Binder glue for a service with one call, registerCallback. ServiceStub.asInterface
 * returns the in-process AntiCheatService when the binder holds one, and otherwise wraps the
 * binder in a ServiceProxy. The proxy sends the callback's binder under transaction code 1, so the
 * service can call back through an AntiCheatCallback. ServiceStub defines no onTransact of its
 * own.
 */
package com.vivo.safecenter.anticheat;

import app.crypto.strings.ByteDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AntiCheatService extends IInterface {
    void registerCallback(AntiCheatCallback cb) throws RemoteException;

    public static abstract class ServiceStub extends Binder implements AntiCheatService {
        public static AntiCheatService asInterface(IBinder obj) {
            // A null binder gives null, not a proxy.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(ByteDecoder.decryptToString(new byte[]{}, 232));
            if (iin != null && (iin instanceof AntiCheatService)) {
                return (AntiCheatService)iin;
            }
            return new ServiceProxy(obj);
        }

        public static class ServiceProxy implements AntiCheatService {
            private IBinder remote;

            public ServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void registerCallback(AntiCheatCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(ByteDecoder.decryptToString(new byte[]{}, 56));
                    // writeStrongInterface writes cb's binder, which the receiving side can turn
                    // back into an AntiCheatCallback with CallbackStub.asInterface.
                    data.writeStrongInterface(cb);
                    // Code 1 is a literal here and must match the code the serving stub dispatches
                    // on.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    // Parcels are recycled in finally whether or not transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}
