package com.vivo.mobilead.unified.base.webbridge;

import com.vivo.mobilead.model.AdModel;

/**
 * Told of what an ad's H5 component does through its JS bridge (AdWebBridge): a click on one of
 * its controls, its close, the end of its loading.
 */
public interface AdWebActionListener {
    /**
     * code is the bridge's click code, handed on without checking.
     */
    void onCommonClick(int code, AdModel adModel);

    void onClose();

    void onLoadFinish();
}
