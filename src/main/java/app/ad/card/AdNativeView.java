package app.ad.card;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

/** The view of a video ad that its controller drives: it takes the player's option messages and is closed with the video. */
public class AdNativeView extends FrameLayout {
    public AdNativeView(Context context) {
        super(context);
    }

    /** A message of the player's state (OptionsBuilder); a finished player hides the view. */
    public void send(Bundle message) {
        // Only the finished flag matters here; a missing flag reads as false, so the view stays
        // shown.
        if (message.getBoolean(OptionsBuilder.FINISHED)) {
            setVisibility(View.GONE);
        }
    }

    /**
     * source is not read; the view hides whatever closed it.
     */
    public void closeVideo(String source) {
        setVisibility(View.GONE);
    }
}
