package ui.video.texture;

import android.view.View;

/** Told when a blur cover is put over a video. */
public interface BlurCallback {
    void onBlurShown(View blurView);
}
