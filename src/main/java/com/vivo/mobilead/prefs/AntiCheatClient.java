/*
 * Binds to an external service chosen by an intent action and package, registers a callback once
 * it connects, and writes the values that callback delivers into AntiCheatPrefs before unbinding.
 * The volatile bound flag makes a second bindService call return early while a bind is in
 * progress. The connection, callback and unbind method share the service reference and that flag.
 * Every callback outcome, successful or not, ends in unbindService, so each bind serves a single
 * round trip.
 */
package com.vivo.mobilead.prefs;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.safecenter.anticheat.AntiCheatService;
import com.vivo.safecenter.anticheat.AntiCheatCallback;

import org.json.JSONObject;

public class AntiCheatClient {

    /**
     * Holds the application context, or stays null when the constructor received null.
     */
    private Context context;
    private  AntiCheatService service = null;

    private volatile boolean bound = false;



    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Turns the binder into the service interface and registers the callback; any
            // Throwable drops the reference and unbinds.
            try {
                service = AntiCheatService.ServiceStub.asInterface(binder);
                service.registerCallback(callback);
            } catch (Throwable t) {
                service = null;
                unbindService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing bound here lets a later bindService call bind again.
            service = null;
            bound = false;
        }
    };

    private AntiCheatCallback callback = new AntiCheatCallback.CallbackStub() {
        @Override
        public void encryptCallBack(int code, String message) {
            try {
                // The message is parsed as JSON; two of its fields are stored as uuid and app key,
                // the check time is stamped and the numeric code is stored as the token. A parse
                // failure skips all of these stores.
                JSONObject json = new JSONObject(message);
                AntiCheatPrefs.getInstance().setUuid(JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{}, 149), json));
                AntiCheatPrefs.getInstance().setAppKey(JsonParserUtil.getString(ByteDecoder.decryptToString(new byte[]{}, 86), json));
                AntiCheatPrefs.getInstance().updateLastCheckTime();
                AntiCheatPrefs.getInstance().setToken("" + code);
                unbindService();
            } catch (Throwable t) {
                unbindService();
            }
        }
    };

    public AntiCheatClient(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public void bindService() {
        if (bound) {
            return;
        }
        try {
            // Set before the bind attempt so that overlapping calls see the flag and return early.
            bound = true;
            Intent intent = new Intent();
            intent.setAction(StringDecryptor.decryptToString(new byte[]{}, 148));
            intent.setPackage(StringDecryptor.decryptToString(new byte[]{}, 188));
            boolean success = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            // When the system refuses the bind, the check time is still stamped and a fixed token
            // is stored, so AntiCheatPrefs.isExpired reports false until the cache interval
            // passes.
            if (!success) {
                AntiCheatPrefs.getInstance().updateLastCheckTime();
                AntiCheatPrefs.getInstance().setToken(ByteDecoder.decryptToString(new byte[]{}, 7));
            }
        } catch (SecurityException e) {
            // Resetting the flag lets a later call try again.
            bound = false;
        }
    }

    public void unbindService() {
        try {
            // Unbinds only when a bind was made; any Throwable still clears the flag.
            if (bound) {
                context.unbindService(connection);
                bound = false;
            }
        } catch (Throwable t) {
            bound = false;
        }
    }
}
