/*
 * Stand-in for the game's ad-mediation library (outside code, not in the first commit): no
 * ad network is behind it, so no video is ever ready, a video asked for anyway ends without a
 * reward, and no rate ad is shown.
 */
package gamelib;

import gamelib.api.IRewardCall;

public final class GameApi {
    private GameApi() {
    }

    public static boolean isVideoReady() {
        return false;
    }

    public static void postShowVideo(IRewardCall call, String tag) {
        call.onReward(false, "no video ready");
    }

    public static void showRateAds(int type) {
    }
}
