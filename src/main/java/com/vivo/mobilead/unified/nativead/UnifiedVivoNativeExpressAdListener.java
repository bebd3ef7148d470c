package com.vivo.mobilead.unified.nativead;

import android.view.View;

import com.vivo.mobilead.unified.base.callback.BaseAdListener;

/**
 * Callbacks of a native express ad; the view handed on is the ad's express view.
 */
public interface UnifiedVivoNativeExpressAdListener extends BaseAdListener {
    /**
     * Each callback passes the express view, so one listener can tell several ads apart.
     */
    void onAdReady(View expressView);

    void onAdShow(View expressView);

    void onAdClick(View expressView);

    void onAdClose(View expressView);
}
