package com.vivo.mobilead.antifraud.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.log.FileUtil;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * DeviceIdManager2 hands a saved id back as the package-file id, the available id and the end of
 * the device id.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdManager2Test {

    @Test
    public void keepsTheIdItIsGivenAndReadsItBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VivoAntiFraud.VivoOption option = new VivoAntiFraud.VivoOption();
        option.setAppId("app-1");
        option.setOrganization("org");
        // create has to succeed, since fillInfo below reads the sources it sets up.
        assertTrue(VivoAntiFraud.create(app, option));

        // serverId is static, so it is cleared and only the id saved below can be read back.
        AppContextHolder.serverId = null;
        DeviceIdManager2 store = DeviceIdManager2.getInstance();
        store.saveId("server-id-42");

        assertEquals("server-id-42", store.getPackageFileId());
        assertEquals("server-id-42", store.getAvailableId());
        // Only the end is checked: the device id may carry a prefix before the saved id.
        assertTrue(DeviceIdManager.getInstance().getDeviceId().endsWith("server-id-42"));

        // every source is set up, so a report can be filled from all of them
        ReportInfo info = new ReportInfo();
        store.fillInfo(info);
        assertEquals("server-id-42", FileUtil.serialize(info).getString("availableId"));
    }
}
