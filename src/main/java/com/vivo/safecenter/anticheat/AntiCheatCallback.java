/*
 * Binder glue for a callback interface with one call, encryptCallBack(int, String). CallbackStub
 * takes transaction code 1 and dispatches it to encryptCallBack. CallbackProxy writes an interface
 * token, the state and the data into a Parcel and sends them through the remote binder.
 * asInterface returns the local object when the binder is in the same process and otherwise wraps
 * the binder in a proxy. The stub's descriptor, the token the proxy writes and the name
 * asInterface queries each come from a decoder call, and they must resolve to the same string for
 * enforceInterface and the local lookup to succeed.
 */
package com.vivo.safecenter.anticheat;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AntiCheatCallback extends IInterface {
    void encryptCallBack(int state, String data) throws RemoteException;

    public static abstract class CallbackStub extends Binder implements AntiCheatCallback {
        public static final int TRANSACTION_encryptCallBack = 1;
        public CallbackStub() {
            // attachInterface registers this stub under the descriptor, so queryLocalInterface
            // with an equal descriptor returns the stub itself within this process.
            attachInterface(this, StringDecryptor.decryptToString(new byte[]{}, 0));
        }

        public static AntiCheatCallback asInterface(IBinder obj) {
            // A null binder gives null, not a proxy.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(StringDecryptor.decryptToString(new byte[]{}, 44));
            // The instanceof check makes sure an object registered under that descriptor really
            // implements this interface before the cast.
            if (iin != null && (iin instanceof AntiCheatCallback)) {
                return (AntiCheatCallback)iin;
            }
            return new CallbackProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result;
            String descriptor = ByteDecoder.decryptToString(new byte[]{}, 23);
            // only user transaction codes carry an interface token
            if ((code >= 1) && (code <= 16777215)) {
                data.enforceInterface(descriptor);
            }


            switch (code) {
                // INTERFACE_TRANSACTION lies outside 1..16777215, so it is answered with the
                // descriptor without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    result = true;
                    break;
                case TRANSACTION_encryptCallBack:
                    // Arguments are read in the order the proxy writes them: the int state first,
                    // then the String data.
                    encryptCallBack(data.readInt(), data.readString());
                    // Writing no exception lets the caller's readException return normally.
                    reply.writeNoException();
                    result = true;
                    break;
                default:
                    // Any other code is passed to Binder's default handling.
                    result = super.onTransact(code, data, reply, flags);
                    break;
            }

            return result;
        }

        public static class CallbackProxy implements AntiCheatCallback {
            private IBinder remote;

            public CallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void encryptCallBack(int state, String data) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(ByteDecoder.decryptToString(new byte[]{}, 230));
                    _data.writeInt(state);
                    _data.writeString(data);
                    // Flags 0 make this a two-way call that blocks until the reply arrives.
                    this.remote.transact(TRANSACTION_encryptCallBack, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }

    }

}
