package com.vivo.mobilead.download;

import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.util.VADLog;

/**
 * Told by the download engine of each finished or failed download; logs the outcome.
 */
public final class DataReportCallback {
    public static final DownloadConfig.DataReportListener listener = info -> VADLog.d("DataReportCallback",
            (Downloads.Impl.isStatusSuccess(info.getStatus()) ? "downloaded " : "download failed ") + info.getUri());

    private DataReportCallback() {
    }
}
