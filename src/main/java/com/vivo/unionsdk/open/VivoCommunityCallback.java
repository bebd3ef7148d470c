package com.vivo.unionsdk.open;

public interface VivoCommunityCallback {
    /**
     * Answers requestCommunityInfo.
     */
    void onCommunityResult(boolean success, String data, String message);
}
