package com.vivo.mobilead.model;

/**
 * Constants of the SDK's events and clicks.
 */
public class ApiConstants {
    /** The prefix of the source part in an ad's app key; none is known, so nothing is cut. */
    public static final String PREFIX = "";
    /** The click source of a plain click on an ad view. */
    public static final ClickConfig CLICK_CONFIG = ClickConfig.CLICK;
    /** The plugin update check's server address; not in the sources, so empty (the check fails) unless the host sets it. */
    public static String PLUGIN_UPDATE_URL = "";

    /** The events that the SDK reports. */
    public enum AdEventType {
        SHOW, EXPOSE, EXPOSURE, CLICK, EXTRA, PLAY_COMPLETE, TRACK, VIDEO_PROGRESS
    }

    /** Where a click came from; its id keys the ad's extra texts. */
    public enum ClickConfig {
        CLICK(1), DEFAULT(2), DEFAULT_SCENE(3), FALSE(4), CLICK_TYPE_NORMAL(5), CLICK_TYPE_TOUCH(6),
        API_DOWN_CLICK_MANIFEST(7), WIDGET_CLICK(8);

        /** The click type of a click on the call-to-action button. */
        public static final int TYPE_CTA = 1;

        private final int id;

        ClickConfig(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /** Click areas of a card. */
    public static final class ClickArea {
        public static final int CARD = 1;
        public static final int APPICON = 2;

        private ClickArea() {
        }
    }

    public static final class ReportType {
        public static final int WEB_EVENT = 1;

        private ReportType() {
        }
    }
}
