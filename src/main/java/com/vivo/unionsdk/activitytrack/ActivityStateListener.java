package com.vivo.unionsdk.activitytrack;

public interface ActivityStateListener {
    void onStateChanged(int state);
}
