package com.galbetec;

import static org.junit.Assert.assertEquals;

import com.vivo.adloadsdk.manager.check.CheckResult;
import com.vivo.adloadsdk.manager.entity.DownloadInfo2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginUpdateAdapterTest {
    @Test
    public void anUpdateQueryWithoutThePluginInterfaceFails() {
        final List<String> answers = new ArrayList<>();
        new PluginUpdateAdapter(RuntimeEnvironment.getApplication()).queryUpdate(1, new CheckResult() {
            @Override
            public void onInfoReceived(DownloadInfo2 plugin) {
                answers.add("info");
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                answers.add("failed " + errorCode);
            }
        });
        assertEquals("[failed -1]", answers.toString());
    }
}
