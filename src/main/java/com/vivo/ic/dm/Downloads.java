package com.vivo.ic.dm;

import android.net.Uri;

/**
 * Columns and status codes of the download engine's records.
 */
public final class Downloads {
    private Downloads() {
    }

    public static final class Impl {
        public static final Uri CONTENT_URI = Uri.parse("content://com.vivo.ic.dm.downloads/my_downloads");
        public static final String COLUMN_URI = "uri";
        public static final String COLUMN_FILE_NAME_HINT = "hint";
        public static final String COLUMN_TITLE = "title";
        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_UNKNOWN_ERROR = 491;

        private Impl() {
        }

        public static boolean isStatusSuccess(int status) {
            // Any 2xx status counts as success, not only STATUS_SUCCESS.
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            // Covers the HTTP error codes that fetch stores as statuses.
            return status >= 400 && status < 600;
        }

        public static boolean isStatusPause(int status) {
            // Statuses 193 to 196 all count as paused, although only 193 is defined here.
            return status >= 193 && status <= 196;
        }

        public static boolean isDownloading(int status) {
            return status == STATUS_RUNNING;
        }
    }
}
