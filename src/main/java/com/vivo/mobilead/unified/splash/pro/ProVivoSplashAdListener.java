package com.vivo.mobilead.unified.splash.pro;

import com.vivo.mobilead.unified.base.callback.BaseAdListener;

/** Listener of a splash ad (SplashAdWrapper): the failure of its load. */
public interface ProVivoSplashAdListener extends BaseAdListener {
}
