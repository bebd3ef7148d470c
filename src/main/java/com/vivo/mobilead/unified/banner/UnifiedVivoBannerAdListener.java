package com.vivo.mobilead.unified.banner;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.BaseAdListener;

public interface UnifiedVivoBannerAdListener extends BaseAdListener {
    /**
     * Banner failures come here. The other callbacks come from BaseAdListener.
     */
    void onAdFailed(VivoAdError error);
}
