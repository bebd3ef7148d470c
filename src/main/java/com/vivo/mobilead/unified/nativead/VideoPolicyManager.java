package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.util.NetworkUtils;

/**
 * Keeps the video play policy of the ad being shown (AdParams.getVideoPolicy) and says whether
 * its video may start by itself: policy 0 only on Wi-Fi (network type 100), 1 always, any other
 * never (as the network loaders map the same policy).
 */
public class VideoPolicyManager {
    private static final VideoPolicyManager INSTANCE = new VideoPolicyManager();
    /**
     * Defaults to 0, so until set the video starts by itself only on Wi-Fi.
     */
    private int videoPolicy;

    public static VideoPolicyManager getInstance() {
        return INSTANCE;
    }

    public void setVideoPolicy(int videoPolicy) {
        this.videoPolicy = videoPolicy;
    }

    public boolean canAutoPlay() {
        if (videoPolicy == 0) {
            // Network type 100 is Wi-Fi; any other type keeps the video still.
            return NetworkUtils.getNetworkType(GalbeTecHelper.from().getContext()) == 100;
        }
        return videoPolicy == 1;
    }
}
