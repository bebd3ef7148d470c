package com.vivo.ic.dm;

/**
 * One record of the download engine.
 */
public class DownloadInfo {
    private final long id;
    private final String uri;
    private final String hint;
    private final String title;
    /**
     * Volatile because engine threads write these while others read them. Each field reads fresh,
     * but the fields together are not one snapshot.
     */
    volatile String fileName;
    /**
     * Set at creation, in milliseconds since the epoch.
     */
    volatile long lastMod = System.currentTimeMillis();
    volatile int status = Downloads.Impl.STATUS_PENDING;
    volatile long currentBytes;
    /**
     * -1 until the size is known.
     */
    volatile long totalBytes = -1;

    DownloadInfo(long id, String uri, String hint, String title) {
        this.id = id;
        this.uri = uri;
        this.hint = hint;
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getHint() {
        return hint;
    }

    public String getTitle() {
        return title;
    }

    /** The path of the downloaded file. */
    public String getFileName() {
        return fileName;
    }

    /** When the record last changed, in milliseconds. */
    public long getLastMod() {
        return lastMod;
    }

    public int getStatus() {
        return status;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }
}
