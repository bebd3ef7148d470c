package com.vivo.unionsdk.open;

/**
 * Answers getRealNameInfo. On success it gives the real-name flag together with the age.
 */
public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isRealName, int age);

    void onGetRealNameInfoFailed();
}
