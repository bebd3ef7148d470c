/*
 * Interstitial ad object that never fetches anything: loading reports success at once to whichever
 * listener was supplied, and show reports the ad as opened and then closed before calling
 * GameApi.showRateAds(2). The two constructors pick between a UnityAdListener and a
 * UnityInterstitialAdCallback, and the field not chosen stays null, so every notification checks
 * both. Events go only to the object given at construction.
 */
package com.cyretro.ads;

import android.app.Activity;

import celb.utils.MLog;

import gamelib.GameApi;

public class Interstitial {
    private Activity activity;
    private UnityAdListener adListener;
    private UnityInterstitialAdCallback callback;

    private boolean isLoaded;
    public Interstitial(Activity act,UnityAdListener listener){
        activity = act;
        adListener = listener;
        // Only this constructor sets isLoaded; an instance built with the callback constructor
        // reports false from isLoaded, since nothing else assigns the flag.
        isLoaded = true;
    }

    public Interstitial(Activity act,UnityInterstitialAdCallback callback){
        activity = act;
        this.callback = callback;
    }

    public void create(String adUnit){
        MLog.info(Interstitial.class.getSimpleName(),adUnit);
        // The loaded event is sent from a new background thread, so listeners run off the calling
        // thread and may run after create has returned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(adListener != null){
                    adListener.onAdLoaded();
                }

                if(callback != null){
                    callback.onInterstitialAdLoaded();
                }
            }
        }).start();

    }

    public void destroy(){

    }

    public String getMediationAdapterClassName(){
        return null;
    }

    public boolean isLoaded() {
        return isLoaded;
    }


    /**
     * Only the UnityAdListener is notified here, so an instance built with a callback gets no load
     * event from this overload.
     */
    public void loadAd(AdRequest req){
        if(adListener != null){
            adListener.onAdLoaded();
        }
    }
    public void loadAd(String adUnit,AdRequest req){
        if(adListener != null){
            adListener.onAdLoaded();
        }
        if(callback != null){
            callback.onInterstitialAdLoaded();
        }
    }

    public void show() {
        if(adListener != null){ // 类型为UnityAdListener
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
        if(callback != null){// 类型为UnityInterstitialAdCallback
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }

        GameApi.showRateAds(2);
    }
}
