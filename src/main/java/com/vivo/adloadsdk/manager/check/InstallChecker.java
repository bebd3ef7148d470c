package com.vivo.adloadsdk.manager.check;

import com.vivo.adloadsdk.manager.entity.DownloadInfo2;

public interface InstallChecker {
    boolean check(DownloadInfo2 plugin);
}
