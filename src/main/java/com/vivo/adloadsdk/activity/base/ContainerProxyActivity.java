package com.vivo.adloadsdk.activity.base;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.adloadsdk.AdLog;

/**
 * Base of the container activities the host declares for plugin activities, one a launch mode.
 * ContainerLauncher starts a container with the plugin id and the target activity's name;
 * PluginComponentFactory puts the plugin's activity in its place. A container that is created
 * itself (no plugin, or no factory before Android 9) has nothing to show and closes.
 */
public class ContainerProxyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run even though the activity closes at once; Android throws if it is
        // skipped.
        super.onCreate(savedInstanceState);
        AdLog.warn("ContainerProxyActivity", "no plugin activity for " + getIntent());
        finish();
    }
}
