package ui.video.player;

import android.os.Handler;

/** A video player view: its player's life cycle, source, playback and state. */
public interface MediaPlayerApi {
    boolean hasPlayer();

    void initPlayer();

    void setHandler(Handler handler);

    int getPlayerKind();

    int getRenderKind();

    void release();

    void reset();

    int getCurrentPosition();

    int getDuration();

    boolean isPlaying();

    void setSpeed(float speed);

    void setVolume(float leftVolume, float rightVolume);

    boolean isSourceSet();

    void releaseAndKeepFrame();

    void restorePlayer();

    void pause();

    void play();

    void seekTo(int msec);

    void setDataSource(String path);
}
