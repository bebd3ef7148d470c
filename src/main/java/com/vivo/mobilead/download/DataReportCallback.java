package com.vivo.mobilead.download;

import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.util.VADLog;

/**
 * Told by the download engine of each download's progress and end; hands them on to the task of
 * that download address, and logs the end.
 */
public final class DataReportCallback {
    public static final DownloadConfig.DataReportListener listener = info -> {
        int status = info.getStatus();
        // A download may have no task, either never made or already removed: its end is then only
        // logged, and its progress is dropped.
        DownloadTask task = DownloadTaskManager.getInstance().getTask(info.getUri());
        if (Downloads.Impl.isStatusSuccess(status)) {
            VADLog.d("DataReportCallback", "downloaded " + info.getUri());
            if (task != null) {
                // On success the status and the saved file's name go on to the task.
                task.tryStartDownload(status, info.getFileName());
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            VADLog.d("DataReportCallback", "download failed " + info.getUri());
            if (task != null) {
                task.setStatus(status);
            }
        } else if (task != null) {
            // Any status that is neither success nor error counts as progress.
            task.updateProgress(info.getCurrentBytes(), info.getTotalBytes());
        }
    };

    private DataReportCallback() {
    }
}
