package com.vivo.mobilead.unified.reward;

import android.content.Context;

import com.galbetec.plugin.RewardVideoAdProxy;
import com.vivo.mobilead.unified.base.AdParams;

/** The reward video ad the agents hold: the plugin proxy under its public name. */
public class UnifiedVivoRewardVideoAd extends RewardVideoAdProxy {

    public UnifiedVivoRewardVideoAd(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener adListener) {
        // All behaviour comes from RewardVideoAdProxy; this class gives it the public name.
        super(context, adParams, adListener);
    }
}
