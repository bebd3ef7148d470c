package com.vivo.ad.view;

import android.content.Context;

import com.vivo.mobilead.unified.base.card.DownloadButton;

/**
 * The call-to-action text of an ad, a button that reports its clicks.
 */
public class AdActionView extends DownloadButton {
    /**
     * Behaviour and click reporting all come from DownloadButton; this class adds nothing.
     */
    public AdActionView(Context context) {
        super(context);
    }
}
