package com.vivo.mobilead.appstatus;

import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.util.CommonHelper;

/**
 * The state of an advertised app on this phone: 2 installed, 1 not installed.
 */
public class AppStatusManager {
    private static final AppStatusManager INSTANCE = new AppStatusManager();

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public int getStatus(String packageName) {
        // Only 1 or 2 is ever returned; no other state is reported here.
        return CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(), packageName) ? 2 : 1;
    }
}
