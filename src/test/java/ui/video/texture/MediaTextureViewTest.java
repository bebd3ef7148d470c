package ui.video.texture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import ui.video.player.MediaPlayerApi;
import ui.video.player.VideoPlayerListener;

@RunWith(RobolectricTestRunner.class)
public class MediaTextureViewTest {
    final List<String> events = new ArrayList<>();

    final VideoPlayerListener listener = new VideoPlayerListener() {
        public void onPrepared(int videoWidth, int videoHeight) {
            events.add("prepared");
        }

        public void onStart() {
            events.add("start");
        }

        public void onCompletion() {
            events.add("completion");
        }

        public void onError(int what, Exception error) {
            events.add("error " + what);
        }

        public void onBufferingStart() {
        }

        public void onBufferingEnd() {
        }

        public void onSurfaceAvailable() {
            events.add("surface");
        }

        public void onSurfaceDestroyed() {
        }

        public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        }
    };

    private MediaPlayerApi player() {
        MediaPlayerApi player = VideoPlayerFactory.createPlayerView(RuntimeEnvironment.getApplication(), listener, PlayerType.ONLINE_PLAYER);
        player.setHandler(new Handler(Looper.getMainLooper()));
        player.initPlayer();
        return player;
    }

    @Test
    public void aLocalFileIsPreparedAndPlaysOnceTheSurfaceIsThere() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ad.mp4");
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 10));
        MediaTextureView player = (MediaTextureView) player();

        player.setDataSource(file.getAbsolutePath());
        player.play();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals(List.of("prepared"), events);
        assertTrue(player.isSourceSet());
        assertEquals(3000, player.getDuration());
        assertFalse(player.isPlaying());

        player.onSurfaceTextureAvailable(new SurfaceTexture(1), 160, 90);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("prepared", "surface", "start"), events);
        assertTrue(player.isPlaying());

        // a released player is no longer prepared: play waits for a new one
        player.release();
        player.play();
        assertEquals(List.of("prepared", "surface", "start"), events);
    }

    @Test
    public void aSourceThePlayerCannotOpenIsReportedAsError5003() {
        MediaPlayerApi player = player();
        player.setDataSource(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.mp4").getAbsolutePath());

        assertEquals(List.of("error 5003"), events);
    }
}
