/*
 * Defines a binder interface with two calls to a remote OAID service: isSupport returns a flag,
 * and getOAID returns the identifier string. asInterface maps a binder to its local implementation
 * or to a fresh OaidServiceProxy. The proxy sends isSupport as transaction code 1 and getOAID as
 * code 3, each as a blocking call whose reply carries an exception marker followed by the value.
 * It falls back to the static instance field when transact returns false and that field holds an
 * implementation.
 */
package com.vivo.mobilead.oaid.service;

import protect.strings.codec.core.util.StringCipher;
import protect.strings.codec.core.util.StringCodec;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOaidService extends IInterface {

    public boolean isSupport() throws RemoteException;

    public String getOAID() throws RemoteException;

    public static abstract class OaidServiceStub extends Binder implements IOaidService {

        public static IOaidService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(StringCipher.decryptToString(new byte[]{}, 92));
            if (iInterface != null && iInterface instanceof IOaidService) {
                return (IOaidService) iInterface;
            }
            return new OaidServiceProxy(binder);
        }

        public static IOaidService getDefaultImpl() {
            return OaidServiceProxy.instance;
        }

        /**
         * Client-side proxy that marshals calls over the remote binder.
         */
        public static class OaidServiceProxy implements IOaidService {

            /**
             * Static and public, so one fallback is shared by every proxy and read through
             * getDefaultImpl on each call.
             */
            public static IOaidService instance;

            private IBinder remote;

            public OaidServiceProxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringCipher.decryptToString(new byte[]{70,110,107,85,79,108,115,111,88,83,52,65,98,82,53,47,85,81,74,51,66,51,99,98,102,104,78,50,71,71,119,78,102,119,90,67,67,48,57,104,75,71,119,70,89,83,66,74,76,85,69,73,90,104,74,51,66,87,77,67,89,81,81,61,10,}, 117));
                    // transact returns false when the remote side did not handle the code, and the
                    // check below sends that case to the fallback if one is set.
                    boolean isTransact = remote.transact(1, _data, _reply, 0);
                    if (isTransact || OaidServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        // The reply holds an exception marker followed by an int, where nonzero
                        // means supported. Reading out of that order would misparse the parcel.
                        _result = ((_reply.readInt() != 0) ? true : false);
                    } else {
                        _result = OaidServiceStub.getDefaultImpl().isSupport();
                    }
                    return _result;
                } finally {
                    // The reply parcel is recycled before the data parcel, and both go back to the
                    // Parcel pool whether the call returns or throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getOAID() throws RemoteException {
                String result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringCodec.decode(new byte[]{}, 163));
                    boolean isTransact = remote.transact(3, _data, _reply, 0);
                    if (isTransact || OaidServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        result = _reply.readString();
                    } else {
                        result = OaidServiceStub.getDefaultImpl().getOAID();
                    }
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
