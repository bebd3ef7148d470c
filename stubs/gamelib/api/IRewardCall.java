/*
 * Stand-in for the ad-mediation library's reward callback (outside code, not in the first
 * commit): told whether the video earned its reward.
 */
package gamelib.api;

public interface IRewardCall {
    void onReward(boolean reward, String msg);
}
