/*
 * Manages one connection session and reports its state. start marks the state as connecting (2)
 * and calls connect, which releases any earlier session, reads the installed version of a package,
 * and from the mode picks either a PluginConnector or a BasicSession, then starts it. The session
 * reports back through onConnectResult, and every state change goes through setState, which stores
 * the state, notifies UnionSdkManager, may show a toast and sends a report.
 */
package com.vivo.unionsdk.connection;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceStrings;
import com.vivo.unionsdk.core.SdkConfig;
import com.vivo.unionsdk.core.UnionSdkManager;
import com.vivo.unionsdk.config2.SdkBootstrap;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class ConnectionManager implements BaseConnector.ConnectCallback {
    private Context context;
    private BaseConnector session;
    private String appId;
    private int mode;
    /**
     * Starts at 1; only start sets 2, and only setState changes it after that.
     */
    private int state = 1;
    /**
     * Recomputed on each connect(true) call, so it reflects the last version check.
     */
    private boolean isSupported = false;

    public ConnectionManager(Context context, String appId, int mode) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.mode = mode;
    }

    public int getState() {
        return state;
    }

    public BaseConnector getSession() {
        return session;
    }

    public void start() {
        // already connecting
        if (state == 2) {
            LOG.w(StringDecryptor.decryptToString(new byte[] {}, 200), ByteDecoder.decode(new byte[] {}, 126));
            return;
        }
        // Set before connect so a second start call made while connecting returns early.
        state = 2;
        connect(true);
    }

    private void setState(int state) {
        this.state = state;
        UnionSdkManager.getInstance().onLaunchResult(this.state);
        // The toast shows only for states 3 or 4, and only when Helpers.isVivoMobile returns
        // false.
        if ((state == 3 || state == 4)
                && !Helpers.isVivoMobile()) {
            Toast.makeText(context, ResourceStrings.getString(ByteDecoder.decode(new byte[] {}, 254)), Toast.LENGTH_SHORT).show();
        }
        // 上报信息
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecryptor.decryptToString(new byte[] {}, 77), StringDecryptor.decryptToString(new byte[] {}, 250));
        String stateStr = String.valueOf(this.state);
        map.put(StringDecryptor.decryptToString(new byte[] {}, 179), stateStr);
        // The state is sent as its decimal string, so state 5 is reported as "5".
        ReportHelper.sendReport(map, context, mode, context.getPackageName(), null);
    }

    public void connect(boolean isSuccess) {
        LOG.i(ByteDecoder.decode(new byte[] {}, 28), ByteDecoder.decode(new byte[] {}, 191) + isSuccess);
        // Passing false creates no session and reports state 5.
        if (!isSuccess) {
            setState(5);
            return;
        }
        // Releases the previous session so it is not left running beside the new one.
        if (session != null) {
            session.release();
        }
        final String pluginPackageName = ByteDecoder.decode(new byte[] {}, 249);
        int versionCode = Helpers.getAppVersionCode(context, pluginPackageName);
        // minimum installed version depends on the mode
        if (versionCode < 0) {
            isSupported = false;
        } else if (mode == 0 && versionCode < 9) {
            isSupported = false;
        } else if (mode == 2 && versionCode < 600) {
            isSupported = false;
        } else {
            isSupported = true;
        }
        String packageName = context.getPackageName();
        // For this one host package, version 600 or higher is needed whatever the mode.
        if (packageName.equals(ByteDecoder.decode(new byte[] {}, 166)) && versionCode < 600) {
            isSupported = false;
        }

        if (isSupported) {
            session = new PluginConnector(context, appId, mode, versionCode, this);
            SdkBootstrap.startDynamicEnvCheck(context);
        } else {
            session = new BasicSession(context, appId, mode, this);
            SdkBootstrap.startDynamicEnvCheck(context);
        }
        session.start();
    }

    @Override
    public void onConnectResult(int state) {
        // Any nonzero state drops the session and activates SdkConfig, while state 0 keeps it.
        if (state != 0) {
            session = null;
            SdkConfig.getInstance().activate();
        }
        setState(state);
    }
}
