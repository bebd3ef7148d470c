/*
 * Maps a rewarded-video API onto GameApi. Readiness comes from GameApi.isVideoReady, and show
 * hands GameApi.postShowVideo a RewardCall. RewardCall turns GameApi's single reward result into
 * the listener's started, completed, rewarded and closed events, in that order. Loading fetches
 * nothing and only posts a loaded event to the UI thread.
 */
package com.cyretro.ads;

import android.app.Activity;

import gamelib.GameApi;
import gamelib.api.IRewardCall;

public class RewardBasedVideo {

    private Activity activity;
    private UnityRewardBasedVideoAdListener adListener;

    private boolean isLoaded;
    public RewardBasedVideo(Activity act,UnityRewardBasedVideoAdListener listener){
        activity = act;
        adListener = listener;
        isLoaded = false;
    }

    public void create(){

    }

    public void destroy(){

    }

    public boolean isLoaded() {
        return GameApi.isVideoReady();
    }


    public void loadAd(AdRequest req,String adUnit){
        // Both loadAd overloads post to the UI thread, so onAdLoaded fires after loadAd returns;
        // adListener must be non-null, or the posted task throws a NullPointerException.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isLoaded = true;
                adListener.onAdLoaded();
            }
        });

    }
    public void loadAd(String adUnit,AdRequest req){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isLoaded = true;
                adListener.onAdLoaded();
            }
        });
    }

    public void show() {
        // When GameApi reports no video ready, show does nothing and the listener gets no event.
        if(GameApi.isVideoReady()){
            GameApi.postShowVideo(new RewardCall(adListener),"RewardBasedVideo");
        }

    }

    public void setUserId(String id){

    }


    public static class RewardCall implements IRewardCall{
        public UnityRewardBasedVideoAdListener mAdListener;

        public RewardCall(UnityRewardBasedVideoAdListener adListener){
            mAdListener = adListener;
        }

        @Override
        public void onReward(boolean reward, String msg) {
            if(mAdListener != null){
                mAdListener.onAdStarted();
                mAdListener.onAdCompleted();
                // onAdRewarded fires only when reward is true, with type "Reward" and amount 1.0;
                // onAdClosed fires either way, so reward=false gives started, completed, closed.
                if(reward){
                    mAdListener.onAdRewarded("Reward",1.0F);
                }
                mAdListener.onAdClosed();
            }
        }
    }
}
