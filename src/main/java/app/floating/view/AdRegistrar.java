package app.floating.view;

/** The kinds of clicks and the download events that an ad view registers for. */
public class AdRegistrar {
    public static class ClickKind {
        public enum Action {
            PERMISSION, PRIVACY, INTRODUCE
        }
    }

    /** Hears the download of an app ad's app. */
    public interface DownloadCallback {
        void downloadActive(int progress);

        /**
         * The download failed; code and message describe why.
         */
        void downloadFailed(int code, String message);

        void downloadFinished();

        /**
         * The downloaded app was installed.
         */
        void appInstalled();
    }
}
