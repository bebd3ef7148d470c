/*
 * Defines a binder interface with two calls: one asks a remote service whether it supports OAID,
 * and one fetches the OAID string. asInterface gives back the local implementation when the binder
 * lives in this process, and otherwise a new OaidSupportProxy. Each proxy method writes an
 * interface token, sends a blocking transaction, reads the exception marker and then the result.
 * It delegates to the static instance field shared by all proxies only when transact returns false
 * and that field is non-null.
 */
package com.vivo.mobilead.oaid.query;

import protect.strings.codec.core.util.StringCipher;
import protect.strings.codec.core.util.StringCodec;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOaidSupport extends IInterface {

    public boolean isSupport() throws RemoteException;

    public String getOAID() throws RemoteException;

    public static abstract class OaidSupportStub extends Binder implements IOaidSupport {

        /**
         * Returns null for a null binder, so callers must check. queryLocalInterface lets
         * same-process calls bypass Parcel marshalling.
         */
        public static IOaidSupport asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(StringCodec.decode(new byte[]{}, 130));
            if (iInterface != null && iInterface instanceof IOaidSupport) {
                return (IOaidSupport) iInterface;
            }
            return new OaidSupportProxy(binder);
        }

        public static IOaidSupport getDefaultImpl() {
            return OaidSupportProxy.instance;
        }

        /**
         * Client-side proxy that marshals calls over the remote binder.
         */
        public static class OaidSupportProxy implements IOaidSupport {

            public static IOaidSupport instance;

            private IBinder remote;

            public OaidSupportProxy(IBinder iBinder) {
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
                    _data.writeInterfaceToken(StringCodec.decode(new byte[]{}, 58));
                    // getOAID uses transaction code 1 and isSupport code 3. The service must
                    // dispatch those same numbers, or the reply layout read below will not match.
                    boolean isTransact = remote.transact(1, _data, _reply, 0);
                    // The condition is true whenever transact succeeded or no fallback exists, so
                    // the reply is read in both cases. Only a false transact with a set instance
                    // goes to the fallback.
                    if (isTransact || OaidSupportStub.getDefaultImpl() == null) {
                        _reply.readException();
                        result = _reply.readString();
                    } else {
                        result = OaidSupportStub.getDefaultImpl().getOAID();
                    }
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isSupport() throws RemoteException {
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringCipher.decryptToString(new byte[]{69,88,52,84,80,85,99,121,87,51,85,82,100,65,74,114,67,71,48,69,89,66,78,50,66,72,73,98,101,66,48,122,101,106,53,98,76,85,81,110,81,105,116,80,66,109,103,99,101,81,116,116,68,71,56,75,10,}, 114));
                    boolean isTransact = remote.transact(3, _data, _reply, 0);
                    if (isTransact || OaidSupportStub.getDefaultImpl() == null) {
                        _reply.readException();
                        // A nonzero int becomes true, and zero becomes false.
                        _result = ((_reply.readInt() != 0) ? true : false);
                    } else {
                        _result = OaidSupportStub.getDefaultImpl().isSupport();
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
