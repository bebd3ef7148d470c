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

public interface IPayAndRechargeCallBack extends IInterface {
    void payResult(String transNo, boolean success, String resultCode, String orderMoney, String errorResult)
        throws RemoteException;

    void rechargeResult(String orderMoney, boolean success, String resultCode, String payChannel, String channelAmount)
        throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, this one attaches no descriptor and leaves onTransact to
     * Binder, so incoming transactions never reach these methods.
     */
    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
