package app.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.sdk.ads.media.video.widget.SeekBarView;

import ui.video.texture.Event;
import ui.video.texture.PlaybackListener;
import ui.video.texture.VideoPlayer;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {
    static class Player implements VideoPlayer {
        PlaybackListener listener;
        boolean playing;
        int position;

        public PlaybackListener getPlaybackListener() {
            return listener;
        }

        public void setPlaybackListener(PlaybackListener listener) {
            this.listener = listener;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void play() {
            playing = true;
        }

        public void pause() {
            playing = false;
        }

        public int getCurrentPosition() {
            return position;
        }

        public int getDuration() {
            return 60000;
        }

        public Event getVideoState() {
            return playing ? Event.PLAY : Event.PAUSE;
        }

        public void mute() {
        }

        public void unmute() {
        }
    }

    @Test
    public void followsThePlayerItsButtonTogglesPlaybackAndItsBarShowsProgress() {
        VideoPlayerView view = new VideoPlayerView(RuntimeEnvironment.getApplication(), 1, null);
        SeekBarView bar = (SeekBarView) view.getChildAt(0);
        ImageView button = (ImageView) view.getChildAt(1);
        List<String> heard = new ArrayList<>();
        view.setEventListener(new VideoPlayerView.VisibilityListener() {
            public void onVisibilityChanged(boolean paused) {
                heard.add("toggle " + paused);
            }

            public void onPlayingChanged(boolean playing) {
            }

            public void onError(int what, Exception error) {
            }

            public void onBuffering() {
            }

            public void onVideoComplete() {
                heard.add("complete");
            }

            public void onVideoPause() {
            }

            public void onVideoReady() {
            }

            public void onVideoResume() {
            }

            public void onVideoStart() {
                heard.add("start");
            }

            public void onVideoStop() {
            }
        });
        Player player = new Player();
        view.setPlayer(player);

        player.playing = true;
        player.position = 15000;
        player.listener.onVideoStart();
        ShadowLooper.idleMainLooper();
        assertEquals(25, bar.getProgress());
        // the player's playing report keeps the bar following it
        player.listener.onPlaying();
        player.position = 30000;
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(50, bar.getProgress());

        button.performClick();
        assertFalse(player.playing);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertTrue(player.playing);

        player.listener.onVideoComplete();
        assertEquals(100, bar.getProgress());
        assertEquals(List.of("start", "toggle true", "toggle false", "complete"), heard);
    }
}
