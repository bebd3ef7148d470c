package com.vivo.mobilead.unified.vnative;

import com.vivo.mobilead.unified.base.callback.BaseAdListener;

/** Listener of a native ad (NativeAdWrapper): the failure of its load. */
public interface ProVivoNativeAdListener extends BaseAdListener {
}
