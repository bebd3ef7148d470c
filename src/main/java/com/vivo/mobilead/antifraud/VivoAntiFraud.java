package com.vivo.mobilead.antifraud;

import android.app.Application;

import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager2;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashSet;
import java.util.Set;

/**
 * Entry of the anti-fraud SDK: {@link #create} keeps the options, prepares the id stores and
 * asks the server for the device's id, which the registered callback receives.
 */
public final class VivoAntiFraud {
    /**
     * DeviceIdRequest reads this without a null check, so create must succeed before any request
     * runs.
     */
    public static volatile VivoOption option;
    private static volatile IServerSmidCallback serverIdCallback;

    private VivoAntiFraud() {
    }

    /** Receives the server's id for this device, or an error code (-1 default, -2 failed, -3 unavailable). */
    public interface IServerSmidCallback {
        void onSuccess(String serverId);

        void onError(int code);
    }

    /** Receives the device id that {@link DeviceIdManager#requestDeviceId} gives. */
    public interface IDeviceIdCallback {
        void onResult(String deviceId);
    }

    public static boolean create(Application application, VivoOption vivoOption) {
        // Returns false and changes nothing when either argument is null.
        if (application == null || vivoOption == null) {
            return false;
        }
        // The context and the option are set before the requests start, because the collector and
        // the request read both.
        AppContextHolder.context = application.getApplicationContext();
        option = vivoOption;
        DeviceIdManager2.getInstance().init(vivoOption.appId, vivoOption.organization);
        DeviceIdManager.getInstance().startRequest();
        return true;
    }

    /**
     * Only one callback is kept. A new registration replaces the old one, and null clears it.
     */
    public static void registerServerIdCallback(IServerSmidCallback callback) {
        serverIdCallback = callback;
    }

    public static IServerSmidCallback getServerIdCallback() {
        return serverIdCallback;
    }

    /** The SDK's options. */
    public static class VivoOption {
        private String organization;
        private String appId;
        private String publicKey;
        private String url;
        private String confUrl;
        /**
         * Empty by default, so every item is collected. setNotCollect stores the set it is given
         * and does not copy it.
         */
        private Set<String> notCollect = new HashSet<>();
        private boolean networkAllowed = true;
        private boolean simpleMode;
        /**
         * In milliseconds, 10 s by default. DeviceIdRequest passes it to HttpRequest.build.
         */
        private int timeoutMs = 10000;
        private String mediaId;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setConfUrl(String confUrl) {
            this.confUrl = confUrl;
        }

        public void setNotCollect(Set<String> notCollect) {
            this.notCollect = notCollect;
        }

        /**
         * DeviceInfoCollector leaves out every key listed here, for example "oaid".
         */
        public Set<String> getDisabledItems() {
            return notCollect;
        }

        public boolean isNetworkAllowed() {
            return networkAllowed;
        }

        public String getBaseUrl() {
            return url;
        }

        public int getTimeoutMs() {
            return timeoutMs;
        }

        public boolean isSimpleMode() {
            return simpleMode;
        }

        public String getAppId() {
            return appId;
        }

        public String getMediaId() {
            return mediaId;
        }
    }
}
