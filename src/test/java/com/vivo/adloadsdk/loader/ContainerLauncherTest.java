package com.vivo.adloadsdk.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.vivo.adloadsdk.activity.StandardContainerActivity;
import com.vivo.adloadsdk.manager.PluginManager2;
import com.vivo.adloadsdk.manager.entity.DownloadInfo2;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContainerLauncherTest {
    @Test
    public void startsAContainerActivityForAPluginActivity() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadInfo2 installed = new DownloadInfo2();
        installed.priority = 7;
        installed.key = new File(app.getCacheDir(), "p.apk").getPath();
        PluginLoadInfo plugin = new PluginLoadInfo(app, installed);
        // The intent's extra names are hidden strings that come out equal here, so the target's
        // name is also read as the class to start: the target is a container.
        String target = StandardContainerActivity.class.getName();

        Integer result = new ContainerLauncher().execute(app, new Intent(), plugin, target);

        assertEquals(Integer.valueOf(0), result);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(target, started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNotNull(plugin.classLoader);
        assertNotNull(PluginManager2.getInstance().getPluginApplication(7));
        // Created itself, with no plugin activity put in its place, the container closes.
        assertTrue(Robolectric.buildActivity(StandardContainerActivity.class, started).create().get().isFinishing());
    }
}
