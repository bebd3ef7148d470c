package com.sdk.ads.media.video.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** The panel shown over a video while its controls are locked. */
public class PlayControlPanel extends FrameLayout {
    public PlayControlPanel(Context context) {
        super(context);
    }

    public void show() {
        setAlpha(1f);
    }

    /**
     * Only alpha changes: a hidden panel keeps its layout space and still gets touches.
     */
    public void hide() {
        setAlpha(0f);
    }
}
