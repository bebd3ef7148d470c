/*
 * Runs downloads that are kept in memory only. start registers a DownloadInfo under an increasing
 * id and, when autoStartDownload is set, hands it to resume, which marks it running and queues
 * fetch on the pool that init sized from coreSize. fetch streams the uri into downloadDir and
 * continues a partial file with an HTTP Range request. It checks the record's status on each
 * chunk, so pause and cancel stop it. Status, byte counts and lastMod live on the shared
 * DownloadInfo and go to the config's report listener. init must run first; until then start
 * returns -1.
 */
package com.vivo.ic.dm;

import android.content.ContentValues;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The download engine: keeps its records in memory and fetches each one over HTTP into the
 * configured folder, under the record's file name hint.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Map<Long, DownloadInfo> records = new ConcurrentHashMap<>();
    /**
     * Ids start at 1, so the -1 that start returns can never be a real id.
     */
    private final AtomicLong nextId = new AtomicLong(1);
    private DownloadConfig config;
    private ExecutorService executor;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(DownloadConfig downloadConfig) {
        config = downloadConfig;
        // At least one thread, even when coreSize is zero or negative.
        executor = Executors.newFixedThreadPool(Math.max(1, downloadConfig.coreSize));
    }

    public synchronized boolean isInit() {
        return config != null;
    }

    /** Adds a record from the values (uri, hint, title) and starts it when the config says so. */
    public long start(ContentValues values) {
        if (!isInit()) {
            return -1;
        }
        long id = nextId.getAndIncrement();
        DownloadInfo info = new DownloadInfo(id, values.getAsString(Downloads.Impl.COLUMN_URI),
                values.getAsString(Downloads.Impl.COLUMN_FILE_NAME_HINT), values.getAsString(Downloads.Impl.COLUMN_TITLE));
        // fileName is fixed here to the same path that target later gives to fetch and cancel.
        info.fileName = target(info).getAbsolutePath();
        records.put(id, info);
        if (config.autoStartDownload) {
            resume(id);
        }
        return id;
    }

    /** Records whose uri is one of the args; all records when there are no args. */
    public List<DownloadInfo> queryDownloads(String selection, String[] args, String order) {
        List<DownloadInfo> result = new ArrayList<>();
        for (DownloadInfo info : records.values()) {
            if (args == null || matches(info, args)) {
                result.add(info);
            }
        }
        return result;
    }

    private static boolean matches(DownloadInfo info, String[] args) {
        for (String arg : args) {
            if (arg != null && arg.equals(info.getUri())) {
                return true;
            }
        }
        return false;
    }

    public void pause(long id) {
        DownloadInfo info = records.get(id);
        // A finished download keeps its success status. Any other state, an error included,
        // becomes paused, and a running fetch sees that on its next chunk.
        if (info != null && !Downloads.Impl.isStatusSuccess(info.status)) {
            info.status = Downloads.Impl.STATUS_PAUSED_BY_APP;
            info.lastMod = System.currentTimeMillis();
        }
    }

    public void resume(long id) {
        final DownloadInfo info = records.get(id);
        // Records that are already running or finished are skipped, so a second resume call does
        // not queue a second fetch.
        if (info == null || info.status == Downloads.Impl.STATUS_RUNNING || Downloads.Impl.isStatusSuccess(info.status)) {
            return;
        }
        info.status = Downloads.Impl.STATUS_RUNNING;
        // a fetch paused but still reading goes on itself: this one waits for it and runs only if needed
        executor.execute(() -> {
            synchronized (info) {
                // A pause or cancel that lands before the queued task starts changes the status,
                // so the task then does nothing.
                if (info.status == Downloads.Impl.STATUS_RUNNING) {
                    fetch(info);
                }
            }
        });
    }

    public void cancel(long id) {
        DownloadInfo info = records.remove(id);
        if (info != null) {
            // The status change makes a running fetch return at its next chunk; the file on disk
            // is deleted right away.
            info.status = Downloads.Impl.STATUS_PAUSED_BY_APP;
            target(info).delete();
        }
    }

    private File target(DownloadInfo info) {
        // Without a hint the file is named by its id; for example, id 7 writes downloadDir/7.
        return new File(config.downloadDir, info.getHint() == null ? String.valueOf(info.getId()) : info.getHint());
    }

    private void fetch(DownloadInfo info) {
        File file = target(info);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(info.getUri()).openConnection();
            // A range is asked for only when bytes were already counted and a non-empty file is on
            // disk; a 4096-byte file sends bytes=4096-.
            if (info.currentBytes > 0 && file.exists() && file.length() > 0) {
                conn.setRequestProperty("Range", "bytes=" + file.length() + "-");
            }
            int code = conn.getResponseCode();
            // 206 means the server honoured the range, so the file is appended to; a 200 rewrites
            // it from byte 0.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (code != HttpURLConnection.HTTP_OK && !append) {
                // HTTP codes 400 to 599 become the status itself; any other code that is neither
                // 200 nor 206 becomes STATUS_UNKNOWN_ERROR.
                info.status = code >= 400 && code < 600 ? code : Downloads.Impl.STATUS_UNKNOWN_ERROR;
                return;
            }
            file.getParentFile().mkdirs();
            info.currentBytes = append ? file.length() : 0;
            // The total is the bytes already on disk plus what this response promises, or -1 when
            // the length is unknown; 4096 bytes on disk and a 6000-byte partial body give 10096.
            info.totalBytes = conn.getContentLengthLong() < 0 ? -1 : info.currentBytes + conn.getContentLengthLong();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buf = new byte[8192];
                int n;
                long reported = System.currentTimeMillis();
                while ((n = in.read(buf)) != -1) {
                    // Checked before each write, so a chunk read after a pause or cancel is
                    // dropped and currentBytes stays equal to what is on disk.
                    if (info.status != Downloads.Impl.STATUS_RUNNING) {
                        return;
                    }
                    out.write(buf, 0, n);
                    info.currentBytes += n;
                    // Progress reports are limited to one per progressGapMs; the final report
                    // comes from the finally block.
                    if (config.dataReportListener != null && System.currentTimeMillis() - reported >= config.progressGapMs) {
                        reported = System.currentTimeMillis();
                        config.dataReportListener.onDownloadReport(info);
                    }
                }
            }
            // a connection that ends short of the promised length leaves the rest to a resume
            info.status = info.totalBytes < 0 || info.currentBytes == info.totalBytes
                    ? Downloads.Impl.STATUS_SUCCESS : Downloads.Impl.STATUS_UNKNOWN_ERROR;
        } catch (Exception e) {
            info.status = Downloads.Impl.STATUS_UNKNOWN_ERROR;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            info.lastMod = System.currentTimeMillis();
            // Every ending is reported except an app pause, and cancel sets that same status;
            // errors and early returns on bad codes are reported.
            if (config.dataReportListener != null && info.status != Downloads.Impl.STATUS_PAUSED_BY_APP) {
                config.dataReportListener.onDownloadReport(info);
            }
        }
    }
}
