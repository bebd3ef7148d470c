/*
 * Plays video with the platform MediaPlayer into this TextureView's SurfaceTexture and reports
 * player and surface events to a VideoPlayerListener. Playback starts only once three things line
 * up: a source is set and prepared, play() has been requested, and a Surface built from the
 * SurfaceTexture is attached to the player. onPrepared, openVideo and play each check the atomic
 * flags, so whichever of them arrives last triggers the start. Surface opening and deferred starts
 * are posted through the Handler given to setHandler. initPlayer must run before setDataSource,
 * because setDataSource returns early while no MediaPlayer exists.
 */
package ui.video.texture;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import java.util.concurrent.atomic.AtomicBoolean;

import ads.bidding.helper.Logger;
import ui.video.player.MediaPlayerApi;
import ui.video.player.VideoPlayerListener;

public class MediaTextureView extends TextureView implements MediaPlayerApi,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnInfoListener,
        TextureView.SurfaceTextureListener {

    private String logTag = MediaTextureView.class.getSimpleName();
    private final VideoPlayerListener callback;
    /**
     * Set once openVideo attaches the Surface to the player, and cleared when the SurfaceTexture
     * is destroyed.
     */
    private final AtomicBoolean surfaceReady = new AtomicBoolean(false);
    /**
     * Set by play() even when it cannot start yet, so that onPrepared or openVideo can start
     * playback later. Cleared by resetFlags and when the surface is destroyed.
     */
    private final AtomicBoolean playRequested = new AtomicBoolean(false);
    /**
     * Set after a path is accepted by setDataSource and cleared only by releaseAndKeepFrame.
     * openVideo needs it before it starts playback.
     */
    private final AtomicBoolean sourceSet = new AtomicBoolean(false);
    /**
     * True from onPrepared until the next release or resetFlags. getDuration and play both depend
     * on it.
     */
    private final AtomicBoolean prepared = new AtomicBoolean(false);
    private volatile MediaPlayer mediaPlayer;
    private volatile SurfaceTexture surfaceTexture;
    private volatile Surface surface;

    /**
     * Without a handler, openVideo is never run, so surfaceReady stays false and play() can never
     * start the player.
     */
    private Handler handler;

    /**
     * Calls openVideo directly on the calling thread. onSurfaceTextureAvailable reaches it through
     * a Handler post.
     */
    public static void openVideoOnUiThread(final MediaTextureView mediaView) {
        mediaView.openVideo();
    }

    public MediaTextureView(Context context, VideoPlayerListener callback) {
        super(context);
        Logger.logInfo(logTag, "construct " + getThreadInfo());
        this.callback = callback;
        this.setSurfaceTextureListener(this);
    }

    /**
     * Leaves sourceSet and surfaceReady untouched, so a new source needs a fresh play() call
     * before it starts.
     */
    private void resetFlags() {
        prepared.set(false);
        playRequested.set(false);
    }

    /**
     * Returns the player to its idle state so that setDataSource can be called again. If reset
     * throws, initPlayer replaces the reference with a new MediaPlayer.
     */
    private void resetMediaPlayer() {
        Logger.logInfo(logTag, "resetBeforeSetDataSourceAsync");
        try {
            if (mediaPlayer == null) {
                Logger.logInfo(logTag, "mMediaPlayer is null");
                return;
            }
            mediaPlayer.reset();
        } catch (Throwable ignore) {
            initPlayer();
        }
    }

    /**
     * Needs both a SurfaceTexture and a player. The Surface wrapping the texture is created once
     * and reused across players. Marking surfaceReady here lets play() and onPrepared start
     * playback, and if both have already happened, the start is posted now.
     */
    private void openVideo() {
        if (surfaceTexture == null) {
            Logger.logInfo(logTag, "SurfaceTexture is not available, can't open video.");
            return;
        }

        if (mediaPlayer == null) {
            Logger.logInfo(logTag, "MediaPlayer is null, can't open video.");
            return;
        }

        if (surface == null) {
            surface = new Surface(surfaceTexture);
        }

        mediaPlayer.setSurface(surface);
        surfaceReady.set(true);

        if (sourceSet.get() && playRequested.get() && prepared.get()) {
            Logger.logInfo(logTag, "SurfaceTexture is available and play() was called.");
            tryStartPlayback();
        }
    }

    /**
     * A released player is unusable, so the reference is dropped and prepared is cleared, and
     * hasPlayer returns false until initPlayer runs. The SurfaceTexture reference is cleared only
     * when no player existed and clearSurfaceTexture is true.
     */
    private void releaseMediaPlayer(boolean clearSurfaceTexture) {
        Logger.logInfo(logTag, "releaseMediaPlayer: " + clearSurfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            prepared.set(false);
        } else {
            Logger.logInfo(logTag, "mMediaPlayer is null");
            if (clearSurfaceTexture) {
                surfaceTexture = null;
            }
        }
    }

    /**
     * Posts play() instead of calling it, so the start runs on the handler's thread. With no
     * handler, the start is dropped without notice.
     */
    private void tryStartPlayback() {
        if (handler == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                MediaTextureView.this.play();
            }
        });
    }

    /**
     * Gives the id of the thread that owns the current Looper, or a placeholder when the calling
     * thread has no Looper. It is used only in log lines.
     */
    private String getThreadInfo() {
        Looper looper = Looper.myLooper();
        if (looper != null) {
            return "# " + looper.getThread().getId();
        }

        return "# null id";
    }

    //*****************************************
    // Public methods
    //*****************************************

    @Override
    public boolean hasPlayer() {
        return mediaPlayer != null;
    }

    @Override
    public void initPlayer() {
        Logger.logInfo(logTag, "initPlayer " + getThreadInfo());
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnInfoListener(this);
        if (surface != null && surfaceReady.get()) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public int getPlayerKind() {
        return 0;
    }

    @Override
    public int getRenderKind() {
        return 1;
    }

    @Override
    public void release() {
        Logger.logInfo(logTag, "free");
        releaseMediaPlayer(true);
    }

    @Override
    public void reset() {
        Logger.logInfo(logTag, "reset");
        try {
            if (mediaPlayer == null) {
                Logger.logInfo(logTag, "mMediaPlayer is null");
                return;
            }
            mediaPlayer.reset();
        } catch (Throwable tr) {
            Logger.logException(tr.getMessage(), tr);
        }
    }

    @Override
    public int getCurrentPosition() {
        if (mediaPlayer == null) {
            Logger.logInfo(logTag, "mMediaPlayer is null");
            return 0;
        }

        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        if (mediaPlayer == null) {
            Logger.logInfo(logTag, "mMediaPlayer is null");
            return 0;
        }

        if (!prepared.get()) {
            Logger.logInfo(logTag, "mIsVideoPrepared is false");
            return 0;
        }

        return mediaPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer == null) {
            Logger.logInfo(logTag, "isPlaying false, mMediaPlayer is null");
            return false;
        }

        boolean isPlaying = mediaPlayer.isPlaying();

        Logger.logInfo(logTag, "isPlaying " + isPlaying);
        return isPlaying;
    }

    @Override
    public void setSpeed(float speed) {
        Logger.logInfo(logTag, "setSpeed: speed = " + speed);
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            if (mediaPlayer == null) {
                Logger.logInfo(logTag, "mMediaPlayer is null");
                return;
            }
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            params.setSpeed(speed);
            mediaPlayer.setPlaybackParams(params);
        } catch (Exception e) {
            Logger.logException("MediaPlayer set speed on error", e);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        Logger.logInfo(logTag, "setVolume: leftVolume = " + leftVolume + ", rightVolume = " + rightVolume);

        try {
            if (mediaPlayer == null) {
                Logger.logInfo(logTag, "mMediaPlayer is null");
                return;
            }
            mediaPlayer.setVolume(leftVolume, rightVolume);
        } catch (Exception e) {
            Logger.logException(e.getMessage(), e);
        }
    }

    @Override
    public boolean isSourceSet() {
        return sourceSet.get();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.logInfo(logTag, "onCompletion");
        callback.onCompletion();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.logInfo(logTag, "onError: what = " + what + ", extra = " + extra);
        callback.onError(what, new Exception("" + extra));
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Logger.logInfo(logTag, "onInfo: what = " + what);

        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                callback.onBufferingStart();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                callback.onBufferingEnd();
                break;
        }

        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.logInfo(logTag, "onPrepared");
        callback.onPrepared(mp.getVideoWidth(), mp.getVideoHeight());

        prepared.set(true);

        if (playRequested.get() && surfaceReady.get()) {
            Logger.logInfo(logTag, "Player is prepared and play() was called.");
            tryStartPlayback();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        Logger.logInfo(logTag, "onSeekComplete: " + mp.getCurrentPosition());
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Logger.logInfo(logTag, "onSurfaceTextureAvailable: width = " + width + ", height = " + height + getThreadInfo());
        if (surfaceTexture == null) {
            surfaceTexture = surface;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setSurfaceTexture(surfaceTexture);
            } else {
                surfaceTexture.release();
                surfaceTexture = surface;
                if (this.surface != null) {
                    this.surface.release();
                }
                this.surface = new Surface(surfaceTexture);
            }
        }

        callback.onSurfaceAvailable();

        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                openVideoOnUiThread(MediaTextureView.this);
            }
        });
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Logger.logInfo(logTag, "onSurfaceTextureDestroyed");
        callback.onSurfaceDestroyed();
        playRequested.set(false);
        surfaceReady.set(false);
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        surfaceTexture = surface;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Logger.logInfo(logTag, "onVideoSizeChanged: width = " + width + ", height = " + height);
        callback.onVideoSizeChanged(mp.getVideoWidth(), mp.getVideoHeight());
    }

    @Override
    public void releaseAndKeepFrame() {
        Logger.logInfo(logTag, "releaseAndRemainLastFrame");
        releaseMediaPlayer(false);
        sourceSet.set(false);
    }

    @Override
    public void restorePlayer() {
        Logger.logInfo(logTag, "restorePlayer");

        if (mediaPlayer == null) {
            initPlayer();
        } else {
            resetMediaPlayer();
        }

        resetFlags();
    }

    @Override
    public void pause() {
        Logger.logInfo(logTag, "pause");
        if (mediaPlayer == null) {
            Logger.logInfo(logTag, "mMediaPlayer is null");
            return;
        }
        mediaPlayer.pause();
    }

    @Override
    public void play() {
        Logger.logInfo(logTag, "play");

        playRequested.set(true);

        if (!prepared.get()) {
            Logger.logInfo(logTag, "play() was called but video is not prepared yet, waiting.");
            return;
        }

        if (!surfaceReady.get()) {
            Logger.logInfo(logTag, "play() was called but SurfaceTexture is not available yet, waiting.");
            return;
        }

        callback.onStart();
        mediaPlayer.start();
    }

    @Override
    public void seekTo(int msec) {
        Logger.logInfo(logTag, "seekTo = " + msec);
        if (mediaPlayer == null) {
            Logger.logInfo(logTag, "mMediaPlayer is null");
            return;
        }
        mediaPlayer.seekTo(msec);
    }

    @Override
    public void setDataSource(String path) {
        Logger.logInfo(logTag, "setDataSource: path = " + path);

        resetFlags();

        try {
            if (mediaPlayer == null) {
                Logger.logInfo(logTag, "mMediaPlayer is null");
                return;
            }
            resetMediaPlayer();
            mediaPlayer.setDataSource(path);
            sourceSet.set(true);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.logException(e.getMessage(), e);
            callback.onError(5003, e);
        }
    }
}
