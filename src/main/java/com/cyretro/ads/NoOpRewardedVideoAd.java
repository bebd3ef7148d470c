/*
 * Implements RewardedVideoAd with bodies that do nothing. Loads, pause, resume, destroy, show and
 * every setter except the listener setter are empty. isLoaded always reports true, and the getters
 * return fixed values or new empty objects. The only state is the listener that
 * setRewardedVideoAdListener stores and getRewardedVideoAdListener returns. Nothing in this class
 * calls that listener, so it never receives a load, reward or close event.
 */
package com.cyretro.ads;

import android.content.Context;
import android.os.Bundle;

import com.cyretro.ads.reward.AdMetadataListener;
import com.cyretro.ads.reward.RewardedVideoAd;
import com.cyretro.ads.reward.RewardedVideoAdListener;

public final class NoOpRewardedVideoAd implements RewardedVideoAd {
  
  @Override
  public final void loadAd(String userId, AdRequest adRequest) {

  }

  @Override
  public final void loadAd(String adUnitId, Object request) {

  }

  @Override
  public final void setRewardedVideoAdListener(RewardedVideoAdListener rewardedVideoAdListener) {
    mRewardedVideoAdListener = rewardedVideoAdListener;
  }

  @Override
  public final void resume(Context context) {

  }

  @Override
  public final void resume() {
    // The no-argument lifecycle methods pass null to the Context overloads, whose empty bodies
    // ignore it.
    this.resume(null);
  }

  @Override
  public final void pause(Context context) {

  }

  @Override
  public final void pause() {
    this.pause(null);
  }

  @Override
  public final void destroy(Context context) {

  }

  @Override
  public final void destroy() {
    this.destroy(null);
  }

  @Override
  public final String getMediationAdapterClassName() {
    return null;
  }

  @Override
  public final ResponseInfo getResponseInfo() {
    // Each call builds a new ResponseInfo, so two calls never return the same object.
    return new ResponseInfo();
  }

  @Override
  public final void setImmersiveMode(boolean immersiveModeEnabled) {

  }

  @Override
  public final void setAdMetadataListener(AdMetadataListener adMetadataListener) {

  }

  @Override
  public final boolean isLoaded() {
    return true;
  }

  @Override
  public final void show() {

  }

  @Override
  public final RewardedVideoAdListener getRewardedVideoAdListener() {
    return mRewardedVideoAdListener;
  }

  private final void reset(String adUnitId) {
  }

  @Override
  public final void setUserId(String userId) {

  }
  @Override
  public final String getUserId() {
    // Returns this fixed value whatever was passed to setUserId, which stores nothing.
    return "123";
  }

  @Override
  public final void setCustomData(String customData) {

  }
  @Override
  public final String getCustomData() {
    return "";
  }

  @Override
  public final Bundle getAdMetadata() {
    // Each call returns a new empty Bundle, so changes made to it are not kept.
    return new Bundle();
  }
  /**
   * Public and mutable, so outside code can replace the listener without calling the setter.
   */
  public RewardedVideoAdListener mRewardedVideoAdListener;
}
