/*
 * Checks that a command sent while PluginConnector has no service is delivered to the service app
 * exactly once, however often the connection drops and comes back. The test makes the connector
 * CommandClient's invoker, then drives the connector's private ServiceConnection by hand with an
 * in-process ExecuteServiceAIDL stub, so no real binding happens. The stub records only the keys
 * passed to doCommand; all its other methods do nothing.
 */
package com.vivo.unionsdk.connection;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PluginConnectorTest {
    /** The test's own service app: records the keys of the commands that reach it. */
    static class ServiceApp extends ExecuteServiceAIDL.Stub {
        final List<String> commands = new ArrayList<>();
        @Override public void registerCallBack(String packageName, IAccountCallBack account, IPayAndRechargeCallBack pay,
                                               int orientation, ISinglePayCallBack singlePay) { }
        @Override public void registerClient(IClient client, String packageName, int type, int mode, int sdkVersion) { }
        @Override public void registerProcessDeath(IBinder token, String packageName) { }
        @Override public boolean checkApkAbility(String ability, String arg1, String arg2) { return false; }
        @Override public void doCommand(String key, String jsonArg, String packageName, int sdkVersion) { commands.add(key); }
    }

    @Test
    public void aCommandThatWaitedForTheServiceIsSentOnceAcrossReconnections() {
        Application app = RuntimeEnvironment.getApplication();
        PluginConnector connector = new PluginConnector(app, app.getPackageName(), 0, 700, code -> { });
        // CommandClient is a shared singleton, so the invoker set here is cleared at the end of
        // the test.
        CommandClient.getInstance().onInvokerChanged(connector);
        ServiceConnection connection = ReflectionHelpers.getField(connector, "serviceConnection");
        ComponentName name = new ComponentName("service.app", "Service");
        ServiceApp service = new ServiceApp();

        // Connecting and then disconnecting before the send means the command is issued while no
        // service is bound, so it has to wait.
        connection.onServiceConnected(name, service);
        connection.onServiceDisconnected(name);
        CommandClient.getInstance().sendCommandToServer(app.getPackageName(), new QueryOrderCommand());
        // Two more connections follow. A waiting command replayed on every connect would appear
        // twice in the list.
        connection.onServiceConnected(name, service);
        connection.onServiceDisconnected(name);
        connection.onServiceConnected(name, service);

        // A fresh command gives the same key the sent command used.
        String key = new QueryOrderCommand().getCommandKey();
        assertEquals(1, Collections.frequency(service.commands, key));
        CommandClient.getInstance().onInvokerChanged(null);
    }
}
