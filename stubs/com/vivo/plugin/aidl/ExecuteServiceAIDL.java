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

public interface ExecuteServiceAIDL extends IInterface {
    void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
                          int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException;

    void registerClient(IClient client, String packageName, int type, int mode, int sdkVersion) throws RemoteException;

    void registerProcessDeath(IBinder token, String packageName) throws RemoteException;

    void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException;

    boolean checkApkAbility(String ability, String arg1, String arg2) throws RemoteException;

    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        /** The service app's proxy for a bound binder; the binder of this process when it is one. */
        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(ExecuteServiceAIDL.class.getName());
            // A remote binder gives null here; generated AIDL code wraps it in a Proxy.
            return local instanceof ExecuteServiceAIDL ? (ExecuteServiceAIDL) local : null;
        }

        public Stub() {
            attachInterface(this, ExecuteServiceAIDL.class.getName());
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
