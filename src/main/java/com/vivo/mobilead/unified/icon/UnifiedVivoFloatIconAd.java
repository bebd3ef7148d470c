package com.vivo.mobilead.unified.icon;

import android.app.Activity;

import com.galbetec.plugin.FloatIconAdProxy;
import com.vivo.mobilead.unified.base.AdParams;

/** The floating icon ad the agents hold: the plugin proxy under its public name. */
public class UnifiedVivoFloatIconAd extends FloatIconAdProxy {

    public UnifiedVivoFloatIconAd(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener adListener) {
        // All behaviour comes from FloatIconAdProxy; this class only gives it the public name and
        // listener type.
        super(activity, adParams, adListener);
    }
}
