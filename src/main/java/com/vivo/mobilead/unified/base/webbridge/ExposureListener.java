package com.vivo.mobilead.unified.base.webbridge;

/** Told by an ad view when it is first seen on screen, so that its show can be reported. */
public interface ExposureListener {
    void onExposure();
}
