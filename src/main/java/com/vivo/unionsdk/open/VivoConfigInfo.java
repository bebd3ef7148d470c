package com.vivo.unionsdk.open;

import java.util.Map;

/**
 * The game's settings for the SDK's init; they travel to the client as a map.
 */
public class VivoConfigInfo {
    private static final String KEY_PASS_PRIVACY = "passPrivacy";
    private static final String KEY_APP_TYPE = "appType";
    private static final String KEY_PROCESS_NAME = "processName";
    private static final String KEY_SELF_CHECK = "selfCheck";

    /**
     * Defaults are privacy passed and self check on. appType stays -1 unless it is set or read
     * from a map.
     */
    private boolean passPrivacy = true;
    private int appType = -1;
    private String processName;
    private boolean selfCheck = true;
    private InitCallback initCallback;

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public void setInitCallback(InitCallback callback) {
        this.initCallback = callback;
    }

    /** The init callback when it is one that wants to hear the end of init, else null. */
    public SdkInitCallback getInitCallback() {
        // A plain InitCallback yields null here, so initSdk hands null to the registry.
        return initCallback instanceof SdkInitCallback ? (SdkInitCallback) initCallback : null;
    }

    public void appendToMap(Map<String, String> map) {
        // Values are sent as strings, and fromMap reads them back with the matching parsers.
        map.put(KEY_PASS_PRIVACY, String.valueOf(passPrivacy));
        map.put(KEY_APP_TYPE, String.valueOf(appType));
        map.put(KEY_SELF_CHECK, String.valueOf(selfCheck));
        // processName is left out when it is unset, so fromMap on the other side keeps its current
        // value.
        if (processName != null) {
            map.put(KEY_PROCESS_NAME, processName);
        }
    }

    public void fromMap(Map<String, String> map) {
        if (map == null) {
            return;
        }
        // Only the keys present change a field; a missing key keeps the field's current value.
        if (map.containsKey(KEY_PASS_PRIVACY)) {
            // parseBoolean is false for anything but "true" in any case, including null.
            passPrivacy = Boolean.parseBoolean(map.get(KEY_PASS_PRIVACY));
        }
        if (map.containsKey(KEY_APP_TYPE)) {
            try {
                // A value that is not a number leaves appType unchanged.
                appType = Integer.parseInt(map.get(KEY_APP_TYPE));
            } catch (NumberFormatException ignored) {
            }
        }
        if (map.containsKey(KEY_SELF_CHECK)) {
            selfCheck = Boolean.parseBoolean(map.get(KEY_SELF_CHECK));
        }
        if (map.containsKey(KEY_PROCESS_NAME)) {
            processName = map.get(KEY_PROCESS_NAME);
        }
    }
}
