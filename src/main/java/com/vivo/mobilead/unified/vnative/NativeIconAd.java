package com.vivo.mobilead.unified.vnative;

import com.vivo.mobilead.unified.base.AdInstance;

/** A native ad source that serves an icon view (AdUtils.applyCodeForView gives it the strategy's code of that view kind). */
public abstract class NativeIconAd extends AdInstance {
}
