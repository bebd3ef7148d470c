package com.vivo.ic.dm;

/**
 * Settings of the download engine, made with {@link Builder}.
 */
public class DownloadConfig {
    /**
     * Set once from the builder and never changed after.
     */
    final String downloadDir;
    final boolean allowDownloadInMobile;
    final boolean autoStartDownload;
    final int concurrentNum;
    final boolean detect;
    final long progressGapMs;
    final int coreSize;
    final DataReportListener dataReportListener;

    private DownloadConfig(Builder b) {
        downloadDir = b.downloadDir;
        allowDownloadInMobile = b.allowDownloadInMobile;
        autoStartDownload = b.autoStartDownload;
        concurrentNum = b.concurrentNum;
        detect = b.detect;
        progressGapMs = b.progressGapMs;
        coreSize = b.coreSize;
        dataReportListener = b.dataReportListener;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    /** Told of a running download's progress, once each progress gap, and of its end. */
    public interface DataReportListener {
        void onDownloadReport(DownloadInfo info);
    }

    public static class Builder {
        private final String downloadDir;
        private boolean allowDownloadInMobile;
        /**
         * Defaults: auto start on, one download at a time, one core thread, progress every 1000
         * ms, mobile data off, detection off.
         */
        private boolean autoStartDownload = true;
        private int concurrentNum = 1;
        private boolean detect;
        private long progressGapMs = 1000;
        private int coreSize = 1;
        private DataReportListener dataReportListener;

        public Builder(String downloadDir) {
            // Not checked; a null folder is kept as given.
            this.downloadDir = downloadDir;
        }

        public Builder setAllowDownloadInMobile(boolean allow) {
            allowDownloadInMobile = allow;
            return this;
        }

        public Builder setAutoStartDownload(boolean autoStart) {
            autoStartDownload = autoStart;
            return this;
        }

        public Builder setConcurrentNum(int num) {
            concurrentNum = num;
            return this;
        }

        public Builder setDetect(boolean detect) {
            this.detect = detect;
            return this;
        }

        public Builder setDownloadProgressGapMs(long gapMs) {
            // Milliseconds between progress reports to the listener; the default of 1000 gives
            // about one report a second.
            progressGapMs = gapMs;
            return this;
        }

        public Builder setCoreSize(int size) {
            coreSize = size;
            return this;
        }

        public Builder setDataReportListener(DataReportListener listener) {
            dataReportListener = listener;
            return this;
        }

        public DownloadConfig build() {
            // Values are copied at build, so later builder changes do not reach the config.
            return new DownloadConfig(this);
        }
    }
}
