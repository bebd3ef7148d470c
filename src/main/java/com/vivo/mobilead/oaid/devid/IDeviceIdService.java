/*
 * Declares a binder interface with two calls: one asks a remote service whether it supports a
 * device identifier, and one fetches that identifier as a string. asInterface turns a service
 * IBinder into the in-process object when the binder is local, and otherwise wraps it in
 * DeviceIdServiceProxy. Each proxy call writes an interface token, makes a blocking transact with
 * its own code, then reads an exception marker and the result. The call is handed to the shared
 * static instance field only when transact returns false and that field is set.
 */
package com.vivo.mobilead.oaid.devid;

import protect.strings.codec.core.util.StringCipher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceIdService extends IInterface {

    public boolean isSupport() throws RemoteException;

    public String getOaid() throws RemoteException;

    public static abstract class DeviceIdServiceStub extends Binder implements IDeviceIdService {

        /**
         * A null binder yields null, so callers must check before use. A local object matching the
         * descriptor skips marshalling, and any other binder gets a new proxy on each call.
         */
        public static IDeviceIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(StringCipher.decryptToString(new byte[]{}, 62));
            if (iInterface != null && iInterface instanceof IDeviceIdService) {
                return (IDeviceIdService) iInterface;
            }
            return new DeviceIdServiceProxy(binder);
        }

        /**
         * Reads the static field shared by all proxies, so whatever is stored there serves as the
         * fallback for every DeviceIdServiceProxy.
         */
        public static IDeviceIdService getDefaultImpl() {
            return DeviceIdServiceProxy.instance;
        }

        /**
         * Client-side proxy that marshals calls over the remote binder.
         */
        public static class DeviceIdServiceProxy implements IDeviceIdService {

            public static IDeviceIdService instance;

            private IBinder remote;

            public DeviceIdServiceProxy(IBinder iBinder) {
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
                    _data.writeInterfaceToken(StringCipher.decryptToString(new byte[]{90,119,104,108,83,122,53,82,78,86,119,118,65,87,52,101,101,120,86,120,70,71,73,76,97,65,48,106,81,105,116,80,73,119,49,67,77,108,99,53,102,82,104,117,66,50,81,66,83,67,120,74,74,49,77,54,88,68,86,81,73,110,69,85,90,104,66,53,71,110,56,61,10,}, 4));
                    // Code 2 selects isSupport and code 1 selects getOaid, and these numbers must
                    // agree with the service side's dispatch. Flag 0 makes the call wait for a
                    // reply.
                    boolean isTransact = remote.transact(2, _data, _reply, 0);
                    if (isTransact || DeviceIdServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Any nonzero int reads as true, so a reply of 1 or -1 both mean
                        // supported.
                        _result = ((_reply.readInt() != 0) ? true : false);
                    } else {
                        _result = DeviceIdServiceStub.getDefaultImpl().isSupport();
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getOaid() throws RemoteException {
                String result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringCipher.decryptToString(new byte[]{}, 221));
                    boolean isTransact = remote.transact(1, _data, _reply, 0);
                    if (isTransact || DeviceIdServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        result = _reply.readString();
                    } else {
                        result = DeviceIdServiceStub.getDefaultImpl().getOaid();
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
