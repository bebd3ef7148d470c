/*
 * Stand-in for the AIDL of the vivo account and payment service app (a separate app, bound
 * service; outside code). No such app is installed here, so nothing binds to it: a Stub
 * passed in as a callback is a plain Binder, and asInterface(null) gives null.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAccountCallBack extends IInterface {
    void loginResult(String userInfo, String openId, String token) throws RemoteException;

    void loginCancel() throws RemoteException;

    void updateCancel() throws RemoteException;

    /**
     * Unlike generated AIDL, no onTransact dispatches incoming calls.
     */
    abstract class Stub extends Binder implements IAccountCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
