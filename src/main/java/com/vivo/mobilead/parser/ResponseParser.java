package com.vivo.mobilead.parser;

import com.vivo.mobilead.net.AdException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the JSON answer of an ad request into the SDK's objects; holds the constants that the
 * parsers and the report code share.
 */
public abstract class ResponseParser {
    public static final Integer defaultValue = 0;

    /**
     * Each subclass returns its own kind of object, which callers cast. Bad JSON surfaces as
     * JSONException.
     */
    public abstract Object parse(JSONObject json) throws AdException, JSONException;

    /** Ad sources (the SDK's own and the networks) and request levels. */
    public static final class AdConfig {
        /** The SDK's own ads. */
        public static final Integer sdkType = 1;
        /**
         * Both alias sdkType (1), so changing sdkType changes them too, and
         * ReportConfig.sourceType as well.
         */
        public static final Integer defaultType = sdkType;
        public static final Integer PRIMARY_ID = sdkType;
        /** Pangle's ads. */
        public static final Integer configId = 3;
        public static final Integer configValue = 2;
        public static final Integer reportValue = 4;
        public static final Integer mode = 0;
        public static final Integer DEFAULT_STATE = 0;
        /**
         * Plain ints 0 to 3, unlike the boxed Integer constants around them. Compare the boxed
         * ones with equals.
         */
        public static final int TYPE_A = 0;
        public static final int TYPE_B = 1;
        public static final int TYPE_C = 2;
        public static final int TYPE_D = 3;

        private AdConfig() {
        }
    }

    public static final class ConfigInfo {
        public static final Integer configVersion = 1;

        private ConfigInfo() {
        }
    }

    /** The state of a strategy plugin: NONE means there is none in force. */
    public static final class Mode {
        public static final int NONE = 0;

        private Mode() {
        }
    }

    public static final class ReportConfig {
        /**
         * Follows AdConfig.sdkType, so reports carry 1 as their source type.
         */
        public static final Integer sourceType = AdConfig.sdkType;
        public static final Integer SHOW_TYPE = 1;

        private ReportConfig() {
        }
    }

    public static final class ResultState {
        /**
         * Result codes: 0 is failure and 1 is success.
         */
        public static final int FAILURE = 0;
        public static final int SUCCESS = 1;

        private ResultState() {
        }
    }

    public static final class ShowDurationConfig {
        /** Seconds an ad shows when its config names none. */
        public static final Integer defaultValue = 5;

        private ShowDurationConfig() {
        }
    }

    /** Keys of the native view kinds in the strategy's code map. */
    public static final class ViewKeys {
        /**
         * Keys 1 to 4. Each names one view kind, so they must stay distinct.
         */
        public static final Integer expressKey = 1;
        public static final Integer streamKey = 2;
        public static final Integer bannerKey = 3;
        public static final Integer iconKey = 4;

        private ViewKeys() {
        }
    }
}
