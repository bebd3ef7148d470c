package ui.video.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zm.xxjyj.vivo.R;

/** The play-button images of a video overlay: one while paused (play), one while playing (pause). */
public class CoverBitmaps {
    /**
     * Each call decodes a new bitmap. decodeResource gives null if the image cannot be decoded.
     */
    public static Bitmap getPausedCover(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.video_cover_paused);
    }

    public static Bitmap getPlayingCover(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.video_cover_playing);
    }
}
