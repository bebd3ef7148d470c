package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.callback.PayInfoCallback2;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.unionsdk.connection.BaseConnector;
import com.vivo.unionsdk.connection.PluginConnector;
import com.vivo.unionsdk.utils.LOG;

/**
 * The SDK's end of the command protocol: sends commands to the service app over the bound
 * session and runs the callbacks that come back.
 */
public class CommandClient {
    private static final String TAG = "CommandClient";
    private static final CommandClient INSTANCE = new CommandClient();

    /**
     * Maps each callback number to its class. A new instance is made for every received command.
     */
    private final SparseArray<Class<? extends Callback>> callbacks = new SparseArray<Class<? extends Callback>>();
    private Context context;
    private BaseConnector session;

    private CommandClient() {
        callbacks.put(50202, ResultCallback.class);
        callbacks.put(50203, PayInfoCallback2.class);
    }

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Only the first init's context is kept, as the application context so no activity is
        // held.
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    public void onInvokerChanged(BaseConnector session) {
        // May be null or a non-plugin session; service() then yields null.
        this.session = session;
    }

    private ExecuteServiceAIDL service() {
        return session instanceof PluginConnector ? ((PluginConnector) session).getExecuteService() : null;
    }

    /** Sends the command for the given package; without a bound service it waits for the next bind. */
    public void sendCommandToServer(String packageName, BaseCommand command) {
        ExecuteServiceAIDL service = service();
        if (service != null) {
            try {
                // On success it returns here. On an exception it falls through to the session's
                // own send.
                service.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, 4771);
                return;
            } catch (Exception e) {
                LOG.e(TAG, "send failed: " + command, e);
            }
        }
        // Reached when there is no service or its call threw. A PluginConnector takes the command;
        // any other session drops it.
        if (session instanceof PluginConnector) {
            ((PluginConnector) session).sendCommand(command);
        } else {
            LOG.w(TAG, "no service app connected, dropped " + command);
        }
    }

    /** Runs a callback command that the service app sent. */
    public void onReceiveServerCommand(int commandId, String data, boolean shouldExecute) {
        Class<? extends Callback> type = callbacks.get(commandId);
        if (type == null) {
            LOG.w(TAG, "unknown command " + commandId);
            return;
        }
        try {
            // Each mapped class needs a public no-argument constructor. Otherwise the exception is
            // logged and the command dropped.
            Callback callback = type.newInstance();
            callback.fromJson(data);
            // context is null if init was never called.
            callback.doExec(context, shouldExecute);
        } catch (Exception e) {
            LOG.e(TAG, "command " + commandId + " failed", e);
        }
    }

    /** Whether the connected service app has the named ability. */
    public boolean checkApkAbility(String ability) {
        ExecuteServiceAIDL service = service();
        // No service and a failed call both read as "not able".
        if (service == null) {
            return false;
        }
        try {
            return service.checkApkAbility(ability, null, null);
        } catch (Exception e) {
            LOG.e(TAG, "ability check failed: " + ability, e);
            return false;
        }
    }
}
