/*
 * Defines a single-call binder interface that fetches an OAID string from a remote service.
 * asInterface converts an IBinder into either its local implementation or a new OaidQueryProxy.
 * The proxy's getOAID writes an interface token, sends transaction code 1, and reads back an
 * exception marker and a string. It falls back to the shared static instance when transact returns
 * false and that field is set.
 */
package com.vivo.mobilead.oaid.query;

import protect.strings.codec.core.util.StringCodec;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOaidQuery extends IInterface {

    public String getOAID() throws RemoteException;

    public static abstract class OaidQueryStub extends Binder implements IOaidQuery {

        public static IOaidQuery asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(StringCodec.decode(new byte[]{}, 156));
            if (iInterface != null && iInterface instanceof IOaidQuery) {
                return (IOaidQuery) iInterface;
            }
            return new OaidQueryProxy(binder);
        }

        public static IOaidQuery getDefaultImpl() {
            return OaidQueryProxy.instance;
        }

        /**
         * Client-side proxy that marshals calls over the remote binder.
         */
        public static class OaidQueryProxy implements IOaidQuery {

            public static IOaidQuery instance;

            private IBinder remote;

            public OaidQueryProxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                String result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringCodec.decode(new byte[]{}, 54));
                    // Flag 0 makes this a two-way call that blocks until the service writes its
                    // reply.
                    boolean isTransact = remote.transact(1, _data, _reply, 0);
                    if (isTransact || OaidQueryStub.getDefaultImpl() == null) {
                        // readException rethrows an exception the service recorded in the reply,
                        // so the string is read only after a successful call.
                        _reply.readException();
                        result = _reply.readString();
                    } else {
                        result = OaidQueryStub.getDefaultImpl().getOAID();
                    }
                    return result;
                } finally {
                    // Both parcels come from a pool and go back in finally, even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
