package com.game;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    @Test
    public void launcherStartsTheGameAndTheOtherComponentsAreDeclared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());

        List<ResolveInfo> found = pm.queryIntentActivities(launcher, 0);

        assertEquals(1, found.size());
        assertEquals(GameActivity.class.getName(), found.get(0).activityInfo.name);
        // Each lookup throws NameNotFoundException when the component is not declared; each
        // class is then loaded and set up (static blocks run) as the system does before starting it.
        List<String> names = new ArrayList<>();
        for (Class<?> activity : new Class<?>[] {GameActivity.class, com.ui.HomeActivity.class, com.jalrero.GameActivity.class}) {
            names.add(pm.getActivityInfo(new ComponentName(context, activity), 0).name);
        }
        names.add(pm.getReceiverInfo(new ComponentName(context, com.ralsabex.EventReceiver.class), 0).name);
        for (String name : names) {
            Class.forName(name, true, context.getClassLoader());
        }
    }
}
